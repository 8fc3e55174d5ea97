// Stand-in for the loader's event posted as a living entity is about to take a hit.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

/**
 * Unlike the loader's event, this one cannot be cancelled and offers no damage amount to read or
 * change.
 */
public final class LivingIncomingDamageEvent extends Event {
    private final LivingEntity entity;
    private final DamageContainer container;

    public LivingIncomingDamageEvent(LivingEntity entity, DamageContainer container) {
        this.entity = entity;
        this.container = container;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public DamageSource getSource() {
        return container.getSource();
    }

    public void addReductionModifier(DamageContainer.Reduction type,
                                     DamageContainer.ReductionFunction modifier) {
        container.addModifier(type, modifier);
    }
}
