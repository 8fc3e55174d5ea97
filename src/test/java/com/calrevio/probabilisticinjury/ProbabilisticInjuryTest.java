/*
 * Drives the mod from end to end through the shared example host and checks what the player would
 * see. startFresh puts back the weights 70/15/10/5, a 50% cut, a 40 s timer, a 300 s offline
 * timer, no armor, survival, English and a shown HUD. It then respawns, so each test starts from
 * the default odds. Each test types host commands through run, which keeps only the last output.
 * It then compares the stored odds, the client snapshot, the dealt damage or the printed HUD
 * lines.
 */
package com.calrevio.probabilisticinjury;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import example.ExampleHost;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.neoforged.fml.config.ModConfig;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the mod through the example host, as the loader and the game join it. The host is one
 * for the whole JVM, because the game's event bus is static.
 */
class ProbabilisticInjuryTest {
    /**
     * The host and its player outlive every test, so anything a test changes must be put back in
     * startFresh.
     */
    private static final ExampleHost HOST = ExampleHost.get();
    /**
     * The default weights divided by their sum of 100; these are the odds stored after any reset.
     */
    private static final double[] DEFAULTS = {0.70D, 0.15D, 0.10D, 0.05D};

    @BeforeEach
    void startFresh() {
        weights(70.0D, 15.0D, 10.0D, 5.0D);
        Config.TRIGGERED_PROBABILITY_REDUCTION_PERCENT.set(50.0D);
        Config.RESET_SECONDS.set(40);
        Config.OFFLINE_RESET_SECONDS.set(300);
        Minecraft.getInstance().options.hideGui = false;
        // Login comes first because a test may end logged out. Respawn comes last because it puts
        // the odds back to the defaults, as respawnResetsTheOdds checks.
        run("login", "mode survival", "armor 0 0", "lang en_us", "respawn");
    }

    private static void weights(double noDamage, double normal, double doubled, double death) {
        Config.NO_DAMAGE.set(noDamage);
        Config.NORMAL_DAMAGE.set(normal);
        Config.DOUBLE_DAMAGE.set(doubled);
        Config.INSTANT_DEATH.set(death);
    }

    private static String run(String... lines) {
        String last = "";
        for (String line : lines) {
            last = HOST.run(line);
        }
        return last;
    }

    /**
     * Puts all weight on one outcome and respawns, so the next rolled hit takes it.
     */
    private static float dealtWhenForced(int outcome, String hit) {
        double[] weights = new double[4];
        weights[outcome] = 100.0D;
        weights(weights[0], weights[1], weights[2], weights[3]);
        // The second word of "dealt 8.0 of 10.0, the player lives" is the damage left after armor.
        return Float.parseFloat(run("respawn", hit).split(" ")[1]);
    }

    private static double[] stored() {
        return PlayerProbabilityData.get(HOST.player());
    }

    @Test
    void loadingRegistersConfigPayloadAndListeners() {
        assertSame(Config.SPEC, HOST.container().getConfigs().get(ModConfig.Type.COMMON));
        run("hit 10");
        // One rolled hit changes the stored odds, and the client snapshot must already equal them
        // after that single command.
        assertFalse(Arrays.equals(DEFAULTS, stored()));
        assertArrayEquals(stored(), ClientProbabilityState.get().probabilities(), 1.0E-9D);
    }

    @Test
    void rolledHitTakesItsOutcomeAndGrowsLessLikely() {
        run("armor 10 0");
        // With the no-damage outcome forced, the hit deals 0 even before armor matters.
        assertEquals(0.0F, dealtWhenForced(0, "hit 10"));
        // The outcome held everything, so the rest is split evenly.
        assertArrayEquals(new double[]{0.5D, 1.0D / 6.0D, 1.0D / 6.0D, 1.0D / 6.0D}, stored(), 1.0E-9D);
        ClientProbabilityState.Snapshot snapshot = ClientProbabilityState.get();
        assertArrayEquals(stored(), snapshot.probabilities(), 1.0E-9D);
        assertNotEquals(Long.MIN_VALUE, snapshot.animationStartedNanos());
        assertEquals(0, snapshot.triggeredIndex());
        // 10 armor takes 5 points off a 10 hit, and only 2 off the doubled 20.
        assertEquals(8.0F, dealtWhenForced(1, "hit 10"), 1.0E-4F);
        assertEquals(18.4F, dealtWhenForced(2, "hit 10"), 1.0E-4F);
        // Instant death reaches the host's 20-point death line even from a 1-point hit.
        assertTrue(dealtWhenForced(3, "hit 1") >= 20.0F);

        double[] values = DEFAULTS.clone();
        ProbabilityEvents.redistribute(values, 0);
        // The 50% cut halves 0.70 to 0.35. The freed 0.35 goes to the rest by their shares 3:2:1,
        // adding 0.175, 0.1167 and 0.0583.
        assertArrayEquals(new double[]{0.35D, 0.325D, 0.2167D, 0.1083D}, values, 1.0E-4D);
    }

    @Test
    void hitsThatAreNotRolledLeaveOddsAndTimerAlone() {
        // Each of these is left unrolled: a hit in creative mode, a kill that bypasses armor, a
        // fully blocked hit and a zero hit.
        run("mode creative", "hit 10", "mode survival", "hit 10 kill", "hit 10 blocked", "hit 0");
        assertArrayEquals(DEFAULTS, stored(), 0.0D);
        // -1 shows that no hit was recorded, so no reset timer started.
        assertEquals(-1L, PlayerProbabilityData.lastDamageTick(HOST.player()));
    }

