/*
 * Runs on the server. For each hit on a survival player it replaces the armour step with one of
 * four outcomes drawn from that player's stored odds. It then lowers the drawn outcome's odds,
 * hands the removed share to the others, saves them, restarts the idle timer and sends the new
 * state to that player. Ticks reset the odds after the idle time, login after the offline time,
 * and respawn always; each reset is synced as well.
 */
package com.calrevio.probabilisticinjury;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

final class ProbabilityEvents {
    private ProbabilityEvents() {
    }

    @SubscribeEvent
    public static void onDamage(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Damage of the generic-kill type passes through untouched.
        if (event.getSource().is(DamageTypes.GENERIC_KILL)) {
            return;
        }
        if (player.gameMode.getGameModeForPlayer() != GameType.SURVIVAL) {
            return;
        }

        // The callback runs later, when the damage container computes armour reduction. Its return
        // value becomes the amount armour removes.
        event.addReductionModifier(DamageContainer.Reduction.ARMOR,
                (container, vanillaReduction) -> resolveProbability(player, container, vanillaReduction));
    }

    private static float resolveProbability(ServerPlayer player, DamageContainer container, float vanillaReduction) {
        float preArmorDamage = container.getNewDamage();
        // Shield-blocked or zero-damage hits keep the vanilla reduction and do not roll, change
        // the odds or restart the timer.
        if (container.getBlockedDamage() > 0.0F || preArmorDamage <= 0.0F) {
            return vanillaReduction;
        }

        double[] values = PlayerProbabilityData.get(player);
        int selected = choose(values, ThreadLocalRandom.current().nextDouble());
        // The armor reduction is replaced: full block, vanilla, doubled damage after armor, or a lethal negative reduction.
        float result = switch (selected) {
            case 0 -> preArmorDamage;
            case 1 -> vanillaReduction;
            case 2 -> preArmorDamage - damageAfterArmor(player, container, preArmorDamage * 2.0F);
            case 3 -> preArmorDamage - Float.MAX_VALUE;
            default -> throw new IllegalStateException("Invalid probability result");
        };

        // The odds are updated, saved and synced only after a roll. The payload carries the full
        // reset time and the index to highlight.
        redistribute(values, selected);
        PlayerProbabilityData.set(player, values);
        PlayerProbabilityData.setLastDamageTick(player, player.level().getGameTime());
        sync(player, values, Config.RESET_SECONDS.getAsInt() * 20L, true, selected);
        return result;
    }

    private static float damageAfterArmor(ServerPlayer player,
                                          DamageContainer container,
                                          float damage) {
        // Sources that bypass armour are simply doubled.
        if (container.getSource().is(DamageTypeTags.BYPASSES_ARMOR)) {
            return damage;
        }
        return CombatRules.getDamageAfterAbsorb(player, damage, container.getSource(),
                player.getArmorValue(), (float) player.getAttributeValue(Attributes.ARMOR_TOUGHNESS));
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        long last = PlayerProbabilityData.lastDamageTick(player);
        // -1 means no pending reset. With resetSeconds 40, the reset fires 800 ticks after the
        // last hit. The reset sets the tick back to -1, so it fires once.
        if (last >= 0L && player.level().getGameTime() - last >= Config.RESET_SECONDS.getAsInt() * 20L) {
            sync(player, PlayerProbabilityData.reset(player), -1L, false, -1);
        }
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        long logout = PlayerProbabilityData.logoutUptime(player);
        // Overworld game time is used for both the logout and login stamps, so they share one
        // clock whatever dimension the player is in.
        long now = player.level().getServer().overworld().getGameTime();
        double[] values = logout >= 0L && now - logout >= Config.OFFLINE_RESET_SECONDS.getAsInt() * 20L
                ? PlayerProbabilityData.reset(player)
                : PlayerProbabilityData.get(player);
        // Clears the stamp so a later login does not measure against it again.
        PlayerProbabilityData.setLogoutUptime(player, -1L);
        // Sending the ticks still left lets the client countdown resume where it stopped.
        sync(player, values, remainingResetTicks(player), false, -1);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerProbabilityData.setLogoutUptime(player, player.level().getServer().overworld().getGameTime());
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            sync(player, PlayerProbabilityData.reset(player), -1L, false, -1);
        }
    }

    /**
     * Walks the cumulative sum until the roll falls below it. With 0.7, 0.15, 0.1, 0.05 and a roll
     * of 0.8, the sum is 0.7 and then 0.85, so the result is 1. If rounding leaves the total just
     * under the roll, the last index is used.
     */
    private static int choose(double[] values, double roll) {
        double cumulative = 0.0D;
        for (int i = 0; i < values.length; i++) {
            cumulative += values[i];
            if (roll < cumulative) {
                return i;
            }
        }
        return values.length - 1;
    }

    /**
     * Expects fractions that add up to 1. The removed share is spread over the other outcomes in
     * proportion to their size, so the total stays 1. At 50%, 0.7 becomes 0.35; the other 0.3 is
     * scaled by 1 + 0.35 / 0.3, about 2.167, giving about 0.325, 0.217 and 0.108.
     */
    static void redistribute(double[] values, int selected) {
        double selectedValue = values[selected];
        double otherTotal = 1.0D - selectedValue;
        double removed = selectedValue * Config.TRIGGERED_PROBABILITY_REDUCTION_PERCENT.get() / 100.0D;
        values[selected] = selectedValue - removed;
        // If the other outcomes are all zero, scaling would leave them at zero, so they split what
        // remains equally. For example, 1.0 at 50% gives 0.5 for the selected outcome and 0.5 / 3
        // for each of the others.
        if (otherTotal <= 0.0D) {
            double share = (1.0D - values[selected]) / (values.length - 1);
            for (int i = 0; i < values.length; i++) {
                if (i != selected) {
                    values[i] = share;
                }
            }
            return;
        }

        double factor = 1.0D + removed / otherTotal;
        for (int i = 0; i < values.length; i++) {
            if (i != selected) {
                values[i] *= factor;
            }
        }
    }

    private static long remainingResetTicks(ServerPlayer player) {
        long last = PlayerProbabilityData.lastDamageTick(player);
        if (last < 0L) {
            return -1L;
        }
        // Never negative, even when the reset is already due.
        return Math.max(0L, Config.RESET_SECONDS.getAsInt() * 20L - (player.level().getGameTime() - last));
    }

    private static void sync(ServerPlayer player, double[] values, long remaining, boolean animate,
                             int triggeredIndex) {
        // The total is always the full configured reset time in ticks, which the client uses
        // alongside the remaining count.
        long total = Config.RESET_SECONDS.getAsInt() * 20L;
        PacketDistributor.sendToPlayer(player,
                ProbabilitySyncPayload.of(values, remaining, total, animate, triggeredIndex));
    }
}
