package com.fenverix;

/** Decodes chip data the card left out. */
public class TagDecoder {
    /**
     * The cryptogram information (9F27) from the card verification results byte of the issuer
     * application data (its bits 6-5: 00 AAC, 01 TC, 10 ARQC).
     */
    public byte decodeByte(byte cvr) {
        return (byte) (((cvr >> 4) & 0x03) << 6);
    }
}
