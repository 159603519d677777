/*
 * Builds a fixed set of printer command byte arrays as public fields of each instance. Fields with
 * inline initializers are complete sequences, set before the constructor body runs. The rest are
 * allocated in the constructor at a set length, and only some bytes are assigned, so every other
 * position keeps Java's default of zero. Each instance owns its own arrays, so a parameter written
 * into one affects only that instance and stays there for later sends.
 */
package com.fenverix;

/**
 * ESC/POS command byte sequences. Trailing zero bytes are parameter slots
 * that callers fill in before sending.
 */
public class PrinterCommands {
    /**
     * These fields have no initializer and are created in the constructor; until it finishes they
     * are null.
     */
    public byte[] characterCodeTable;
    public byte[] emphasisMode;
    public byte[] selectCharset;
    public byte[] lineFeed;
    public byte[] carriageReturn;
    public byte[] setLineSpacing;
    public byte[] setRightSideCharSpacing;
    public byte[] generatePulse;
    public byte[] cutPaper;
    public byte[] cutPaperFeed;
    public byte[] printAreaWidth;
    public byte[] setAbsolutePrintPosition;
    public byte[] setJustification;
    public byte[] selectCharacterSize;
    public byte[] selectFont;
    public byte[] underlineMode;
    public byte[] upsideDownMode;
    public byte[] whiteBlackReverse;
    public byte[] rotationMode;
    public byte[] printBitImageMode;
    public byte[] printNvBitmap;
    public byte[] hriPosition;
    public byte[] hriFont;
    public byte[] barcodeHeight;
    public byte[] barcodeWidth;
    public byte[] printBarcodeUpcA;
    public byte[] printBarcodeType;
    public byte[] setPrintArea;
    public byte[] setPrintDirection;
    public byte[] setAbsoluteHorizontal;
    public byte[] setRelativeHorizontal;
    public byte[] setKanjiUnderline;
    /**
     * The four QR arrays share their first six bytes and differ in the last two.
     */
    public byte[] qrModuleSize = {29, 40, 107, 3, 0, 49, 67, 3};
    public byte[] qrErrorCorrection = {29, 40, 107, 3, 0, 49, 69, 48};
    public byte[] qrStoreData = {29, 40, 107, 3, 0, 49, 80, 48};
    public byte[] qrPrint = {29, 40, 107, 3, 0, 49, 81, 48};
    public byte[] initializePrinter = {27, 64};
    public byte[] selectPageMode = {27, 76};
    public byte[] cancelPrint = {24};
    public byte[] formFeed = {12};
    public byte[] printPageData = {27, 12};
    public byte[] standardMode = {27, 83};
    /**
     * Both bytes after the two fixed ones start at zero.
     */
    public byte[] horizontalMotionUnits = {29, 80, 0, 0};
    public byte[] enterKanjiMode = {28, 38};
    public byte[] printerSelect = {27, 57, 1};

