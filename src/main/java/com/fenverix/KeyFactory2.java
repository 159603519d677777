/*
 * Builds an EngineKey from every input that identifies a load: the model, signature, target size,
 * transformations, resource and transcode classes and options.
 */
package com.fenverix;

import java.util.Map;

public class KeyFactory2 {
  public EngineKey buildKey(
      Object model,
      Key2 signature,
      int width,
      int height,
      Map<Class<?>, Transformation<?>> transformations,
      Class<?> resourceClass,
      Class<?> transcodeClass,
      Options options) {
    return new EngineKey(
        model,
        signature,
        width,
        height,
        transformations,
        resourceClass,
        transcodeClass,
        options);
  }
}
