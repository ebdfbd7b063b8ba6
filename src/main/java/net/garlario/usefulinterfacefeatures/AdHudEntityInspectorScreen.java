/*
 * Settings screen for the entity inspector that edits copies of its six AdHudConfig fields and
 * writes them back only on save. m_7856_ rebuilds the widgets from the tmp fields and loads those
 * fields from the config only on its first call. Each toggle flips its tmp field and relabels its
 * own button. save parses the X and Y boxes, copies all six values to AdHudConfig, calls
 * saveToConfig and opens AdHudConfigScreen; back opens AdHudConfigScreen without writing anything.
 */
package net.garlario.usefulinterfacefeatures;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class AdHudEntityInspectorScreen extends Screen {
    
    /**
     * These references are replaced on each m_7856_ call; a null xField marks the first call.
     */
    private Button enableBtn, armorBtn, effectsBtn, distBtn, saveBtn, backBtn;
    private EditBox xField, yField;
    
    // Temporary values for editing
    private boolean tmpEnable;
    private boolean tmpArmor;
    private boolean tmpEffects;
    private boolean tmpDist;
    private int tmpX, tmpY;
    
    public AdHudEntityInspectorScreen() {
        super(Component.m_237113_(AdHudLang.get("adhud.entityinspector.title")));
    }
    
    /**
     * Can run again for the same screen, so text already typed in the old X and Y boxes is carried
     * into the new boxes instead of being reset from tmpX and tmpY.
     */
    @Override
    protected void m_7856_() {
        // Load current values on the first init only, so a resize keeps unsaved edits
        if (xField == null) loadValues();
        
        int cx = this.f_96543_ / 2;
        
        // Enable/disable toggle
        enableBtn = createToggle(cx - 100, 40, 200, AdHudLang.get("adhud.entityinspector.inspector"), tmpEnable,
            () -> { tmpEnable = !tmpEnable; updateToggle(enableBtn, AdHudLang.get("adhud.entityinspector.inspector"), tmpEnable); });
        
        // Options toggles
        armorBtn = createToggle(cx - 100, 70, 200, AdHudLang.get("adhud.entityinspector.show_armor"), tmpArmor,
            () -> { tmpArmor = !tmpArmor; updateToggle(armorBtn, AdHudLang.get("adhud.entityinspector.show_armor"), tmpArmor); });
        
        // Each lambda reads the button field assigned by its own statement; it runs only on a
        // click, by which time the field holds that button.
        effectsBtn = createToggle(cx - 100, 100, 200, AdHudLang.get("adhud.entityinspector.show_effects"), tmpEffects,
            () -> { tmpEffects = !tmpEffects; updateToggle(effectsBtn, AdHudLang.get("adhud.entityinspector.show_effects"), tmpEffects); });
        
        distBtn = createToggle(cx - 100, 130, 200, AdHudLang.get("adhud.entityinspector.show_distance"), tmpDist,
            () -> { tmpDist = !tmpDist; updateToggle(distBtn, AdHudLang.get("adhud.entityinspector.show_distance"), tmpDist); });
        
        // Position settings
        String xText = xField == null ? String.valueOf(tmpX) : xField.m_94155_();
        xField = new EditBox(this.f_96547_, cx - 100, 170, 80, 18, Component.m_237113_("X"));
        xField.m_94144_(xText);
        // The filter accepts an optional leading minus and any digits, including an empty box or a
        // lone minus, which save then fails to parse.
        xField.m_94153_(s -> s.matches("-?\\d*"));
        this.m_142416_(xField);
        
        String yText = yField == null ? String.valueOf(tmpY) : yField.m_94155_();
        yField = new EditBox(this.f_96547_, cx + 10, 170, 80, 18, Component.m_237113_("Y"));
        yField.m_94144_(yText);
        yField.m_94153_(s -> s.matches("-?\\d*"));
        this.m_142416_(yField);
        
        // Bottom buttons
        saveBtn = Button.m_253074_(Component.m_237113_("§a" + AdHudLang.get("adhud.button.save")), b -> save())
                .m_252987_(cx - 105, this.f_96544_ - 40, 100, 22).m_253136_();
        this.m_142416_(saveBtn);
        
        backBtn = Button.m_253074_(Component.m_237113_("§7" + AdHudLang.get("adhud.button.back")), b -> back())
                .m_252987_(cx + 5, this.f_96544_ - 40, 100, 22).m_253136_();
        this.m_142416_(backBtn);
    }
    
    private Button createToggle(int x, int y, int w, String name, boolean on, Runnable action) {
        Button b = Button.m_253074_(Component.m_237113_(toggleText(name, on)), btn -> action.run())
                .m_252987_(x, y, w, 22).m_253136_();
        this.m_142416_(b);
        return b;
    }
    
    /**
     * Green dot and ON when on, red and OFF when off; e.g. name X while on gives §a● X ON.
     */
    private String toggleText(String name, boolean on) {
        return (on ? "§a" : "§c") + "● " + name + " " + (on ? "ON" : "OFF");
    }
    
    private void updateToggle(Button btn, String name, boolean on) {
        btn.m_93666_(Component.m_237113_(toggleText(name, on)));
    }
    
    /**
     * Copies the six inspector settings into the tmp fields; it runs only while xField is still
     * null.
     */
    private void loadValues() {
        tmpEnable = AdHudConfig.showEntityInspector;
        tmpArmor = AdHudConfig.entityInspectorShowArmor;
        tmpEffects = AdHudConfig.entityInspectorShowEffects;
        tmpDist = AdHudConfig.entityInspectorShowDistance;
        tmpX = AdHudConfig.entityInspectorX;
        tmpY = AdHudConfig.entityInspectorY;
    }
    
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // The background is drawn first, then the title, labels and hint, and super draws the
        // widgets last so they sit on top.
        this.m_280273_(g);
        
        int cx = this.f_96543_ / 2;
        
        // Title
        g.m_280137_(this.f_96547_, "§l" + AdHudLang.get("adhud.entityinspector.title"), cx, 15, 0xFFFF55);
        
        // Labels
        g.m_280488_(this.f_96547_, "§7" + AdHudLang.get("adhud.label.effects_x"), cx - 100, 160, 0xAAAAAA);
        g.m_280488_(this.f_96547_, "§7" + AdHudLang.get("adhud.label.effects_y"), cx + 10, 160, 0xAAAAAA);
        
        // Hint
        g.m_280488_(this.f_96547_, "§7" + AdHudLang.get("adhud.entityinspector.hint"), cx - 100, 195, 0x888888);
        
        super.m_88315_(g, mx, my, pt);
    }
    
    private void save() {
        // A box that doesn't parse, such as an empty box, a lone minus or a number beyond int
        // range, keeps the previous tmp value and the save still goes ahead.
        try { tmpX = Integer.parseInt(xField.m_94155_()); } catch (Exception e) {}
        try { tmpY = Integer.parseInt(yField.m_94155_()); } catch (Exception e) {}
        
        AdHudConfig.showEntityInspector = tmpEnable;
        AdHudConfig.entityInspectorShowArmor = tmpArmor;
        AdHudConfig.entityInspectorShowEffects = tmpEffects;
        AdHudConfig.entityInspectorShowDistance = tmpDist;
        AdHudConfig.entityInspectorX = tmpX;
        AdHudConfig.entityInspectorY = tmpY;
        
        // The config fields are assigned before saveToConfig, so the stored values match what was
        // just edited.
        AdHudConfig.saveToConfig();
        Minecraft.m_91087_().m_91152_(new AdHudConfigScreen());
    }
    
    private void back() {
        Minecraft.m_91087_().m_91152_(new AdHudConfigScreen());
    }
    
    @Override
    public boolean m_7043_() { return false; }
}
