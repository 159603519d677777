package com.fenverix;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * Passes calls through to the wrapped result and decodes the bitmap at a fixed sample size.
 */
public class ScanResultWrapper {
    public final int sampleSize = 2;
    public ScanResult result;
    public ScanSourceData bitmapSource;

    public ScanResultWrapper(ScanResult result, ScanSourceData bitmapSource)
    {
        this.result = result;
        this.bitmapSource = bitmapSource;
    }

    public byte[] getRawBytes()
    {
      return result.getRawBytes();
    }
    public Map<MetadataKey, Object> getResultMetadata()
    {
        return result.getResultMetadata();
    }

    public ScanFormat getScanFormat()
    {
        return result.getScanFormat();
    }
    @Override
    public String toString()
    {
        // Returns the result text instead of an object description.
        return result.getText();
    }

    public Bitmap getBitmap()
    {
        return bitmapSource.getBitmap(sampleSize);
    }
}
