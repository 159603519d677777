package com.fenverix;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens asset paths through the AssetManager as InputStreams. Each stream is released through
 * close.
 */
public class AssetStreamLoader extends AssetPathLoader<InputStream> {

  public AssetStreamLoader(AssetManager assetManager, String str) {
    super(assetManager, str);
  }

  @Override // com.fenverix.AssetPathLoader
  public void close(InputStream inputStream) throws IOException {
    inputStream.close();
  }

  @Override // com.fenverix.AssetPathLoader
  public InputStream open(AssetManager assetManager, String str) throws IOException {
    return assetManager.open(str);
  }

  @Override // com.fenverix.AssetPathLoader
  public Class<InputStream> getType() {
    return InputStream.class;
  }
}
