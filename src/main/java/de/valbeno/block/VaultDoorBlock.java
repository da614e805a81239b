/*
 * Defines a 3x3 vault door made of nine blocks that share one state layout: facing, a part index
 * 0–8, open and powered. Placing the item fills the other eight positions around a center, and the
 * center (part 4) alone gets the door entity holding the owner. Removing any part clears the rest.
 * On the server, clicking a closed door opens a screen on the center's entity, while clicking an
 * open door closes it through setOpen. setOpen flips OPEN on every part, resets auto-close and
 * asks the entity for a pulse. Parts 3 and 5 emit full redstone whenever setSignal has set their
 * POWERED flag, and shapes come from tables precomputed by facing, part and open state.
 */
package de.valbeno.block;

import de.valbeno.ModRegistry;
import de.valbeno.screen.VaultDoorScreenHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_2758;
import net.minecraft.class_2769;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

public class VaultDoorBlock extends class_2248 implements class_2343, MultiBlockPart {

	public static final class_2753 FACING = class_2741.field_12481;
	/** Index = row * 3 + column, von unten links nach oben rechts. Der Block mit MAIN trägt das Blockentity. */
	public static final class_2758 PART = class_2758.method_11867("part", 0, 8);
	public static final class_2746 OPEN = class_2741.field_12537;
	public static final class_2746 POWERED = class_2741.field_12484;

	/**
	 * Center part: the only one that creates a block entity, and the point all part positions are
	 * measured from.
	 */
	public static final int MAIN = 4;
	/**
	 * Part 3 is row 1, column 0 and part 5 is row 1, column 2; these two are the redstone outputs.
	 */
	public static final int SIGNAL_OPEN = 3;
	public static final int SIGNAL_WRONG = 5;

	/**
	 * Indexed by the facing's horizontal index, the part, and 0 for closed or 1 for open.
	 */
	private static final class_265[][][] OUTLINE = new class_265[4][9][2];
	private static final class_265[][][] COLLISION = new class_265[4][9][2];

	static {
		// Closed, every part is a full cube for both outline and collision. Open, corners collide
		// with their L-shaped outline, edge parts keep a thin outline without collision, and the
		// center has neither.
		for (class_2350 facing : class_2350.class_2353.field_11062) {
			int f = facing.method_10161();
			for (int part = 0; part < 9; ++part) {
				class_265 full = class_259.method_1077();
				OUTLINE[f][part][0] = full;
				COLLISION[f][part][0] = full;
				OUTLINE[f][part][1] = openOutline(part, facing);
				COLLISION[f][part][1] = isCorner(part) ? OUTLINE[f][part][1] : class_259.method_1073();
			}
		}
	}

	public VaultDoorBlock(class_4970.class_2251 settings) {
		super(settings);
		// The default part is 1, the bottom-middle piece, which is also the state placement
		// returns.
		this.method_9590(this.method_9564()
				.method_11657(FACING, class_2350.field_11043)
				.method_11657(PART, 1)
				.method_11657(OPEN, false)
				.method_11657(POWERED, false));
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(FACING, PART, OPEN, POWERED);
	}

	/** column zählt entlang rightDir(facing); row steigt nach oben. */
	public static int column(class_2680 state) {
		return state.method_11654(PART) % 3;
	}

	public static int row(class_2680 state) {
		return state.method_11654(PART) / 3;
	}

	private static boolean isCorner(int part) {
		return part == 0 || part == 2 || part == 6 || part == 8;
	}

	public static class_2350 rightDir(class_2350 facing) {
		return facing.method_10160();
	}

	@Override
	public class_2338 mainPos(class_2680 state, class_2338 pos) {
		// Moves 1 - column along rightDir and 1 - row upward; e.g. part 0 (column 0, row 0) steps
		// one along rightDir and one up to reach the center.
		return pos.method_10079(rightDir(state.method_11654(FACING)), 1 - column(state)).method_10086(1 - row(state));
	}

	public static class_2338 partPos(class_2338 main, class_2350 facing, int part) {
		// Inverse of mainPos: e.g. part 6 gives offset -1 along rightDir and +1 upward from the
		// center.
		return main.method_10079(rightDir(facing), part % 3 - 1).method_10086(part / 3 - 1);
	}

	private static List<class_2338> parts(class_2338 main, class_2350 facing) {
		// Ordered by part index, so a position's list index equals its PART value.
		List<class_2338> list = new ArrayList<>(9);
		for (int part = 0; part < 9; ++part) {
			list.add(partPos(main, facing, part));
		}
		return list;
	}

