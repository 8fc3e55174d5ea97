// Stand-in for the game's damage type ids.
package net.minecraft.world.damagesource;

public final class DamageTypes {
    public static final String GENERIC = "minecraft:generic";
    public static final String GENERIC_KILL = "minecraft:generic_kill";

    private DamageTypes() {
    }
}
