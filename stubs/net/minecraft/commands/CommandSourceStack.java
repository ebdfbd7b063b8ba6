// Stand-in for Minecraft's CommandSourceStack (no game here): who runs a server command.
package net.minecraft.commands;

import net.minecraft.world.entity.player.Player;

public class CommandSourceStack {
    public final Player player;

    public CommandSourceStack(Player player) {
        this.player = player;
    }
}
