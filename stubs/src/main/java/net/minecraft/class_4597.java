// Stand-in for Minecraft 1.21.1 VertexConsumerProvider (class_4597): hands out a vertex consumer per render layer.
package net.minecraft;

import org.joml.AxisAngle4f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** Host: records every item, model and quad drawn through it, in order, in block units. */
    final class Recording implements class_4597 {
        private final List<Object> draws = new ArrayList<>();
        private final Map<class_1921, Buffer> buffers = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            // Recording has no counterpart in the real interface. Each render layer gets one
            // Buffer, created on first request and reused after that, and all buffers append to
            // the shared draws list.
            return buffers.computeIfAbsent(layer, Buffer::new);
        }

        public void add(String line) {
            draws.add(line);
        }

        public List<String> draws() {
            return draws.stream().map(String::valueOf).toList();
        }

        public static String num(float v) {
            String s = String.format(Locale.ROOT, "%.3f", v);
            return s.equals("-0.000") ? "0.000" : s;
        }

        public static String pos(Vector3f p) {
            return num(p.x) + " " + num(p.y) + " " + num(p.z);
        }

        public static String light(int packed) {
            // Unpacks the lightmap layout, with block light in bits 4-7 and sky light in bits
            // 20-23, so 0xF000F0 gives block 15 sky 15.
            return "light block " + (packed >> 4 & 0xF) + " sky " + (packed >> 20 & 0xF);
        }

        /** Where the matrix puts the origin, with its rotation and scale where there is one. */
        public static String describe(Matrix4f m) {
            StringBuilder sb = new StringBuilder("at " + pos(m.transformPosition(new Vector3f())));
            AxisAngle4f rot = new AxisAngle4f(new Matrix4f(m).normalize3x3().getUnnormalizedRotation(new Quaternionf()).normalize());
            float deg = (float) Math.toDegrees(rot.angle);
            if (Math.abs(deg) > 0.05F && Math.abs(deg - 360) > 0.05F) {
                sb.append(String.format(Locale.ROOT, " rotation %.1f about ", deg)).append(pos(new Vector3f(rot.x, rot.y, rot.z)));
            }
            Vector3f scale = m.getScale(new Vector3f());
            if (Math.abs(scale.x - 1) > 1e-4 || Math.abs(scale.y - 1) > 1e-4 || Math.abs(scale.z - 1) > 1e-4) {
                sb.append(" scale ").append(Math.abs(scale.x - scale.y) < 1e-4 && Math.abs(scale.y - scale.z) < 1e-4 ? num(scale.x) : pos(scale));
            }
            return sb.toString();
        }

        /** The consumer of one layer: vertices are grouped four to a quad. */
        public final class Buffer implements class_4588 {
            private final class_1921 layer;
            private Quad quad;

            Buffer(class_1921 layer) {
                this.layer = layer;
            }

            public void add(String line) {
                draws.add(line);
            }

            @Override
            public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
                if (quad == null || quad.vertices.size() == 4) {
                    quad = new Quad(layer);
                    draws.add(quad);
                }
                quad.vertices.add(matrix.transformPosition(new Vector3f(x, y, z)));
                // White (-1) and light 0 remain until the chained colour and light calls overwrite
                // this vertex's entries.
                quad.colors.add(-1);
                quad.lights.add(0);
                return this;
            }

            @Override
            public class_4588 method_39415(int argb) {
                quad.colors.set(quad.colors.size() - 1, argb);
                return this;
            }

            @Override
            public class_4588 method_60803(int light) {
                quad.lights.set(quad.lights.size() - 1, light);
                return this;
            }
        }

        private static final class Quad {
            final class_1921 layer;
            final List<Vector3f> vertices = new ArrayList<>();
            final List<Integer> colors = new ArrayList<>();
            final List<Integer> lights = new ArrayList<>();

            Quad(class_1921 layer) {
                this.layer = layer;
            }

            @Override
            public String toString() {
                boolean same = colors.stream().distinct().count() == 1 && lights.stream().distinct().count() == 1;
                StringBuilder sb = new StringBuilder(vertices.size() == 4 ? "quad " : "vertices ").append(layer);
                for (int i = 0; i < vertices.size(); i++) {
                    sb.append(i == 0 ? " " : " | ").append(pos(vertices.get(i)));
                    if (!same) sb.append(' ').append(class_332.color(colors.get(i))).append(' ').append(light(lights.get(i)));
                }
                if (same) sb.append(' ').append(class_332.color(colors.get(0))).append(' ').append(light(lights.get(0)));
                return sb.toString();
            }
        }
    }
}
