// Stand-in for Minecraft's KeyMapping (no game here): a named key, its down state and counted clicks.
package net.minecraft.client;

public class KeyMapping {
    /** Host side: the bound key's GLFW code. */
    public final int key;
    private boolean down;
    private int clicks;

    public KeyMapping(String name, int keyCode, String category) {
        // Unlike Minecraft, name and category are ignored.
        this.key = keyCode;
    }

    public void m_7249_(boolean down) {
        this.down = down;
    }

    public boolean m_90857_() {
        return down;
    }

    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    /** Host side: a press counts one click. */
    public void click() {
        clicks++;
    }
}
