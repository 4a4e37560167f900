package cn.melsavan.icfw.realm;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.realm.Realm;

/**
 * Runs get(realm) in a write transaction of the default Realm for each subscriber. On success the
 * transaction is committed and the result emitted (a null result completes without a value); on
 * error the transaction is cancelled and the error emitted. The Realm is closed either way.
 */
public abstract class ObservableOnSubscribeRealm<T> implements ObservableOnSubscribe<T> {

    public abstract T get(Realm realm) throws Exception;

    @Override
    public void subscribe(ObservableEmitter<T> emitter) {
        Realm realm = Realm.getDefaultInstance();
        T result;
        boolean inTransaction = false;
        try {
            realm.beginTransaction();
            inTransaction = true;
            result = get(realm);
            realm.commitTransaction();
        } catch (Exception e) {
            if (inTransaction) {
                realm.cancelTransaction();
            }
            realm.close();
            emitter.onError(e);
            return;
        }
        realm.close();
        if (result != null) {
            emitter.onNext(result);
        }
        emitter.onComplete();
    }
}
