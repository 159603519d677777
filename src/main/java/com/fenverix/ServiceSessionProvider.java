/*
 * Builds ServiceSession objects for a provider-based dependency setup. Each get() call reads both
 * AppConfig providers plus the Crypto and Prefs providers, then hands the String provider itself
 * to the session without resolving it. Since createResult calls the constructor, every get()
 * returns a new session.
 */
package com.fenverix;

public final class ServiceSessionProvider implements Provider3<ServiceSession> {
  public final Provider2<AppConfig> primaryConfigProvider;

  public final Provider2<AppConfig> secondaryConfigProvider;

  public final Provider2<Crypto> cryptoProvider;

  public final Provider2<Prefs> prefsProvider;

  public final Provider2<String> stringProvider;

  public ServiceSessionProvider(Provider2<AppConfig> primaryConfigProvider,
      Provider2<AppConfig> secondaryConfigProvider, Provider2<Crypto> cryptoProvider,
      Provider2<Prefs> prefsProvider, Provider2<String> stringProvider) {
    this.primaryConfigProvider = primaryConfigProvider;
    this.secondaryConfigProvider = secondaryConfigProvider;
    this.cryptoProvider = cryptoProvider;
    this.prefsProvider = prefsProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public ServiceSession get() {
    return createResult(primaryConfigProvider.get(), secondaryConfigProvider.get(), cryptoProvider.get(), prefsProvider.get(), stringProvider);
  }

  /**
   * Takes crypto and prefs as Object and casts them, so a value of the wrong type fails with
   * ClassCastException here instead of at compile time.
   */
  public static ServiceSession createResult(AppConfig primaryConfig, AppConfig secondaryConfig, Object crypto, Object prefs, Provider2<String> string) {
    return new ServiceSession(primaryConfig, secondaryConfig, (Crypto) crypto, (Prefs) prefs, string);
  }

  public static ServiceSessionProvider create(Provider2<AppConfig> primaryConfig,
      Provider2<AppConfig> secondaryConfig, Provider2<Crypto> crypto, Provider2<Prefs> prefs, Provider2<String> string) {
    return new ServiceSessionProvider(primaryConfig, secondaryConfig, crypto, prefs, string);
  }
}
