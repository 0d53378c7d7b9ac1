/*
 * Work unit given to the work scheduler: it persists the decorated event for its context in the
 * event store, then asks the uploader to upload for that same context.
 */
package transport;

import runtime.TransportContext;
import runtime.TransportEvent;
import app.provider.Provider;

final class StoreAndUploadTask implements Provider.Producer {
  private final DefaultScheduler scheduler;
  private final TransportContext context;
  private final TransportEvent event;

  private StoreAndUploadTask(
          DefaultScheduler scheduler, TransportContext context, TransportEvent event) {
    this.scheduler = scheduler;
    this.context = context;
    this.event = event;
  }

  public static Provider.Producer create(
          DefaultScheduler scheduler, TransportContext context, TransportEvent event) {
    return new StoreAndUploadTask(scheduler, context, event);
  }

  @Override
  public Object produce() {
    // Storing comes first, so the event is already in the store when upload is called.
    scheduler.eventStore.persist(context, event);
    scheduler.uploader.upload(context, 1);
    // Returns null, since the work yields no result.
    return null;
  }
}
