/*
 * Ten constants INDEX0 to INDEX9 each hold the matching int, which getByteValue narrows to a byte.
 */
package com.fenverix;

public enum IndexValue {
    INDEX0(0),
    INDEX1(1),
    INDEX2(2),
    INDEX3(3),
    INDEX4(4),
    INDEX5(5),
    INDEX6(6),
    INDEX7(7),
    INDEX8(8),
    INDEX9(9);

    public int value;

    IndexValue(int value) {
        this.value = value;
    }

    public byte getByteValue() {
        return (byte) value;
    }
}
