// Stand-in for the game's damage source: its damage type id and the tags that type is in.
package net.minecraft.world.damagesource;

import java.util.Set;

public record DamageSource(Set<String> typeAndTags) {
    public boolean is(String typeOrTag) {
        return typeAndTags.contains(typeOrTag);
    }
}
