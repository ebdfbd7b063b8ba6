// Stand-in for Minecraft's Options (no game here): hideGui, field of view and the registered key mappings.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    public boolean f_92062_;
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);
    /** Host side. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();

    public OptionInstance<Integer> m_231837_() {
        return fov;
    }
}
