/*
 * Adds a HUD layer above all others showing the four outcome percentages from the latest snapshot,
 * with a highlight and pulse after a hit and the reset countdown underneath. It draws only in
 * survival, with the GUI shown and once a snapshot exists. The panel sits 8 pixels from the right
 * edge, and its width depends on the selected language.
 */
package com.calrevio.probabilisticinjury;

import java.util.Locale;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.GameType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

@EventBusSubscriber(modid = ProbabilisticInjury.MODID, value = Dist.CLIENT)
public final class ProbabilisticInjuryClient {
    private static final ResourceLocation HUD = ResourceLocation.fromNamespaceAndPath(
            ProbabilisticInjury.MODID,
            "probability_hud"
    );
    private static final String[] LABELS = {"no_damage", "normal", "double", "death"};
    private static final ResourceLocation[] ICONS = {
            icon("no_damage"),
            icon("normal"),
            icon("double"),
            icon("death")
    };

    /**
     * Panel widths per language; any language other than zh_cn gets the English width.
     */
    private static final int ZH_CN_HUD_WIDTH = 72;
    private static final int EN_US_HUD_WIDTH = 85;
    private static final int ICON_SIZE = 14;
    /**
     * Labels start 3 pixels after the 14-pixel icon.
     */
    private static final int LABEL_X_OFFSET = ICON_SIZE + 3;

    private ProbabilisticInjuryClient() {
    }

    @SubscribeEvent
    public static void registerGuiLayers(RegisterGuiLayersEvent event) {
        event.registerAboveAll(HUD, ProbabilisticInjuryClient::renderHud);
    }

    private static void renderHud(GuiGraphics graphics, DeltaTracker delta) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientProbabilityState.Snapshot snapshot = ClientProbabilityState.get();
        // Drawing is skipped before the player, game mode or first snapshot exist, when the GUI is
        // hidden, or outside survival.
        if (minecraft.player == null || minecraft.gameMode == null || minecraft.options.hideGui
                || snapshot == null || minecraft.gameMode.getPlayerMode() != GameType.SURVIVAL) {
            return;
        }

        double[] values = snapshot.probabilities();
        int right = graphics.guiWidth() - 8;
        int x = right - hudWidth(minecraft);
        // The title sits 52 pixels above mid-screen but never closer than 8 to the top. The four
        // 14-pixel rows start 12 below it and end at y + 68, and the countdown line follows at y +
        // 70.
        int y = Math.max(8, graphics.guiHeight() / 2 - 52);
        long now = System.nanoTime();
        // The animation lasts 0.55 s and its age runs from 0 to 1 over that time. A negative age,
        // or one of 1 or more, means idle.
        double animationAge = (now - snapshot.animationStartedNanos()) / 550_000_000.0D;
        boolean animating = animationAge >= 0.0D && animationAge < 1.0D;
        graphics.drawString(minecraft.font, Component.translatable("probabilisticinjury.hud.title"),
                x, y, 0xFFFFFFFF, true);
        for (int i = 0; i < values.length; i++) {
            int rowY = y + 12 + i * ICON_SIZE;
            // The sweep is filled before the icon and text so it sits behind them.
            if (animating && i == snapshot.triggeredIndex()) {
                renderTriggeredSweep(graphics, x, right, rowY, animationAge);
            }
            graphics.blitSprite(ICONS[i], x, rowY, ICON_SIZE, ICON_SIZE);
            Component label = Component.translatable("probabilisticinjury.hud." + LABELS[i]);
            graphics.drawString(minecraft.font, label, x + LABEL_X_OFFSET, rowY + 3, 0xFFFFFFFF, true);
            String number = String.format("%.1f%%", values[i] * 100.0D);
            int numberX = right - minecraft.font.width(number);
            if (animating) {
                // decay falls from 1 to 0. At age 0.5, sin(pi * 0.5) = 1 and decay = 0.5, so the
                // number peaks at scale 1.06. The shake has amplitude 1.5 * decay and makes 7.5
                // cycles over the animation. Each row's phase is offset by 1.7 rad so the rows do
                // not move together.
                float decay = (float) (1.0D - animationAge);
                float scale = 1.0F + 0.12F * (float) Math.sin(Math.PI * animationAge) * decay;
                float shake = 1.5F * decay * (float) Math.sin(animationAge * 15.0D * Math.PI + i * 1.7D);
                float centerX = numberX + minecraft.font.width(number) / 2.0F;
                float centerY = rowY + 7.0F;
                // Translating to the number's centre, scaling, then translating back makes it grow
                // around its centre. The shake offsets only the first translation, so it moves the
                // number sideways.
                graphics.pose().pushPose();
                graphics.pose().translate(centerX + shake, centerY, 0.0F);
                graphics.pose().scale(scale, scale, 1.0F);
                graphics.pose().translate(-centerX, -centerY, 0.0F);
                // During the animation, outcomes above 30% are drawn yellow.
                int color = values[i] > 0.30D ? 0xFFFFFF55 : 0xFFFFFFFF;
                graphics.drawString(minecraft.font, number, numberX, rowY + 3, color, true);
                graphics.pose().popPose();
            } else {
                graphics.drawString(minecraft.font, number, numberX,
                        rowY + 3, 0xFFFFFFFF, true);
            }
        }

