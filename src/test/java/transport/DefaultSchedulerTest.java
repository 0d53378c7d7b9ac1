/*
 * Builds a DefaultScheduler from working parts: a database store, DatabaseFunctions over it, a
 * transport runtime with a 60 s config, and an executor that runs each task on the calling thread.
 * It then schedules events and checks the callback values, the stored rows and the upload alarm.
 * With Runnable::run as the executor, results is filled before schedule returns. The store is
 * closed after each test.
 */
package transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Provider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.storage.Database;
import app.storage.DatabaseFunctions;
import app.storage.ProvidedValueFactory;
import app.storage.Store;
import app.storage.StoreFactory;
import backends.TransportBackendRegistry;
import config.SchedulerConfig;
import runtime.TransportContext;
import runtime.TransportEvent;

@RunWith(RobolectricTestRunner.class)
public class DefaultSchedulerTest {
    private final TransportBackendRegistry registry = new TransportBackendRegistry();
    /**
     * Each schedule appends its callback value: null on success, else the exception.
     */
    private final List<Exception> results = new ArrayList<>();
    private ShadowAlarmManager alarms;
    private Store store;
    private Scheduler scheduler;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        Database settings = ProvidedValueFactory.getInstance().get();
        store = StoreFactory.create(() -> context, settings::getName, settings::getVersion).get();
        DatabaseFunctions events = new DatabaseFunctions(store);
        // 60000 is the delay for the first attempt, as the last test shows.
        Provider<SchedulerConfig> config = () -> new SchedulerConfig(60_000);
        scheduler = DefaultSchedulerFactory.create(() -> Runnable::run, () -> registry,
                TransportRuntimeFactory.create(() -> context, () -> events, SchedulerModule.create(config), config),
                () -> events, () -> events).get();
    }

    @After
    public void tearDown() {
        store.close();
    }

    private void schedule(String backend, String payload) {
        // Events carry an empty metadata map; results::add is the callback.
        scheduler.schedule(new TransportContext(backend), new TransportEvent(payload, new HashMap<>()), results::add);
    }

    private long rows(String table) {
        return DatabaseUtils.queryNumEntries(store.getReadableDatabase(), table);
    }

    @Test
    public void schedule_decoratesStoresAsksForUploadAndReportsSuccess() {
        // The backend's decorator adds model=iQ, which the join below finds stored against the
        // event.
        registry.register("board", event -> event.withMetadata("model", "iQ"));
        schedule("board", "tour skipped");

        assertEquals(1, results.size());
        assertNull(results.get(0));
        // Joins each event with its metadata rows and concatenates payload, name and value;
        // stringForQuery reads the first row.
        assertEquals("tour skipped|model=iQ", DatabaseUtils.stringForQuery(store.getReadableDatabase(),
                "SELECT e.payload || '|' || m.name || '=' || m.value FROM events e"
                        + " JOIN event_metadata m ON m.event_id = e._id", null));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Intent upload = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("board", upload.getStringExtra(TransportModule.EXTRA_BACKEND_NAME));
        // The first upload is attempt 1.
        assertEquals(1, upload.getIntExtra(TransportModule.EXTRA_ATTEMPT, 0));
        // Trigger is now plus delayFor(1) = 60000 ms on the elapsed-realtime clock.
        assertEquals(SystemClock.elapsedRealtime() + 60_000, alarm.getTriggerAtMs());
    }

    @Test
    public void schedule_failuresReachCallbackAndNothingIsStored() {
        RuntimeException broken = new RuntimeException("backend down");
        registry.register("broken", event -> { throw broken; });
        registry.register("board", event -> event);

        // No backend is registered under this name, giving IllegalArgumentException.
        schedule("unknown", "a");
        schedule("broken", "b");
        schedule("board", null); // the store rejects a null payload: the context row is rolled back too

        assertTrue(results.get(0) instanceof IllegalArgumentException);
        assertSame(broken, results.get(1));
        assertTrue(results.get(2) instanceof SQLException);
        assertEquals(3, results.size());
        // No events, no contexts and no alarm: none of the three failures leaves anything behind.
        assertEquals(0, rows("events"));
        assertEquals(0, rows("transport_contexts"));
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void scheduler_doublesTheDelayForEveryRetry() {
        // The delay doubles per retry from 60000: attempt 3 is 60000 × 2 × 2 = 240000.
        assertEquals(60_000, SchedulerModule.provideScheduler(new SchedulerConfig(60_000)).delayFor(1));
        assertEquals(240_000, SchedulerModule.provideScheduler(new SchedulerConfig(60_000)).delayFor(3));
    }
}