    @Test
    void oddsResetAfterTheQuietSpell() {
        // 40 s at 20 ticks a second is 800 ticks, so one tick short still keeps the changed odds.
        run("hit 10", "tick 799");
        assertFalse(Arrays.equals(DEFAULTS, stored()));
        run("tick 1");
        assertArrayEquals(DEFAULTS, stored(), 0.0D);
        // Once the odds are reset, the snapshot reports -1 for no pending reset.
        assertEquals(-1L, ClientProbabilityState.get().resetTicksRemaining());
    }

    @Test
    void longLogoutResetsAndShortOneKeepsTheOdds() {
        // A 1 s offline limit is 20 ticks.
        Config.OFFLINE_RESET_SECONDS.set(1);
        run("hit 10");
        double[] afterHit = stored();
        run("logout", "tick 19", "login");
        assertArrayEquals(afterHit, stored(), 0.0D);
        // The host posts no tick events while logged out, yet the timer lost the 19 offline ticks,
        // so it counts game time.
        assertEquals(800L - 19L, ClientProbabilityState.get().resetTicksRemaining());
        run("logout", "tick 20", "login");
        assertArrayEquals(DEFAULTS, stored(), 0.0D);
    }

    @Test
    void respawnResetsTheOdds() {
        run("hit 10", "respawn");
        assertArrayEquals(DEFAULTS, stored(), 0.0D);
        assertArrayEquals(DEFAULTS, ClientProbabilityState.get().probabilities(), 0.0D);
    }

    @Test
    void hudShowsTheOddsInSurvivalOnceSynced() throws ReflectiveOperationException {
        Field snapshot = ClientProbabilityState.class.getDeclaredField("snapshot");
        snapshot.setAccessible(true);
        // Clears the client's synced state so the HUD is seen before any sync; the respawn below
        // then sends one.
        snapshot.set(null, null);
        assertEquals("(nothing drawn)", run("hud"));
        // The right column ends at x 419, 8 px from the 427 px edge: "70.0%" is 5 × 6 px wide
        // starting at 389, and "5.0%" is 24 px starting at 395. Reset shows 0s because no hit has
        // started the timer.
        assertEquals("""
                text 334,68 ffffffff Injury odds
                sprite 334,80 ffffffff probabilisticinjury:hud/no_damage 14x14
                text 351,83 ffffffff Safe
                text 389,83 ffffffff 70.0%
                sprite 334,94 ffffffff probabilisticinjury:hud/normal 14x14
                text 351,97 ffffffff Normal
                text 389,97 ffffffff 15.0%
                sprite 334,108 ffffffff probabilisticinjury:hud/double 14x14
                text 351,111 ffffffff Double
                text 389,111 ffffffff 10.0%
                sprite 334,122 ffffffff probabilisticinjury:hud/death 14x14
                text 351,125 ffffffff Death
                text 395,125 ffffffff 5.0%
                text 334,138 ffb8b8b8 Reset
                text 407,138 ff80ff80 0s""", run("respawn", "hud"));
        // The HUD is not drawn in creative mode, nor while the hide-GUI option is on.
        assertEquals("(nothing drawn)", run("mode creative", "hud"));
        Minecraft.getInstance().options.hideGui = true;
        assertEquals("(nothing drawn)", run("mode survival", "hud"));
        Minecraft.getInstance().options.hideGui = false;

        // Just after a hit, about 40 s remain, drawn in white.
        assertTrue(run("hit 10", "hud").matches("(?s).* ffffffff (39|40)s"));
        // 790 more ticks leave 10 ticks, half a second, shown with one decimal under 1 s. A logout
        // and login with no time between keeps the timer.
        assertTrue(run("tick 790", "logout", "login", "hud").matches("(?s).* ffffffff 0\\.\\ds"));
        String chinese = run("lang zh_cn", "hud");
        assertTrue(chinese.startsWith("text 347,68 ffffffff 受伤概率"));
        // In Chinese, no untranslated key shows; the text lookup would fall back to the key
        // itself.
        assertFalse(chinese.contains("probabilisticinjury.hud."));
    }

    @Test
    void storedOddsAreRepairedOnRead() {
        CompoundTag root = HOST.player().getPersistentData().getCompound(ProbabilisticInjury.MODID);
        PlayerProbabilityData.set(HOST.player(), new double[]{0.25D, 0.25D, 0.25D, 0.25D});
        // An unknown key in the stored compound makes the read give the defaults and drop the key.
        root.putBoolean("quadruple", true);
        assertArrayEquals(DEFAULTS, stored(), 0.0D);
        assertFalse(root.contains("quadruple"));

        PlayerProbabilityData.set(HOST.player(), new double[]{2.0D, 1.0D, 1.0D, -1.0D});
        // The negative weight becomes 0, and the rest are divided by their sum of 4.
        assertArrayEquals(new double[]{0.5D, 0.25D, 0.25D, 0.0D}, stored(), 0.0D);
        // All-zero stored odds read as the defaults.
        PlayerProbabilityData.set(HOST.player(), new double[4]);
        assertArrayEquals(DEFAULTS, stored(), 0.0D);

        // All-zero config weights still give the 70/15/10/5 defaults after a respawn.
        weights(0.0D, 0.0D, 0.0D, 0.0D);
        run("respawn");
        assertArrayEquals(DEFAULTS, stored(), 0.0D);
    }

    @Test
    void payloadSurvivesItsCodecWithNoTriggeredOutcome() {
        // A last argument of -1 means no outcome was triggered; the decoded payload must equal the
        // original.
        ProbabilitySyncPayload payload = ProbabilitySyncPayload.of(DEFAULTS, -1L, 800L, false, -1);
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        ProbabilitySyncPayload.STREAM_CODEC.encode(buffer, payload);
        assertEquals(payload, ProbabilitySyncPayload.STREAM_CODEC.decode(buffer));
    }
}
