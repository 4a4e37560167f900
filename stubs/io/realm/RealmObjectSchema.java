// Stand-in for io.realm.RealmObjectSchema: the properties declared for one class of a RealmSchema.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmObjectSchema {
    private final String className;
    private final List<Property> properties = new ArrayList<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public RealmObjectSchema add(Property property) {
        properties.add(property);
        return this;
    }
}
