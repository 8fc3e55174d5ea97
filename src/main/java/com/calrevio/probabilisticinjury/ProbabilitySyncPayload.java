/*
 * Record sent from server to client with the four fractions, the remaining and total reset ticks,
 * the animate flag and the highlighted index. The codec writes the fields in a fixed order and
 * reads them back in the same order. The handler stores each received payload in
 * ClientProbabilityState for the HUD.
 */
package com.calrevio.probabilisticinjury;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public record ProbabilitySyncPayload(double noDamage, double normal, double doubled, double death,
                                     long resetTicksRemaining, long resetTicksTotal,
                                     boolean animate, int triggeredIndex)
        implements CustomPacketPayload {
    public static final Type<ProbabilitySyncPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath(ProbabilisticInjury.MODID, "probabilities")
    );
    public static final StreamCodec<RegistryFriendlyByteBuf, ProbabilitySyncPayload> STREAM_CODEC =
            CustomPacketPayload.codec((payload, buffer) -> {
                buffer.writeDouble(payload.noDamage);
                buffer.writeDouble(payload.normal);
                buffer.writeDouble(payload.doubled);
                buffer.writeDouble(payload.death);
                buffer.writeLong(payload.resetTicksRemaining);
                buffer.writeLong(payload.resetTicksTotal);
                buffer.writeBoolean(payload.animate);
                // The index is -1 when nothing triggered. A var-int carries a negative value in
                // five bytes and reads it back unchanged.
                buffer.writeVarInt(payload.triggeredIndex);
            }, buffer -> new ProbabilitySyncPayload(buffer.readDouble(), buffer.readDouble(),
                    buffer.readDouble(), buffer.readDouble(), buffer.readLong(), buffer.readLong(),
                    buffer.readBoolean(), buffer.readVarInt()));

    static void register(RegisterPayloadHandlersEvent event) {
        // "4" is this channel's version string, which is compared when peers negotiate. Registered
        // for play-phase traffic to the client only.
        event.registrar("4").playToClient(TYPE, STREAM_CODEC,
                (payload, context) -> ClientProbabilityState.set(payload));
    }

    /**
     * The array must hold at least four fractions in the order no damage, normal, double, death,
     * the same indices used by the rolls and the HUD rows.
     */
    static ProbabilitySyncPayload of(double[] values, long remaining, long total, boolean animate,
                                     int triggeredIndex) {
        return new ProbabilitySyncPayload(values[0], values[1], values[2], values[3], remaining,
                total, animate, triggeredIndex);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
