/*
 * Single-method factory that builds a Decoder from a DecoderConfig.
 */
package com.fenverix;

public interface ObjectFactory {
    Decoder create(DecoderConfig decoderConfig);
}
