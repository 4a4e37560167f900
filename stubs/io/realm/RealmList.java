// Stand-in for io.realm.RealmList: a plain list; on a managed object it is the stored object's own list, so it stays live.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
