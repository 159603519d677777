/*
 * Wraps a Resources object so drawable loads go through DrawableManager with the owning Context.
 * The Context is held only through a WeakReference, so the wrapper does not keep it alive, and
 * once it is collected getDrawable uses the base lookup. The static enabled flag is exposed
 * through isEnabled.
 */
package com.fenverix;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public class ContextAwareResources extends BaseResources {

  public final WeakReference<Context> contextRef;

  public static boolean enabled = false;

  // Reads the flag but always answers false
  public static boolean checkFlag() {
    if (isEnabled()) {
      return false;
    } else {
      return false;
    }
  }

  public static boolean isEnabled() {
    return enabled;
  }

  public ContextAwareResources(Context context, Resources res) {
    super(res);
    contextRef = new WeakReference<>(context);
  }


  @Override
  public Drawable getDrawable(int id) {
    // Read once into a local, so the referent cannot be cleared between the null check and the
    // load.
    final Context context = contextRef.get();
    if (context != null) {
      return DrawableManager.get().loadDrawable(context, this, id);
    } else {
      // Context is gone, fall back to the base resources
      return getBaseDrawable(id);
    }
  }

}
