/*
 * Supplies Glide with a raw InputStream for a file in the app's assets, opening it through
 * AssetManager and closing it when Glide finishes with the data.
 */
package com.fenverix;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.AssetPathFetcher;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamLoader extends AssetPathFetcher<InputStream> {

  public AssetStreamLoader(AssetManager assetManager, String str) {
    super(assetManager, str);
  }

  @Override // com.bumptech.glide.load.data.AssetPathFetcher
  public void close(InputStream inputStream) throws IOException {
    // Glide passes back the stream that loadResource returned, so closing it here releases the
    // asset handle.
    inputStream.close();
  }

  @Override // com.bumptech.glide.load.data.AssetPathFetcher
  public InputStream loadResource(AssetManager assetManager, String str) throws IOException {
    return assetManager.open(str);
  }

  @Override // com.bumptech.glide.load.data.AssetPathFetcher
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }
}
