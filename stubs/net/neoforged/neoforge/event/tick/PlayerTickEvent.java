// Stand-in for the loader's per-tick player event.
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public abstract class PlayerTickEvent extends PlayerEvent {
    protected PlayerTickEvent(LivingEntity entity) {
        super(entity);
    }

    /**
     * Only Post exists here; the loader also posts Pre.
     */
    public static final class Post extends PlayerTickEvent {
        public Post(LivingEntity entity) {
            super(entity);
        }
    }
}
