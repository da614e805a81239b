/*
 * Creates and registers, as the class initializes, the mod's data components, items, blocks, block
 * entity types, seat entity type and screen handler types, each under an identifier built by id.
 * Java runs static initializers in textual order, so a field may use only fields declared above
 * it: WALLET needs WALLET_CONTENTS, registerLamps needs LAMP_COLORS and LAMP_RGB, registerChairs
 * needs WOODS, and LAMP_ENTITY needs LAMPS. Calling init first forces that initialization, then
 * adds fuel and fire settings for the chairs and registers one item group that lists the items.
 * Other classes read the public constants, and ModSounds reuses id.
 */
package de.valbeno;

import de.valbeno.block.AtmBlock;
import de.valbeno.block.CashRegisterBlock;
import de.valbeno.block.CashRegisterBlockEntity;
import de.valbeno.block.ChairBlock;
import de.valbeno.block.ColoredLampBlock;
import de.valbeno.block.DisplayCaseBlock;
import de.valbeno.block.DisplayCaseBlockEntity;
import de.valbeno.block.LampBlockEntity;
import de.valbeno.block.LimitedBlockItem;
import de.valbeno.block.OwnedBlocks;
import de.valbeno.block.SeatEntity;
import de.valbeno.block.ShelfBlock;
import de.valbeno.block.ShelfBlockEntity;
import de.valbeno.block.VaultBlock;
import de.valbeno.block.VaultBlockEntity;
import de.valbeno.block.VaultDoorBlock;
import de.valbeno.block.VaultDoorBlockEntity;
import de.valbeno.block.VendingMachineBlock;
import de.valbeno.block.VendingMachineBlockEntity;
import de.valbeno.screen.AtmScreenHandler;
import de.valbeno.screen.AtmTransferScreenHandler;
import de.valbeno.screen.DeliveryBagScreenHandler;
import de.valbeno.screen.RegisterLockedScreenHandler;
import de.valbeno.screen.RegisterScreenHandler;
import de.valbeno.screen.ShelfBuyScreenHandler;
import de.valbeno.screen.ShelfOwnerScreenHandler;
import de.valbeno.screen.VaultDoorScreenHandler;
import de.valbeno.screen.VaultScreenHandler;
import de.valbeno.screen.VendingBuyScreenHandler;
import de.valbeno.screen.VendingOwnerScreenHandler;
import de.valbeno.screen.WalletScreenHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.fabricmc.fabric.api.registry.FuelRegistry;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1703;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2453;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2756;
import net.minecraft.class_2960;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_3917;
import net.minecraft.class_4970;
import net.minecraft.class_7923;
import net.minecraft.class_9135;
import net.minecraft.class_9331;

public final class ModRegistry {
    private ModRegistry() {}

    // ---- Data components ----
    public static final class_9331<WalletContents> WALLET_CONTENTS = class_2378.method_10230(class_7923.field_49658, id("wallet_contents"),
            class_9331.<WalletContents>method_57873()
                    .method_57881(WalletContents.CODEC)
                    .method_57882(WalletContents.PACKET_CODEC)
                    .method_57880());

    /**
     * Set up the same way as WALLET_CONTENTS, taking both DeliveryInfo.CODEC and
     * DeliveryInfo.PACKET_CODEC; unlike WALLET_CONTENTS, no item in this class attaches it as a
     * default.
     */
    public static final class_9331<DeliveryInfo> DELIVERY_INFO = class_2378.method_10230(class_7923.field_49658, id("delivery_info"),
            class_9331.<DeliveryInfo>method_57873()
                    .method_57881(DeliveryInfo.CODEC)
                    .method_57882(DeliveryInfo.PACKET_CODEC)
                    .method_57880());

    // ---- Items ----
    public static final CoinItem COPPER_COIN = item("copper_coin", new CoinItem(1L, new class_1792.class_1793()));
    public static final CoinItem SILVER_COIN = item("silver_coin", new CoinItem(10L, new class_1792.class_1793()));
    public static final CoinItem GOLD_COIN = item("gold_coin", new CoinItem(100L, new class_1792.class_1793().method_7894(class_1814.field_8907)));
    public static final CoinItem PLATINUM_COIN = item("platinum_coin", new CoinItem(1000L, new class_1792.class_1793().method_7894(class_1814.field_8903)));
    /**
     * The four tiers pass 1, 10, 100 and 1000 to CoinItem, a factor of ten apart, so at these
     * numbers one platinum coin equals ten gold or a thousand copper. The list keeps that
     * ascending order, and init adds the coins to the item group in this same order.
     */
    public static final List<CoinItem> COINS = List.of(COPPER_COIN, SILVER_COIN, GOLD_COIN, PLATINUM_COIN);

