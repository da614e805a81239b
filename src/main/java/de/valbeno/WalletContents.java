/*
 * Immutable record of a wallet's coin count per type and whether it holds a credit card, stored as
 * an item component. The with-methods return changed copies. CODEC stores it with every field
 * optional, defaulting to zero or false, and PACKET_CODEC sends the five fields in order. value()
 * totals the coins using the cents() of each entry in ModRegistry.COINS.
 */
package de.valbeno;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_5632;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * The coins a wallet holds as its own component.
 */
public record WalletContents(int copper, int silver, int gold, int platinum, boolean card)
        implements class_5632 {

    /**
     * The cap is enforced by WalletItem.insert; the record itself accepts any count.
     */
    public static final int MAX_PER_COIN = 64;
    public static final WalletContents EMPTY = new WalletContents(0, 0, 0, 0, false);

    public static final Codec<WalletContents> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.optionalFieldOf("copper", 0).forGetter(WalletContents::copper),
            Codec.INT.optionalFieldOf("silver", 0).forGetter(WalletContents::silver),
            Codec.INT.optionalFieldOf("gold", 0).forGetter(WalletContents::gold),
            Codec.INT.optionalFieldOf("platinum", 0).forGetter(WalletContents::platinum),
            Codec.BOOL.optionalFieldOf("card", false).forGetter(WalletContents::card)
    ).apply(i, WalletContents::new));

    public static final class_9139<ByteBuf, WalletContents> PACKET_CODEC = class_9139.method_56906(
            class_9135.field_48550, WalletContents::copper,
            class_9135.field_48550, WalletContents::silver,
            class_9135.field_48550, WalletContents::gold,
            class_9135.field_48550, WalletContents::platinum,
            class_9135.field_48547, WalletContents::card,
            WalletContents::new);

    /** Count of a coin type, in ModRegistry.COINS ordering (0=copper … 3=platinum). */
    public int get(int index) {
        // Any index other than 0 to 2, including negatives, reads platinum.
        return switch (index) {
            case 0 -> copper;
            case 1 -> silver;
            case 2 -> gold;
            default -> platinum;
        };
    }

    public WalletContents with(int index, int count) {
        // An index outside 0 to 3 changes nothing and returns an equal copy.
        return new WalletContents(
                index == 0 ? count : copper, index == 1 ? count : silver,
                index == 2 ? count : gold, index == 3 ? count : platinum, card);
    }

    public WalletContents withCard(boolean card) {
        return new WalletContents(copper, silver, gold, platinum, card);
    }

    public WalletContents withoutCoins() {
        return new WalletContents(0, 0, 0, 0, card);
    }

    public long value() {
        long sum = 0;
        // Example: 2 coins of a type worth 100 cents each add 200 to the sum.
        for (int i = 0; i < 4; i++) sum += get(i) * ModRegistry.COINS.get(i).cents();
        return sum;
    }

}
