package net.garlario.usefulinterfacefeatures.network;

import java.util.function.Supplier;

import net.garlario.usefulinterfacefeatures.procedures.OpenAdHudConfigProcedure;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

/** Sent when a mod key is pressed; type 0 is the AD HUD config key. */
public class AdHudConfigKeyMessage {
    private final int type;
    private final int pressedms;

    public AdHudConfigKeyMessage(int type, int pressedms) {
        this.type = type;
        this.pressedms = pressedms;
    }

    /**
     * Reads the two ints in the order encode writes them; changing only one of the two orders
     * corrupts the message.
     */
    public AdHudConfigKeyMessage(FriendlyByteBuf buffer) {
        this(buffer.readInt(), buffer.readInt());
    }

    public static void encode(AdHudConfigKeyMessage message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.type);
        buffer.writeInt(message.pressedms);
    }

    public static void handle(AdHudConfigKeyMessage message, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        // Runs on the server thread with the player who pressed the key.
        ctx.enqueueWork(() -> pressAction(ctx.getSender(), message.type, message.pressedms));
    }

    /**
     * Only type 0 has an action. Any other type does nothing.
     */
    public static void pressAction(Player entity, int type, int pressedms) {
        if (type == 0) {
            OpenAdHudConfigProcedure.execute();
        }
    }
}
