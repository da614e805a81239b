/*
 * Display case block showing one item held in a DisplayCaseBlockEntity. Using an item on an empty
 * case lets the owner put one of it inside. Any other interaction with a filled case lets the
 * owner take the item back. Other players only get a message naming the owner. Placing records the
 * owner and reports to OwnedBlocks; replacing the block drops the shown item and reports the
 * removal.
 */
package de.valbeno.block;

import de.valbeno.Coins;

import net.minecraft.class_124;
import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

/**
 * Vitrine: stellt 1 Item aus; nur der Besitzer legt es hinein oder nimmt es heraus.
 */
public class DisplayCaseBlock extends class_2248 implements class_2343 {
    /**
     * Full-cube outline covering the whole block space.
     */
    private static final class_265 SHAPE = method_9541(0, 0, 0, 16, 16, 16);

    public DisplayCaseBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new DisplayCaseBlockEntity(pos, state);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos,
            class_3726 context) {
        return SHAPE;
    }

    /** Item-auf-Block: ist die Vitrine leer, stellt der Besitzer darin aus; sonst Durchreichen an Rechtsklick. */
    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
            class_1657 player, class_1268 hand, class_3965 hit) {
        if (!(world.method_8321(pos) instanceof DisplayCaseBlockEntity display)) {
            return class_9062.field_47731;
        }
        // A filled case passes on to method_55766 below, so clicking with an item in hand still
        // takes the shown item out.
        if (!display.isEmpty()) return class_9062.field_47731;
        // The client answers success without an ownership check. The check and the item move
        // happen on the server only.
        if (world.field_9236) return class_9062.field_47728;
        if (!display.isOwner(player)) {
            notOwner(player, display);
            return class_9062.field_47729;
        }
        display.setItem(stack.method_60504(1, player)); // Kreativ-Spieler: Item bleibt im Stack
        // The sound is played with no excluded player, so the player who placed the item hears it
        // as well.
        world.method_8396(null, pos, class_3417.field_14667,
                class_3419.field_15245, 0.8f, 1.2f);
        return class_9062.field_47728;
    }

    /** Besitzer nimmt das ausgestellte Item zurück. */
    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // For an empty case or a missing entity, the default interaction proceeds unchanged.
        if (!(world.method_8321(pos) instanceof DisplayCaseBlockEntity display) || display.isEmpty()) {
            return class_1269.field_5811;
        }
        if (world.field_9236) return class_1269.field_5812;
        if (!display.isOwner(player)) {
            notOwner(player, display);
            return class_1269.field_21466;
        }
        // The whole stored stack goes into the player's inventory before the case is cleared, so
        // the item is never lost between the two steps.
        player.method_31548().method_7398(display.getItem());
        display.setItem(class_1799.field_8037);
        world.method_8396(null, pos, class_3417.field_14770,
                class_3419.field_15245, 0.8f, 1.2f);
        return class_1269.field_5812;
    }

    private static void notOwner(class_1657 player, DisplayCaseBlockEntity display) {
        // Grey-formatted message carrying the owner name stored in the entity.
        Coins.notify(player, class_2561
                .method_43469("msg.valbeno.display_of", display.getOwnerName())
                .method_27692(class_124.field_1080));
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack) {
        super.method_9567(world, pos, state, placer, itemStack);
        // Only on the server and only for a player placer. Any other placer leaves the owner null,
        // so nobody can fill or empty that case.
        if (!world.field_9236 && placer instanceof class_1657 player
                && world.method_8321(pos) instanceof DisplayCaseBlockEntity display) {
            display.setOwner(player);
            OwnedBlocks.placed(world, pos, player);
        }
    }

    /** Beim Abbau wird das ausgestellte Item gedroppt und die Vitrine abgemeldet. */
    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Runs only on the server and only when the block type changes. The item spawns at the
        // block's integer corner coordinates.
        if (!state.method_27852(newState.method_26204()) && !world.field_9236
                && world.method_8321(pos) instanceof DisplayCaseBlockEntity display) {
            class_1264.method_5449(world, pos.method_10263(), pos.method_10264(), pos.method_10260(), display.getItem());
            OwnedBlocks.removed(world, pos, display);
        }
        super.method_9536(state, world, pos, newState, moved);
    }
}
