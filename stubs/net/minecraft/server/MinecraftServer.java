// Stand-in for the game's server, holding the overworld alone.
package net.minecraft.server;

import net.minecraft.world.level.Level;

public final class MinecraftServer {
    private final Level overworld = new Level(this);

    public Level overworld() {
        return overworld;
    }
}
