/*
 * Stateless shared Function: apply casts its argument to SQLiteDatabase and returns
 * DatabaseFunctions.loadContextsWithEvents for it. getInstance always returns one instance.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

final class SingletonDbFunction implements DatabaseFunctions.Function {
    private static final SingletonDbFunction instance = new SingletonDbFunction();

    private SingletonDbFunction() {
    }

    public static DatabaseFunctions.Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object o) {
        return DatabaseFunctions.loadContextsWithEvents((SQLiteDatabase) o);
    }
}
