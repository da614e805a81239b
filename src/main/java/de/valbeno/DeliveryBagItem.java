/*
 * Defines an item that, when used on the server, sends the player their account names and opens a
 * bag screen tied to the inventory slot that holds the bag. allowedInBag decides which stacks may
 * be put into a bag. It rejects delivery and sealed bags, stacks that carry either of two data
 * components, and block items whose block is a class_2480. The tooltip adds two fixed hint lines.
 */
package de.valbeno;

import de.valbeno.screen.DeliveryBagScreenHandler;

import java.util.List;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2480;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9334;

/**
 * Lieferbeutel: öffnet beim Benutzen den Beutel-Bildschirm.
 */
public class DeliveryBagItem extends class_1792 {

	public DeliveryBagItem(class_1792.class_1793 settings) {
		super(settings);
	}

	/**
	 * Darf der Stack in den Beutel? Ausgeschlossen sind andere Beutel,
	 * Items mit Inhalt und Shulkerkisten.
	 */
	public static boolean allowedInBag(class_1799 stack) {
		// A stack is allowed only if none of the checks match. Because both bag item types are
		// rejected, bags cannot be nested inside one another.
		return !(stack.method_7909() instanceof DeliveryBagItem)
				&& !(stack.method_7909() instanceof SealedBagItem)
				&& !(stack.method_57826(class_9334.field_49622))
				&& !(stack.method_57826(class_9334.field_49650))
				// Shulkerkisten ausschließen
				&& !(stack.method_7909() instanceof class_1747 bi
				&& bi.method_7711() instanceof class_2480);
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		class_1799 stack = user.method_5998(hand);
		// The screen is opened only on the server side and only for a class_3222 player. The
		// client gets the screen through the handler factory below.
		if (!world.field_9236 && user instanceof class_3222 player) {
			// Konten-Namen an den Client schicken
			int slot = hand == class_1268.field_5808 ? player.method_31548().field_7545 : 40;
			// The names are sent before the screen is opened, so they go out ahead of the
			// screen-opening data.
			AccountNamesPayload.sendTo(player);
			// The same slot is sent to the client as opening data and passed to the server-side
			// DeliveryBagScreenHandler, so both sides refer to the same inventory slot.
			player.method_17355(new ExtendedScreenHandlerFactory<Integer>() {
				@Override
				public Integer getScreenOpeningData(class_3222 p) { return slot; }
				@Override
				public class_2561 method_5476() { return stack.method_7964(); }
				@Override
				public class_1703 createMenu(int syncId, class_1661 inventory, class_1657 p) {
					return new DeliveryBagScreenHandler(syncId, inventory, slot);
				}
			});
			player.method_17356(class_3417.field_34375, class_3419.field_15248, 0.6f, 1.2f);
		}
		// The stack is returned unchanged, so using the bag does not consume it here.
		return class_1271.method_29237(stack, world.field_9236);
	}

	@Override
	public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
		tooltip.add(class_2561.method_43471("tooltip.valbeno.bag_hint_empty")
				.method_27692(class_124.field_1080));
		tooltip.add(class_2561.method_43471("tooltip.valbeno.bag_single_use")
				.method_27692(class_124.field_1063));
	}
}
