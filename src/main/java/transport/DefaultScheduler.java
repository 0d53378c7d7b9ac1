/*
 * Schedules transport events away from the caller's thread: schedule wraps the context, event and
 * callback in a DispatchTask and runs it on the executor. The registry, uploader, event store and
 * work scheduler are package-visible, so DispatchTask and StoreAndUploadTask read them through
 * this object.
 */
package transport;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import callbacks.SchedulerCallback;
import runtime.TransportContext;
import runtime.TransportEvent;
import runtime.TransportLog;
import backends.TransportBackendRegistry;
import scheduling.EventUploader;
import app.storage.EventStore;
import app.provider.Provider;

public class DefaultScheduler implements Scheduler {
  /**
   * Named after TransportLog and also used by DispatchTask for its warnings.
   */
  static final Logger logger = Logger.getLogger(TransportLog.class.getName());
  private final Executor executor;
  final TransportBackendRegistry backendRegistry;
  final EventUploader uploader;
  final EventStore eventStore;
  final Provider workScheduler;

  public DefaultScheduler(Executor executor,
                          TransportBackendRegistry backendRegistry,
                          EventUploader uploader,
                          EventStore eventStore,
                          Provider workScheduler) {
    this.executor = executor;
    this.backendRegistry = backendRegistry;
    this.uploader = uploader;
    this.eventStore = eventStore;
    this.workScheduler = workScheduler;
  }

  @Override
  public void schedule(TransportContext transportContext, TransportEvent logEvent, SchedulerCallback callback) {
    // Returns at once; the callback is called from whatever thread the executor runs the task on.
    executor.execute(DispatchTask.create(this, transportContext, callback, logEvent));
  }
}
