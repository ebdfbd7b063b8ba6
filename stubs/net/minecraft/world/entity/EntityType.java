// Stand-in for Minecraft's EntityType (no game here): an entity kind with its name.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

public class EntityType<T> {
    private final String name;

    public EntityType(String name) {
        this.name = name;
    }

    public Component m_20676_() {
        return Component.m_237113_(name);
    }
}