        renderCooldown(graphics, minecraft, snapshot, right, x, y + 70, now);
    }

    private static void renderTriggeredSweep(GuiGraphics graphics, int left, int right, int rowY,
                                             double age) {
        // For the first 0.55 of the age, the bar grows from left to right at alpha 192 and is at
        // least 1 pixel wide. It then fades linearly to 0 by age 1. At age 0.275 it is half width.
        // At age 0.775 its alpha is 192 * 0.225 / 0.45 = 96.
        double fillPhase = 0.55D;
        int fullWidth = right - left + 4;
        int filledWidth = age < fillPhase ? Math.max(1, (int) (fullWidth * age / fillPhase)) : fullWidth;
        int alpha = age < fillPhase
                ? 192
                : Math.max(0, (int) (192.0D * (1.0D - age) / (1.0D - fillPhase)));
        // The bar reaches 2 pixels past each side of the panel and covers 16 pixels around the
        // 14-pixel row. The alpha goes into the top byte of the colour.
        graphics.fill(left - 2, rowY - 1, left - 2 + filledWidth, rowY + 15,
                (alpha << 24) | 0xFFD83D);
    }

    private static void renderCooldown(GuiGraphics graphics, Minecraft minecraft,
                                       ClientProbabilityState.Snapshot snapshot,
                                       int right, int left, int y, long now) {
        // -1 means no countdown and shows a green "0s". Below 1 s one decimal is shown, so 0.42
        // gives "0.4s" and a clamped 0 gives "0.0s". From 1 s up the value is floored, so 35.7
        // gives "35s".
        double remaining = snapshot.remainingSeconds(now);
        boolean noCooldown = remaining < 0.0D;
        String value;
        if (noCooldown) {
            value = "0s";
        } else if (remaining < 1.0D) {
            value = String.format(Locale.ROOT, "%.1fs", Math.max(0.0D, remaining));
        } else {
            value = (long) Math.floor(remaining) + "s";
        }

        Component label = Component.translatable("probabilisticinjury.hud.reset");
        graphics.drawString(minecraft.font, label, left, y, 0xFFB8B8B8, true);
        graphics.drawString(minecraft.font, value, right - minecraft.font.width(value), y,
                noCooldown ? 0xFF80FF80 : 0xFFFFFFFF, true);
    }

    private static ResourceLocation icon(String name) {
        return ResourceLocation.fromNamespaceAndPath(ProbabilisticInjury.MODID, "hud/" + name);
    }

    private static int hudWidth(Minecraft minecraft) {
        return minecraft.getLanguageManager().getSelected().equals("zh_cn")
                ? ZH_CN_HUD_WIDTH
                : EN_US_HUD_WIDTH;
    }
}
