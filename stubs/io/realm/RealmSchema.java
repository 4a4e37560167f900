// Stand-in for io.realm.RealmSchema: the classes declared for a Realm, by name.
package io.realm;

import io.realm.internal.ColumnInfo;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    public synchronized boolean contains(String className) {
        return classes.containsKey(className);
    }

    public synchronized RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(className);
        classes.put(className, schema);
        return schema;
    }

    public synchronized RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    /** Column info belongs to native tables, which this in-memory Realm does not have. */
    ColumnInfo getColumnInfo(Class<?> clazz) {
        throw new UnsupportedOperationException("No column info for " + clazz.getSimpleName() + ": this Realm keeps objects in memory.");
    }
}
