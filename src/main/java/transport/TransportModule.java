/*
 * provideUploader returns an EventUploader that, given a TransportContext and an attempt number,
 * sets an alarm for an ACTION_UPLOAD broadcast. The broadcast is limited to this app's package and
 * carries the backend name and attempt as extras. It fires once the scheduler's delay for that
 * attempt has passed on the elapsed-time clock.
 */
package transport;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import app.storage.EventStore;
import config.SchedulerConfig;
import scheduling.EventScheduler;
import scheduling.EventUploader;

/**
 * Builds the EventUploader: it asks the AlarmManager for an upload broadcast to this app once
 * the scheduler's delay for the attempt has passed, one alarm per backend.
 */
final class TransportModule {
  static final String ACTION_UPLOAD = "transport.action.UPLOAD";
  static final String EXTRA_BACKEND_NAME = "backendName";
  static final String EXTRA_ATTEMPT = "attempt";

  private TransportModule() {
  }

  static EventUploader provideUploader(
          Context applicationContext, EventStore eventStore, EventScheduler scheduler, SchedulerConfig config) {
    AlarmManager alarms = (AlarmManager) applicationContext.getSystemService(Context.ALARM_SERVICE);
    return (context, attempt) -> {
      Intent intent = new Intent(ACTION_UPLOAD)
              .setPackage(applicationContext.getPackageName())
              .putExtra(EXTRA_BACKEND_NAME, context.getBackendName())
              .putExtra(EXTRA_ATTEMPT, attempt);
      // Using the backend name's hash as the request code gives each backend its own
      // PendingIntent, so a later upload for that backend replaces its pending alarm.
      // FLAG_UPDATE_CURRENT puts in the new attempt extra. With SchedulingModule's scheduler and a
      // 1000 ms delay, attempt 3 fires 4000 ms from now.
      alarms.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + scheduler.delayFor(attempt),
              PendingIntent.getBroadcast(applicationContext, context.getBackendName().hashCode(), intent,
                      PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    };
  }
}
