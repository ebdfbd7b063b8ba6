// Stand-in for Minecraft's PauseScreen (no game here): the game menu with its Back to Game button.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Only Back to Game is added; the real menu also has options, statistics and quit buttons.
 */
public class PauseScreen extends Screen {
    public PauseScreen() {
        super(Component.m_237113_("Game Menu"));
    }

    @Override
    protected void m_7856_() {
        m_142416_(Button.m_253074_(Component.m_237113_("Back to Game"), b -> m_7379_())
                .m_252987_(f_96543_ / 2 - 102, f_96544_ / 4 + 24, 204, 20).m_253136_());
    }
}