	/** Umriss im offenen Zustand: Rahmen am Rand, Ecken als Winkel, die Mitte leer. */
	private static class_265 openOutline(int part, class_2350 facing) {
		boolean left = part % 3 == 0;
		boolean right = part % 3 == 2;
		boolean bottom = part / 3 == 0;
		boolean top = part / 3 == 2;

		// A corner is the union of a half-width column and a half-height row; e.g. part 0 joins x
		// 0–8 at full height with y 0–8 at full width.
		if (isCorner(part)) {
			double[] vertical = left ? new double[]{0, 0, 8, 16} : new double[]{8, 0, 16, 16};
			double[] horizontal = bottom ? new double[]{0, 0, 16, 8} : new double[]{0, 8, 16, 16};
			return class_259.method_1084(box(vertical, facing), box(horizontal, facing));
		}
		if (part == MAIN) {
			return class_259.method_1073();
		}
		// Edge parts get a 3-pixel strip along their outer side only.
		if (bottom) {
			return box(new double[]{0, 0, 16, 3}, facing);
		}
		if (top) {
			return box(new double[]{0, 13, 16, 16}, facing);
		}
		if (left) {
			return box(new double[]{0, 0, 3, 16}, facing);
		}
		return box(new double[]{13, 0, 16, 16}, facing);
	}

	/**
	 * Takes {x1, y1, x2, y2} in pixels across the door face and mirrors x as 16 - x. Facing then
	 * maps that span onto the world x or z axis, with full depth 0–16 on the other; e.g. {0, 0, 3,
	 * 16} facing the default case gives x 13–16.
	 */
	private static class_265 box(double[] b, class_2350 facing) {
		double x1 = 16 - b[2];
		double x2 = 16 - b[0];
		return switch (facing) {
			case field_11035 -> method_9541(16 - x2, b[1], 0, 16 - x1, b[3], 16);
			case field_11034 -> method_9541(0, b[1], x1, 16, b[3], x2);
			case field_11039 -> method_9541(0, b[1], 16 - x2, 16, b[3], 16 - x1);
			default -> method_9541(x1, b[1], 0, x2, b[3], 16);
		};
	}

