// Stand-in for Minecraft's GuiGraphics (no renderer here): records each draw call for tests and the launcher.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    /** Host side: one draw call; positions are on screen (after the pose), text keeps its § codes. */
    public record Draw(String op, String text, int x, int y, int x2, int y2, int color) {
    }

    public final List<Draw> draws = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    /** Host side: the texts drawn, in order. */
    public List<String> texts() {
        return draws.stream().filter(d -> d.op.equals("text")).map(Draw::text).toList();
    }

    /** Host side. */
    public void record(String op, String text, int x, int y, int x2, int y2, int color) {
        Vector3f a = pose.last.transformPosition(new Vector3f(x, y, 0));
        Vector3f b = pose.last.transformPosition(new Vector3f(x2, y2, 0));
        draws.add(new Draw(op, text, Math.round(a.x), Math.round(a.y), Math.round(b.x), Math.round(b.y), color));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        record("fill", null, x1, y1, x2, y2, color);
    }

    /**
     * The shadow flag is ignored here, while Minecraft's GuiGraphics draws a darker offset copy of
     * the text when it is true.
     */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        record("text", text, x, y, x + font.m_92895_(text), y + 8, color);
        return x + font.m_92895_(text);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        return m_280056_(font, text, x, y, color, true);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280137_(font, text.getString(), centerX, y, color);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) record("item", stack.m_41720_().id.toString(), x, y, x + 16, y + 16, 0);
    }

    /**
     * Draws nothing in this stub, unlike Minecraft's GuiGraphics, which draws the stack count and
     * durability bar over the item.
     */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
    }

    public void m_280159_(int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite) {
        record("sprite", sprite.name(), x, y, x + width, y + height, 0);
    }

    public void m_280588_(int x1, int y1, int x2, int y2) {
        record("scissor", null, x1, y1, x2, y2, 0);
    }

    public void m_280618_() {
        record("scissor off", null, 0, 0, 0, 0, 0);
    }

    public PoseStack m_280168_() {
        return pose;
    }
}
