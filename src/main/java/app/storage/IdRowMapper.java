package app.storage;

import android.database.sqlite.SQLiteDatabase;

import runtime.TransportContext;

/**
 * Binds an id and a converter so the work can run later against whichever SQLiteDatabase apply
 * receives.
 */
final class IdRowMapper implements DatabaseFunctions.Function {
    private final long id;
    private final TransportContext converter;

    private IdRowMapper(long id, TransportContext converter) {
        this.id = id;
        this.converter = converter;
    }

    public static DatabaseFunctions.Function create(long id, TransportContext converter) {
        return new IdRowMapper(id, converter);
    }

    /**
     * Any argument that is not an SQLiteDatabase fails the cast.
     */
    @Override
    public Object apply(Object o) {
        return DatabaseFunctions.access$4100(this.id, this.converter, (SQLiteDatabase) o);
    }
}
