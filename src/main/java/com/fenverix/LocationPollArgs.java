/*
 * Wraps a Bundle to read and write a polling request's intent, provider list and timeout under
 * fixed string keys. Every accessor works on the same bundle, so any holder of it sees the
 * changes.
 */
package com.fenverix;

import android.content.Intent;
import android.os.Bundle;

public class LocationPollArgs {
  public Bundle bundle;

  public LocationPollArgs(Bundle bundle) {
    this.bundle = bundle;
  }

  public Intent getIntent() {
    return ((Intent)bundle.get("com.commonsware.cwac.locpoll.EXTRA_INTENT"));
  }

  public String[] getProviders() {
    String[] result=
        bundle.getStringArray("com.commonsware.cwac.locpoll.EXTRA_PROVIDERS");

    // With no array stored, falls back to the single-provider key; returns null if neither key is
    // set.
    if (result==null) {
      String provider=
          bundle.getString("com.commonsware.cwac.locpoll.EXTRA_PROVIDER");

      if (provider!=null) {
        result=new String[] {provider};
      }
    }

    return(result);
  }

  public void setIntent(Intent i) {
    bundle.putParcelable("com.commonsware.cwac.locpoll.EXTRA_INTENT", i);
  }

  public void setProviders(String[] providers) {
    bundle.putStringArray("com.commonsware.cwac.locpoll.EXTRA_PROVIDERS",
        providers);
  }

  /**
   * Defaults to 120000 ms, two minutes, when no timeout is stored.
   */
  public long getTimeout() {
    return(bundle.getLong("com.commonsware.cwac.locpoll.EXTRA_TIMEOUT",
        120000L));
  }

  public void setTimeout(long timeout) {
    bundle.putLong("com.commonsware.cwac.locpoll.EXTRA_TIMEOUT", timeout);
  }
}
