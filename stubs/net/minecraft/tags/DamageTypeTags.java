// Stand-in for the game's damage type tags.
package net.minecraft.tags;

public final class DamageTypeTags {
    public static final String BYPASSES_ARMOR = "#minecraft:bypasses_armor";

    private DamageTypeTags() {
    }
}
