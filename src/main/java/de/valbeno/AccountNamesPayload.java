/*
 * Carries a player's account names from the server to the client as a network payload. sendTo
 * looks up the names for the player's UUID in the server's EconomyState and sends them through
 * Fabric's ServerPlayNetworking. CODEC turns the names list into buffer data and back, and
 * method_56479 returns the fixed ID that identifies this payload type.
 */
package de.valbeno;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Liste der Konten-Namen für den Client. */
public record AccountNamesPayload(List<String> names) implements class_8710 {

	/**
	 * The identifier is namespaced with ValbenoMod.MOD_ID and the path "account_names", and both
	 * sides must register the same identifier for the payload to be recognised.
	 */
	public static final class_8710.class_9154<AccountNamesPayload> ID = new class_8710.class_9154<>(class_2960.method_60655(ValbenoMod.MOD_ID, "account_names"));
	/**
	 * Only the names component is encoded, and decoding rebuilds the record through its canonical
	 * constructor.
	 */
	public static final class_9139<ByteBuf, AccountNamesPayload> CODEC = class_9139.method_56434(
			class_9135.method_56364(16).method_56433(class_9135.method_56363()), AccountNamesPayload::names,
			AccountNamesPayload::new);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}

	/** Sendet dem Spieler die Konten-Namen. */
	public static void sendTo(class_3222 player) {
		List<String> names = EconomyState.get(player.method_5682())
				.accountNames(player.method_5667());
		ServerPlayNetworking.send(player, new AccountNamesPayload(names));
	}
}