    public PrinterCommands() {
        // One local array is reused for each field: it is stored into the field first and filled
        // afterwards, which works because the field holds the same array object.
        byte[] bArr = new byte[3];
        this.selectCharset = bArr;
        bArr[0] = 27;
        bArr[1] = 82;

        // As with selectCharset, most three-byte arrays here set indices 0 and 1 and leave index 2
        // at zero.
        bArr = new byte[3];
        this.characterCodeTable = bArr;
        bArr[0] = 27;
        bArr[1] = 116;

        this.lineFeed = new byte[]{10};
        this.carriageReturn = new byte[]{13};

        bArr = new byte[3];
        this.setLineSpacing = bArr;
        bArr[0] = 27;
        bArr[1] = 51;

        bArr = new byte[3];
        this.setRightSideCharSpacing = bArr;
        bArr[0] = 27;
        bArr[1] = 32;

        // Index 3 stays zero while index 4 is set, so the open slot is in the middle, not at the
        // end.
        bArr = new byte[5];
        this.generatePulse = bArr;
        bArr[0] = 16;
        bArr[1] = 20;
        bArr[2] = 1;
        bArr[4] = 1;

        bArr = new byte[3];
        this.cutPaper = bArr;
        bArr[0] = 29;
        bArr[1] = 86;

        // Only index 3 is left at zero.
        bArr = new byte[4];
        this.cutPaperFeed = bArr;
        bArr[0] = 29;
        bArr[1] = 86;
        bArr[2] = 66;

        this.printAreaWidth = new byte[]{29, 87, 118, 2};

        // Indices 2 and 3 are both left at zero, giving two parameter bytes.
        bArr = new byte[4];
        this.setAbsolutePrintPosition = bArr;
        bArr[0] = 27;
        bArr[1] = 36;

        bArr = new byte[3];
        this.setJustification = bArr;
        bArr[0] = 27;
        bArr[1] = 97;

        bArr = new byte[3];
        this.selectCharacterSize = bArr;
        bArr[0] = 29;
        bArr[1] = 33;

        bArr = new byte[3];
        this.selectFont = bArr;
        bArr[0] = 27;
        bArr[1] = 77;

        bArr = new byte[3];
        this.emphasisMode = bArr;
        bArr[0] = 27;
        bArr[1] = 69;

        bArr = new byte[3];
        this.underlineMode = bArr;
        bArr[0] = 27;
        bArr[1] = 45;

        bArr = new byte[3];
        this.upsideDownMode = bArr;
        bArr[0] = 27;
        bArr[1] = 123;

        bArr = new byte[3];
        this.whiteBlackReverse = bArr;
        bArr[0] = 29;
        bArr[1] = 66;

        bArr = new byte[3];
        this.rotationMode = bArr;
        bArr[0] = 27;
        bArr[1] = 86;

        bArr = new byte[3];
        this.printBitImageMode = bArr;
        bArr[0] = 29;
        bArr[1] = 47;

        // Index 3 is the only unset byte.
        bArr = new byte[4];
        this.printNvBitmap = bArr;
        bArr[0] = 28;
        bArr[1] = 112;
        bArr[2] = 1;

        bArr = new byte[3];
        this.hriPosition = bArr;
        bArr[0] = 29;
        bArr[1] = 72;

        bArr = new byte[3];
        this.hriFont = bArr;
        bArr[0] = 29;
        bArr[1] = 102;

        // Java bytes are signed, so a value above 127 must be written as a negative literal; it
        // still carries the same 8-bit pattern.
        this.barcodeHeight = new byte[]{29, 104, -94};
        this.barcodeWidth = new byte[]{29, 119, 3};
        this.printBarcodeUpcA = new byte[]{29, 107, 65, 12};

        // Indices 3, 5 and 6 stay zero around the fixed value at index 4.
        bArr = new byte[7];
        this.printBarcodeType = bArr;
        bArr[0] = 29;
        bArr[1] = 107;
        bArr[2] = 97;
        bArr[4] = 2;

        // Indices 2 to 5 stay zero, and indices 6 to 9 are fixed values.
        bArr = new byte[10];
        this.setPrintArea = bArr;
        bArr[0] = 27;
        bArr[1] = 87;
        bArr[6] = 72;
        bArr[7] = 2;
        bArr[8] = -80;
        bArr[9] = 4;

        bArr = new byte[3];
        this.setPrintDirection = bArr;
        bArr[0] = 27;
        bArr[1] = 84;

        // Both this array and setRelativeHorizontal leave indices 2 and 3 at zero.
        bArr = new byte[4];
        this.setAbsoluteHorizontal = bArr;
        bArr[0] = 29;
        bArr[1] = 36;

        bArr = new byte[4];
        this.setRelativeHorizontal = bArr;
        bArr[0] = 29;
        bArr[1] = 92;

        bArr = new byte[3];
        this.setKanjiUnderline = bArr;
        bArr[0] = 28;
        bArr[1] = 45;
    }
}
