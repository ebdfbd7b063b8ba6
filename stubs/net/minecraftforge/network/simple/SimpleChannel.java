// Stand-in for Forge's SimpleChannel (no Forge here): hands a message to the integrated server's handler.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private final Map<Class<?>, Function<Object, Object>> deliveries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // Unlike Forge, which uses the index as the packet discriminator, this stub ignores it and
        // runs the handler immediately on the calling thread instead of sending over the network.
        deliveries.put(type, message -> {
            FriendlyByteBuf buf = new FriendlyByteBuf();
            encoder.accept((M) message, buf);
            M received = decoder.apply(buf);
            NetworkEvent.Context context = new NetworkEvent.Context(Minecraft.m_91087_().f_91074_);
            handler.accept(received, () -> context);
            return received;
        });
    }

    public void sendToServer(Object message) {
        Function<Object, Object> delivery = deliveries.get(message.getClass());
        if (delivery == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
        delivery.apply(message);
    }
}
