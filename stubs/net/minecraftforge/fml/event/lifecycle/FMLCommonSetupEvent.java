// Stand-in for Forge's FMLCommonSetupEvent (no Forge here): posted on the mod bus while loading.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

/**
 * Lacks Forge's enqueueWork.
 */
public class FMLCommonSetupEvent extends Event {
}
