/*
 * Function bound to one table name: apply casts its argument to SQLiteDatabase and returns
 * DatabaseFunctions.countTableRows for that table.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

final class TableNameFunction implements DatabaseFunctions.Function {
    private final String tableName;

    private TableNameFunction(String tableName) {
        this.tableName = tableName;
    }

    public static DatabaseFunctions.Function create(String tableName) {
        return new TableNameFunction(tableName);
    }

    @Override
    public Object apply(Object o) {
        return DatabaseFunctions.countTableRows(this.tableName, (SQLiteDatabase) o);
    }
}
