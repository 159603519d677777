package com.fenverix;

public final class EmptyConfig {
}
