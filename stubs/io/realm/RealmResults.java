// Stand-in for io.realm.RealmResults: the objects a query found, as a list of the stored objects themselves.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E> extends ArrayList<E> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmResults(Realm realm, Class<E> clazz, Collection<E> objects) {
        super(objects);
        this.realm = realm;
        this.clazz = clazz;
    }

    /** A new result sorted by the field; nulls come first ascending and last descending. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Field field = RealmStore.field(clazz, fieldName);
        Comparator<E> comparator = (a, b) -> {
            Comparable x = (Comparable) RealmStore.read(field, a);
            Comparable y = (Comparable) RealmStore.read(field, b);
            if (x == null || y == null) {
                return x == y ? 0 : (x == null ? -1 : 1);
            }
            return x.compareTo(y);
        };
        List<E> sorted = new ArrayList<>(this);
        sorted.sort(sortOrder == Sort.DESCENDING ? comparator.reversed() : comparator);
        return new RealmResults<>(realm, clazz, sorted);
    }

    /** Deletes every object of this result from the Realm; needs a write transaction. */
    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        realm.store.requireTransaction();
        boolean removed = false;
        for (E object : this) {
            removed |= realm.store.delete(object);
        }
        clear();
        return removed;
    }
}
