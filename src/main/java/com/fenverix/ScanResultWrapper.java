/*
 * Wraps a ZXing decode Result together with the camera frame it came from, passing through the raw
 * bytes, metadata, format and text, and rendering the frame as a Bitmap.
 */
package com.fenverix;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.journeyapps.barcodescanner.SourceData;

import java.util.Map;

public class ScanResultWrapper {
    public final int sampleSize = 2;
    public Result result;
    public SourceData bitmapSource;

    public ScanResultWrapper(Result result, SourceData bitmapSource)
    {
        this.result = result;
        this.bitmapSource = bitmapSource;
    }

    public byte[] getRawBytes()
    {
      return result.getRawBytes();
    }
    public Map<ResultMetadataType, Object> getResultMetadata()
    {
        return result.getResultMetadata();
    }

    public BarcodeFormat getScanFormat()
    {
        return result.getBarcodeFormat();
    }
    @Override
    public String toString()
    {
        return result.getText();
    }

    public Bitmap getBitmap()
    {
        // Passes the fixed sampleSize of 2 to SourceData, which scales the decoded image down by
        // that factor.
        return bitmapSource.getBitmap(sampleSize);
    }
}
