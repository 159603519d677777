package com.fenverix;

/**
 * Supplies the extras used when creating view models by default.
 */
public interface DefaultViewModelExtrasProvider {
    ViewModelCreationExtras getDefaultViewModelCreationExtras();
}