    public static final class_1792 CREDIT_CARD = item("credit_card", new CreditCardItem(new class_1792.class_1793().method_7889(1)));
    /**
     * method_57349 attaches WALLET_CONTENTS with WalletContents.EMPTY as a default. This works
     * only because WALLET_CONTENTS is declared above; a field declared below would still be null
     * here.
     */
    public static final class_1792 WALLET = item("wallet", new WalletItem(new class_1792.class_1793().method_7889(1).method_57349(WALLET_CONTENTS, WalletContents.EMPTY)));
    public static final class_1792 DELIVERY_BAG = item("delivery_bag", new DeliveryBagItem(new class_1792.class_1793().method_7889(16)));
    public static final class_1792 SEALED_DELIVERY_BAG = item("sealed_delivery_bag", new SealedBagItem(new class_1792.class_1793().method_7889(1)));

    // ---- Blocks ----
    public static final class_2248 ATM = class_2378.method_10230(class_7923.field_41175, id("atm"),
            new AtmBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16005)
                    .method_9629(5.0f, 6.0f).method_29292().method_9626(class_2498.field_11533).method_22488().method_50012(class_3619.field_15972)
                    .method_9631((state) -> state.method_11654(AtmBlock.HALF) == class_2756.field_12609 ? 7 : 0)));
    /**
     * The ATM block's per-state lambda returns 7 only when HALF equals class_2756.field_12609 and
     * returns 0 for every other state. Its item is a plain class_1747, like VAULT_DOOR_ITEM, so
     * unlike the other shop blocks it gets no LimitedBlockItem with a config supplier.
     */
    public static final class_1792 ATM_ITEM = item("atm", new class_1747(ATM, new class_1792.class_1793()));

    public static final class_2248 CASH_REGISTER = class_2378.method_10230(class_7923.field_41175, id("cash_register"),
            new CashRegisterBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16005)
                    .method_9629(3.0f, 3_600_000f).method_29292().method_9626(class_2498.field_11533).method_22488().method_50012(class_3619.field_15972)));
    /**
     * The limit is a lambda, so ValbenoMod.config is read each time the supplier is called, not
     * once here. It sees the field's current value and throws NullPointerException if config is
     * still null at that moment. Cash registers pass OwnedBlocks.DEFAULT_CATEGORY, while the other
     * limited items pass a category string equal to their own id.
     */
    public static final class_1792 CASH_REGISTER_ITEM = item("cash_register", new LimitedBlockItem(CASH_REGISTER, new class_1792.class_1793(), OwnedBlocks.DEFAULT_CATEGORY,
            () -> ValbenoMod.config.maxRegistersPerPlayer));

    /**
     * Its lambda returns 4 for every state, so the vending machine does not vary by state the way
     * the ATM and vault door do.
     */
    public static final class_2248 VENDING_MACHINE = class_2378.method_10230(class_7923.field_41175, id("vending_machine"),
            new VendingMachineBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16020)
                    .method_9629(4.0f, 3_600_000f).method_29292().method_9626(class_2498.field_11533).method_22488().method_50012(class_3619.field_15972).method_9631((state) -> 4)));
    public static final class_1792 VENDING_MACHINE_ITEM = item("vending_machine", new LimitedBlockItem(VENDING_MACHINE, new class_1792.class_1793(), "vending_machine",
            () -> ValbenoMod.config.maxVendingMachinesPerPlayer));

    public static final class_2248 DISPLAY_CASE = class_2378.method_10230(class_7923.field_41175, id("display_case"),
            new DisplayCaseBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16008)
                    .method_9629(1.5f, 3_600_000f).method_9626(class_2498.field_11537).method_22488().method_50012(class_3619.field_15972)));
    public static final class_1792 DISPLAY_CASE_ITEM = item("display_case", new LimitedBlockItem(DISPLAY_CASE, new class_1792.class_1793(), "display_case",
            () -> ValbenoMod.config.maxDisplayCasesPerPlayer));

    public static final class_2248 SHELF = class_2378.method_10230(class_7923.field_41175, id("shelf"),
            new ShelfBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16017)
                    .method_9629(2.5f, 3_600_000f).method_9626(class_2498.field_11547).method_22488().method_50012(class_3619.field_15972)));
    public static final class_1792 SHELF_ITEM = item("shelf", new LimitedBlockItem(SHELF, new class_1792.class_1793(), "shelf",
            () -> ValbenoMod.config.maxShelvesPerPlayer));

    public static final class_2248 VAULT = class_2378.method_10230(class_7923.field_41175, id("vault"),
            new VaultBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16005)
                    .method_9629(10.0f, 3_600_000f).method_29292().method_9626(class_2498.field_11533).method_22488().method_50012(class_3619.field_15972)));
    public static final class_1792 VAULT_ITEM = item("vault", new LimitedBlockItem(VAULT, new class_1792.class_1793().method_7894(class_1814.field_8907), "vault",
            () -> ValbenoMod.config.maxVaultsPerPlayer));

    /**
     * The per-state lambda gives 9 while POWERED is true and 0 otherwise.
     */
    public static final class_2248 VAULT_DOOR = class_2378.method_10230(class_7923.field_41175, id("vault_door"),
            new VaultDoorBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16005)
                    .method_9629(100.0f, 3_600_000f).method_29292().method_9626(class_2498.field_22150).method_22488().method_50012(class_3619.field_15972)
                    .method_9631((state) -> state.method_11654(VaultDoorBlock.POWERED) ? 9 : 0)));
    public static final class_1792 VAULT_DOOR_ITEM = item("vault_door", new class_1747(VAULT_DOOR, new class_1792.class_1793().method_7894(class_1814.field_8903)));

    // ---- Colored lamps: one block per color ----
    public static final String[] LAMP_COLORS = {"red", "yellow", "green", "blue"};
    /**
     * Matched to LAMP_COLORS by index: index 3 pairs "blue" with 0x3A78FF. registerLamps loops up
     * to LAMP_COLORS.length and indexes this array, so it needs at least as many entries, or class
     * loading fails with ArrayIndexOutOfBoundsException.
     */
    private static final int[] LAMP_RGB = {0xFF3A24, 0xFFD42A, 0x3CFF4A, 0x3A78FF};
    /**
     * Must stay below LAMP_COLORS and LAMP_RGB, which registerLamps reads during this initializer,
     * and above LAMP_ENTITY, which reads LAMPS.values().
     */
    public static final Map<String, class_2248> LAMPS = registerLamps();

    // ---- Chairs: one per vanilla wood family ----
    public static final String[] WOODS = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry", "bamboo", "crimson", "warped"};
    /**
     * Keyed by the WOODS strings; WOODS must be declared above, since registerChairs iterates it
     * during this initializer. init relies on these keys to skip the crimson and warped chairs.
     */
    public static final Map<String, class_2248> CHAIRS = registerChairs();

    // ---- Block entity types ----
    public static final class_2591<CashRegisterBlockEntity> CASH_REGISTER_ENTITY = class_2378.method_10230(class_7923.field_41181, id("cash_register"),
            class_2591.class_2592.method_20528(CashRegisterBlockEntity::new, CASH_REGISTER).method_11034(null));
    public static final class_2591<VendingMachineBlockEntity> VENDING_MACHINE_ENTITY = class_2378.method_10230(class_7923.field_41181, id("vending_machine"),
            class_2591.class_2592.method_20528(VendingMachineBlockEntity::new, VENDING_MACHINE).method_11034(null));
    public static final class_2591<DisplayCaseBlockEntity> DISPLAY_CASE_ENTITY = class_2378.method_10230(class_7923.field_41181, id("display_case"),
            class_2591.class_2592.method_20528(DisplayCaseBlockEntity::new, DISPLAY_CASE).method_11034(null));
    public static final class_2591<ShelfBlockEntity> SHELF_ENTITY = class_2378.method_10230(class_7923.field_41181, id("shelf"),
            class_2591.class_2592.method_20528(ShelfBlockEntity::new, SHELF).method_11034(null));
    /**
     * One type is shared by all lamp blocks, because every LAMPS value is passed as an array. A
     * color added to LAMP_COLORS and LAMP_RGB therefore joins this type with no other change.
     */
    public static final class_2591<LampBlockEntity> LAMP_ENTITY = class_2378.method_10230(class_7923.field_41181, id("lamp"),
            class_2591.class_2592.method_20528(LampBlockEntity::new, LAMPS.values().toArray(new class_2248[0])).method_11034(null));
    public static final class_2591<VaultDoorBlockEntity> VAULT_DOOR_ENTITY = class_2378.method_10230(class_7923.field_41181, id("vault_door"),
            class_2591.class_2592.method_20528(VaultDoorBlockEntity::new, VAULT_DOOR).method_11034(null));
    public static final class_2591<VaultBlockEntity> VAULT_ENTITY = class_2378.method_10230(class_7923.field_41181, id("vault"),
            class_2591.class_2592.method_20528(VaultBlockEntity::new, VAULT).method_11034(null));

    public static final class_1299<SeatEntity> SEAT = class_2378.method_10230(class_7923.field_41177, id("seat"),
            class_1299.class_1300.method_5903(SeatEntity::new, class_1311.field_17715)
                    .method_17687(0.001f, 0.001f).method_5901().method_19947().method_27299(10).method_5905("seat"));

    // ---- Screens ----
    public static final class_3917<AtmScreenHandler> ATM_SCREEN = blockScreen("atm", AtmScreenHandler::new);
    public static final class_3917<RegisterLockedScreenHandler> REGISTER_LOCKED_SCREEN = blockScreen("register_locked", RegisterLockedScreenHandler::new);
    public static final class_3917<RegisterScreenHandler> REGISTER_SCREEN = blockScreen("register", RegisterScreenHandler::new);
    public static final class_3917<VendingOwnerScreenHandler> VENDING_OWNER_SCREEN = blockScreen("vending_owner", VendingOwnerScreenHandler::new);
    public static final class_3917<VendingBuyScreenHandler> VENDING_BUY_SCREEN = blockScreen("vending_buy", VendingBuyScreenHandler::new);
    public static final class_3917<ShelfOwnerScreenHandler> SHELF_OWNER_SCREEN = blockScreen("shelf_owner", ShelfOwnerScreenHandler::new);
    public static final class_3917<ShelfBuyScreenHandler> SHELF_BUY_SCREEN = blockScreen("shelf_buy", ShelfBuyScreenHandler::new);
    public static final class_3917<VaultScreenHandler> VAULT_SCREEN = blockScreen("vault", VaultScreenHandler::new);
    public static final class_3917<VaultDoorScreenHandler> VAULT_DOOR_SCREEN = blockScreen("vault_door", VaultDoorScreenHandler::new);
    public static final class_3917<AtmTransferScreenHandler> ATM_TRANSFER_SCREEN = blockScreen("atm_transfer", AtmTransferScreenHandler::new);
    /**
     * Unlike the blockScreen types, the delivery bag and wallet screens carry an Integer, not a
     * class_2338. It is encoded with class_9135.field_48550 and handed to the constructor as
     * slots.
     */
    public static final class_3917<DeliveryBagScreenHandler> DELIVERY_BAG_SCREEN = class_2378.method_10230(class_7923.field_41187, id("delivery_bag"),
            new ExtendedScreenHandlerType<DeliveryBagScreenHandler, Integer>((syncId, playerInventory, slots) -> new DeliveryBagScreenHandler(syncId, playerInventory, slots), class_9135.field_48550));
    public static final class_3917<WalletScreenHandler> WALLET_SCREEN = class_2378.method_10230(class_7923.field_41187, id("wallet"),
            new ExtendedScreenHandlerType<WalletScreenHandler, Integer>((syncId, playerInventory, slots) -> new WalletScreenHandler(syncId, playerInventory, slots), class_9135.field_48550));

    /**
     * Calling this static method first runs the class's static initializer, so every constant
     * above is registered before the loop reads CHAIRS. The item group is registered here, not in
     * a field, so it exists only after init runs.
     */
    public static void init() {
        for (Map.Entry<String, class_2248> e : CHAIRS.entrySet()) {
            if (isNetherWood(e.getKey())) continue; // crimson/warped never ignite
            // The fuel registry gets 300 for each chair, and the flammable registry takes 5 and 20
            // as the burn and spread chances for the same block. Both are skipped for nether woods
            // by the check above.
            FuelRegistry.INSTANCE.add(e.getValue(), 300);
            FlammableBlockRegistry.getDefaultInstance().add(e.getValue(), 5, 20);
        }
        // The icon supplier builds a new gold-coin stack each time it is called. The entries
        // lambda adds items in the order written, and LAMPS and CHAIRS follow their LinkedHashMap
        // insertion order, which is the LAMP_COLORS and WOODS array order.
        class_2378.method_10230(class_7923.field_44687, id("main"), FabricItemGroup.builder()
                .method_47320(() -> new class_1799(ModRegistry.GOLD_COIN))
                .method_47321(class_2561.method_43471("itemGroup.valbeno"))
                .method_47317((ctx, entries) -> {
                    ModRegistry.COINS.forEach(entries::method_45421);
                    entries.method_45421(ModRegistry.ATM_ITEM);
                    entries.method_45421(ModRegistry.CASH_REGISTER_ITEM);
                    entries.method_45421(ModRegistry.VENDING_MACHINE_ITEM);
                    entries.method_45421(ModRegistry.SHELF_ITEM);
                    entries.method_45421(ModRegistry.DISPLAY_CASE_ITEM);
                    entries.method_45421(ModRegistry.VAULT_ITEM);
                    entries.method_45421(ModRegistry.VAULT_DOOR_ITEM);
                    // Lamps and chairs are added as their block objects; each one has a class_1747
                    // item registered next to it in registerLamps or registerChairs.
                    ModRegistry.LAMPS.values().forEach(entries::method_45421);
                    entries.method_45421(ModRegistry.WALLET);
                    entries.method_45421(ModRegistry.DELIVERY_BAG);
                    entries.method_45421(ModRegistry.CREDIT_CARD);
                    ModRegistry.CHAIRS.values().forEach(entries::method_45421);
                })
                .method_47324());
    }

    /**
     * The match is exact and case-sensitive, so only the literal WOODS entries "crimson" and
     * "warped" count as nether wood.
     */
    private static boolean isNetherWood(String wood) {
        return wood.equals("crimson") || wood.equals("warped");
    }

    /**
     * For each color, registers a ColoredLampBlock and a class_1747 item under "<color>_lamp"; for
     * example "green" gives the id green_lamp with RGB 0x3CFF4A. The settings copy
     * class_2246.field_10524 through method_9630 but replace the per-state lambda with 15 when
     * class_2453.field_11413 is true and 0 otherwise. The item's return value is dropped, and only
     * the blocks are kept, in insertion order.
     */
    private static Map<String, class_2248> registerLamps() {
        Map<String, class_2248> lamps = new LinkedHashMap<>();
        for (int i = 0; i < LAMP_COLORS.length; i++) {
            String color = LAMP_COLORS[i];
            class_2248 lamp = class_2378.method_10230(class_7923.field_41175, id(color + "_lamp"),
                    new ColoredLampBlock(LAMP_RGB[i], class_4970.class_2251.method_9630(class_2246.field_10524)
                            .method_9631(state -> state.method_11654(class_2453.field_11413) ? 15 : 0)));
            item(color + "_lamp", new class_1747(lamp, new class_1792.class_1793()));
            lamps.put(color, lamp);
        }
        return lamps;
    }

    /**
     * For each wood, fetches the existing block named wood + "_planks" and copies its settings for
     * the chair, adding method_22488. That name is built with class_2960.method_60656 rather than
     * id. For example, "dark_oak" gives the planks name dark_oak_planks and the chair id
     * dark_oak_chair. The planks must already be registered when this runs, because the lookup
     * happens during this class's initialization.
     */
    private static Map<String, class_2248> registerChairs() {
        Map<String, class_2248> chairs = new LinkedHashMap<>();
        for (String wood : WOODS) {
            class_2248 planks = class_7923.field_41175.method_10223(class_2960.method_60656(wood + "_planks"));
            class_2248 chair = class_2378.method_10230(class_7923.field_41175, id(wood + "_chair"),
                    new ChairBlock(class_4970.class_2251.method_9630(planks).method_22488()));
            item(wood + "_chair", new class_1747(chair, new class_1792.class_1793()));
            chairs.put(wood, chair);
        }
        return chairs;
    }

    /**
     * Used for every registration here and by ModSounds, so all of them share the namespace
     * ValbenoMod.MOD_ID. One path can repeat across registries: "vault" names a block, an item and
     * a block entity type, and "wallet" names both an item and a screen type.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(ValbenoMod.MOD_ID, path);
    }

    /**
     * Returns the registered object typed as T, so callers keep the concrete type. For example,
     * COPPER_COIN stays a CoinItem instead of widening to class_1792.
     */
    private static <T extends class_1792> T item(String name, T item) {
        return class_2378.method_10230(class_7923.field_41178, id(name), item);
    }

    /**
     * Each screen type made here receives a class_2338 value encoded with class_2338.field_48404,
     * and the factory gets it together with the sync id and player inventory.
     */
    private static <T extends class_1703> class_3917<T> blockScreen(String name,
            ExtendedScreenHandlerType.ExtendedFactory<T, class_2338> factory) {
        return class_2378.method_10230(class_7923.field_41187, id(name),
                new ExtendedScreenHandlerType<>(factory, class_2338.field_48404));
    }
}
