package com.fenverix;

/** The receipt printer's paper widths (384, 576 and 832 dots). */
public enum PaperWidth {
    PRINT_WIDTH_48MM,
    PRINT_WIDTH_72MM,
    PRINT_WIDTH_104MM
}
