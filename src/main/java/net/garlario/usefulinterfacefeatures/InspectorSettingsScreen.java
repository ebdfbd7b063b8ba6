/*
 * Settings screen for the entity and block inspectors. It copies the current AdHudConfig values
 * into tmp fields, lets the player flip five toggles and edit four integer positions, and writes
 * everything back only when Save is pressed. Toggle clicks change only a tmp boolean and relabel
 * that button; the text fields are read and parsed only in save(). Save and Back both open a new
 * AdHudConfigScreen, so leaving through Back drops every pending change.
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
public class InspectorSettingsScreen extends Screen {

    private Button enableBtn, armorBtn, effectsBtn, distBtn, blockEnableBtn, saveBtn, backBtn;
    private EditBox xField, yField, bxField, byField;
    /**
     * Working copy of the settings; AdHudConfig itself is not touched until save() runs.
     */
    private boolean tmpEnable, tmpArmor, tmpEffects, tmpDist, tmpBlockEnable;
    private int tmpX, tmpY, tmpBlockX, tmpBlockY;

    public InspectorSettingsScreen() {
        super(Component.m_237113_(AdHudLang.get("adhud.inspector.title")));
    }

    @Override
    protected void m_7856_() {
        // Reads the tmp values from AdHudConfig on the first build only; a rebuild (a resize)
        // keeps unsaved toggles, and each field keeps its typed text.
        if (xField == null) loadValues();
        // Every widget and label sits at a fixed offset from cx, half of f_96543_; the left column
        // starts at cx - 100 and the right at cx + 10.
        int cx = this.f_96543_ / 2;

        // Entity inspector toggles
        enableBtn = createToggle(cx - 100, 40, 200, AdHudLang.get("adhud.inspector.enable"), tmpEnable, () -> {
            // The lambda reads enableBtn only when clicked, after the assignment above has
            // finished, so it relabels the button that was just built; the same holds for the
            // other four toggles.
            tmpEnable = !tmpEnable;
            updateToggle(enableBtn, AdHudLang.get("adhud.inspector.enable"), tmpEnable);
        });
        armorBtn = createToggle(cx - 100, 68, 200, AdHudLang.get("adhud.inspector.show_armor"), tmpArmor, () -> {
            tmpArmor = !tmpArmor;
            updateToggle(armorBtn, AdHudLang.get("adhud.inspector.show_armor"), tmpArmor);
        });
        effectsBtn = createToggle(cx - 100, 96, 200, AdHudLang.get("adhud.inspector.show_effects"), tmpEffects, () -> {
            tmpEffects = !tmpEffects;
            updateToggle(effectsBtn, AdHudLang.get("adhud.inspector.show_effects"), tmpEffects);
        });
        distBtn = createToggle(cx - 100, 124, 200, AdHudLang.get("adhud.inspector.show_distance"), tmpDist, () -> {
            tmpDist = !tmpDist;
            updateToggle(distBtn, AdHudLang.get("adhud.inspector.show_distance"), tmpDist);
        });

        // Block inspector toggle
        blockEnableBtn = createToggle(cx - 100, 152, 200, AdHudLang.get("adhud.button.block_inspector"), tmpBlockEnable, () -> {
            tmpBlockEnable = !tmpBlockEnable;
            updateToggle(blockEnableBtn, AdHudLang.get("adhud.button.block_inspector"), tmpBlockEnable);
        });

        // Entity position fields
        // X field at column 0 (cx - 100), label at y=190
        String xText = xField == null ? String.valueOf(tmpX) : xField.m_94155_();
        // The old box's text was read into xText before this new box replaces it, which is why the
        // text is taken before construction.
        xField = new EditBox(this.f_96547_, cx - 100, 200, 80, 18, Component.m_237113_("X"));
        xField.m_94144_(xText);
        // The filter allows an optional leading minus and then digits only: "", "-" and "-12"
        // pass, while "1-2", "+5" or "3.5" are refused. The first two can be typed but are not
        // parseable, which save() must tolerate.
        xField.m_94153_(s -> s.matches("-?\\d*"));
        this.m_142416_(xField);

        // Y field at column 1 (cx + 10), label at y=190
        String yText = yField == null ? String.valueOf(tmpY) : yField.m_94155_();
        yField = new EditBox(this.f_96547_, cx + 10, 200, 80, 18, Component.m_237113_("Y"));
        yField.m_94144_(yText);
        yField.m_94153_(s -> s.matches("-?\\d*"));
        this.m_142416_(yField);

        // Block position fields - aligned with entity fields
        // BX field at column 0 (cx - 100), label at y=238
        String bxText = bxField == null ? String.valueOf(tmpBlockX) : bxField.m_94155_();
        bxField = new EditBox(this.f_96547_, cx - 100, 248, 80, 18, Component.m_237113_("BX"));
        bxField.m_94144_(bxText);
        bxField.m_94153_(s -> s.matches("-?\\d*"));
        this.m_142416_(bxField);

        // BY field at column 1 (cx + 10), label at y=238
        String byText = byField == null ? String.valueOf(tmpBlockY) : byField.m_94155_();
        byField = new EditBox(this.f_96547_, cx + 10, 248, 80, 18, Component.m_237113_("BY"));
        byField.m_94144_(byText);
        byField.m_94153_(s -> s.matches("-?\\d*"));
        this.m_142416_(byField);

        // Buttons - aligned with field columns
        // Save button under X field (left side)
        saveBtn = Button.m_253074_(Component.m_237113_("§a" + AdHudLang.get("adhud.button.save")), b -> save())
                .m_252987_(cx - 105, this.f_96544_ - 40, 100, 22).m_253136_();
        // Save and Back are placed relative to f_96544_ rather than to the fields, so they stay 40
        // pixels from that edge at any size.
        this.m_142416_(saveBtn);

        // Back button under Y field
        backBtn = Button.m_253074_(Component.m_237113_("§7" + AdHudLang.get("adhud.button.back")), b -> back())
                .m_252987_(cx + 5, this.f_96544_ - 40, 100, 22).m_253136_();
        this.m_142416_(backBtn);
    }

    private Button createToggle(int x, int y, int w, String name, boolean on, Runnable action) {
        // Each toggle is 22 high, added to the screen at once, and returned so its click action
        // can relabel it later.
        Button b = Button.m_253074_(Component.m_237113_(toggleText(name, on)), btn -> action.run())
                .m_252987_(x, y, w, 22).m_253136_();
        this.m_142416_(b);
        return b;
    }

    private String toggleText(String name, boolean on) {
        // For example, name "Armor" with on true gives green "● Armor ON"; with on false it gives
        // red "● Armor OFF".
        return (on ? "§a" : "§c") + "● " + name + " " + (on ? "ON" : "OFF");
    }

    private void updateToggle(Button btn, String name, boolean on) {
        btn.m_93666_(Component.m_237113_(toggleText(name, on)));
    }

    private void loadValues() {
        // Nine config values are copied, one per tmp field; the text boxes pick up the four
        // positions from these on the first build.
        tmpEnable = AdHudConfig.showEntityInspector;
        tmpArmor = AdHudConfig.entityInspectorShowArmor;
        tmpEffects = AdHudConfig.entityInspectorShowEffects;
        tmpDist = AdHudConfig.entityInspectorShowDistance;
        tmpX = AdHudConfig.entityInspectorX;
        tmpY = AdHudConfig.entityInspectorY;
        tmpBlockEnable = AdHudConfig.showBlockInspector;
        tmpBlockX = AdHudConfig.blockInspectorX;
        tmpBlockY = AdHudConfig.blockInspectorY;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        this.m_280273_(g);
        int cx = this.f_96543_ / 2;
        // The title is centered on cx at y 15; each label below is drawn 10 pixels above its field
        // (190 over 200, 238 over 248).
        g.m_280137_(this.f_96547_, "§l" + AdHudLang.get("adhud.inspector.title"), cx, 15, 0xFFFF55);

        // Entity position labels
        g.m_280488_(this.f_96547_, "§7" + AdHudLang.get("adhud.label.inspector_x"), cx - 100, 190, 0xAAAAAA);
        g.m_280488_(this.f_96547_, "§7" + AdHudLang.get("adhud.label.inspector_y"), cx + 10, 190, 0xAAAAAA);

        // Block position labels - aligned with entity labels
        g.m_280488_(this.f_96547_, "§7" + AdHudLang.get("adhud.label.block_x"), cx - 100, 238, 0xAAAAAA);
        g.m_280488_(this.f_96547_, "§7" + AdHudLang.get("adhud.label.block_y"), cx + 10, 238, 0xAAAAAA);

        // Hint below the block position fields
        g.m_280488_(this.f_96547_, "§7" + AdHudLang.get("adhud.inspector.hint"), cx - 100, 278, 0x888888);

        // Called last so the widgets added in m_7856_ are drawn over the labels drawn above.
        super.m_88315_(g, mx, my, pt);
    }

    private void save() {
        // Integer.parseInt throws on "", "-" or a number beyond int range such as "99999999999";
        // the empty catch keeps the earlier tmp value, so that coordinate is left as it was.
        try { tmpX = Integer.parseInt(xField.m_94155_()); } catch (Exception e) {}
        try { tmpY = Integer.parseInt(yField.m_94155_()); } catch (Exception e) {}
        try { tmpBlockX = Integer.parseInt(bxField.m_94155_()); } catch (Exception e) {}
        try { tmpBlockY = Integer.parseInt(byField.m_94155_()); } catch (Exception e) {}

        // All nine values are assigned before saveToConfig so it sees a complete set; only then is
        // the parent screen reopened.
        AdHudConfig.showEntityInspector = tmpEnable;
        AdHudConfig.entityInspectorShowArmor = tmpArmor;
        AdHudConfig.entityInspectorShowEffects = tmpEffects;
        AdHudConfig.entityInspectorShowDistance = tmpDist;
        AdHudConfig.entityInspectorX = tmpX;
        AdHudConfig.entityInspectorY = tmpY;
        AdHudConfig.showBlockInspector = tmpBlockEnable;
        AdHudConfig.blockInspectorX = tmpBlockX;
        AdHudConfig.blockInspectorY = tmpBlockY;
        AdHudConfig.saveToConfig();
        Minecraft.m_91087_().m_91152_(new AdHudConfigScreen());
    }

    private void back() {
        // Nothing is written here; the tmp values are lost with this screen instance.
        Minecraft.m_91087_().m_91152_(new AdHudConfigScreen());
    }

    @Override
    public boolean m_7043_() { return false; }
}
