// Stand-in for io.realm.internal.Row: a native table row as the generated proxies use it; the in-memory store has none.
package io.realm.internal;

public interface Row {
    Table getTable();

    long getIndex();

    String getString(long columnIndex);

    void setString(long columnIndex, String value);

    void setNull(long columnIndex);
}
