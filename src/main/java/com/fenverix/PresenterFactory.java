/*
 * Supplies Presenter instances for dependency injection: the factory keeps one provider per
 * constructor argument and, on each get call, pulls a value from all five and passes them to
 * newInstance. create is a static alternative to the constructor, and newInstance builds a
 * Presenter directly from ready values. Two providers share the AppConfig type, so they must be
 * wired in the order the Presenter constructor expects.
 */
package com.fenverix;

public final class PresenterFactory implements Provider3<Presenter> {
  public final Provider<AppConfig> configProvider;

  public final Provider<AppConfig> secondConfigProvider;

  public final Provider<DataStore> dataStoreProvider;

  public final Provider<Analytics> analyticsProvider;

  public final Provider<Logger2> loggerProvider;

  public PresenterFactory(Provider<AppConfig> configProvider,
      Provider<AppConfig> secondConfigProvider, Provider<DataStore> dataStoreProvider,
      Provider<Analytics> analyticsProvider, Provider<Logger2> loggerProvider) {
    this.configProvider = configProvider;
    this.secondConfigProvider = secondConfigProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.analyticsProvider = analyticsProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public Presenter get() {
    // Nothing is cached: each call constructs a new Presenter from whatever the providers return
    // at that moment.
    return newInstance(configProvider.get(), secondConfigProvider.get(), dataStoreProvider.get(), analyticsProvider.get(), loggerProvider.get());
  }

  public static PresenterFactory create(Provider<AppConfig> configProvider,
      Provider<AppConfig> secondConfigProvider, Provider<DataStore> dataStoreProvider,
      Provider<Analytics> analyticsProvider, Provider<Logger2> loggerProvider) {
    return new PresenterFactory(configProvider, secondConfigProvider, dataStoreProvider, analyticsProvider, loggerProvider);
  }

  public static Presenter newInstance(AppConfig config, AppConfig secondConfig, DataStore dataStore,
      Analytics analytics, Logger2 logger) {
    return new Presenter(config, secondConfig, dataStore, analytics, logger);
  }
}
