/*
 * Keeps Glide transcoders in registration order and selects one for each pair of source and target
 * class. register appends an entry. get returns the identity transcoder when the source already is
 * the target type, otherwise the first entry that handles the pair, and throws if none does.
 * getTranscodeClasses applies the same tests without throwing. All three methods synchronize on
 * the table instance.
 */
package com.fenverix;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

public class TranscoderTable {

  /**
   * Searched front to back, so an earlier registration wins over a later one that handles the same
   * pair.
   */
  public final List<TranscoderEntry<?, ?>> entries = new ArrayList<TranscoderEntry<?, ?>>();

  public synchronized <Z, R> void register(
      Class<Z> dataClass, Class<R> resourceClass, ResourceTranscoder<Z, R> transcoder) {
    entries.add(new TranscoderEntry<>(dataClass, resourceClass, transcoder));
  }

  /** Returns the registered transcoder or identity transcoder if no transcoder is required. */
  @SuppressWarnings("unchecked")
  public synchronized <Z, R> ResourceTranscoder<Z, R> get(Class<Z> dataClass, Class<R> resourceClass) {
    if (resourceClass.isAssignableFrom(dataClass)) {
      return (ResourceTranscoder<Z, R>) UnitTranscoder.get();
    }
    for (TranscoderEntry<?, ?> entry : entries) {
      if (entry.handles(dataClass, resourceClass)) {
        return (ResourceTranscoder<Z, R>) entry.transcoder;
      }
    }
    // Thrown only when no entry handles the pair; getTranscodeClasses returns an empty list in the
    // same case.
    throw new IllegalArgumentException(
        "No transcoder registered to transcode from " + dataClass + " to " + resourceClass);
  }

  /**
   * Returns resourceClass once if no transcoding is required, otherwise once for each registered
   * transcoder that handles the conversion.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public synchronized <Z, R> List<Class<R>> getTranscodeClasses(
      Class<Z> dataClass, Class<R> resourceClass) {
    List<Class<R>> transcodeClasses = new ArrayList<Class<R>>();
    if (resourceClass.isAssignableFrom(dataClass)) {
      transcodeClasses.add(resourceClass);
      return transcodeClasses;
    }

    for (TranscoderEntry<?, ?> entry : entries) {
      if (entry.handles(dataClass, resourceClass)) {
        transcodeClasses.add(resourceClass);
      }
    }

    return transcodeClasses;
  }

  public static final class TranscoderEntry<Z, R> {

    public final Class<Z> sourceClass;

    @NonNull public final ResourceTranscoder<Z, R> transcoder;

    public final Class<R> resourceClass;

    public TranscoderEntry(
        @NonNull Class<Z> sourceClass,
        Class<R> resourceClass,
        @NonNull ResourceTranscoder<Z, R> transcoder) {
      this.sourceClass = sourceClass;
      this.resourceClass = resourceClass;
      this.transcoder = transcoder;
    }

    /**
     * Matches when the entry's source is a supertype of dataClass and its result is a subtype of
     * the requested class; for example, an entry from Bitmap to BitmapDrawable handles a request
     * from Bitmap to Drawable.
     */
    public boolean handles(Class<?> dataClass, Class<?> resourceClass) {
      return this.sourceClass.isAssignableFrom(dataClass)
          && resourceClass.isAssignableFrom(this.resourceClass);
    }
  }
}
