/*
 * Holds a vault's contents in two slot stores: 18 slots capped at 5 per stack for ordinary items,
 * and 9 slots capped at 10 for coins. It also holds the owner and the door animation. Every change
 * to either store marks the entity dirty. On the server, with an owner set, each change writes the
 * summed coin value into the economy state under a key built from owner, dimension and position,
 * then pushes a block update. Opening and closing on the server count viewers, play sounds and
 * send a synced event, which the client ticks into an eased progress value. The client-sync tag
 * carries only the owner name, up to eight distinct item samples and per-coin totals, which the
 * load path keeps as preview data.
 */
package de.valbeno.block;

import de.valbeno.CoinItem;
import de.valbeno.Coins;
import de.valbeno.EconomyState;
import de.valbeno.ModRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2480;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_7225;
import net.minecraft.class_9334;

public class VaultBlockEntity extends class_2586 implements OwnedBlockEntity {

	public static final String CATEGORY = "vault";
	public static final int ITEM_SLOTS = 18;
	public static final int COIN_SLOTS = 9;
	public static final int ITEM_MAX = 5;
	public static final int COIN_MAX = 10;
	/**
	 * Upper bound on distinct item kinds placed in the sync tag's preview list.
	 */
	public static final int PREVIEW_ITEMS = 8;
	/**
	 * Ticks the door stays open after the last viewer leaves; serverTick counts it down once per
	 * tick.
	 */
	public static final int CLOSE_DELAY = 60;

	/**
	 * Synced block event id; its data is 1 for the open animation and 0 for the close animation.
	 */
	private static final int EVENT_OPEN = 1;

	public final class_1277 items = createItems();
	public final class_1277 coins = createCoins();

	private UUID owner;
	private String ownerName = "?";
	private int viewers;
	/**
	 * -1 means no close is pending; otherwise it holds the ticks left before the door shuts.
	 */
	private int closeTimer = -1;
	/**
	 * Server-side door state; it makes repeated opens play sounds and send the event only once.
	 */
	private boolean doorOpen;
	/**
	 * Client-side door state, set only by the synced block event.
	 */
	private boolean open;
	/**
	 * Animation value in 0..1; prevProgress keeps the previous tick's value for interpolation.
	 */
	private float progress;
	private float prevProgress;

	/**
	 * Filled only when loaded NBT has a Preview key, which method_16887 writes and method_11007
	 * does not.
	 */
	private final List<class_1799> previewItems = new ArrayList<>();

	/**
	 * One total per registered coin, indexed like ModRegistry.COINS.
	 */
	private final int[] previewCoins = new int[ModRegistry.COINS.size()];

	public VaultBlockEntity(class_2338 pos, class_2680 state) {
		super(ModRegistry.VAULT_ENTITY, pos, state);
		// Both stores report changes here, so stored vault cash and clients follow every insertion
		// or removal.
		this.items.method_5489(inventory -> this.contentsChanged());
		this.coins.method_5489(inventory -> this.contentsChanged());
	}

	/**
	 * Public and static, so a store with the same 18-slot, 5-per-stack limit and item filter can
	 * be built without an entity.
	 */
	public static class_1277 createItems() {
		return new class_1277(ITEM_SLOTS) {
			@Override
			public int method_5444() {
				return ITEM_MAX;
			}

			@Override
			public boolean method_5437(int slot, class_1799 stack) {
				return allowedItem(stack);
			}
		};
	}

	public static class_1277 createCoins() {
		return new class_1277(COIN_SLOTS) {
			@Override
			public int method_5444() {
				return COIN_MAX;
			}

			@Override
			public boolean method_5437(int slot, class_1799 stack) {
				return stack.method_7909() instanceof CoinItem;
			}
		};
	}

	/** Keine Münzen, keine Gegenstände mit Inhalt (Behälter, Geldbörsen) und keine Shulkerkisten. */
	public static boolean allowedItem(class_1799 stack) {
		// Coins are refused here and accepted only by the coin store, so the two filters never
		// accept the same stack.
		if (stack.method_7909() instanceof CoinItem) return false;
		if (stack.method_57826(class_9334.field_49622)
				|| stack.method_57826(class_9334.field_49650)
				|| stack.method_57826(ModRegistry.WALLET_CONTENTS)) return false;
		return !(stack.method_7909() instanceof class_1747 blockItem && blockItem.method_7711() instanceof class_2480);
	}

