/*
 * Reads UPC-E barcodes on top of a shared UPC/EAN base. It decodes six digits, takes each digit's
 * parity as one bit of a six-bit mask, and maps that mask to the number system and check digit.
 * Checksum checks run on the code expanded to its 12-digit UPC-A form.
 */
package com.fenverix;

public final class UpcEReader extends UpcEanReaderBase {
    public static final int[] MIDDLE_END_PATTERN = {1, 1, 1, 1, 1, 1};
    /**
     * Row index is the number system (0 or 1) and column index the check digit. Each entry is a
     * six-bit parity mask with the first digit as the high bit, e.g. 56 is binary 111000.
     */
    public static final int[][] NUMSYS_AND_CHECK_DIGIT_PATTERNS = {new int[]{56, 52, 50, 49, 44, 38, 35, 42, 41, 37}, new int[]{7, 11, 13, 14, 19, 25, 28, 21, 22, 26}};
    public final int[] decodeMiddleCounters = new int[4];

    /**
     * Finds the mask in row 0 first, then row 1. On a match it prepends the row as the number
     * system digit and appends the column as the check digit; if no entry matches, it throws
     * DetectionException.
     */
    public static void determineNumSysAndCheckDigit(StringBuilder sb, int i) throws DetectionException {
        int i2 = 0;
        while (true) {
            int[][] patterns = NUMSYS_AND_CHECK_DIGIT_PATTERNS;
            if (i2 <= 1) {
                for (int i3 = 0; i3 < 10; i3++) {
                    if (i == patterns[i2][i3]) {
                        sb.insert(0, (char) (i2 + 48));
                        sb.append((char) (i3 + 48));
                        return;
                    }
                }
                i2++;
            } else {
                throw DetectionException.getInstance();
            }
        }
    }

    /**
     * Input is the number system, six middle digits and an optional check digit. The last middle
     * digit chooses where zeros go. Example: "01234565" has middle "123456"; the last digit 6
     * takes the default branch, giving "0" + "12345" + "0000" + "6", then the check digit "5", so
     * "012345000065".
     */
    public static String expandUpcEToUpcA(String str) {
        char[] middle = new char[6];
        str.getChars(1, 7, middle, 0);
        StringBuilder sb = new StringBuilder(12);
        sb.append(str.charAt(0));
        char c = middle[5];
        switch (c) {
            case '0':
            case '1':
            case '2':
                sb.append(middle, 0, 2);
                sb.append(c);
                sb.append("0000");
                sb.append(middle, 2, 3);
                break;
            case '3':
                sb.append(middle, 0, 3);
                sb.append("00000");
                sb.append(middle, 3, 2);
                break;
            case '4':
                sb.append(middle, 0, 4);
                sb.append("00000");
                sb.append(middle[4]);
                break;
            default:
                sb.append(middle, 0, 5);
                sb.append("0000");
                sb.append(c);
                break;
        }
        // The check digit is copied only if present, so a seven-character input yields an
        // eleven-digit result.
        if (str.length() >= 8) {
            sb.append(str.charAt(7));
        }
        return sb.toString();
    }

    @Override
    public boolean checkChecksum(String str) throws InvalidFormatException {
        // The UPC-E check digit is defined over the expanded UPC-A digits, so the base checksum
        // runs on the expanded string.
        return super.checkChecksum(expandUpcEToUpcA(str));
    }

    @Override
    public BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.UPC_E;
    }

    @Override
    public int[] decodeRow(BitArray bitArray, int i) throws DetectionException {
        // Searches from offset i for the six-module end guard, passing true as the base method's
        // flag.
        return UpcEanReaderBase.findGuardPattern(bitArray, i, true, MIDDLE_END_PATTERN);
    }

    @Override
    public int decodeMiddle(BitArray bitArray, int[] startRange, StringBuilder sb) throws DetectionException {
        int[] counters = this.decodeMiddleCounters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = bitArray.getSize();
        int i = startRange[1];
        int i2 = 0;
        // Decodes up to six digits and stops early if the row runs out. Results of 10 or more come
        // from the second half of the parity table; their digit is the result mod 10, and each one
        // sets bit 5 - i3 of the mask.
        for (int i3 = 0; i3 < 6 && i < end; i3++) {
            int digit = UpcEanReaderBase.decodeDigit(bitArray, counters, i, UpcEanReaderBase.PARITY_DIGIT_PATTERNS);
            sb.append((char) ((digit % 10) + 48));
            // Adds up the widths just measured so the next digit starts where this one ended.
            for (int i4 : counters) {
                i += i4;
            }
            if (digit >= 10) {
                i2 |= 1 << (5 - i3);
            }
        }
        determineNumSysAndCheckDigit(sb, i2);
        // Returns the row position just after the last decoded digit, where the end guard search
        // begins.
        return i;
    }
}
