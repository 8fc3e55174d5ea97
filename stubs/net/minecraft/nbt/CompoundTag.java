// Stand-in for the game's named binary tag compound, kept in a map.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public final class CompoundTag {
    private final Map<String, Object> entries = new HashMap<>();

    public boolean contains(String key) {
        return entries.containsKey(key);
    }

    public void remove(String key) {
        entries.remove(key);
    }

    public void put(String key, CompoundTag value) {
        entries.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        entries.put(key, value);
    }

    public void putDouble(String key, double value) {
        entries.put(key, value);
    }

    public void putLong(String key, long value) {
        entries.put(key, value);
    }

    /**
     * A missing compound reads as a new one that is not attached to this compound.
     */
    public CompoundTag getCompound(String key) {
        return entries.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public boolean getBoolean(String key) {
        return entries.get(key) instanceof Boolean value && value;
    }

    public double getDouble(String key) {
        return entries.get(key) instanceof Number value ? value.doubleValue() : 0.0D;
    }

    public long getLong(String key) {
        return entries.get(key) instanceof Number value ? value.longValue() : 0L;
    }
}
