package net.garlario.usefulinterfacefeatures;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class AdHudClipButton extends AdHudButton {

    /**
     * Queried on every render so the label can change after construction; the constructor only
     * uses its first value.
     */
    private final Supplier<Component> dynamic;
    private int clipX1;
    private int clipY1;
    private int clipX2;
    private int clipY2;

    public AdHudClipButton(int x, int y, int width, int height, Supplier<Component> message,
                           Button.OnPress onPress, int accentColor) {
        super(x, y, width, height, message.get(), onPress, accentColor);
        this.dynamic = message;
    }

    /**
     * Clip rectangle in screen coordinates; until this is called all four bounds are 0, which
     * clips everything away and blocks every click.
     */
    public AdHudClipButton at(int x1, int y1, int x2, int y2) {
        this.clipX1 = x1;
        this.clipY1 = y1;
        this.clipX2 = x2;
        this.clipY2 = y2;
        return this;
    }

    @Override
    public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Refresh the label before drawing so the frame shows the supplier's current text.
        if (dynamic != null) m_93666_(dynamic.get());

        // Scissor must be pushed before drawing and popped after, or the clip leaks into whatever
        // renders next.
        g.m_280588_(clipX1, clipY1, clipX2, clipY2);
        super.m_87963_(g, mouseX, mouseY, partialTick);
        g.m_280618_();
    }

    /**
     * Clicks outside the visible clip area are not taken, so a button scrolled out of view cannot be
     * pressed and the click goes on to the widget drawn there (the footer). Right and bottom edges
     * are exclusive, matching the scissor bounds.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (mouseX < clipX1 || mouseX >= clipX2 || mouseY < clipY1 || mouseY >= clipY2) return false;
        return super.m_6375_(mouseX, mouseY, button);
    }
}
