// Stand-in for io.realm.Realm: a handle on the in-memory RealmStore of its Realm file, so all instances in the process share the stored objects.
package io.realm;

import android.content.Context;

import io.realm.internal.Table;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm extends BaseRealm {
    private static final String DEFAULT_REALM_NAME = "default.realm";
    private static Context applicationContext;

    final RealmStore store;

    private Realm(String path, RealmStore store) {
        super(path, store.schema);
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Places the default Realm's path in the app's files directory. */
    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** A new instance on the default Realm; close it when done. */
    public static synchronized Realm getDefaultInstance() {
        String path = applicationContext == null ? DEFAULT_REALM_NAME
                : new File(applicationContext.getFilesDir(), DEFAULT_REALM_NAME).getPath();
        return new Realm(path, RealmStore.get(path));
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /** Blocks while another thread is in a write transaction on the same Realm. */
    public void beginTransaction() {
        checkIfValid();
        store.begin();
    }

    public void commitTransaction() {
        checkIfValid();
        store.commit();
    }

    public boolean isInTransaction() {
        checkIfValid();
        return store.inTransaction();
    }

    /** Undoes every change made since beginTransaction. */
    public void cancelTransaction() {
        checkIfValid();
        store.cancel();
    }

    /** Runs the transaction and commits it; if it throws, the changes are undone and the error rethrown. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (store.inTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        if (store.inTransaction()) {
            commitTransaction();
        }
    }

    /** For classes without a primary key. */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkIfValid();
        return store.create(clazz, false, null);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfValid();
        return store.create(clazz, true, primaryKeyValue);
    }

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, boolean acceptDefaultValue, List<String> excludeFields) {
        return createObject(clazz);
    }

    /** Stores a deep copy; an object with the primary key of a stored one is an error. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValid();
        checkNotNull(object);
        return (E) store.copyIn(object, false, new IdentityHashMap<>());
    }

    /** Stores a deep copy, updating the stored object with the same primary key in place. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        checkNotNull(object);
        checkHasPrimaryKey(object.getClass());
        return (E) store.copyIn(object, true, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkIfValid();
        List<E> result = new ArrayList<>();
        Map<Object, Object> done = new IdentityHashMap<>();
        for (E object : objects) {
            checkNotNull(object);
            checkHasPrimaryKey(object.getClass());
            result.add((E) store.copyIn(object, true, done));
        }
        return result;
    }

    /** Like copyToRealmOrUpdate, for any class, without handing back the stored object. */
    public void insertOrUpdate(RealmModel object) {
        checkIfValid();
        checkNotNull(object);
        store.copyIn(object, true, new IdentityHashMap<>());
    }

    /** A deep, unmanaged copy of a stored object. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkIfValid();
        checkManaged(realmObject);
        return (E) store.copyOut(realmObject, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        List<E> result = new ArrayList<>();
        Map<Object, Object> done = new IdentityHashMap<>();
        for (E object : realmObjects) {
            checkManaged(object);
            result.add((E) store.copyOut(object, done));
        }
        return result;
    }

    /** Objects are kept as Java objects here, so there are no native tables to hand out. */
    Table getTable(Class<?> clazz) {
        throw new UnsupportedOperationException("No native table for " + clazz.getSimpleName() + ": this Realm keeps objects in memory.");
    }

    private static void checkNotNull(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }

    private static void checkHasPrimaryKey(Class<?> clazz) {
        if (RealmStore.primaryKey(clazz) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
    }

    private void checkManaged(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        if (!store.isManaged(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }
}
