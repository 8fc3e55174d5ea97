// Stand-in for the game's armor formula.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public final class CombatRules {
    private CombatRules() {
    }

    /**
     * Armor takes 4% a point off the damage, less for heavy hits unless toughness holds it up,
     * never less than a fifth of the armor and never more than 20 points.
     */
    public static float getDamageAfterAbsorb(LivingEntity entity, float damage, DamageSource source,
                                             float armor, float toughness) {
        float effective = Math.min(20.0F, Math.max(armor / 5.0F, armor - 4.0F * damage / (toughness + 8.0F)));
        return damage * (1.0F - effective / 25.0F);
    }
}
