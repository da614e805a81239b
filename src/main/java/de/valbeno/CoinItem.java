/*
 * Defines an item that holds a fixed coin value and shows that value in its tooltip. value counts
 * whole currency units, and cents() converts it by multiplying by 100. The tooltip shows the value
 * of a single coin and, for larger stacks, the total, both formatted by Economy.format.
 */
package de.valbeno;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

/** Münze mit festem Wert. */
public class CoinItem extends class_1792 {

	public final long value;

	public CoinItem(long value, class_1792.class_1793 settings) {
		super(settings);
		this.value = value;
	}

	/** Wert in Cent. */
	public long cents() {
		return value * 100L;
	}

	@Override
	public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
		tooltip.add(class_2561.method_43469("tooltip.valbeno.coin_value", Economy.format(cents()))
				.method_27692(class_124.field_1065));
		// The stack total is cents times the count, so ten coins of value 5 give 500 × 10 = 5000
		// cents.
		if (stack.method_7947() > 1) {
			tooltip.add(class_2561.method_43469("tooltip.valbeno.stack_value",
					Economy.format(cents() * stack.method_7947())).method_27692(class_124.field_1080));
		}
	}
}
