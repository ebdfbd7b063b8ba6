// Stand-in for Forge's NetworkEvent (no Forge here): the context a message handler gets.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

public class NetworkEvent {
    public static class Context {
        private final Player sender;

        public Context(Player sender) {
            this.sender = sender;
        }

        public Player getSender() {
            return sender;
        }

        /** Runs the work on the (integrated) server's thread: here the client's task queue. */
        public void enqueueWork(Runnable work) {
            Minecraft.m_91087_().execute(work);
        }
    }
}
