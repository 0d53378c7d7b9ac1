/*
 * Runs the event store against a real SQLite database under Robolectric. setUp builds a Store from
 * the provided database settings, wraps it in DatabaseFunctions and keeps its writable handle, and
 * tearDown closes the store after each test. Events are written through persist and read back by
 * query functions applied straight to that handle. provide is checked three ways: it commits when
 * the producer returns, it rolls back and rethrows when the producer throws, and it wraps the
 * error when the database cannot be opened.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import runtime.TransportContext;
import runtime.TransportEvent;

@RunWith(RobolectricTestRunner.class)
public class DatabaseFunctionsTest {
    private final TransportContext board = new TransportContext("board");
    private final TransportContext crash = new TransportContext("crash");
    private Context context;
    private Store store;
    private DatabaseFunctions functions;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Database settings = ProvidedValueFactory.getInstance().get();
        store = StoreFactory.create(() -> context, settings::getName, settings::getVersion).get();
        functions = new DatabaseFunctions(store);
        db = store.getWritableDatabase();
    }

    @After
    public void tearDown() {
        store.close();
    }

    /**
     * Returns the Long that the table function yields for the events table. The tests compare it
     * with the number of events they expect to remain.
     */
    private long events() {
        return (Long) TableNameFunction.create("events").apply(db);
    }

    @Test
    public void persist_storesEventsUnderTheirContextReadableAfterwards() {
        // Ids follow insertion order here: first is 1 under board, oops is 2 under crash, and
        // second is 3 under board.
        functions.persist(board, new TransportEvent("first", Collections.singletonMap("model", "iQ")));
        functions.persist(crash, new TransportEvent("oops", Collections.emptyMap()));
        functions.persist(board, new TransportEvent("second", Collections.emptyMap()));

        // Reading board's events returns only its two, in insertion order, with their metadata
        // restored; the crash event is left out.
        List<TransportEvent> stored = (List<TransportEvent>) OwnedConverterFunction.create(functions, board).apply(db);
        assertEquals(2, stored.size());
        assertEquals("first", stored.get(0).getPayload());
        assertEquals("iQ", stored.get(0).getMetadata().get("model"));
        assertEquals("second", stored.get(1).getPayload());
        // There are two context rows although board was persisted twice, so a repeated context is
        // stored once. The active list comes back as board, then crash.
        assertEquals(2L, (long) TableNameFunction.create("transport_contexts").apply(db));
        List<TransportContext> active = (List<TransportContext>) SingletonDbFunction.getInstance().apply(db);
        assertEquals("board", active.get(0).getBackendName());
        assertEquals("crash", active.get(1).getBackendName());
        // an event id is found only under its own context
        assertNull(IdRowMapper.create(2, board).apply(db));
        assertEquals("oops", ((TransportEvent) IdRowMapper.create(2, crash).apply(db)).getPayload());
    }

    @Test
    public void provide_commitsOnReturnAndRollsBackWhenTheProducerThrows() {
        assertEquals("done", functions.provide(() -> {
            functions.persist(board, new TransportEvent("kept", Collections.emptyMap()));
            return "done";
        }));
        // The same instance must come back, not a wrapper, so callers can catch the producer's own
        // exception type.
        IllegalStateException thrown = new IllegalStateException("upload failed");
        try {
            functions.provide(() -> {
                functions.persist(board, new TransportEvent("dropped", Collections.emptyMap()));
                throw thrown;
            });
            fail();
        } catch (IllegalStateException ex) {
            assertSame(thrown, ex);
        }
        // Only the first call's row survives, because the second call's insert was rolled back
        // with the throw. No transaction may be left open afterwards.
        assertEquals(1, events());
        assertEquals("kept", ((TransportEvent) IdRowMapper.create(1, board).apply(db)).getPayload());
        assertFalse(db.inTransaction());
    }

    @Test
    public void provide_raisesWhenTheDatabaseCannotBeOpened() throws Exception {
        // A regular file used as a parent directory makes any path below it impossible to open, so
        // opening the database must fail.
        File notADirectory = File.createTempFile("events", ".tmp");
        DatabaseFunctions unopenable = new DatabaseFunctions(new Store(context, new File(notADirectory, "x.db").getPath(), 1));
        try {
            unopenable.provide(() -> "never");
            fail();
        } catch (IllegalStateException ex) {
            // The open failure must surface as IllegalStateException, with the SQLiteException
            // kept as its cause.
            assertTrue(ex.getCause() instanceof SQLiteException);
        } finally {
            notADirectory.delete();
        }
    }
}
