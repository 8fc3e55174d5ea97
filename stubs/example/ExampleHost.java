// Example host, a stand-in for the loader and the game: it loads the mod and drives it from typed commands.
package example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Set;

import com.calrevio.probabilisticinjury.ProbabilisticInjury;
import com.calrevio.probabilisticinjury.ProbabilisticInjuryClient;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class ExampleHost {
    private static final String USAGE = "commands: hit AMOUNT [kill|blocked|bypass], armor ARMOR TOUGHNESS, tick N, "
            + "logout, login, respawn, mode survival|creative|adventure|spectator, lang CODE, hud";
    /**
     * The game's event bus is static, so the mod is loaded once a JVM.
     */
    private static ExampleHost instance;

    private final ModContainer container = new ModContainer(ProbabilisticInjury.MODID);
    private final RegisterGuiLayersEvent guiLayers = new RegisterGuiLayersEvent();
    private final Level overworld = new MinecraftServer().overworld();
    private final ServerPlayer player = new ServerPlayer(overworld);
    private boolean online;

    private ExampleHost() {
        IEventBus modBus = BusBuilder.builder().build();
        new ProbabilisticInjury(modBus, container);
        // What the loader's scan of @EventBusSubscriber does on a client.
        modBus.register(ProbabilisticInjuryClient.class);
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(guiLayers);
        // The client's player is the same object as the server player, unlike the game, which
        // keeps a separate client-side player.
        Minecraft.getInstance().player = player;
        run("login");
    }

    public static synchronized ExampleHost get() {
        if (instance == null) {
            instance = new ExampleHost();
        }
        return instance;
    }

    public static void main(String[] args) throws IOException {
        ExampleHost host = get();
        System.out.println("probabilisticinjury loaded; survival player at 20 health, no armor, logged in");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            System.out.println(host.run(line));
        }
    }

    public ModContainer container() {
        return container;
    }

    public ServerPlayer player() {
        return player;
    }

    /**
     * Runs one command line and returns what it printed.
     */
    public String run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "hit":
                    return hit(Float.parseFloat(words[1]), words.length > 2 ? words[2] : "");
                case "armor":
                    player.armor = Integer.parseInt(words[1]);
                    player.attributes.put(Attributes.ARMOR_TOUGHNESS, Double.parseDouble(words[2]));
                    return "armor " + player.armor + ", toughness " + words[2];
                case "tick":
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                        overworld.setGameTime(overworld.getGameTime() + 1L);
                        if (online) {
                            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
                        }
                    }
                    return "game time " + overworld.getGameTime();
                case "login":
                    online = true;
                    NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
                    return "logged in";
                case "logout":
                    online = false;
                    NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                    return "logged out";
                case "respawn":
                    // Posts the event for the same player object, while the game hands the event a
                    // newly made player after a respawn.
                    NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
                    return "respawned";
                case "mode":
                    GameType mode = GameType.valueOf(words[1].toUpperCase(Locale.ROOT));
                    player.gameMode.changeGameModeForPlayer(mode);
                    Minecraft.getInstance().gameMode.setLocalMode(mode);
                    return "mode " + words[1];
                case "lang":
                    Minecraft.getInstance().getLanguageManager().setSelected(words[1]);
                    return "language " + words[1];
                case "hud":
                    return hud();
                default:
                    return USAGE;
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            // A missing or malformed argument is answered like an unknown command.
            return USAGE;
        }
    }

    private String hit(float amount, String kind) {
        DamageSource source = new DamageSource(switch (kind) {
            case "kill" -> Set.of(DamageTypes.GENERIC_KILL, DamageTypeTags.BYPASSES_ARMOR);
            case "bypass" -> Set.of(DamageTypes.GENERIC, DamageTypeTags.BYPASSES_ARMOR);
            case "blocked", "" -> Set.of(DamageTypes.GENERIC);
            default -> throw new IllegalArgumentException(kind);
        });
        DamageContainer container = new DamageContainer(source, amount);
        if (kind.equals("blocked")) {
            // A raised shield blocks the whole hit, as it does by default in the game.
            container.setBlockedDamage(amount);
        }
        NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(player, container));
        // The game's armor step: its own reduction, then the modifiers mods added to that step.
        float damage = container.getNewDamage();
        float afterArmor = source.is(DamageTypeTags.BYPASSES_ARMOR) ? damage
                : CombatRules.getDamageAfterAbsorb(player, damage, source, player.getArmorValue(),
                (float) player.getAttributeValue(Attributes.ARMOR_TOUGHNESS));
        float dealt = container.applyReduction(DamageContainer.Reduction.ARMOR, damage - afterArmor);
        // Death is a fixed 20 points, which is full health here, and only the armor step is
        // applied. The game compares against current health and also applies effects, enchantments
        // and absorption after armor.
        return "dealt " + dealt + " of " + amount + (dealt >= 20.0F ? ", the player dies" : ", the player lives");
    }

    private String hud() {
        StringBuilder out = new StringBuilder();
        GuiGraphics graphics = new GuiGraphics(427, 240, out);
        for (LayeredDraw.Layer layer : guiLayers.getLayers().values()) {
            layer.render(graphics, DeltaTracker.ZERO);
        }
        return out.length() == 0 ? "(nothing drawn)" : out.toString().stripTrailing();
    }
}
