// Stand-in for the game's GUI drawing: it renders nothing and prints one line a draw.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class GuiGraphics {
    private final int width;
    private final int height;
    private final StringBuilder out;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(int width, int height, StringBuilder out) {
        this.width = width;
        this.height = height;
        this.out = out;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public PoseStack pose() {
        return pose;
    }

    public void drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawString(font, text.getString(), x, y, color, shadow);
    }

    public void drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        print("text", x, y, color, text);
    }

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        print("sprite", x, y, 0xFFFFFFFF, sprite + " " + width + "x" + height);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        print("fill", minX, minY, color, "to " + maxX + "," + maxY);
    }

    /**
     * Coordinates are printed as passed, since the pose's translate and scale do nothing here,
     * unlike the game, where they move and resize what is drawn.
     */
    private void print(String kind, int x, int y, int color, String what) {
        out.append(String.format("%s %d,%d %08x %s%n", kind, x, y, color, what));
    }
}
