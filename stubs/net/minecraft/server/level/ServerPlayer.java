// Stand-in for the game's server-side player.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class ServerPlayer extends LivingEntity {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    /**
     * Attribute values by attribute id; a missing attribute reads as 0.
     */
    public final Map<String, Double> attributes = new HashMap<>();
    public int armor;
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();

    public ServerPlayer(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public int getArmorValue() {
        return armor;
    }

    /**
     * A missing attribute gives 0 here, while the game's attribute map throws for an attribute the
     * entity lacks.
     */
    public double getAttributeValue(String attribute) {
        return attributes.getOrDefault(attribute, 0.0D);
    }
}
