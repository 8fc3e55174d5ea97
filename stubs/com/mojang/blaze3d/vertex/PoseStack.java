// Stand-in for the game's transform stack; nothing is rendered, so it keeps no transforms.
package com.mojang.blaze3d.vertex;

public final class PoseStack {
    public void pushPose() {
    }

    public void popPose() {
    }

    public void translate(float x, float y, float z) {
    }

    public void scale(float x, float y, float z) {
    }
}
