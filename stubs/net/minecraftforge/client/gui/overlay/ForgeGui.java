// Stand-in for Forge's ForgeGui (no Forge here): the in-game HUD handed to each overlay.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;

public class ForgeGui {
    public Font m_93082_() {
        return Minecraft.m_91087_().f_91062_;
    }
}
