// Stand-in for Minecraft 1.21.1 DrawContext (class_332): records what is drawn, in order, at its position after the current matrix transform.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.TooltipComponentCallback;
import org.joml.Vector3f;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

public class class_332 {
    /** The colours of the legacy formatting codes §0 to §f. */
    private static final int[] CODE_COLORS = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};
    private final int width;
    private final int height;
    private final class_4587 matrices = new class_4587();
    private final List<String> draws = new ArrayList<>();
    private String indent = "";

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() { return width; }
    public int method_51443() { return height; }
    public class_4587 method_51448() { return matrices; }

    /** Host: every draw so far, one line each. */
    public List<String> draws() {
        return draws;
    }

    static String num(float v) {
        if (Math.abs(v - Math.round(v)) < 1e-3) return String.valueOf(Math.round(v));
        return String.format(Locale.ROOT, "%.2f", v).replaceAll("0$", "");
    }

    /** #rrggbb, with the alpha after it when the colour is not opaque. */
    public static String color(int argb) {
        int alpha = argb >>> 24;
        return String.format("#%06x", argb & 0xFFFFFF) + (alpha == 0xFF ? "" : " alpha " + alpha);
    }

    private Vector3f at(float x, float y) {
        return matrices.method_23760().method_23761().transformPosition(new Vector3f(x, y, 0));
    }

    private static String pos(Vector3f p) {
        return num(p.x) + " " + num(p.y) + (Math.abs(p.z) < 1e-3 ? "" : " z " + num(p.z));
    }

    private void record(String line) {
        draws.add(indent + line);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        method_51737(x1, y1, x2, y2, 0, color);
    }

    public void method_51737(int x1, int y1, int x2, int y2, int z, int color) {
        Vector3f a = matrices.method_23760().method_23761().transformPosition(new Vector3f(Math.min(x1, x2), Math.min(y1, y2), z));
        Vector3f b = matrices.method_23760().method_23761().transformPosition(new Vector3f(Math.max(x1, x2), Math.max(y1, y2), z));
        record("fill " + num(a.x) + " " + num(a.y) + " to " + num(b.x) + " " + num(b.y)
                + (Math.abs(a.z) < 1e-3 ? "" : " z " + num(a.z)) + " " + color(color));
    }

    public void method_25302(class_2960 texture, int x, int y, int u, int v, int w, int h) {
        record("texture " + texture + " at " + pos(at(x, y)) + " size " + w + "x" + h + " uv " + u + " " + v);
    }

    /** Host: a GUI sprite, as widgets draw their frame. */
    public void drawGuiSprite(String sprite, int x, int y, int w, int h) {
        record("sprite " + sprite + " at " + pos(at(x, y)) + " size " + w + "x" + h);
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        return method_51439(textRenderer, text, x, y, color, true);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        // One colour for the whole text, its own when it has one; Minecraft colours each styled
        // part separately.
        return drawString(textRenderer, text.getString(), text.getColor() >= 0 ? text.getColor() : color, x, y, shadow);
    }

    /** Draws a string; a legacy code such as §7 sets the colour of what follows it. */
    public int drawString(class_327 textRenderer, String s, int color, int x, int y, boolean shadow) {
        // The last colour code anywhere in the string colours the whole recorded line; Minecraft's
        // renderer changes colour at each code.
        for (int i = s.indexOf('§'); i >= 0 && i + 1 < s.length(); i = s.indexOf('§', i + 2)) {
            int code = "0123456789abcdef".indexOf(Character.toLowerCase(s.charAt(i + 1)));
            if (code >= 0) color = CODE_COLORS[code];
        }
        String plain = class_327.stripFormatting(s);
        record("text \"" + plain + "\" at " + pos(at(x, y)) + " " + color(color | 0xFF000000) + (shadow ? " shadow" : ""));
        return x + textRenderer.method_1727(plain) + (shadow ? 1 : 0);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        float size = 16 * matrices.method_23760().method_23761().getScale(new Vector3f()).x;
        record("item " + class_7923.field_41178.getId(stack.method_7909()) + " at " + pos(at(x, y))
                + (Math.abs(size - 16) < 1e-3 ? "" : " size " + num(size)));
    }

    public void method_51432(class_327 textRenderer, class_1799 stack, int x, int y, String countOverride) {
        // Only the count is drawn; Minecraft's overlay also draws the durability bar and the
        // cooldown shade.
        if (stack.method_7960() || stack.method_7947() == 1 && countOverride == null) return;
        String count = countOverride == null ? String.valueOf(stack.method_7947()) : countOverride;
        matrices.method_22903();
        matrices.method_46416(0, 0, 200);
        drawString(textRenderer, count, 0xFFFFFF, x + 19 - 2 - textRenderer.method_1727(count), y + 6 + 3, true);
        matrices.method_22909();
    }

    public void method_51434(class_327 textRenderer, List<class_2561> lines, int x, int y) {
        method_51437(textRenderer, lines, Optional.empty(), x, y);
    }

    /** A tooltip beside the mouse: its text lines, then the component the tooltip data gives, if any. */
    public void method_51437(class_327 textRenderer, List<class_2561> lines, Optional<class_5632> data, int x, int y) {
        class_5684 component = data.map(d -> TooltipComponentCallback.EVENT.invoker().getComponent(d)).orElse(null);
        if (lines.isEmpty() && component == null) return;
        int w = 0;
        for (class_2561 line : lines) w = Math.max(w, textRenderer.method_27525(line));
        if (component != null) w = Math.max(w, component.method_32664(textRenderer));
        int parts = lines.size() + (component == null ? 0 : 1);
        int h = lines.size() * 10 + (component == null ? 0 : component.method_32661()) + (parts > 1 ? 2 : 0);
        int tx = x + 12;
        int ty = y - 12;
        if (tx + w > width) tx = Math.max(x - 24 - w, 4);
        if (ty + h + 3 > height) ty = height - h - 3;
        StringBuilder sb = new StringBuilder("tooltip at " + pos(at(tx, ty)) + " size " + w + "x" + h + ":");
        for (int i = 0; i < lines.size(); i++) {
            class_2561 line = lines.get(i);
            sb.append(i == 0 ? " \"" : " | \"").append(line.getString()).append('"');
            if (line.getColor() >= 0) sb.append(' ').append(color(line.getColor() | 0xFF000000));
        }
        record(sb.toString());
        if (component != null) {
            record("component " + component.method_32664(textRenderer) + "x" + component.method_32661() + ":");
            String outer = indent;
            indent = outer + "  ";
            component.method_32666(textRenderer, tx, ty + lines.size() * 10 + (lines.isEmpty() ? 0 : 2), this);
            indent = outer;
        }
    }

    public void method_51446(class_327 textRenderer, class_1799 stack, int x, int y) {
        method_51437(textRenderer, class_437.method_25408(class_310.method_1551(), stack), stack.method_7909().method_32346(stack), x, y);
    }
}
