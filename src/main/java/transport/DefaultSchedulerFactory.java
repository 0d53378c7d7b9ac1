/*
 * Factory that builds a DefaultScheduler from five providers. Nothing is resolved until get, which
 * asks each provider again on every call and builds a new scheduler, so any sharing of parts
 * depends on the providers. create only wraps the constructor.
 */
package transport;

import java.util.concurrent.Executor;

import dagger.internal.Factory;
import javax.inject.Provider;
import backends.TransportBackendRegistry;
import scheduling.EventUploader;
import app.storage.EventStore;

public final class DefaultSchedulerFactory implements Factory<DefaultScheduler> {

  private final Provider<Executor> executorProvider;
  private final Provider<TransportBackendRegistry> backendRegistryProvider;
  private final Provider<EventUploader> uploaderProvider;
  private final Provider<EventStore> eventStoreProvider;
  /**
   * Fully qualified because javax.inject.Provider is imported under the same simple name. This is the
   * work-scheduling Provider, not an injection provider.
   */
  private final Provider<app.provider.Provider> workSchedulerProvider;

  /**
   * Only stores the providers; none of them is called here.
   */
  public DefaultSchedulerFactory(Provider<Executor> executorProvider,
                          Provider<TransportBackendRegistry> backendRegistryProvider,
                          Provider<EventUploader> uploaderProvider,
                          Provider<EventStore> eventStoreProvider,
                          Provider<app.provider.Provider> workSchedulerProvider) {
    this.executorProvider = executorProvider;
    this.backendRegistryProvider = backendRegistryProvider;
    this.uploaderProvider = uploaderProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.workSchedulerProvider = workSchedulerProvider;
  }

  public static DefaultSchedulerFactory create(
          Provider<Executor> executor,
          Provider<TransportBackendRegistry> backendRegistry,
          Provider<EventUploader> uploader,
          Provider<EventStore> eventStore,
          Provider<app.provider.Provider> workScheduler
  ) {
    return new DefaultSchedulerFactory(executor, backendRegistry, uploader, eventStore, workScheduler);
  }

  /**
   * Each call asks every provider once and returns a new DefaultScheduler, in the order executor,
   * registry, uploader, store, work scheduler.
   */
  @Override
  public DefaultScheduler get() {
    return new DefaultScheduler(
            executorProvider.get(),
            backendRegistryProvider.get(),
            uploaderProvider.get(),
            eventStoreProvider.get(),
            workSchedulerProvider.get()
    );
  }
}
