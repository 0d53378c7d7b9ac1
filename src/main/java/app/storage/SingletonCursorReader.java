/*
 * Stateless shared Function: apply casts its argument to Cursor and returns
 * DatabaseFunctions.readTransportContexts of it. getInstance always returns one instance.
 */
package app.storage;

import android.database.Cursor;

final class SingletonCursorReader implements DatabaseFunctions.Function {
    private static final SingletonCursorReader instance = new SingletonCursorReader();

    private SingletonCursorReader() {
    }

    public static DatabaseFunctions.Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object o) {
        return DatabaseFunctions.readTransportContexts((Cursor) o);
    }
}