	@Override
	protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		return OUTLINE[state.method_11654(FACING).method_10161()][state.method_11654(PART)][state.method_11654(OPEN) ? 1 : 0];
	}

	@Override
	protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		return COLLISION[state.method_11654(FACING).method_10161()][state.method_11654(PART)][state.method_11654(OPEN) ? 1 : 0];
	}

	@Override
	public class_2680 method_9605(class_1750 ctx) {
		// The clicked position becomes part 1, so the center is one block above it. Placement
		// returns null if the top row would reach method_31600's height or any of the eight other
		// positions can't be replaced in this context.
		class_2350 facing = ctx.method_8042().method_10153();
		class_1937 world = ctx.method_8045();
		class_2338 main = ctx.method_8037().method_10084();
		if (main.method_10264() + 1 >= world.method_31600()) {
			return null;
		}
		for (class_2338 p : parts(main, facing)) {
			if (!p.equals(ctx.method_8037()) && !world.method_8320(p).method_26166(ctx)) {
				return null;
			}
		}
		return this.method_9564().method_11657(FACING, facing).method_11657(PART, 1);
	}

	@Override
	public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack) {
		class_2338 main = mainPos(state, pos);
		class_2350 facing = state.method_11654(FACING);
		// Fills the eight other positions with the matching part, unpowered and with flag 3.
		for (int part = 0; part < 9; ++part) {
			class_2338 p = partPos(main, facing, part);
			if (!p.equals(pos)) {
				world.method_8652(p, state.method_11657(PART, part).method_11657(POWERED, false), 3);
			}
		}
		// The owner is set only on the server and only when a player placed the door.
		if (!world.field_9236 && placer instanceof class_1657 player
				&& world.method_8321(main) instanceof VaultDoorBlockEntity door) {
			door.setOwner(player);
		}
	}

	@Override
	public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
		// A door item is dropped here only for a non-center part broken on the server, when
		// method_7337 is false and method_7305 accepts the state.
		if (!world.field_9236 && state.method_11654(PART) != MAIN && !player.method_7337() && player.method_7305(state)) {
			class_1264.method_5449(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
					new class_1799(ModRegistry.VAULT_DOOR_ITEM));
		}
		return super.method_9576(world, pos, state, player);
	}

	@Override
	protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
		super.method_9536(state, world, pos, newState, moved);
		// Changes within this block, such as OPEN or POWERED, are ignored. Otherwise every
		// remaining part is set to air with flag 35, so breaking one block removes the whole door.
		if (world.field_9236 || newState.method_27852(this)) {
			return;
		}
		class_2338 main = mainPos(state, pos);
		for (class_2338 p : parts(main, state.method_11654(FACING))) {
			if (!p.equals(pos) && world.method_8320(p).method_27852(this)) {
				world.method_8652(p, class_2246.field_10124.method_9564(), 35);
			}
		}
	}

	@Override
	protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
		// The client only reports success. On the server, an open door closes on any click, while
		// a closed door plays a sound and opens the screen only if the center holds the door
		// entity; no opening happens in this method.
		if (world.field_9236) {
			return class_1269.field_5812;
		}
		class_2338 main = mainPos(state, pos);
		if (state.method_11654(OPEN)) {
			setOpen(world, main, false);
		} else if (player instanceof class_3222 sp && world.method_8321(main) instanceof VaultDoorBlockEntity) {
			sp.method_17356(class_3417.field_14791, class_3419.field_15245, 0.6f, 1.6f);
			InteractiveBlock.openScreen(sp, main, this.method_9518(), VaultDoorScreenHandler::new);
		}
		return class_1269.field_21466;
	}

	/**
	 * Takes the center position. It returns early when that isn't a door or is already in the
	 * requested state, so repeated calls replay no sounds or pulses; positions no longer holding
	 * the door are skipped.
	 */
	public static void setOpen(class_1937 world, class_2338 main, boolean open) {
		class_2680 mainState = world.method_8320(main);
		if (!(mainState.method_26204() instanceof VaultDoorBlock) || mainState.method_11654(OPEN) == open) {
			return;
		}
		class_2350 facing = mainState.method_11654(FACING);
		for (class_2338 p : parts(main, facing)) {
			class_2680 s = world.method_8320(p);
			if (s.method_26204() instanceof VaultDoorBlock) {
				world.method_8652(p, s.method_11657(OPEN, open), 3);
			}
		}
		// Auto-Schließen zurücksetzen und das Öffnungssignal kurz ausgeben.
		if (world.method_8321(main) instanceof VaultDoorBlockEntity door) {
			door.resetAutoClose();
			// Gives a 20-tick redstone pulse on the open-signal part.
			door.pulse(SIGNAL_OPEN, 20);
		}
		if (open) {
			world.method_8396(null, main, class_3417.field_48793, class_3419.field_15245, 1f, 0.5f);
			world.method_8396(null, main, class_3417.field_14567, class_3419.field_15245, 1f, 0.35f);
		} else {
			world.method_8396(null, main, class_3417.field_14819, class_3419.field_15245, 1f, 0.35f);
			world.method_8396(null, main, class_3417.field_48799, class_3419.field_15245, 1f, 0.5f);
		}
	}

	@Override
	protected boolean method_9506(class_2680 state) {
		// Only parts 3 and 5 report as redstone sources.
		int part = state.method_11654(PART);
		return part == SIGNAL_OPEN || part == SIGNAL_WRONG;
	}

	@Override
	protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
		return state.method_11654(POWERED) ? 15 : 0;
	}

	/**
	 * Sets POWERED on one part and then notifies its six neighbours so nearby redstone re-reads
	 * the level. It does nothing if the center or that part is missing or already in the requested
	 * state.
	 */
	public static void setSignal(class_1937 world, class_2338 main, int part, boolean on) {
		class_2680 mainState = world.method_8320(main);
		if (!(mainState.method_26204() instanceof VaultDoorBlock block)) {
			return;
		}
		class_2338 p = partPos(main, mainState.method_11654(FACING), part);
		class_2680 s = world.method_8320(p);
		if (!s.method_27852(block) || s.method_11654(POWERED) == on) {
			return;
		}
		world.method_8652(p, s.method_11657(POWERED, on), 3);
		for (class_2350 d : class_2350.values()) {
			world.method_8452(p.method_10093(d), block);
		}
	}

	@Override
	protected int method_9603(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
		// Strong output mirrors weak output: 15 when POWERED, otherwise 0.
		return this.method_9524(state, world, pos, direction);
	}

	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		// Only the center part gets an entity; the other eight return null.
		return state.method_11654(PART) == MAIN ? new VaultDoorBlockEntity(pos, state) : null;
	}

	@Override
	public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
		if (type != ModRegistry.VAULT_DOOR_ENTITY) {
			return null;
		}
		// Chooses the client or server tick of VaultDoorBlockEntity by the world's side; other
		// entity types get no ticker.
		class_5558<VaultDoorBlockEntity> ticker = world.field_9236
				? (tickWorld, tickPos, tickState, tickEntity) -> VaultDoorBlockEntity.clientTick(tickWorld, tickPos, tickState, tickEntity)
				: (tickWorld, tickPos, tickState, tickEntity) -> VaultDoorBlockEntity.serverTick(tickWorld, tickPos, tickState, tickEntity);
		return (class_5558<T>) ticker;
	}

	@Override
	protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
		// Rotation and mirroring only change FACING, with mirroring applied as a rotation. PART
		// stays, so column order follows rightDir of the new facing.
		return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
	}

	@Override
	protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
		return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
	}
}
