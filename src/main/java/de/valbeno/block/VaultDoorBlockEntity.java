package de.valbeno.block;

import de.valbeno.ModRegistry;

import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3532;
import net.minecraft.class_7225;

/**
 * Block entity of the door's centre part (MAIN): owner, code lock, the redstone pulses of the
 * signal parts and the automatic closing. On the client it only animates the opening.
 */
public class VaultDoorBlockEntity extends class_2586 implements OwnedBlockEntity {

	/**
	 * Stored in OwnedBlocks keys and compared by count; changing it makes count drop all existing
	 * door entries as a category mismatch.
	 */
	public static final String CATEGORY = "vault_door";
	/** Eine offene Tür schließt nach 10 Sekunden von selbst. */
	public static final int AUTO_CLOSE_DELAY = 200;
	/** Dauer des Impulses bei falschem Code. */
	public static final int WRONG_PULSE = 10;

	/** Only salt and hash of the code are kept; saved together with the owner. */
	public final CodeLock lock = new CodeLock();

	/**
	 * Null until setOwner; OwnedBlocks.removed then skips the block.
	 */
	private UUID owner;
	/**
	 * Shown as "?" until setOwner runs or a save is loaded.
	 */
	private String ownerName = "?";
	/**
	 * Remaining pulse ticks per part index (0 to 8); 0 means no pulse is running there.
	 */
	private final int[] signals = new int[9];
	/**
	 * Counts down only while the door is open. It starts full, so a door still open after loading
	 * closes a full delay later.
	 */
	private int autoClose = AUTO_CLOSE_DELAY;
	private float progress;
	private float prevProgress;

	public VaultDoorBlockEntity(class_2338 pos, class_2680 state) {
		super(ModRegistry.VAULT_DOOR_ENTITY, pos, state);
	}

	/**
	 * Marks the block entity dirty so owner and name are saved.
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
		// Without a code the door protects nothing, so anyone may break it.
		return !this.lock.isSet();
	}

	@Override
	public String category() {
		return CATEGORY;
	}

	/** Code gesetzt, gelöscht oder benutzt: speichern. */
	public void codeChanged() {
		this.method_5431();
	}

	/**
	 * 10 ticks: the wrong-code signal lasts half a second.
	 */
	public void wrongCode() {
		this.pulse(VaultDoorBlock.SIGNAL_WRONG, WRONG_PULSE);
	}

	/** Schaltet das Signal des Teils ein; serverTick schaltet es nach {@code ticks} Ticks wieder aus. */
	public void pulse(int part, int ticks) {
		// part indexes signals, so it must lie from 0 to 8.
		VaultDoorBlock.setSignal(this.field_11863, this.field_11867, part, true);
		// A new pulse on a running one starts its time again.
		this.signals[part] = ticks;
	}

	public void resetAutoClose() {
		this.autoClose = AUTO_CLOSE_DELAY;
	}

	/**
	 * Runs once per server tick; with 20 ticks per second the 200-tick delay is 10 seconds.
	 */
	public static void serverTick(class_1937 world, class_2338 pos, class_2680 state, VaultDoorBlockEntity door) {
		for (int part = 0; part < door.signals.length; ++part) {
			// The signal goes off on the tick its counter reaches zero.
			if (door.signals[part] > 0 && --door.signals[part] == 0) {
				VaultDoorBlock.setSignal(world, pos, part, false);
			}
		}
		// setOpen resets the countdown itself, also when it closes the door here.
		if (state.method_11654(VaultDoorBlock.OPEN) && --door.autoClose <= 0) {
			VaultDoorBlock.setOpen(world, pos, false);
		}
	}

	public static void clientTick(class_1937 world, class_2338 pos, class_2680 state, VaultDoorBlockEntity door) {
		// The previous value is kept so getProgress can blend between the last two ticks.
		door.prevProgress = door.progress;
		// The client knows the door state from the block state. Opens in 20 ticks (0.05 per
		// tick), closes in about 16 (0.065 per tick), clamped to 0 to 1.
		door.progress = class_3532.method_15363(door.progress + (state.method_11654(VaultDoorBlock.OPEN) ? 0.05f : -0.065f), 0f, 1f);
	}

	/**
	 * tickDelta from 0 to 1 moves from prevProgress to progress, for smooth motion between ticks.
	 */
	public float getProgress(float tickDelta) {
		return class_3532.method_16439(tickDelta, this.prevProgress, this.progress);
	}

	@Override
	protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
		super.method_11007(nbt, registries);
		this.lock.writeNbt(nbt);
		// Without an owner the key is left out, and loading reads that back as null.
		if (this.owner != null) {
			nbt.method_25927("Owner", this.owner);
		}
		nbt.method_10582("OwnerName", this.ownerName);
	}

	@Override
	protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
		super.method_11014(nbt, registries);
		// Lock data comes from the same compound that writeNbt filled.
		this.lock.readNbt(nbt);
		this.owner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
		// A missing key reads as "".
		this.ownerName = nbt.method_10558("OwnerName");
	}
}
