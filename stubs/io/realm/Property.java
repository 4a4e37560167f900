// Stand-in for io.realm.Property: one field of a class in a RealmSchema.
package io.realm;

public class Property {
    public static final boolean PRIMARY_KEY = true;
    public static final boolean INDEXED = true;
    public static final boolean REQUIRED = true;

    private final String name;
    private final RealmFieldType type;
    private final boolean primaryKey;
    private final boolean indexed;
    private final boolean required;

    /**
     * Only stores these; Realm's Property creates a native property from them.
     */
    public Property(String name, RealmFieldType type, boolean primaryKey, boolean indexed, boolean required) {
        this.name = name;
        this.type = type;
        this.primaryKey = primaryKey;
        this.indexed = indexed;
        this.required = required;
    }
}
