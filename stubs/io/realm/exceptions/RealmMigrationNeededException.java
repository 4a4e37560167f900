// Stand-in for io.realm.exceptions.RealmMigrationNeededException: a Realm file's schema does not match the model classes.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    public RealmMigrationNeededException(String path, String detailMessage) {
        super(detailMessage + " (Realm: " + path + ")");
    }
}