	/**
	 * Only marks the entity dirty; the cash entry is first written on the next content change,
	 * since contentsChanged reads the owner at that time.
	 */
	public void setOwner(class_1657 player) {
		this.owner = player.method_5667();
		this.ownerName = player.method_7334().getName();
		this.method_5431();
	}

	@Override
	public UUID getOwner() {
		return this.owner;
	}

	@Override
	public String getOwnerName() {
		return this.ownerName;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public String category() {
		return CATEGORY;
	}

	/**
	 * Sums Coins.stackValue over all nine coin slots; e.g. two slots valued 50 each give 100.
	 */
	public long value() {
		long sum = 0;
		for (int i = 0; i < COIN_SLOTS; ++i) {
			sum += Coins.stackValue(this.coins.method_5438(i));
		}
		return sum;
	}

	/**
	 * Example: owner U, a world whose key is minecraft:overworld and position (10, 64, -3) give
	 * "U|minecraft:overworld;10;64;-3". Removal rebuilds this key, so owner, world and position
	 * must match the ones used when the cash was set.
	 */
	public static String cashKey(UUID owner, class_1937 world, class_2338 pos) {
		return owner + "|" + world.method_27983().method_29177() + ";" + pos.method_10263() + ";" + pos.method_10264()
				+ ";" + pos.method_10260();
	}

	/**
	 * On the client it only marks dirty; on the server the owner check keeps unowned vaults out of
	 * the economy state.
	 */
	private void contentsChanged() {
		this.method_5431();
		if (this.field_11863 instanceof class_3218 serverWorld) {
			if (this.owner != null) {
				EconomyState.get(serverWorld.method_8503()).setVaultCash(
						cashKey(this.owner, this.field_11863, this.field_11867), this.value());
			}
			// Re-sends the unchanged state with flag 2 so clients get fresh sync data for the
			// preview.
			this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 2);
		}
	}

	/**
	 * Removes this vault's cash entry; it does nothing on the client or without an owner.
	 */
	public void forget() {
		if (this.field_11863 instanceof class_3218 serverWorld && this.owner != null) {
			EconomyState.get(serverWorld.method_8503()).removeVaultCash(cashKey(this.owner, this.field_11863, this.field_11867));
		}
	}

	/**
	 * Server only. Each call counts a viewer and cancels any pending close; sounds and the open
	 * event fire only when the door is still shut.
	 */
	public void onOpen(class_1657 player) {
		if (this.field_11863 == null || this.field_11863.field_9236) {
			return;
		}
		this.viewers++;
		this.closeTimer = -1;
		if (!this.doorOpen) {
			this.doorOpen = true;
			this.field_11863.method_8396(null, this.field_11867, class_3417.field_48793, class_3419.field_15245, 0.9f, 0.8f);
			this.field_11863.method_8396(null, this.field_11867, class_3417.field_14567, class_3419.field_15245, 0.7f, 0.55f);
			this.field_11863.method_8427(this.field_11867, this.method_11010().method_26204(), EVENT_OPEN, 1);
		}
	}

	public void onClose(class_1657 player) {
		if (this.field_11863 == null || this.field_11863.field_9236) {
			return;
		}
		// Clamped at zero so an unmatched close cannot make the count negative; the last viewer
		// leaving starts the 60-tick countdown rather than closing at once.
		this.viewers = Math.max(0, this.viewers - 1);
		if (this.viewers == 0 && this.doorOpen) {
			this.closeTimer = CLOSE_DELAY;
		}
	}

	public static void serverTick(class_1937 world, class_2338 pos, class_2680 state, VaultBlockEntity vault) {
		// With closeTimer at 60, the pre-decrement returns early for 59 ticks and the door shuts
		// on the 60th, when the counter reaches 0.
		if (vault.closeTimer < 0 || --vault.closeTimer > 0) {
			return;
		}
		vault.closeTimer = -1;
		vault.doorOpen = false;
		world.method_8396(null, pos, class_3417.field_14819, class_3419.field_15245, 0.8f, 0.5f);
		world.method_8396(null, pos, class_3417.field_48799, class_3419.field_15245, 0.9f, 0.8f);
		world.method_8427(pos, state.method_26204(), EVENT_OPEN, 0);
	}

