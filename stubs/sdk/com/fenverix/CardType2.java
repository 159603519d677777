package com.fenverix;

/**
 * Stand-in for the PAX (CSwiper) SDK's card type; the ordinals are the reader's card codes
 * (1 magnetic stripe, 2 chip, 3 contactless) that CardSwipeController reads them by.
 */
public enum CardType2 {
    ALL_CARD, MAGNETIC_CARD, IC_CARD, RF_CARD
}
