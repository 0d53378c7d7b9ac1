package app.storage;

import android.database.Cursor;

import java.util.List;

import runtime.TransportContext;

/**
 * Keeps the keys list by reference, not a copy, so caller changes before apply are seen.
 */
final class KeyedCursorMapper implements DatabaseFunctions.Function {
    private final DatabaseFunctions owner;
    private final List keys;
    private final TransportContext converter;

    private KeyedCursorMapper(DatabaseFunctions owner, List keys, TransportContext converter) {
        this.owner = owner;
        this.keys = keys;
        this.converter = converter;
    }

    public static DatabaseFunctions.Function create(DatabaseFunctions owner, List keys, TransportContext converter) {
        return new KeyedCursorMapper(owner, keys, converter);
    }

    /**
     * The argument must be a Cursor, or the cast throws.
     */
    @Override
    public Object apply(Object o) {
        return DatabaseFunctions.access$3600(this.owner, this.keys, this.converter, (Cursor) o);
    }
}