	@Override
	public boolean method_11004(int type, int data) {
		if (type == EVENT_OPEN) {
			this.open = data > 0;
			return true;
		}
		return super.method_11004(type, data);
	}

	public static void clientTick(class_1937 world, class_2338 pos, class_2680 state, VaultBlockEntity vault) {
		vault.prevProgress = vault.progress;
		// Steps 0.05 per tick while open and 0.065 while closed, so a full open takes 20 ticks and
		// a full close about 16.
		vault.progress = class_3532.method_15363(vault.progress + (vault.open ? 0.05f : -0.065f), 0f, 1f);
	}

	public float getProgress(float tickDelta) {
		// Linear blend of last and current progress; tickDelta 0.5 with 0.4 and 0.45 gives 0.425.
		return class_3532.method_16439(tickDelta, this.prevProgress, this.progress);
	}

	public List<class_1799> getPreviewItems() {
		return this.previewItems;
	}

	public int[] getPreviewCoins() {
		return this.previewCoins;
	}

	@Override
	protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
		super.method_11007(nbt, registries);
		nbt.method_10566("Items", this.items.method_7660(registries));
		nbt.method_10566("Coins", this.coins.method_7660(registries));
		// Owner is written only when set, while OwnerName is always written.
		if (this.owner != null) {
			nbt.method_25927("Owner", this.owner);
		}
		nbt.method_10582("OwnerName", this.ownerName);
	}

	@Override
	protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
		super.method_11014(nbt, registries);
		this.owner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
		this.ownerName = nbt.method_10558("OwnerName");
		// The sync tag has no Items key, so receiving it leaves both stores untouched and only the
		// owner and preview fields change.
		if (nbt.method_10545("Items")) {
			this.items.method_5448();
			this.items.method_7659(nbt.method_10554("Items", 10), registries);
			this.coins.method_5448();
			this.coins.method_7659(nbt.method_10554("Coins", 10), registries);
		}
		if (nbt.method_10545("Preview")) {
			this.previewItems.clear();
			class_2499 list = nbt.method_10554("Preview", 10);
			for (int i = 0; i < list.size(); ++i) {
				// Entries that fail to parse are dropped.
				class_1799.method_57360(registries, list.method_10602(i)).ifPresent(this.previewItems::add);
			}
			int[] counts = nbt.method_10561("PreviewCoins");
			for (int i = 0; i < this.previewCoins.length; ++i) {
				// Slots beyond the received array are zeroed, so a shorter array cannot leave old
				// totals behind.
				this.previewCoins[i] = i < counts.length ? counts[i] : 0;
			}
		}
	}

	/**
	 * Builds the client-sync tag: the owner name, then up to eight distinct item kinds in slot
	 * order, each as a one-item copy, then per-coin totals.
	 */
	public class_2487 method_16887(class_7225.class_7874 registries) {
		class_2487 nbt = new class_2487();
		nbt.method_10582("OwnerName", this.ownerName);

		class_2499 list = new class_2499();
		List<class_1799> shown = new ArrayList<>();
		for (int i = 0; i < ITEM_SLOTS && shown.size() < PREVIEW_ITEMS; ++i) {
			class_1799 stack = this.items.method_5438(i);
			// Skips empty slots and stacks that method_31577 matches with one already shown; e.g.
			// slots holding 5 stone, 3 stone and 1 dirt yield stone and dirt.
			if (stack.method_7960() || shown.stream().anyMatch(s -> class_1799.method_31577(s, stack))) continue;
			shown.add(stack);
			list.add(stack.method_46651(1).method_57358(registries));
		}
		nbt.method_10566("Preview", list);

		int[] counts = new int[ModRegistry.COINS.size()];
		for (int i = 0; i < COIN_SLOTS; ++i) {
			class_1799 stack = this.coins.method_5438(i);
			if (stack.method_7909() instanceof CoinItem coin) {
				// Adds up across slots; e.g. two slots of the same coin holding 10 and 4 give 14
				// at that coin's index.
				counts[ModRegistry.COINS.indexOf(coin)] += stack.method_7947();
			}
		}
		nbt.method_10539("PreviewCoins", counts);
		return nbt;
	}

	@Override
	public class_2596<class_2602> method_38235() {
		// The sync packet carries the tag built by method_16887.
		return class_2622.method_38585(this);
	}
}
