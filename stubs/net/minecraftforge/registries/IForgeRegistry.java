// Stand-in for Forge's IForgeRegistry (no Forge here): gives an entry's registry id.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface IForgeRegistry<V> {
    /**
     * Only getKey of Forge's methods.
     */
    ResourceLocation getKey(V value);
}
