package com.fenverix;

public final class EmptyUtils {
}
