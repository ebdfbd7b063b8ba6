// Stand-in for Minecraft's Holder (no game here): a registry entry with its key.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

@FunctionalInterface
public interface Holder<T> {
    Optional<ResourceKey<T>> m_203543_();
}
