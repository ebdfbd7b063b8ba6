// Stand-in for Minecraft's PoseStack (no game here): the transform applied to what is drawn.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();
    /** Host side: the current transform. */
    public Matrix4f last = new Matrix4f();

    public void m_85836_() {
        stack.push(new Matrix4f(last));
    }

    public void m_85837_(double x, double y, double z) {
        last.translate((float) x, (float) y, (float) z);
    }

    public void m_252781_(Quaternionf rotation) {
        last.rotate(rotation);
    }

    public void m_85849_() {
        last = stack.pop();
    }
}
