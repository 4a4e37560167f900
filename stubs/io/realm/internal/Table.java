// Stand-in for io.realm.internal.Table: a native table as the generated proxies use it; the in-memory store keeps objects instead, so the native calls fail.
package io.realm.internal;

import io.realm.RealmFieldType;

public interface Table {
    boolean NULLABLE = true;

    String getName();

    long getNativeTablePointer();

    long addColumn(RealmFieldType type, String name, boolean isNullable);

    void setPrimaryKey(String columnName);

    long getColumnCount();

    String getColumnName(long columnIndex);

    /** -1 when there is no such column. */
    long getColumnIndex(String columnName);

    RealmFieldType getColumnType(long columnIndex);

    boolean isColumnNullable(long columnIndex);

    void setString(long columnIndex, long rowIndex, String value, boolean isDefault);

    void setNull(long columnIndex, long rowIndex, boolean isDefault);

    static long nativeAddEmptyRow(long nativeTablePointer, long rows) {
        throw noNativeTables();
    }

    static void nativeSetString(long nativeTablePointer, long columnIndex, long rowIndex, String value, boolean isDefault) {
        throw noNativeTables();
    }

    static void nativeSetNull(long nativeTablePointer, long columnIndex, long rowIndex, boolean isDefault) {
        throw noNativeTables();
    }

    static UnsupportedOperationException noNativeTables() {
        return new UnsupportedOperationException("No native Realm tables: objects are kept in memory by io.realm.RealmStore.");
    }
}
