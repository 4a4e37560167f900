// Stand-in for Realm's native storage: an in-memory object store, one per Realm file (its path), shared by every Realm instance of the process.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

/**
 * Stored objects are the Java instances themselves, kept per class, so a managed object is the
 * stored instance and its setters write straight into the store. Copies in and out go through the
 * persisted fields (not static, transient or @Ignore), read by reflection. One write transaction
 * runs at a time; it holds the write lock and can be rolled back to the state it started from.
 */
final class RealmStore {
    /**
     * Stores live only in process memory and are keyed by path, so nothing is ever written to a
     * file and every stored object is gone when the process ends, unlike Realm, which persists
     * each Realm to its file on disk.
     */
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    final RealmSchema schema = new RealmSchema();
    /**
     * Managed objects are the plain Java instances kept in these lists, so any thread can read or
     * change them, unlike Realm, where a managed object belongs to the thread of its Realm
     * instance and throws when used from another thread.
     */
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    /**
     * Setters on a managed object write its fields with no check here, so changes made outside a
     * write transaction go through, while Realm throws IllegalStateException for them.
     */
    private final Set<Object> managed = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
    private final Set<Object> deleted = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
    private final ReentrantLock writeLock = new ReentrantLock();
    private Snapshot snapshot;

    static synchronized RealmStore get(String fileName) {
        RealmStore store = STORES.get(fileName);
        if (store == null) {
            store = new RealmStore();
            STORES.put(fileName, store);
        }
        return store;
    }

    private static synchronized List<RealmStore> all() {
        return new ArrayList<>(STORES.values());
    }

    /** The store holding this object, or null when it is unmanaged. */
    static RealmStore ownerOf(Object object) {
        for (RealmStore store : all()) {
            if (store.isManaged(object)) {
                return store;
            }
        }
        return null;
    }

