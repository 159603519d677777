package com.fenverix;

/**
 * Stand-in for the AF60S SDK's card type; the ordinals are the reader's card codes (1 magnetic
 * stripe, 2 chip, 3 contactless) that SwipeController reads them by.
 */
public enum CardType {
    ALL_CARD, MAGNETIC_CARD, IC_CARD, RF_CARD
}
