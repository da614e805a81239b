package de.valbeno;

import net.minecraft.class_1792;

/**
 * Bankkarte ohne eigenes Verhalten: Coins.hasCard, die Geldbörse und alle Kartenzahlungen erkennen
 * sie über ModRegistry.CREDIT_CARD.
 */
public class CreditCardItem extends class_1792 {

    /**
     * Settings pass through unchanged, so every item property comes from the caller.
     */
    public CreditCardItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
