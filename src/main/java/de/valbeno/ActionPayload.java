/*
 * Bundles an integer action code with a single text value for a network packet. The constants name
 * the codes, which are grouped in steps of ten per feature, such as transfer at 30 and the vault
 * door code at 50.
 */
package de.valbeno;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Eine Aktion mit Textwert als Netzwerk-Paket. */
public record ActionPayload(int action, String value) implements class_8710 {

	public static final int PASSWORD = 0;
	public static final int PAY_CARD = 1;

	public static final int VENDING_SETTINGS = 10;
	public static final int SHELF_PRICES = 20;

	public static final int TRANSFER = 30;

	public static final int SEAL_BAG = 40;
	public static final int VAULT_DOOR_CODE = 50;

	public static final int MAX_LENGTH = 32;
	/**
	 * This limit is the argument given to the string codec for value in CODEC below.
	 */
	public static final int MAX_PACKET_LENGTH = 128;
	public static final String SEPARATOR = "\n";

	public static final class_8710.class_9154<ActionPayload> ID = new class_8710.class_9154<>(class_2960.method_60655(ValbenoMod.MOD_ID, "action"));
	/**
	 * The action is written before the value, and decoding reads them back in that same order
	 * before passing both to the constructor.
	 */
	public static final class_9139<ByteBuf, ActionPayload> CODEC = class_9139.method_56435(
			class_9135.field_48550, ActionPayload::action,
			class_9135.method_56364(MAX_PACKET_LENGTH), ActionPayload::value,
			ActionPayload::new);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
