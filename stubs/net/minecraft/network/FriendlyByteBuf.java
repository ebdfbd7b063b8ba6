// Stand-in for Minecraft's FriendlyByteBuf (no game here): the bytes of one network message.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class FriendlyByteBuf {
    private final ByteBuffer bytes = ByteBuffer.allocate(1024);
    private int readAt;

    public void writeInt(int value) {
        // Holds 1024 bytes, so a 257th writeInt throws, where the real buffer grows.
        bytes.putInt(value);
    }

    public int readInt() {
        int value = bytes.getInt(readAt);
        readAt += 4;
        return value;
    }
}
