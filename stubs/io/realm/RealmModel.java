// Stand-in for io.realm.RealmModel: marks a class whose instances the in-memory Realm store can hold.
package io.realm;

public interface RealmModel {
}
