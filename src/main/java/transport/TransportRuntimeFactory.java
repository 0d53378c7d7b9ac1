/*
 * Factory that produces an EventUploader: get pulls the context, event store, scheduler and config
 * from their providers and passes them to TransportModule.provideUploader, rejecting a null
 * result. It builds only the uploader.
 */
package transport;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduling.EventScheduler;
import scheduling.EventUploader;
import app.storage.EventStore;
import config.SchedulerConfig;

public final class TransportRuntimeFactory implements Factory<EventUploader> {
  private final Provider<Context> contextProvider;
  private final Provider<EventStore> eventStoreProvider;
  private final Provider<EventScheduler> schedulerProvider;
  private final Provider<SchedulerConfig> configProvider;

  /**
   * Only stores the providers; none is called until get.
   */
  public TransportRuntimeFactory(
          Provider<Context> contextProvider,
          Provider<EventStore> eventStoreProvider,
          Provider<EventScheduler> schedulerProvider,
          Provider<SchedulerConfig> configProvider) {
    this.contextProvider = contextProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.schedulerProvider = schedulerProvider;
    this.configProvider = configProvider;
  }

  public static TransportRuntimeFactory create(
          Provider<Context> contextProvider,
          Provider<EventStore> eventStoreProvider,
          Provider<EventScheduler> schedulerProvider,
          Provider<SchedulerConfig> configProvider) {
    return new TransportRuntimeFactory(
            contextProvider, eventStoreProvider, schedulerProvider, configProvider);
  }

  /**
   * Static, so callers holding the four values can build an uploader without providers; a null
   * from TransportModule makes checkNotNull throw a NullPointerException.
   */
  public static EventUploader provideUploader(
          Context applicationContext, EventStore eventStore, EventScheduler scheduler, SchedulerConfig config) {
    return Preconditions.checkNotNull(
            TransportModule.provideUploader(applicationContext, eventStore, scheduler, config),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public EventUploader get() {
    // Arguments are evaluated left to right, so the providers are called as context, store,
    // scheduler, config, once each per call.
    return provideUploader(
            contextProvider.get(), eventStoreProvider.get(), schedulerProvider.get(), configProvider.get());
  }
}
