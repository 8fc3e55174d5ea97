// Stand-in for the loader's player events.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

public abstract class PlayerEvent extends Event {
    private final LivingEntity entity;

    protected PlayerEvent(LivingEntity entity) {
        this.entity = entity;
    }

    /**
     * Gives a LivingEntity here, whereas the loader's player events give a Player.
     */
    public LivingEntity getEntity() {
        return entity;
    }

    public static final class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(LivingEntity entity) {
            super(entity);
        }
    }

    public static final class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(LivingEntity entity) {
            super(entity);
        }
    }

    public static final class PlayerRespawnEvent extends PlayerEvent {
        public PlayerRespawnEvent(LivingEntity entity) {
            super(entity);
        }
    }
}
