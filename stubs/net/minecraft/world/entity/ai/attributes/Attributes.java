// Stand-in for the game's attribute ids.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final String ARMOR_TOUGHNESS = "minecraft:armor_toughness";

    private Attributes() {
    }
}
