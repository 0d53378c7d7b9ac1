package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.provider.Provider;
import runtime.TransportContext;
import runtime.TransportEvent;

/**
 * The event store on the database that Store opens, and the work guard: provide runs a producer
 * in one transaction of that database, committed only when the producer returns. The static
 * methods below are the bodies of the function classes of this package.
 */
public final class DatabaseFunctions implements EventStore, Provider {

    interface Function {
        Object apply(Object o);
    }

    interface Supplier {
        Object get();
    }

    private final Store store;

    public DatabaseFunctions(Store store) {
        this.store = store;
    }

    @Override
    public void persist(TransportContext context, TransportEvent event) {
        provide(() -> ValidatingDbFunction.create(this, context, event).apply(getDb()));
    }

    @Override
    public <T> T provide(@NonNull Producer<T> producer) {
        SQLiteDatabase db = getDb();
        raiseOnFailure(DatabaseSupplier.of(db), SingletonErrorFunction.getInstance());
        try {
            T result = producer.produce();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    SQLiteDatabase getDb() {
        return (SQLiteDatabase) raiseOnFailure(store::getWritableDatabase, SingletonThrowableFunction.getInstance());
    }

    private static Object raiseOnFailure(Supplier work, Function onFailure) {
        try {
            return work.get();
        } catch (SQLiteException ex) {
            return onFailure.apply(ex);
        }
    }

    private static Object tryWithCursor(Cursor cursor, Function read) {
        try {
            return read.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * The row id of the context, added when the context is new.
     */
    long ensureContextId(TransportContext context, SQLiteDatabase db) {
        Long id = (Long) tryWithCursor(db.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ?",
                new String[] {context.getBackendName()}), SingletonCursorFunction.getInstance());
        if (id != null) {
            return id;
        }
        ContentValues row = new ContentValues();
        row.put("backend_name", context.getBackendName());
        return db.insertOrThrow("transport_contexts", null, row);
    }

    /** DatabaseSupplier: begins a transaction on its database. */
    static Object beginTransaction(SQLiteDatabase db) {
        db.beginTransaction();
        return null;
    }

    /** SingletonErrorFunction: the database could not be locked for a transaction. */
    static Object raiseLockFailure(Throwable failure) {
        throw new IllegalStateException("Could not lock the event database", failure);
    }

    /** SingletonThrowableFunction: the database could not be opened. */
    static Object raiseOpenFailure(Throwable failure) {
        throw new IllegalStateException("Could not open the event database", failure);
    }

    /** SingletonCursorFunctionZ: whether the cursor has a further row. */
    static Object hasNextRow(Cursor cursor) {
        return cursor.moveToNext();
    }

    /** SingletonCursorCounter: the number of rows of the cursor. */
    static Object countRows(Cursor cursor) {
        return cursor.getCount();
    }

    /** SingletonCursorReader: the transport contexts named in the first column. */
    static Object readTransportContexts(Cursor cursor) {
        List<TransportContext> contexts = new ArrayList<>();
        while (cursor.moveToNext()) {
            contexts.add(new TransportContext(cursor.getString(0)));
        }
        return contexts;
    }

    /** SingletonDbFunction: the transport contexts that have stored events. */
    static Object loadContextsWithEvents(SQLiteDatabase db) {
        return tryWithCursor(db.rawQuery("SELECT backend_name FROM transport_contexts"
                + " WHERE _id IN (SELECT context_id FROM events) ORDER BY _id", null), SingletonCursorReader.getInstance());
    }

    /** OwnedConverterFunction: the stored events of the context, oldest first. */
    static Object loadEvents(DatabaseFunctions owner, TransportContext context, SQLiteDatabase db) {
        return tryWithCursor(db.rawQuery("SELECT e._id FROM events e JOIN transport_contexts c ON c._id = e.context_id"
                + " WHERE c.backend_name = ? ORDER BY e._id", new String[] {context.getBackendName()}),
                KeyedCursorMapper.create(owner, new ArrayList<>(), context));
    }

    /** KeyedCursorMapper: adds each row's event id to keys and loads that event of the context. */
    @SuppressWarnings("unchecked")
    static Object readEvents(DatabaseFunctions owner, List keys, TransportContext context, Cursor cursor) {
        List<TransportEvent> events = new ArrayList<>();
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            keys.add(id);
            events.add((TransportEvent) IdRowMapper.create(id, context).apply(owner.getDb()));
        }
        return events;
    }

    /** ColumnMapFunction: puts each row's name (first column) and value (second) into the map. */
    @SuppressWarnings("unchecked")
    static Object readMetadata(Map columnMap, Cursor cursor) {
        while (cursor.moveToNext()) {
            columnMap.put(cursor.getString(0), cursor.getString(1));
        }
        return columnMap;
    }

    /**
     * ValidatingDbFunction: stores the event and its metadata under its context's row. Rows are
     * inserted with insertOrThrow, so a row the schema rejects raises instead of being skipped.
     * Gives the event's row id.
     */
    static Object storeEvent(DatabaseFunctions owner, TransportContext context, TransportEvent event, SQLiteDatabase db) {
        ContentValues row = new ContentValues();
        row.put("context_id", owner.ensureContextId(context, db));
        row.put("payload", event.getPayload());
        long eventId = db.insertOrThrow("events", null, row);
        for (Map.Entry<String, String> entry : event.getMetadata().entrySet()) {
            ContentValues metadata = new ContentValues();
            metadata.put("event_id", eventId);
            metadata.put("name", entry.getKey());
            metadata.put("value", entry.getValue());
            db.insertOrThrow("event_metadata", null, metadata);
        }
        return eventId;
    }

    /** SingletonCursorFunction: the first column of the next row as a Long, or null without a row. */
    static Object readFirstLong(Cursor cursor) {
        return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
    }

    /** TableNameFunction: the number of rows in the table. */
    static Object countTableRows(String tableName, SQLiteDatabase db) {
        return DatabaseUtils.queryNumEntries(db, tableName);
    }

    /** IdRowMapper: the event stored under the id for the context, with its metadata, or null. */
    static Object loadEvent(long id, TransportContext context, SQLiteDatabase db) {
        String[] args = {String.valueOf(id), context.getBackendName()};
        String payload;
        try (Cursor cursor = db.rawQuery("SELECT e.payload FROM events e JOIN transport_contexts c ON c._id = e.context_id"
                + " WHERE e._id = ? AND c.backend_name = ?", args)) {
            if (!cursor.moveToNext()) {
                return null;
            }
            payload = cursor.getString(0);
        }
        Map<String, String> metadata = new HashMap<>();
        tryWithCursor(db.rawQuery("SELECT name, value FROM event_metadata WHERE event_id = ?",
                new String[] {String.valueOf(id)}), ColumnMapFunction.create(metadata));
        return new TransportEvent(payload, metadata);
    }
}
