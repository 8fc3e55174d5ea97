// Stand-in for the loader's record of one hit as it passes the game's damage steps.
package net.neoforged.neoforge.common.damagesource;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;

public final class DamageContainer {
    private final DamageSource source;
    private final Map<Reduction, List<ReductionFunction>> modifiers = new EnumMap<>(Reduction.class);
    private float newDamage;
    private float blockedDamage;

    public DamageContainer(DamageSource source, float damage) {
        this.source = source;
        this.newDamage = damage;
    }

    public DamageSource getSource() {
        return source;
    }

    public float getNewDamage() {
        return newDamage;
    }

    public float getBlockedDamage() {
        return blockedDamage;
    }

    /**
     * A shield takes the blocked part off the damage before any later step sees it.
     */
    public void setBlockedDamage(float blocked) {
        blockedDamage = blocked;
        newDamage -= blocked;
    }

    public void addModifier(Reduction type, ReductionFunction modifier) {
        modifiers.computeIfAbsent(type, key -> new ArrayList<>()).add(modifier);
    }

    /**
     * Runs one reduction step: the game's own reduction passes through the modifiers added for
     * that step in order, and the result is taken off the damage, so a negative one raises it.
     */
    public float applyReduction(Reduction type, float vanillaReduction) {
        float reduction = vanillaReduction;
        for (ReductionFunction modifier : modifiers.getOrDefault(type, List.of())) {
            reduction = modifier.modify(this, reduction);
        }
        newDamage -= reduction;
        return newDamage;
    }

    public enum Reduction {
        ARMOR
    }

    @FunctionalInterface
    public interface ReductionFunction {
        float modify(DamageContainer container, float reduction);
    }
}
