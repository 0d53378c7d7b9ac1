package scheduling;

/**
 * Decides when an upload attempt is due.
 */
public interface EventScheduler {
  /**
   * The wait in milliseconds before the given attempt (the first attempt is 1).
   */
  long delayFor(int attempt);
}
