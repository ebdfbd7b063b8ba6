// Stand-in for Minecraft's OptionInstance (no game here): one option's value.
package net.minecraft.client;

public class OptionInstance<T> {
    /** Host side. */
    public T value;

    public OptionInstance(T value) {
        this.value = value;
    }

    public T m_231551_() {
        return value;
    }
}
