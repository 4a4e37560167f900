// Stand-in for io.realm.internal.SharedRealm: a native Realm file's tables as the generated proxies use them; the in-memory store has none.
package io.realm.internal;

public interface SharedRealm {
    String getPath();

    boolean hasTable(String name);

    Table getTable(String name);
}
