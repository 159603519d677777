package com.fenverix;

/**
 * Empty interface that declares no methods, so implementing it adds no behaviour.
 */
public interface Marker {
}
