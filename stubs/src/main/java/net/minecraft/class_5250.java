// Stand-in for Minecraft 1.21.1 MutableText (class_5250): text with a colour and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a literal or keyed text, siblings and only a colour (-1 until set), not the game's full
 * style; its string is its own text then each sibling's.
 */
public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private int color = -1;

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_27692(class_124 formatting) {
        color = formatting.color;
        return this;
    }

    public class_5250 method_54663(int rgb) {
        color = rgb & 0xFFFFFF;
        return this;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, args);
        copy.color = color;
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public int getColor() {
        return color;
    }

    /** This text's own string, without its siblings. */
    private String own() {
        if (literal != null) return literal;
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            resolved[i] = args[i] instanceof class_2561 t ? t.getString() : String.valueOf(args[i]);
        }
        return Language.format(key, resolved);
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(own());
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
