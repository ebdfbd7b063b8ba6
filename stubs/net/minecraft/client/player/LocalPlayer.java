// Stand-in for Minecraft's LocalPlayer (no game here): the client's own player; what reaches it is recorded.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ClientPacketListener f_108617_ = new ClientPacketListener();

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        Minecraft.m_91087_().record((actionBar ? "action bar: " : "chat: ") + message.getString());
    }

    @Override
    public void m_213846_(Component message) {
        Minecraft.m_91087_().record("chat: " + message.getString());
    }

    @Override
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        Minecraft.m_91087_().record("sound: " + sound.id() + " volume " + volume + " pitch " + pitch);
    }
}
