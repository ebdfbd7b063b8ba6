// Stand-in for Minecraft's GuiEventListener (no game here): what takes mouse and key input on a screen.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_6375_(double x, double y, int button) {
        return false;
    }

    default boolean m_6348_(double x, double y, int button) {
        return false;
    }

    default boolean m_7979_(double x, double y, int button, double dx, double dy) {
        return false;
    }

    default boolean m_6050_(double x, double y, double delta) {
        return false;
    }

    default boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    default boolean m_5953_(double x, double y) {
        return false;
    }

    /** Host side. */
    default boolean charTyped(char c) {
        return false;
    }

    /** Host side. */
    default void setFocused(boolean focused) {
    }
}
