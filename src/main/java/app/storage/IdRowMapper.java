package app.storage;

import android.database.sqlite.SQLiteDatabase;

import runtime.TransportContext;

/**
 * Binds an id and a context so the work can run later against whichever SQLiteDatabase apply
 * receives.
 */
final class IdRowMapper implements DatabaseFunctions.Function {
    private final long id;
    private final TransportContext context;

    private IdRowMapper(long id, TransportContext context) {
        this.id = id;
        this.context = context;
    }

    public static DatabaseFunctions.Function create(long id, TransportContext context) {
        return new IdRowMapper(id, context);
    }

    /**
     * Any argument that is not an SQLiteDatabase fails the cast.
     */
    @Override
    public Object apply(Object o) {
        return DatabaseFunctions.loadEvent(this.id, this.context, (SQLiteDatabase) o);
    }
}
