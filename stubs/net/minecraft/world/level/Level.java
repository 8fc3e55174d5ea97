// Stand-in for the game's world, which keeps the game time in ticks.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;

public final class Level {
    private final MinecraftServer server;
    private long gameTime;

    public Level(MinecraftServer server) {
        this.server = server;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public MinecraftServer getServer() {
        return server;
    }
}
