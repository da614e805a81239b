package de.valbeno.block;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/**
 * Gemeinsame Basis der Blöcke mit Bildschirm (Kasse, Regal, Tresor, Geldautomat, Warenautomat):
 * Blickrichtung beim Platzieren, Rechtsklick öffnet {@link #open} auf dem Server.
 */
public abstract class InteractiveBlock extends class_2248 {
    /**
     * Horizontal only; the renderers read it to turn their contents towards the front.
     */
    public static final class_2753 FACING = class_2741.field_12481;

    /**
     * FACING north only applies to states not made by placement; placement always sets the facing.
     */
    protected InteractiveBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Subclasses that add properties must call this first, as AtmBlock does, or FACING is
        // missing from their states.
        builder.method_11667(FACING);
    }

    /**
     * method_10153 is the opposite of the player's look direction, so the front points back at the
     * player.
     */
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // The front faces the player who places the block.
        return method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    /** Öffnet den Bildschirm dieses Blocks; läuft nur auf dem Server. */
    protected abstract void open(class_3222 player, class_2338 pos);

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // The client only reports success; the screen comes from the server.
        if (world.field_9236) return class_1269.field_5812;
        // A server-side player that is not a class_3222 opens nothing, but the same result is
        // still returned.
        if (player instanceof class_3222 sp) open(sp, pos);
        return class_1269.field_21466;
    }

    /**
     * Opens a screen whose opening data is the block position, matching the types that
     * ModRegistry.blockScreen registers; the client rebuilds its handler from that position.
     */
    public static <T extends class_1703> void openScreen(class_3222 player, class_2338 pos, class_2561 title,
            ExtendedScreenHandlerType.ExtendedFactory<T, class_2338> factory) {
        // One position serves as opening data and as the server handler's argument, so both sides
        // build their handler for the same block.
        player.method_17355(new ExtendedScreenHandlerFactory<class_2338>() {
            @Override
            public class_2338 getScreenOpeningData(class_3222 p) {
                return pos;
            }

            @Override
            public class_2561 method_5476() {
                return title;
            }

            @Override
            public class_1703 createMenu(int syncId, class_1661 inventory, class_1657 p) {
                return factory.create(syncId, inventory, pos);
            }
        });
    }

    @Override
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        // Only FACING turns; any other property keeps its value.
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override
    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        // The mirror becomes a rotation of the facing and goes through the state's rotate, so a
        // subclass's rotation override applies here too.
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }
}