    static boolean isDeleted(Object object) {
        for (RealmStore store : all()) {
            synchronized (store) {
                if (store.deleted.contains(object)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- write transactions

    void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        // Blocks while another thread writes; the store monitor is not held here.
        writeLock.lock();
        synchronized (this) {
            snapshot = new Snapshot();
        }
    }

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void requireTransaction() {
        if (!inTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** Links set on managed objects to unmanaged ones are copied in first, as Realm does on set. */
    void commit() {
        requireTransaction();
        try {
            synchronized (this) {
                Map<Object, Object> done = new IdentityHashMap<>();
                // Unmanaged objects set on a managed one are copied in only here at commit, so
                // until then the stored field still holds the unmanaged instance; Realm copies
                // such an object in when the setter runs.
                for (Object object : allObjects()) {
                    absorbLinks(object, done);
                }
                snapshot = null;
            }
        } finally {
            writeLock.unlock();
        }
    }

    void cancel() {
        requireTransaction();
        try {
            synchronized (this) {
                snapshot.restore();
                snapshot = null;
            }
        } finally {
            writeLock.unlock();
        }
    }

    // ---- objects

    synchronized boolean isManaged(Object object) {
        return managed.contains(object);
    }

    /**
     * The result is a new list filled once, so it does not change when the store changes later,
     * unlike Realm's results, which update on their own.
     */
    synchronized <E> List<E> query(Class<E> clazz, List<Predicate<Object>> conditions) {
        List<E> result = new ArrayList<>();
        List<Object> rows = tables.get(clazz);
        if (rows == null) {
            return result;
        }
        for (Object row : rows) {
            boolean matches = true;
            for (Predicate<Object> condition : conditions) {
                if (!condition.test(row)) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                result.add(clazz.cast(row));
            }
        }
        return result;
    }

    /** A new stored object built by its no-argument constructor, keeping the constructor's values. */
    synchronized <E> E create(Class<E> clazz, boolean withPrimaryKey, Object primaryKeyValue) {
        requireTransaction();
        Field key = primaryKey(clazz);
        if (withPrimaryKey) {
            if (key == null) {
                throw new IllegalArgumentException(clazz.getSimpleName() + " has no @PrimaryKey field.");
            }
            if (find(clazz, key, primaryKeyValue) != null) {
                throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
            }
        } else if (key != null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " has a primary key, so createObject needs its value.");
        }
        E object = newInstance(clazz);
        if (withPrimaryKey) {
            write(key, object, primaryKeyValue);
        }
        add(object);
        absorbLinks(object, new IdentityHashMap<>());
        return object;
    }

    /**
     * Deep copy of an unmanaged object into the store; linked objects and list items are copied
     * too. A managed object is returned as it is. With update, a stored object with the same
     * primary key takes the new values in place; without it, such a key is an error.
     */
    synchronized Object copyIn(Object source, boolean update, Map<Object, Object> done) {
        requireTransaction();
        if (managed.contains(source)) {
            absorbLinks(source, done);
            return source;
        }
        Object known = done.get(source);
        if (known != null) {
            return known;
        }
        Class<?> clazz = source.getClass();
        Field key = primaryKey(clazz);
        Object target = key == null ? null : find(clazz, key, read(key, source));
        if (target != null && !update) {
            throw new IllegalArgumentException("Primary key value already exists: " + read(key, source));
        }
        if (target == null) {
            target = newInstance(clazz);
            add(target);
        }
        done.put(source, target);
        for (Field field : fields(clazz)) {
            Object value = read(field, source);
            if (value instanceof RealmModel) {
                write(field, target, copyIn(value, update, done));
            } else if (isList(field, value)) {
                // Items first: the source list may be the target's own list.
                List<Object> items = new ArrayList<>();
                if (value != null) {
                    for (Object item : (List<?>) value) {
                        items.add(item instanceof RealmModel ? copyIn(item, update, done) : item);
                    }
                }
                RealmList<Object> list = listOf(field, target);
                list.clear();
                list.addAll(items);
            } else {
                write(field, target, value);
            }
        }
        return target;
    }

    /** Deep, unmanaged copy of a stored object; fields Realm does not keep get constructor values. */
    synchronized Object copyOut(Object source, Map<Object, Object> done) {
        Object known = done.get(source);
        if (known != null) {
            return known;
        }
        Object copy = newInstance(source.getClass());
        done.put(source, copy);
        for (Field field : fields(source.getClass())) {
            Object value = read(field, source);
            if (value instanceof RealmModel) {
                write(field, copy, copyOut(value, done));
            } else if (isList(field, value)) {
                RealmList<Object> list = new RealmList<>();
                if (value != null) {
                    for (Object item : (List<?>) value) {
                        list.add(item instanceof RealmModel ? copyOut(item, done) : item);
                    }
                }
                write(field, copy, list);
            } else {
                write(field, copy, value);
            }
        }
        return copy;
    }

    /** Removes a stored object and its links from other stored objects; false if it was not stored. */
    synchronized boolean delete(Object object) {
        requireTransaction();
        if (!managed.remove(object)) {
            return false;
        }
        // A deleted object keeps its last field values and can still be read and written through
        // its fields, unlike Realm, which throws when a deleted object is accessed.
        deleted.add(object);
        removeSame(tables.get(object.getClass()), object);
        for (Object row : allObjects()) {
            for (Field field : fields(row.getClass())) {
                Object value = read(field, row);
                if (value == object) {
                    write(field, row, null);
                } else if (value instanceof RealmList) {
                    removeSame((RealmList<?>) value, object);
                }
            }
        }
        return true;
    }

    private void add(Object object) {
        List<Object> rows = tables.get(object.getClass());
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(object.getClass(), rows);
        }
        rows.add(object);
        managed.add(object);
    }

    private Object find(Class<?> clazz, Field key, Object value) {
        List<Object> rows = tables.get(clazz);
        if (rows != null) {
            for (Object row : rows) {
                if (Objects.equals(read(key, row), value)) {
                    return row;
                }
            }
        }
        return null;
    }

    private List<Object> allObjects() {
        List<Object> result = new ArrayList<>();
        for (List<Object> rows : tables.values()) {
            result.addAll(rows);
        }
        return result;
    }

    /** Unmanaged objects linked from a stored one are copied in; a missing list becomes empty. */
    @SuppressWarnings("unchecked")
    private void absorbLinks(Object object, Map<Object, Object> done) {
        for (Field field : fields(object.getClass())) {
            Object value = read(field, object);
            if (value instanceof RealmModel && !managed.contains(value)) {
                write(field, object, copyIn(value, true, done));
            } else if (value instanceof RealmList) {
                RealmList<Object> list = (RealmList<Object>) value;
                for (int i = 0; i < list.size(); i++) {
                    Object item = list.get(i);
                    if (item instanceof RealmModel && !managed.contains(item)) {
                        list.set(i, copyIn(item, true, done));
                    }
                }
            } else if (isList(field, value)) {
                write(field, object, new RealmList<>());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static RealmList<Object> listOf(Field field, Object object) {
        RealmList<Object> list = (RealmList<Object>) read(field, object);
        if (list == null) {
            list = new RealmList<>();
            write(field, object, list);
        }
        return list;
    }

    private static boolean isList(Field field, Object value) {
        return value instanceof RealmList || (value == null && RealmList.class.isAssignableFrom(field.getType()));
    }

    private static void removeSame(List<?> list, Object object) {
        if (list != null) {
            list.removeIf(item -> item == object);
        }
    }

    // ---- reflection

    /** Persisted fields of a model class and its superclasses below RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> result = new ArrayList<>();
            for (Class<?> k = c; k != null && k != Object.class && k != RealmObject.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    result.add(field);
                }
            }
            return result;
        });
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' does not exist in class " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a no-argument constructor.", e);
        }
    }

    /** Rows and field values as they were when the transaction began. */
    private final class Snapshot {
        private final Map<Class<?>, List<Object>> rows = new LinkedHashMap<>();
        // Per object: each field's value, then, for a list, the items it held.
        private final Map<Object, Object[]> values = new IdentityHashMap<>();
        private final List<Object> deletedBefore = new ArrayList<>(deleted);

        Snapshot() {
            for (Map.Entry<Class<?>, List<Object>> entry : tables.entrySet()) {
                rows.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                List<Field> fields = fields(entry.getKey());
                for (Object object : entry.getValue()) {
                    Object[] saved = new Object[fields.size() * 2];
                    for (int i = 0; i < fields.size(); i++) {
                        Object value = read(fields.get(i), object);
                        saved[2 * i] = value;
                        if (value instanceof RealmList) {
                            saved[2 * i + 1] = new ArrayList<>((RealmList<?>) value);
                        }
                    }
                    values.put(object, saved);
                }
            }
        }

        @SuppressWarnings("unchecked")
        void restore() {
            tables.clear();
            managed.clear();
            for (Map.Entry<Class<?>, List<Object>> entry : rows.entrySet()) {
                tables.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                managed.addAll(entry.getValue());
            }
            deleted.clear();
            deleted.addAll(deletedBefore);
            for (Map.Entry<Object, Object[]> entry : values.entrySet()) {
                List<Field> fields = fields(entry.getKey().getClass());
                Object[] saved = entry.getValue();
                for (int i = 0; i < fields.size(); i++) {
                    if (saved[2 * i] instanceof RealmList) {
                        RealmList<Object> list = (RealmList<Object>) saved[2 * i];
                        list.clear();
                        list.addAll((List<Object>) saved[2 * i + 1]);
                    }
                    write(fields.get(i), entry.getKey(), saved[2 * i]);
                }
            }
        }
    }
}
