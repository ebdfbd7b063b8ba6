// Stand-in for Minecraft's KeyMapping (no game here): a named key, its down state and counted clicks.
package net.minecraft.client;

public class KeyMapping {
    /** Host side. */
    public final String name;
    public final int key;
    public final String category;
    private boolean down;
    private int clicks;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.key = keyCode;
        this.category = category;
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
