// Stand-in for the loader's payload sender, delivering as a single-player game does.
package net.neoforged.neoforge.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import io.netty.buffer.Unpooled;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor {
    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> CLIENT_PAYLOADS = new ConcurrentHashMap<>();

    private PacketDistributor() {
    }

    /**
     * Encodes the payload with its registered codec, decodes it from those bytes and hands the
     * copy to the registered client handler, with the player as its context.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Registration<?> registration = CLIENT_PAYLOADS.get(payload.type());
        if (registration == null) {
            throw new IllegalStateException("No client payload registered for " + payload.type().id());
        }
        registration.deliver(payload, player);
    }

    private record Registration<T>(StreamCodec<RegistryFriendlyByteBuf, T> codec,
                                   BiConsumer<T, Object> handler) {
        @SuppressWarnings("unchecked")
        void deliver(CustomPacketPayload payload, Object context) {
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
            codec.encode(buffer, (T) payload);
            // The handler runs at once on the calling thread, with the player as its context,
            // whereas the loader sends the payload over the connection and gives the handler an
            // IPayloadContext.
            handler.accept(codec.decode(buffer), context);
        }
    }

    public static final class Registrar {
        public <T extends CustomPacketPayload> void playToClient(CustomPacketPayload.Type<T> type,
                                                                 StreamCodec<RegistryFriendlyByteBuf, T> codec,
                                                                 BiConsumer<T, Object> handler) {
            CLIENT_PAYLOADS.put(type, new Registration<>(codec, handler));
        }
    }
}
