// Stand-in for Minecraft 1.21.1 PlayerEntity (class_1657): inventory, profile, game mode and screens.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;

public abstract class class_1657 extends class_1309 {
    static final class_1299<class_1657> TYPE = class_1299.class_1300.<class_1657>method_5903((t, w) -> null, class_1311.field_17715).method_5905("player");

    public enum GameMode { SURVIVAL, CREATIVE, SPECTATOR }

    private final class_1661 inventory = new class_1661(this);
    private final class_1730 enderChest = new class_1730();
    private final GameProfile profile;
    public final class_1703 playerScreenHandler = new PlayerScreenHandler(inventory);
    public class_1703 field_7512 = playerScreenHandler;
    public GameMode gameMode = GameMode.SURVIVAL;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(TYPE, world);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    @Override protected void method_5693(class_2945.class_9222 builder) {}
    @Override protected void method_5749(class_2487 nbt) {}
    @Override protected void method_5652(class_2487 nbt) {}

    public class_1661 method_31548() { return inventory; }
    public class_1730 method_7274() { return enderChest; }
    public GameProfile method_7334() { return profile; }
    public boolean method_7337() { return gameMode == GameMode.CREATIVE; }
    @Override public boolean method_7325() { return gameMode == GameMode.SPECTATOR; }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.getName());
    }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.getMainHandStack() : inventory.method_5438(class_1661.OFF_HAND_SLOT);
    }

    @Override
    public void method_6122(class_1268 hand, class_1799 stack) {
        inventory.method_5447(hand == class_1268.field_5808 ? inventory.field_7545 : class_1661.OFF_HAND_SLOT, stack);
    }

    /** A block needs no tool, or the player holds a pickaxe and the block is mineable with one. */
    public boolean method_7305(class_2680 state) {
        // Only pickaxes count as a fitting tool here. Minecraft asks whether the main-hand stack
        // is suitable for the block.
        return !state.method_26204().requiresTool()
                || method_6047().method_7909().isPickaxe() && LootTables.pickaxeMineable(state.method_26204());
    }

    public void dropItem(class_1799 stack) {
        if (!stack.method_7960()) world.dropStack(x, y, z, stack);
    }

    public void method_7346() {
        field_7512 = playerScreenHandler;
    }

    public void method_7353(class_2561 message, boolean overlay) {
    }

    public OptionalInt method_17355(class_3908 factory) {
        return OptionalInt.empty();
    }

    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
    }
}
