/*
 * Stateless shared Function: apply casts its argument to Cursor and returns
 * DatabaseFunctions.hasNextRow of it. getInstance always returns the same object.
 */
package app.storage;

import android.database.Cursor;

final class SingletonCursorFunctionZ implements DatabaseFunctions.Function {
    private static final SingletonCursorFunctionZ instance = new SingletonCursorFunctionZ();

    private SingletonCursorFunctionZ() {
    }

    public static DatabaseFunctions.Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object o) {
        return DatabaseFunctions.hasNextRow((Cursor) o);
    }
}
