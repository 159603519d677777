/*
 * Holds a fixed set of ByteRow blocks that are filled one at a time through a cursor, then
 * flattened into a scaled byte matrix. The cursor starts before the first block, so callers must
 * call advance before each getCurrentBlock.
 */
package com.fenverix;

import java.lang.reflect.Array;

public final class BlockBuffer {

    public final int blockCount;
    public final ByteRow[] blocks;
    public final int stride;
    public int currentIndex;

    public BlockBuffer(int blockCount, int width) {
        this.blocks = new ByteRow[blockCount];
        for (int index = 0; index < this.blocks.length; index++) {
            // Each row gets (width + 4) * 17 + 1 bytes of room; for width 2 that is 103, while
            // stride records only width * 17, here 34.
            this.blocks[index] = new ByteRow(((width + 4) * 17) + 1);
        }
        this.stride = width * 17;
        this.blockCount = blockCount;
        this.currentIndex = -1;

    }

    public void advance() {
        this.currentIndex++;
    }

    public ByteRow getCurrentBlock() {
        return this.blocks[this.currentIndex];
    }

    public byte[][] toByteMatrix(int xScale, int yScale) {
        byte[][] matrix = (byte[][]) Array.newInstance(byte.class, new int[]{this.blockCount * yScale, this.stride * xScale});
        int rowCount = this.blockCount * yScale;
        for (int row = 0; row < rowCount; row++) {
            // Each block is repeated yScale times and rows are stored bottom-up: with 2 blocks and
            // yScale 2, source rows 0 and 1 fill matrix rows 3 and 2 from block 0, and rows 2 and
            // 3 fill matrix rows 1 and 0 from block 1.
            matrix[(rowCount - row) - 1] = this.blocks[row / yScale].toBytes(xScale);
        }
        return matrix;

    }
}
