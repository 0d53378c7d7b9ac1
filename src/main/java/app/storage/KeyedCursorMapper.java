/*
 * Defers reading events from a Cursor: create captures the owner, a key list and a transport
 * context. apply casts its argument to Cursor and passes all four to DatabaseFunctions.readEvents.
 * The instance keeps no result, so each apply call reads again.
 */
package app.storage;

import android.database.Cursor;

import java.util.List;

import runtime.TransportContext;

final class KeyedCursorMapper implements DatabaseFunctions.Function {
    private final DatabaseFunctions owner;
    private final List keys;
    private final TransportContext context;

    private KeyedCursorMapper(DatabaseFunctions owner, List keys, TransportContext context) {
        this.owner = owner;
        this.keys = keys;
        this.context = context;
    }

    public static DatabaseFunctions.Function create(DatabaseFunctions owner, List keys, TransportContext context) {
        return new KeyedCursorMapper(owner, keys, context);
    }

    @Override
    public Object apply(Object o) {
        return DatabaseFunctions.readEvents(this.owner, this.keys, this.context, (Cursor) o);
    }
}
