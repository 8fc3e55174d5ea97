/*
 * Defines the common config: four outcome weights, the share removed from an outcome each time it
 * triggers, and the idle and offline reset timers. defaultProbabilities turns the weights into
 * fractions that add up to 1, and these are what a player's odds reset to.
 */
package com.calrevio.probabilisticinjury;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.DoubleValue NO_DAMAGE = probability("noDamage", 70.0D);
    public static final ModConfigSpec.DoubleValue NORMAL_DAMAGE = probability("normalDamage", 15.0D);
    public static final ModConfigSpec.DoubleValue DOUBLE_DAMAGE = probability("doubleDamage", 10.0D);
    public static final ModConfigSpec.DoubleValue INSTANT_DEATH = probability("instantDeath", 5.0D);
    public static final ModConfigSpec.DoubleValue TRIGGERED_PROBABILITY_REDUCTION_PERCENT = BUILDER
            .comment("Percentage removed from the triggered outcome's current probability after each hit.")
            .defineInRange("triggeredProbabilityReductionPercent", 50.0D, 0.0D, 100.0D);
    public static final ModConfigSpec.IntValue RESET_SECONDS = BUILDER
            .comment("Seconds without an incoming hit before probabilities reset.")
            .defineInRange("resetSeconds", 40, 1, 86_400);
    public static final ModConfigSpec.IntValue OFFLINE_RESET_SECONDS = BUILDER
            .comment("Seconds of server uptime before a disconnected player's probabilities reset.")
            .defineInRange("offlineResetSeconds", 300, 0, 604_800);
    /**
     * Built last because static fields initialize in textual order. Only values defined before
     * this call are part of the spec.
     */
    static final ModConfigSpec SPEC = BUILDER.build();

    private Config() {
    }

    /**
     * Every weight is limited to 0..100 and carries the same note. The weights need not add up to
     * 100, since defaultProbabilities divides by their sum.
     */
    private static ModConfigSpec.DoubleValue probability(String name, double value) {
        return BUILDER.comment("Default percentage weight; all four values are normalized at runtime.")
                .defineInRange(name, value, 0.0D, 100.0D);
    }

    /**
     * Divides each weight by the total. The defaults 70, 15, 10, 5 sum to 100 and give 0.70, 0.15,
     * 0.10, 0.05, while 20, 20, 0, 0 gives 0.5, 0.5, 0, 0. No weight can be negative, so a sum of
     * zero means all four are zero. That case returns fixed fractions so there is no division by
     * zero.
     */
    public static double[] defaultProbabilities() {
        double[] values = {
                NO_DAMAGE.get(), NORMAL_DAMAGE.get(), DOUBLE_DAMAGE.get(), INSTANT_DEATH.get()
        };
        double sum = 0.0D;
        for (double value : values) {
            sum += value;
        }
        if (sum <= 0.0D) {
            return new double[]{0.70D, 0.15D, 0.10D, 0.05D};
        }
        for (int i = 0; i < values.length; i++) {
            values[i] /= sum;
        }
        return values;
    }
}
