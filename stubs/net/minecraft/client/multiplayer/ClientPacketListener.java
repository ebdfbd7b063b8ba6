// Stand-in for Minecraft's ClientPacketListener (no game here): the connection to the server; commands are recorded.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;

public class ClientPacketListener {
    /**
     * Only records the command; the real listener sends it to the server.
     */
    public void m_246623_(String command) {
        Minecraft.m_91087_().record("command sent to server: " + command);
    }
}
