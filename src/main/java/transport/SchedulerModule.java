/*
 * Factory that produces an EventScheduler by reading a SchedulerConfig from its provider and
 * passing it to SchedulingModule.provideScheduler.
 */
package transport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduling.EventScheduler;
import config.SchedulerConfig;

public final class SchedulerModule implements Factory<EventScheduler> {
  private final Provider<SchedulerConfig> configProvider;

  public SchedulerModule(Provider<SchedulerConfig> configProvider) {
    this.configProvider = configProvider;
  }

  public static EventScheduler provideScheduler(SchedulerConfig config) {
    // A null from SchedulingModule makes checkNotNull throw a NullPointerException with this
    // message, so callers never receive null.
    return Preconditions.checkNotNull(
        SchedulingModule.provideScheduler(config),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SchedulerModule create(Provider<SchedulerConfig> configProvider) {
    return new SchedulerModule(configProvider);
  }

  @Override
  public EventScheduler get() {
    // Each call reads the config again and builds a new scheduler.
    return provideScheduler(configProvider.get());
  }
}
