package callbacks;

/**
 * Told once an event has been handed on: with null on success, else with the failure.
 */
public interface SchedulerCallback {
  void onSchedule(Exception error);
}
