package com.fenverix;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

/**
 * Loads {@link InputStream}s or {@link AssetFileDescriptor}s from asset path Uris.
 *
 * @param <Data> The type of data loaded from asset path Uris
 *               (currently this will be either {@link InputStream} or {@link AssetFileDescriptor}).
 */
public class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {
  // Length of "file:///android_asset/"
  public static final int ASSET_PATH_PREFIX_LENGTH = 22;

  public final AssetManager assetManager;
  public final DataFetcherFactory<Data> fetcherFactory;

  /**
   * Opens data for Uris with the file scheme and the asset path prefix.
   */
  public AssetUriLoader(AssetManager assetManager, DataFetcherFactory<Data> dataFetcherFactory) {
    this.assetManager = assetManager;
    this.fetcherFactory = dataFetcherFactory;
  }

  @Override
  public ModelLoader.LoadData<Data> buildLoadData(Uri model, int width, int height,
      Options options) {
    return new LoadData<>(new ObjectKey(model), fetcherFactory.buildFetcher(assetManager,
        model.toString().substring(ASSET_PATH_PREFIX_LENGTH)));
  }

  @Override
  public boolean handles(Uri model) {
    // The empty check comes first so that get(0) cannot throw on a Uri with no path segments.
    return "file".equals(model.getScheme())
        && !model.getPathSegments().isEmpty() && "android_asset".equals(
            model.getPathSegments().get(0));
  }



  /**
   * Factory for producing AssetFileDescriptors from {@link Uri}s that represent assets.
   */
  public static class AssetFileDescriptorFactory
      implements ModelLoaderFactory<Uri, AssetFileDescriptor>,
      DataFetcherFactory<AssetFileDescriptor> {

    public final AssetManager assetManager;

    public AssetFileDescriptorFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      // This factory is both the ModelLoaderFactory and the DataFetcherFactory, so the loader's
      // fetchers use this factory's data type.
      return new AssetUriLoader<>(assetManager, this);
    }

    @Override
    public void teardown() {
    }

    @Override
    public DataFetcher<AssetFileDescriptor> buildFetcher(AssetManager assetManager, String path) {
      return new FileDescriptorAssetPathFetcher(assetManager, path);
    }
  }

  /**
   * Simple factory for opening {@link InputStream}s from Android application assets.
   */
  public static class AssetStreamFactory implements ModelLoaderFactory<Uri, InputStream>,
      DataFetcherFactory<InputStream> {
    public final AssetManager assetManager;

    public AssetStreamFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new AssetUriLoader<>(assetManager, this);
    }

    @Override
    public void teardown() {
    }

    @Override
    public DataFetcher<InputStream> buildFetcher(AssetManager assetManager, String path) {
      return new AssetStreamLoader(assetManager, path);
    }
  }

  /**
   * Turns an asset path, already stripped of its prefix, into a fetcher for one data type.
   */
  public interface DataFetcherFactory<Data> {
    DataFetcher<Data> buildFetcher(AssetManager assetManager, String assetPath);
  }
}
