/*
 * Mod entry point that wires up the economy at startup. It loads the config, runs the registries,
 * and registers network payloads, commands and event hooks. A client action packet is forwarded to
 * the player's open screen handler when that handler implements ActionReceiver. On join and once
 * per in-game minute, touch keeps each player's account, name and last-seen time current in
 * EconomyState; join also hands out queued mail and parcels. A break hook guards owned blocks that
 * still hold something.
 */
package de.valbeno;

import de.valbeno.block.MultiBlockPart;
import de.valbeno.block.OwnedBlockEntity;
import de.valbeno.block.VaultBlockEntity;
import de.valbeno.screen.ActionReceiver;
import de.valbeno.screen.DeliveryBagScreenHandler;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValbenoMod implements ModInitializer {

    public static final String MOD_ID = "valbeno";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    public static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("valbeno.json");
    /**
     * Static and null until onInitialize loads it; touch and SealedBagItem.payCod read it from
     * here.
     */
    public static EconomyConfig config;

    /** Once a minute (20 ticks × 60): daily income, etc. */
    private static int tickCounter = 0;

    @Override
    public void onInitialize() {
        config = EconomyConfig.load(CONFIG_PATH);
        ModRegistry.init();
        ModSounds.init();

        PayloadTypeRegistry.playS2C().register(SyncPayload.ID, SyncPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(AccountNamesPayload.ID, AccountNamesPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ActionPayload.ID, ActionPayload.CODEC);
        // Actions are delivered only if the player's open screen handler implements
        // ActionReceiver; otherwise the packet is ignored.
        ServerPlayNetworking.registerGlobalReceiver(ActionPayload.ID, (payload, context) -> {
            if (context.player().field_7512 instanceof ActionReceiver handler) {
                handler.handleAction(context.player(), payload.action(), payload.value());
            }
        });

        CommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess, environment) -> EconomyCommands.register(dispatcher));

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            EconomyState s = EconomyState.get(server);
            touch(s, handler.method_32311());
            // Mail is taken out of the state, so each message is shown once; an empty list prints
            // nothing, not even the header.
            List<String> mail = s.takeMail(handler.method_32311().method_5667());
            if (!mail.isEmpty()) {
                handler.method_32311().method_7353(
                        class_2561.method_43469("msg.valbeno.mail_header", mail.size())
                                .method_27692(class_124.field_1065), false);
                for (String m : mail)
                    handler.method_32311().method_7353(class_2561.method_43470(" • " + m).method_27692(class_124.field_1054), false);
            }
            // Each stored parcel is rebuilt as an item stack with the server's registries; a
            // parcel that does not parse is skipped, and the others are announced and given to the
            // player.
            for (class_2520 parcel : s.takeParcels(handler.method_32311().method_5667())) {
                class_1799.method_57360(server.method_30611(), parcel).ifPresent(bag -> {
                    DeliveryBagScreenHandler.announceArrival(handler.method_32311(), bag);
                    handler.method_32311().method_31548().method_7398(bag);
                });
            }
        });

        ServerTickEvents.END_SERVER_TICK.register(ValbenoMod::onTick);

        // Owned blocks that still hold something can only be broken by their owner or an op in creative.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            // When the broken block has no block entity but is a MultiBlockPart, the ownership
            // check uses the entity at the part's main position.
            if (blockEntity == null
                    && state.method_26204() instanceof MultiBlockPart part) {
                blockEntity = world.method_8321(part.mainPos(state, pos));
            }
            if (blockEntity instanceof OwnedBlockEntity owned) {
                if (owned.isOwner(player) || owned.isEmpty()) return true;
                // Permission level 2 is required on top of creative mode; either one alone is
                // refused.
                if (player.method_7337() && player.method_5687(2)) return true;
                Coins.notifyError(player,
                        owned instanceof VaultBlockEntity ? "msg.valbeno.vault_of"
                                        : "msg.valbeno.block_protected",
                        owned.getOwnerName());
                // Returning false cancels the break; the message names the owner using the vault
                // text for vaults and the generic protected text otherwise.
                return false;
            }
            return true;
        });

        LOGGER.info("Valbeno geöffnet");
    }

    /** Every player counts as an account; remember name and presence. */
    static void touch(EconomyState s, class_3222 player) {
        // Name and last-seen time are refreshed on every call; only a player with no balance entry
        // yet gets the starting capital.
        UUID id = player.method_5667();
        s.names.put(id, player.method_7334().getName());
        s.lastSeen.put(id, System.currentTimeMillis());
        if (!s.balances.containsKey(id)) {
            // The start amount is minted, not taken from another account, and booked so the first
            // ledger line is the starting capital.
            long start = Economy.toCents(config.startBalance);
            s.mint(id, start);
            s.book(id, start, "Startkapital");
            player.method_7353(class_2561.method_43469("msg.valbeno.welcome", Economy.format(start))
                    .method_27692(class_124.field_1060), false);
        }
        // Marks the state dirty so the changes are saved.
        s.method_80();
    }

    private static void onTick(MinecraftServer server) {
        // Pre-increment: the 1200th call gets through, resets the counter and does the minute's
        // work.
        if (++tickCounter < 20 * 60) return;
        tickCounter = 0;
        EconomyState s = EconomyState.get(server);
        for (class_3222 player : server.method_3760().method_14571()) touch(s, player);
        Economy.dailyIncomeTick(server, s);
        // The hour counter lives on the state, not in a static field; wealth tax runs on every
        // 60th minute tick.
        if (++s.minutesSinceWealthTax >= 60) {
            s.minutesSinceWealthTax = 0;
            Economy.wealthTax(s);
        }
        s.method_80();
    }
}
