// Stand-in for Minecraft 1.21.1 Item (class_1792) with its Settings and TooltipContext.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_1792 implements class_1935 {
    final int maxCount;
    final class_1814 rarity;
    final Map<class_9331<?>, Object> defaultComponents;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.rarity = settings.rarity;
        this.defaultComponents = settings.components;
    }

    @Override
    public class_1792 asItem() {
        return this;
    }

    public String getTranslationKey() {
        class_2960 id = class_7923.field_41178.getId(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    public class_2561 method_7848() {
        return class_2561.method_43471(getTranslationKey());
    }

    public int method_7882() {
        return maxCount;
    }

    public class_1814 getRarity() {
        return rarity;
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Always passes. Minecraft's Item.use first lets the user start eating when the stack has
        // a food component.
        return class_1271.method_22430(user.method_5998(hand));
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    public Optional<class_5632> method_32346(class_1799 stack) {
        return Optional.empty();
    }

    /** The held stack (this item) was right/left clicked onto a slot's stack; true consumes the click. */
    public boolean method_31565(class_1799 stack, class_1735 slot, class_5536 clickType, class_1657 player) {
        return false;
    }

    /** The cursor stack was clicked onto this item's stack in a slot; true consumes the click. */
    public boolean method_31566(class_1799 stack, class_1799 otherStack, class_1735 slot, class_5536 clickType,
                                class_1657 player, class_5630 cursorStackReference) {
        return false;
    }

    /** Whether this item is a pickaxe (the host's only tool). */
    public boolean isPickaxe() {
        return false;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.getId(this));
    }

    public static class class_1793 {
        int maxCount = 64;
        class_1814 rarity = class_1814.field_8906;
        final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }

        public <T> class_1793 method_57349(class_9331<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }

    public interface class_9635 {
        class_9635 DEFAULT = new class_9635() {};
    }
}
