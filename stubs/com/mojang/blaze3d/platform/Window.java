// Stand-in for Minecraft's Window (no game here): a fixed 960x540 window at GUI scale 2.
package com.mojang.blaze3d.platform;

public class Window {
    public int m_85445_() {
        return 480;
    }

    public int m_85446_() {
        return 270;
    }

    public double m_85449_() {
        return 2.0;
    }
}
