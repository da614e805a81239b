/*
 * Client-side setup run once at startup: it ties each menu type to its screen class and each block
 * entity type to its renderer, registers the extra models those renderers draw, and puts
 * glass-like blocks on a separate render layer. Two network receivers write server data into
 * client state. AccountNamesPayload replaces PlayerPicker.knownAccounts, and SyncPayload values go
 * into whichever synced menu is open. A tooltip hook turns WalletContents into a
 * WalletTooltipComponent. A HUD callback runs every frame and draws the balance of a held wallet.
 */
package de.valbeno.client;

import de.valbeno.AccountNamesPayload;
import de.valbeno.Economy;
import de.valbeno.ModRegistry;
import de.valbeno.SyncPayload;
import de.valbeno.WalletContents;
import de.valbeno.WalletItem;
import de.valbeno.screen.SyncedScreenHandler;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.TooltipComponentCallback;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3929;
import net.minecraft.class_5616;
import net.minecraft.class_6344;

public class ValbenoClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Each factory builds its screen from the menu the server opened, so every menu type
        // listed needs its own entry here or it opens with no screen.
        class_3929.method_17542(ModRegistry.ATM_SCREEN, AtmScreen::new);
        class_3929.method_17542(ModRegistry.WALLET_SCREEN, WalletScreen::new);
        class_3929.method_17542(ModRegistry.REGISTER_LOCKED_SCREEN, RegisterLockedScreen::new);
        class_3929.method_17542(ModRegistry.REGISTER_SCREEN, RegisterScreen::new);
        class_3929.method_17542(ModRegistry.VENDING_OWNER_SCREEN, VendingOwnerScreen::new);
        class_3929.method_17542(ModRegistry.VENDING_BUY_SCREEN, VendingBuyScreen::new);
        class_3929.method_17542(ModRegistry.SHELF_OWNER_SCREEN, ShelfOwnerScreen::new);
        class_3929.method_17542(ModRegistry.SHELF_BUY_SCREEN, ShelfBuyScreen::new);
        class_3929.method_17542(ModRegistry.VAULT_SCREEN, VaultScreen::new);
        class_3929.method_17542(ModRegistry.ATM_TRANSFER_SCREEN, AtmTransferScreen::new);
        class_3929.method_17542(ModRegistry.DELIVERY_BAG_SCREEN, DeliveryBagScreen::new);

        // Block entity renderers are keyed by block entity type; the model registration below
        // supplies the door and wheel models these renderers draw, which are not otherwise loaded.
        class_5616.method_32144(ModRegistry.VAULT_ENTITY, VaultRenderer::new);
        ModelLoadingPlugin.register(ctx -> ctx.addModels(
                VaultRenderer.DOOR, VaultRenderer.WHEEL, VaultDoorRenderer.DOOR, VaultDoorRenderer.HANDLE));

        // The vault door, display case and vending machine share the render layer returned by
        // class_1921.method_23581 instead of the default solid one.
        BlockRenderLayerMap.INSTANCE.putBlocks(class_1921.method_23581(), ModRegistry.VAULT_DOOR);
        class_3929.method_17542(ModRegistry.VAULT_DOOR_SCREEN, VaultDoorScreen::new);
        class_5616.method_32144(ModRegistry.VAULT_DOOR_ENTITY, VaultDoorRenderer::new);
        class_5616.method_32144(ModRegistry.LAMP_ENTITY, LampLightRenderer::new);
        class_5616.method_32144(ModRegistry.SHELF_ENTITY, ShelfRenderer::new);
        class_5616.method_32144(ModRegistry.VENDING_MACHINE_ENTITY, VendingMachineRenderer::new);
        class_5616.method_32144(ModRegistry.DISPLAY_CASE_ENTITY, DisplayCaseRenderer::new);
        // Seats are invisible.
        EntityRendererRegistry.register(ModRegistry.SEAT, class_6344::new);
        BlockRenderLayerMap.INSTANCE.putBlocks(class_1921.method_23581(),
                ModRegistry.DISPLAY_CASE, ModRegistry.VENDING_MACHINE);

        // Account names sent by the server for the player picker.
        ClientPlayNetworking.registerGlobalReceiver(AccountNamesPayload.ID,
                (payload, context) -> PlayerPicker.knownAccounts = payload.names());
        // Values reach a menu only when it is a SyncedScreenHandler whose sync id equals the
        // payload's, so a packet for a menu already closed or replaced is dropped.
        ClientPlayNetworking.registerGlobalReceiver(SyncPayload.ID, (payload, context) -> {
            if (context.player().field_7512 instanceof SyncedScreenHandler handler
                    && handler.field_7763 == payload.syncId()) {
                handler.receive(payload.values());
            }
        });
        // Tooltip: wallets show their contents at a glance.
        TooltipComponentCallback.EVENT.register(data ->
                data instanceof WalletContents contents ? new WalletTooltipComponent(contents) : null);

        // HUD readout: balance bottom center, only while holding a wallet.
        HudRenderCallback.EVENT.register((context, tickCounter) -> {
            // Runs every rendered frame, so it bails out early with no player or when the checked
            // option flag is set.
            class_310 client = class_310.method_1551();
            if (client.field_1724 == null || client.field_1690.field_1842) {
                return;
            }
            // A wallet in the off-hand shows too.
            class_1799 wallet = client.field_1724.method_6047();
            if (!(wallet.method_7909() instanceof WalletItem)) {
                wallet = client.field_1724.method_6079();
            }
            if (!(wallet.method_7909() instanceof WalletItem)) {
                return;
            }
            WalletContents contents = WalletItem.contents(wallet);
            class_2561 text = class_2561.method_43470(Economy.format(contents.value())).method_27692(class_124.field_1065);
            // The translated suffix is appended to a copy of the balance text, and the suffix
            // keeps its own formatting.
            if (contents.card()) {
                text = text.method_27661().method_10852(
                        class_2561.method_43471("hud.valbeno.with_card").method_27692(class_124.field_1075));
            }
            // The 12 extra pixels hold the icon, which is why the text starts at x + 12; with 50
            // px of text on a 427 px wide screen, width is 62 and x is (427 - 62) / 2 = 182,
            // placed 72 px above the bottom.
            int width = client.field_1772.method_27525(text) + 12;
            int x = (context.method_51421() - width) / 2;
            int y = context.method_51443() - 72;
            // Small coin icon, the text beside it.
            context.method_51448().method_22903();
            context.method_51448().method_46416(x, y - 1, 0.0F);
            context.method_51448().method_22905(0.625F, 0.625F, 1.0F); // 16 px sprite → 10 px
            context.method_51427(new class_1799(ModRegistry.GOLD_COIN), 0, 0);
            context.method_51448().method_22909();
            context.method_27535(client.field_1772, text, x + 12, y, 0xFFFFFF);
        });
    }
}
