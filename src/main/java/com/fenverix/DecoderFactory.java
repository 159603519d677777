/*
 * Builds ZXing decoders whose hints merge three sources in a fixed order: the caller's base hints
 * are copied first, this factory's own hint map then overwrites matching keys, and non-null
 * formats and character set overwrite POSSIBLE_FORMATS and CHARACTER_SET last. The public fields
 * are read on each createDecoder call, so changing them affects only decoders created afterwards.
 */
package com.fenverix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.journeyapps.barcodescanner.Decoder;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

public class DecoderFactory implements com.journeyapps.barcodescanner.DecoderFactory
{
    public Collection<BarcodeFormat> formats;
    public Map<DecodeHintType, ?> hints;
    public String characterSet;

    public DecoderFactory()
    {
    }

    public DecoderFactory(final Collection<BarcodeFormat> formats, final Map<DecodeHintType, ?> hints, final String characterSet)
    {
        this.formats = formats;
        this.hints = hints;
        this.characterSet = characterSet;
    }

    @Override
    public Decoder createDecoder(final Map<DecodeHintType, ?> baseHints)
    {
        // A fresh map per call keeps the caller's baseHints and this.hints unchanged; for example,
        // a CHARACTER_SET in baseHints is replaced when characterSet is non-null.
        final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.putAll(baseHints);

        if (this.hints != null)
        {
            hints.putAll(this.hints);
        }

        if (this.formats != null)
        {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, this.formats);
        }

        if (this.characterSet != null)
        {
            hints.put(DecodeHintType.CHARACTER_SET, this.characterSet);
        }

        final MultiFormatReader executor = new MultiFormatReader();
        executor.setHints(hints);
        return new Decoder(executor);
    }
}
