/*
 * On each get, begins a transaction on the captured SQLiteDatabase through
 * DatabaseFunctions.beginTransaction and returns that result. Creating the supplier touches no
 * database.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

final class DatabaseSupplier implements DatabaseFunctions.Supplier {
    private final SQLiteDatabase database;

    private DatabaseSupplier(SQLiteDatabase database) {
        this.database = database;
    }

    public static DatabaseFunctions.Supplier of(SQLiteDatabase database) {
        return new DatabaseSupplier(database);
    }

    @Override
    public Object get() {
        return DatabaseFunctions.beginTransaction(this.database);
    }
}
