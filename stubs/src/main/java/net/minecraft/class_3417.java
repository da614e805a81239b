// Stand-in for Minecraft 1.21.1 SoundEvents (class_3417): the vanilla sounds the mod plays.
package net.minecraft;

/**
 * Only these eleven sounds are defined here, while the real SoundEvents class holds every vanilla
 * sound.
 */
public final class class_3417 {
    private class_3417() {}

    public static final class_3414 field_14567 = of("block.iron_door.open");
    public static final class_3414 field_14819 = of("block.iron_door.close");
    public static final class_3414 field_14667 = of("entity.item_frame.add_item");
    public static final class_3414 field_14770 = of("entity.item_frame.remove_item");
    public static final class_3414 field_14791 = of("block.stone_button.click_on");
    public static final class_3414 field_34375 = of("item.bundle.drop_contents");
    public static final class_3414 field_34376 = of("item.bundle.insert");
    public static final class_3414 field_48793 = of("block.vault.open_shutter");
    public static final class_3414 field_48799 = of("block.vault.close_shutter");
    public static final class_6880<class_3414> field_14581 = reference("item.armor.equip_leather");
    public static final class_6880.class_6883<class_3414> field_15015 = reference("ui.button.click");

    private static class_3414 of(String id) {
        class_2960 identifier = class_2960.method_60656(id);
        return class_2378.method_10230(class_7923.field_41172, identifier, class_3414.method_47908(identifier));
    }

    private static class_6880.class_6883<class_3414> reference(String id) {
        return new class_6880.class_6883<>(of(id));
    }
}
