/*
 * Declares the mod under MODID and opens one network channel, named by the id twice, on which the
 * constructor registers the config key message as index 0 with its encoder, buffer-reading
 * constructor and handler.
 */
package net.garlario.usefulinterfacefeatures;

import net.garlario.usefulinterfacefeatures.network.AdHudConfigKeyMessage;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod(UsefulInterfaceFeaturesMod.MODID)
public class UsefulInterfaceFeaturesMod {
    public static final String MODID = "useful_interface_features";
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Each side accepts the channel only when the other reports exactly PROTOCOL_VERSION, since
     * both predicates are equals checks on it.
     */
    public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MODID, MODID), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    public UsefulInterfaceFeaturesMod() {
        // The config key's message travels client to server, where its handler runs the key's action.
        PACKET_HANDLER.registerMessage(0, AdHudConfigKeyMessage.class, AdHudConfigKeyMessage::encode,
                AdHudConfigKeyMessage::new, AdHudConfigKeyMessage::handle);
    }
}
