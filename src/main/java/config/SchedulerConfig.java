package config;

/**
 * Upload scheduling settings: the wait before the first upload attempt.
 */
public final class SchedulerConfig {
  private final long delayMs;

  public SchedulerConfig(long delayMs) {
    this.delayMs = delayMs;
  }

  public long getDelayMs() {
    return delayMs;
  }
}
