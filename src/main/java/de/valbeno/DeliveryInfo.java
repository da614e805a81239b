/*
 * Holds a delivery bag's metadata and provides two serializers: CODEC for stored data and
 * PACKET_CODEC for network buffers. Both cover all five components in declaration order. mayOpen
 * always lets the sender open the bag, and lets anyone else open it when no recipient is set or
 * when that person is the recipient.
 */
package de.valbeno;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_4844;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Info eines Lieferbeutels: Absender, optionaler Empfänger und Preis.
 * Absender und Empfänger dürfen den Beutel öffnen.
 *
 * @param recipient leer = jeder darf öffnen.
 * @param price     in Cent.
 */
public record DeliveryInfo(UUID sender, String senderName,
                           Optional<UUID> recipient, String recipientName,
                           long price) {

	/**
	 * sender is required, so decoding fails without it. Missing optional fields fall back to
	 * defaults: sender_name becomes "?", recipient_name becomes "", and price becomes 0.
	 */
	public static final Codec<DeliveryInfo> CODEC = RecordCodecBuilder.create(i -> i.group(
			class_4844.field_40825.fieldOf("sender").forGetter(DeliveryInfo::sender),
			Codec.STRING.optionalFieldOf("sender_name", "?").forGetter(DeliveryInfo::senderName),
			class_4844.field_40825.optionalFieldOf("recipient").forGetter(DeliveryInfo::recipient),
			Codec.STRING.optionalFieldOf("recipient_name", "").forGetter(DeliveryInfo::recipientName),
			Codec.LONG.optionalFieldOf("price", 0L).forGetter(DeliveryInfo::price)
	).apply(i, DeliveryInfo::new));

	/**
	 * The getter order must match the constructor's parameter order. recipient is wrapped in an
	 * optional codec so that an empty value can be sent.
	 */
	public static final class_9139<ByteBuf, DeliveryInfo> PACKET_CODEC = class_9139.method_56906(
			class_4844.field_48453, DeliveryInfo::sender,
			class_9135.field_48554, DeliveryInfo::senderName,
			class_9135.method_56382(class_4844.field_48453), DeliveryInfo::recipient,
			class_9135.field_48554, DeliveryInfo::recipientName,
			class_9135.field_48551, DeliveryInfo::price,
			DeliveryInfo::new);

	public boolean isSender(UUID id) {
		return sender.equals(id);
	}

	/** Kann der Spieler den Beutel jetzt öffnen? */
	public boolean mayOpen(UUID id) {
		// With no recipient, orElse(true) lets anyone open the bag. With recipient B, B and the
		// sender get true, while a third player C gets false.
		return isSender(id) || recipient.map(r -> r.equals(id)).orElse(true);
	}
}
