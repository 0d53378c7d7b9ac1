package transport;

import config.SchedulerConfig;
import scheduling.EventScheduler;

/**
 * Builds the EventScheduler from the config: the configured delay, doubled for every retry.
 */
final class SchedulingModule {
  private SchedulingModule() {
  }

  static EventScheduler provideScheduler(SchedulerConfig config) {
    return attempt -> config.getDelayMs() << (attempt - 1);
  }
}
