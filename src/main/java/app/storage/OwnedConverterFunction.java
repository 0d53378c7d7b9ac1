package app.storage;

import android.database.sqlite.SQLiteDatabase;

import runtime.TransportContext;

/**
 * Binds the owning DatabaseFunctions and a converter. Work runs only when apply supplies the
 * database.
 */
final class OwnedConverterFunction implements DatabaseFunctions.Function {
    private final DatabaseFunctions owner;
    private final TransportContext converter;

    private OwnedConverterFunction(DatabaseFunctions owner, TransportContext converter) {
        this.owner = owner;
        this.converter = converter;
    }

    public static DatabaseFunctions.Function create(DatabaseFunctions owner, TransportContext converter) {
        return new OwnedConverterFunction(owner, converter);
    }

    /**
     * The argument must be an SQLiteDatabase, or the cast throws ClassCastException.
     */
    @Override
    public Object apply(Object o) {
        return DatabaseFunctions.access$3500(this.owner, this.converter, (SQLiteDatabase) o);
    }
}
