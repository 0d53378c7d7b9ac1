/*
 * Defers storing a single transport event. apply casts its argument to SQLiteDatabase and hands
 * it, with the captured owner, context and event, to DatabaseFunctions.storeEvent, returning
 * whatever that returns. Each apply call invokes storeEvent again, so applying one instance twice
 * passes the same event twice. A non-database argument fails with ClassCastException before
 * anything is stored.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

import runtime.TransportContext;
import runtime.TransportEvent;

/**
 * Captures the owner, context and event, so all three reach the delegate together when apply
 * supplies the database.
 */
final class ValidatingDbFunction implements DatabaseFunctions.Function {
    private final DatabaseFunctions owner;
    private final TransportContext context;
    private final TransportEvent event;

    private ValidatingDbFunction(DatabaseFunctions owner, TransportContext context, TransportEvent event) {
        this.owner = owner;
        this.context = context;
        this.event = event;
    }

    public static DatabaseFunctions.Function create(DatabaseFunctions owner, TransportContext context, TransportEvent event) {
        return new ValidatingDbFunction(owner, context, event);
    }

    @Override
    public Object apply(Object o) {
        return DatabaseFunctions.storeEvent(this.owner, this.context, this.event, (SQLiteDatabase) o);
    }
}
