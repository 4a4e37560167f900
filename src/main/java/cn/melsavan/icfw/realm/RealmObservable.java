/*
 * Wraps a function over a Realm in an Observable whose Realm is supplied by
 * ObservableOnSubscribeRealm, and detaches managed results before they are emitted. RealmManager
 * builds several of its persistence streams on createObservable.
 */
package cn.melsavan.icfw.realm;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

public class RealmObservable {
    private RealmObservable() {

    }

    /**
     * Single objects, RealmLists and RealmResults are copied out of the Realm; any other value,
     * such as a CacheResult, passes through unchanged, and a null result is returned as null.
     */
    public static <T> Observable<T> createObservable(final Function<Realm, T> function) {
        return Observable.create(new ObservableOnSubscribeRealm<T>() {
            @Override
            public T get(Realm realm) throws Exception {
                T t = null;
                T originT = function.apply(realm);
                // Managed Realm objects are copied out so they can be used after the Realm is closed
                if (originT != null) {
                    if (originT instanceof RealmObject) {
                        t = (T) realm.copyFromRealm((RealmObject) originT);
                    } else if (originT instanceof RealmList) {
                        t = (T) realm.copyFromRealm((List) originT);
                    } else if (originT instanceof RealmResults) {
                        t = (T) realm.copyFromRealm((List) originT);
                    } else {
                        t = originT;
                    }
                }
                return t;
            }
        });
    }
}
