// Stand-in for io.realm.RealmQuery: conditions on field values (read by reflection) over the objects stored for one class.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, fieldValue -> Objects.equals(fieldValue, value));
    }

    /** Case-sensitive substring match; a null field never matches. */
    public RealmQuery<E> contains(String fieldName, String value) {
        return add(fieldName, fieldValue -> fieldValue instanceof String && ((String) fieldValue).contains(value));
    }

    /** The matching objects in insertion order, as they are now. */
    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(realm, clazz, realm.store.query(clazz, conditions));
    }

    /** The first matching object in insertion order, or null. */
    public E findFirst() {
        realm.checkIfValid();
        List<E> found = realm.store.query(clazz, conditions);
        return found.isEmpty() ? null : found.get(0);
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> test) {
        // The field is looked up now, so a wrong name fails when the query is built.
        Field field = RealmStore.field(clazz, fieldName);
        conditions.add(object -> test.test(RealmStore.read(field, object)));
        return this;
    }
}
