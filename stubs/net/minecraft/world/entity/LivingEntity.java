// Stand-in for the game's living entity, the type that entity events hand out.
package net.minecraft.world.entity;

public abstract class LivingEntity {
}
