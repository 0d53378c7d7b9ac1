/*
 * Adapts readMetadata to the Function interface: apply casts its argument to Cursor and reads it
 * with the column map captured at creation. A non-Cursor argument fails with ClassCastException.
 */
package app.storage;

import android.database.Cursor;

import java.util.Map;

final class ColumnMapFunction implements DatabaseFunctions.Function {
    private final Map columnMap;

    private ColumnMapFunction(Map columnMap) {
        this.columnMap = columnMap;
    }

    public static DatabaseFunctions.Function create(Map columnMap) {
        return new ColumnMapFunction(columnMap);
    }

    @Override
    public Object apply(Object o) {
        return DatabaseFunctions.readMetadata(this.columnMap, (Cursor) o);
    }
}
