// Stand-in for io.realm.RealmFieldType: the column types the generated proxy declares.
package io.realm;

public enum RealmFieldType {
    STRING
}
