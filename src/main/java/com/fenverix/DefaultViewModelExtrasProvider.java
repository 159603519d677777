/*
 * Declares a single method that supplies default ViewModel creation extras.
 */
package com.fenverix;

import androidx.lifecycle.viewmodel.CreationExtras;

public interface DefaultViewModelExtrasProvider {
    CreationExtras getDefaultCreationExtras();
}
