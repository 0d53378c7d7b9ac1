package transport;

import callbacks.SchedulerCallback;
import runtime.TransportContext;
import runtime.TransportEvent;

/**
 * Takes an event for the backend its context names and reports the outcome to the callback.
 */
public interface Scheduler {
  void schedule(TransportContext transportContext, TransportEvent logEvent, SchedulerCallback callback);
}
