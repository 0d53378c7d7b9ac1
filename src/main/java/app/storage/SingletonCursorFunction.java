/*
 * Stateless shared Function: apply casts its argument to Cursor and returns
 * DatabaseFunctions.readFirstLong of it. getInstance always returns the same object.
 */
package app.storage;

import android.database.Cursor;

final class SingletonCursorFunction implements DatabaseFunctions.Function {
    private static final SingletonCursorFunction instance = new SingletonCursorFunction();

    private SingletonCursorFunction() {
    }

    public static DatabaseFunctions.Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object o) {
        return DatabaseFunctions.readFirstLong((Cursor) o);
    }
}
