// Stand-in for the game's client: the player shown, its game mode, the options, font and language.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /**
     * Always set here, unlike the game, where gameMode is null until a world is joined.
     */
    public final GameMode gameMode = new GameMode();
    public final Options options = new Options();
    public final Font font = new Font();
    private final LanguageManager languageManager = new LanguageManager();
    public LivingEntity player;

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    public static final class GameMode {
        private GameType playerMode = GameType.SURVIVAL;

        public GameType getPlayerMode() {
            return playerMode;
        }

        public void setLocalMode(GameType playerMode) {
            this.playerMode = playerMode;
        }
    }

    public static final class Options {
        public boolean hideGui;
    }

    public static final class LanguageManager {
        private String selected = "en_us";

        public String getSelected() {
            return selected;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }
    }
}
