/*
 * Entry point: registers the common config, adds payload registration to the mod bus, and
 * subscribes the damage, tick, login, logout and respawn handlers to the game bus.
 */
package com.calrevio.probabilisticinjury;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

@Mod(ProbabilisticInjury.MODID)
public final class ProbabilisticInjury {
    public static final String MODID = "probabilisticinjury";

    public ProbabilisticInjury(IEventBus modBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        modBus.addListener(ProbabilitySyncPayload::register);
        // Registering the class rather than an instance binds only its static @SubscribeEvent
        // methods.
        NeoForge.EVENT_BUS.register(ProbabilityEvents.class);
    }
}
