// Stand-in for Minecraft 1.21.1 AbstractBlock (class_4970) with its Settings and AbstractBlockState.
package net.minecraft;

import java.util.Map;
import java.util.function.ToIntFunction;

/**
 * Blocks take Settings from chained setters or a field-by-field copy; states read air, opacity and
 * light from their owner's Settings and pass rotation and weak power to its overridable methods.
 */
public abstract class class_4970 {
    final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1077();
    }

    /**
     * Returns the outline shape even where the game's AbstractBlock returns an empty shape for
     * blocks built without collision, a setting this Settings lacks.
     */
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return method_9530(state, world, pos, context);
    }

    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
        return class_9062.field_47731;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state;
    }

    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state;
    }

    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world,
                                     class_2338 pos, class_2338 neighborPos) {
        return state;
    }

    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return true;
    }

    /** Removes the block entity when the block itself changes. */
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (this instanceof class_2343 && !newState.method_27852(state.method_26204())) world.removeBlockEntity(pos);
    }

    protected boolean method_9592(class_2680 state, class_1937 world, class_2338 pos, int type, int data) {
        return false;
    }

    protected boolean method_9506(class_2680 state) {
        return false;
    }

    protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        return 0;
    }

    protected int method_9603(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        return 0;
    }

    /** A neighbouring block changed (what flag 1 and updateNeighborsAlways trigger). */
    protected void neighborUpdate(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos) {
    }

    public static class class_2251 {
        class_3620 mapColor = class_3620.field_16008;
        float hardness, resistance;
        boolean requiresTool, opaque = true, air;
        class_2498 sounds = class_2498.STONE;
        class_3619 pistonBehavior = class_3619.field_15974;
        ToIntFunction<class_2680> luminance = state -> 0;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public static class_2251 method_9630(class_4970 block) {
            class_2251 s = new class_2251();
            class_2251 o = block.settings;
            s.mapColor = o.mapColor;
            s.hardness = o.hardness;
            s.resistance = o.resistance;
            s.requiresTool = o.requiresTool;
            s.opaque = o.opaque;
            s.air = o.air;
            s.sounds = o.sounds;
            s.pistonBehavior = o.pistonBehavior;
            s.luminance = o.luminance;
            return s;
        }

        public class_2251 method_31710(class_3620 color) { mapColor = color; return this; }
        /**
         * Keeps a negative resistance as given; the game's Settings clamps resistance to at least
         * zero.
         */
        public class_2251 method_9629(float hardness, float resistance) { this.hardness = hardness; this.resistance = resistance; return this; }
        public class_2251 method_29292() { requiresTool = true; return this; }
        public class_2251 method_9626(class_2498 sounds) { this.sounds = sounds; return this; }
        public class_2251 method_22488() { opaque = false; return this; }
        public class_2251 method_50012(class_3619 behavior) { pistonBehavior = behavior; return this; }
        public class_2251 method_9631(ToIntFunction<class_2680> luminance) { this.luminance = luminance; return this; }

        class_2251 air() {
            air = true;
            opaque = false;
            return this;
        }
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 owner, Map<class_2769<?>, Comparable<?>> values) {
            super(owner, values);
        }

        private class_2680 self() {
            return (class_2680) this;
        }

        public class_2248 method_26204() { return owner; }
        public boolean method_27852(class_2248 block) { return owner == block; }
        public boolean method_26215() { return owner.settings.air; }
        public boolean method_26225() { return owner.settings.opaque; }
        /**
         * True only for air here; the game asks the block, which also lets replaceable states, not
         * only air, be placed over.
         */
        public boolean method_26166(class_1750 context) { return method_26215(); }
        public class_2680 method_26186(class_2470 rotation) { return owner.method_9598(self(), rotation); }
        public int getLuminance() { return owner.settings.luminance.applyAsInt(self()); }
        public boolean hasBlockEntity() { return owner instanceof class_2343; }
        public int getWeakRedstonePower(class_1922 world, class_2338 pos, class_2350 direction) {
            return owner.method_9524(self(), world, pos, direction);
        }
    }
}
