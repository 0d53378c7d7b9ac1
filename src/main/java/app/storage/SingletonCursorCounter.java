/*
 * Stateless Function that casts its argument to Cursor and returns DatabaseFunctions.countRows for
 * it; getInstance always hands out the same object.
 */
package app.storage;

import android.database.Cursor;

final class SingletonCursorCounter implements DatabaseFunctions.Function {
    private static final SingletonCursorCounter instance = new SingletonCursorCounter();

    private SingletonCursorCounter() {
    }

    public static DatabaseFunctions.Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object o) {
        return DatabaseFunctions.countRows((Cursor) o);
    }
}
