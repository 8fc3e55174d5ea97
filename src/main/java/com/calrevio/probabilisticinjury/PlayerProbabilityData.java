/*
 * Stores each player's four outcome fractions, the tick of the last hit and the logout time. They
 * sit in a compound under the mod id inside the player's persistent data. get returns fractions
 * that add up to 1 and falls back to reset when the data is missing, marked unfinished or all
 * zero. Every writer fetches the compound, changes it and puts it back.
 */
package com.calrevio.probabilisticinjury;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

final class PlayerProbabilityData {
    private static final String ROOT = ProbabilisticInjury.MODID;
    private static final String[] KEYS = {"no_damage", "normal", "double", "death"};

    private PlayerProbabilityData() {
    }

    static double[] get(ServerPlayer player) {
        CompoundTag root = root(player);
        // Data still carrying the "quadruple" entry is discarded and reset to defaults.
        if (root.contains("quadruple")) {
            root.remove("quadruple");
            // Puts the compound back because getCompound returns a new empty tag when nothing is
            // stored, so changes to it would otherwise be lost.
            player.getPersistentData().put(ROOT, root);
            return reset(player);
        }
        // A player with no stored data reads false here and gets the config defaults on first
        // access.
        if (!root.getBoolean("initialized")) {
            return reset(player);
        }
        double[] values = new double[KEYS.length];
        double sum = 0.0D;
        for (int i = 0; i < KEYS.length; i++) {
            // Negative stored numbers are treated as 0 before renormalizing. For example, 0.6,
            // 0.2, 0.2, 0.2 (sum 1.2) becomes 0.5, about 0.167, about 0.167, about 0.167.
            values[i] = Math.max(0.0D, root.getDouble(KEYS[i]));
            sum += values[i];
        }
        if (sum <= 0.0D) {
            return reset(player);
        }
        for (int i = 0; i < values.length; i++) {
            values[i] /= sum;
        }
        return values;
    }

    /**
     * Stores the values as given, without normalizing. The array needs at least four entries in
     * key order.
     */
    static void set(ServerPlayer player, double[] values) {
        CompoundTag root = root(player);
        root.putBoolean("initialized", true);
        for (int i = 0; i < KEYS.length; i++) {
            root.putDouble(KEYS[i], values[i]);
        }
        player.getPersistentData().put(ROOT, root);
    }

    static double[] reset(ServerPlayer player) {
        double[] defaults = Config.defaultProbabilities();
        set(player, defaults);
        // Clearing the hit tick to -1 stops the idle countdown, so the tick handler does not reset
        // again.
        setLastDamageTick(player, -1L);
        return defaults;
    }

    static long lastDamageTick(ServerPlayer player) {
        return storedLong(player, "last_damage_tick");
    }

    static void setLastDamageTick(ServerPlayer player, long tick) {
        putLong(player, "last_damage_tick", tick);
    }

    static long logoutUptime(ServerPlayer player) {
        return storedLong(player, "logout_uptime");
    }

    static void setLogoutUptime(ServerPlayer player, long tick) {
        putLong(player, "logout_uptime", tick);
    }

    private static void putLong(ServerPlayer player, String key, long value) {
        CompoundTag root = root(player);
        root.putLong(key, value);
        player.getPersistentData().put(ROOT, root);
    }

    /**
     * Returns -1 when the key is absent, the same "none" marker that callers write themselves.
     */
    private static long storedLong(ServerPlayer player, String key) {
        CompoundTag root = root(player);
        return root.contains(key) ? root.getLong(key) : -1L;
    }

    private static CompoundTag root(ServerPlayer player) {
        return player.getPersistentData().getCompound(ROOT);
    }
}
