// Stand-in for Minecraft's SoundEvent (no game here): a sound by id.
package net.minecraft.sounds;

public record SoundEvent(String id) {
}
