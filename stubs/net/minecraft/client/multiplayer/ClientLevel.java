// Stand-in for Minecraft's ClientLevel (no game here): the world the client shows.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(String dimension) {
        super(dimension);
    }
}
