package app.storage;

import android.database.sqlite.SQLiteDatabase;

import runtime.TransportContext;
import runtime.TransportEvent;

/**
 * Captures the owner, converter and event, so all three reach the delegate together when apply
 * supplies the database.
 */
final class ValidatingDbFunction implements DatabaseFunctions.Function {
    private final DatabaseFunctions owner;
    private final TransportContext converter;
    private final TransportEvent helper;

    private ValidatingDbFunction(DatabaseFunctions owner, TransportContext converter, TransportEvent helper) {
        this.owner = owner;
        this.converter = converter;
        this.helper = helper;
    }

    public static DatabaseFunctions.Function create(DatabaseFunctions owner, TransportContext converter, TransportEvent helper) {
        return new ValidatingDbFunction(owner, converter, helper);
    }

    @Override
    public Object apply(Object o) {
        return DatabaseFunctions.access$3800(this.owner, this.converter, this.helper, (SQLiteDatabase) o);
    }
}
