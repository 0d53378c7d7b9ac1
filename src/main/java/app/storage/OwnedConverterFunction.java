/*
 * Adapts DatabaseFunctions.loadEvents to the Function interface. apply casts its argument to
 * SQLiteDatabase, so any other type fails with ClassCastException before loadEvents runs. The
 * owner is passed as an argument because loadEvents is called statically, and the result comes
 * back unchanged as an Object.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

import runtime.TransportContext;

/**
 * Binds the owning DatabaseFunctions and a context. Work runs only when apply supplies the
 * database.
 */
final class OwnedConverterFunction implements DatabaseFunctions.Function {
    private final DatabaseFunctions owner;
    private final TransportContext context;

    private OwnedConverterFunction(DatabaseFunctions owner, TransportContext context) {
        this.owner = owner;
        this.context = context;
    }

    public static DatabaseFunctions.Function create(DatabaseFunctions owner, TransportContext context) {
        return new OwnedConverterFunction(owner, context);
    }

    @Override
    public Object apply(Object o) {
        return DatabaseFunctions.loadEvents(this.owner, this.context, (SQLiteDatabase) o);
    }
}
