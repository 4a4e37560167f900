// Stand-in for io.realm.RealmObject: base class of models kept by the in-memory Realm store.
package io.realm;

public abstract class RealmObject implements RealmModel {

    /**
     * Removes this object from the store that holds it, and unlinks it from every stored object.
     * Needs a write transaction on that store, like the real one.
     */
    public final void deleteFromRealm() {
        RealmStore store = RealmStore.ownerOf(this);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.delete(this);
    }

    /**
     * False only for an object that has been deleted from a Realm; unmanaged and stored objects
     * are valid.
     */
    public static <E extends RealmModel> boolean isValid(E object) {
        return !RealmStore.isDeleted(object);
    }
}
