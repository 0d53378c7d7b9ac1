/*
 * Runnable run on the scheduler's executor. It looks up the backend named by the context, lets
 * that backend decorate the event, and hands a StoreAndUploadTask with the decorated event to the
 * work scheduler. The callback gets null on success or the exception on failure.
 */
package transport;

import callbacks.SchedulerCallback;
import runtime.TransportContext;
import runtime.TransportEvent;
import backends.TransportBackend;

final class DispatchTask implements Runnable {
  private final DefaultScheduler scheduler;
  private final TransportContext context;
  private final SchedulerCallback callback;
  private final TransportEvent event;

  private DispatchTask(
          DefaultScheduler scheduler,
          TransportContext context,
          SchedulerCallback callback,
          TransportEvent event) {
    this.scheduler = scheduler;
    this.context = context;
    this.callback = callback;
    this.event = event;
  }

  public static Runnable create(
          DefaultScheduler scheduler,
          TransportContext context,
          SchedulerCallback callback,
          TransportEvent event) {
    return new DispatchTask(scheduler, context, callback, event);
  }

  @Override
  public void run() {
    try {
      TransportBackend backend = scheduler.backendRegistry.get(context.getBackendName());
      // With no backend, a warning is logged, an IllegalArgumentException is reported, and nothing
      // is stored.
      if (backend == null) {
        String message = String.format("Transport backend '%s' is not registered", context.getBackendName());
        DefaultScheduler.logger.warning(message);
        callback.onSchedule(new IllegalArgumentException(message));
        return;
      }

      // The decorated event, not the original, is what gets stored and uploaded.
      TransportEvent modified = backend.decorate(event);

      scheduler.workScheduler.provide(StoreAndUploadTask.create(scheduler, context, modified));
      // Success is reported after provide returns.
      callback.onSchedule(null);
    } catch (Exception ex) {
      DefaultScheduler.logger.warning("Error scheduling event " + ex.getMessage());
      callback.onSchedule(ex);
    }
  }
}
