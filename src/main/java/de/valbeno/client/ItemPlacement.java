package de.valbeno.client;

import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_7833;
import net.minecraft.class_811;

/** Renders an item standing on a surface at a given position. */
final class ItemPlacement {
	/** Upper bound for the size of items with a 3D model, in pixels. */
	static final float MAX_BLOCK_SIZE = 3.6F;

	private ItemPlacement() {
	}

	/**
	 * @param floorY  height of the supporting surface above the render origin, in pixels
	 * @param size    size of the rendered item, in pixels
	 */
	static void standing(class_1799 stack, class_1937 world, class_4587 matrices, class_4597 consumers,
						 int light, int overlay, float x, float floorY, float z, float size, int seed) {
		// Model is resolved first because block-like models with depth need a different scale and
		// centre than flat items.
		class_1087 model = class_310.method_1551().method_1480().method_4019(stack, world, null, seed);
		boolean block = model.method_4712();
		if (block) {
			size = Math.min(size, MAX_BLOCK_SIZE);
		}
		// Depth models are scaled by size/8 and flat items by size/16; a 4-pixel flat item gets
		// scale 0.25.
		float scale = block ? size / 8.0F : size / 16.0F;
		// Models with depth are centred at half their size; flat items are lowered by their scale.
		float centerY = block ? size / 2.0F : size / 2.0F - scale;
		matrices.method_22903();
		// Pixel values are divided by 16 to convert them to block units.
		matrices.method_46416(x / 16.0F, (floorY + centerY) / 16.0F, z / 16.0F);
		matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F));
		matrices.method_22905(scale, scale, scale);
		class_310.method_1551().method_1480().method_23179(stack, class_811.field_4319, false, matrices, consumers,
				light, overlay, model);
		matrices.method_22909();
	}
}
