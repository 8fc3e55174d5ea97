// Stand-in for the game's text component, translated from the language files on the classpath.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.client.Minecraft;

public record Component(String key) {
    public static Component translatable(String key) {
        return new Component(key);
    }

    /**
     * Looks the key up in assets/<namespace>/lang/<selected language>.json, the namespace being
     * the key's first part, and falls back to the key itself as the game does.
     */
    public String getString() {
        String path = "/assets/" + key.split("\\.", 2)[0] + "/lang/"
                + Minecraft.getInstance().getLanguageManager().getSelected() + ".json";
        try (InputStream in = Component.class.getResourceAsStream(path)) {
            if (in == null) {
                return key;
            }
            JsonObject lang = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return lang.has(key) ? lang.get(key).getAsString() : key;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
