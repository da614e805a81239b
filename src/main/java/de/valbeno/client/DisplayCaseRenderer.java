/*
 * Renders the item held by a display case, floating above the block, bobbing and spinning.
 */
package de.valbeno.client;

import de.valbeno.block.DisplayCaseBlockEntity;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_761;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_827;

public class DisplayCaseRenderer implements class_827<DisplayCaseBlockEntity> {
	public DisplayCaseRenderer(class_5614.class_5615 ctx) {
	}

	@Override
	public void method_3569(DisplayCaseBlockEntity display, float tickDelta, class_4587 matrices,
							class_4597 consumers, int light, int overlay) {
		class_1799 item = display.getItem();
		if (item.method_7960() || display.method_10997() == null) {
			return;
		}

		// World time plus the partial tick keeps the motion smooth between ticks. The item bobs
		// 0.02 around height 0.58 and turns 1.2 degrees per tick, a full turn every 300 ticks.
		float time = display.method_10997().method_8510() + tickDelta;
		matrices.method_22903();
		matrices.method_22904(0.5, 0.58 + Math.sin(time / 16.0) * 0.02, 0.5);
		matrices.method_22907(class_7833.field_40716.rotationDegrees(time * 1.2F));
		matrices.method_22905(0.55F, 0.55F, 0.55F);
		// Light is sampled at the block above the case rather than taken from the light argument.
		class_310.method_1551().method_1480().method_23178(item, class_811.field_4319,
				class_761.method_23794(display.method_10997(), display.method_11016().method_10084()), overlay, matrices, consumers,
				display.method_10997(), 0);
		matrices.method_22909();
	}
}
