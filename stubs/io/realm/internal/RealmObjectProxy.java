// Stand-in for io.realm.internal.RealmObjectProxy: the interface generated proxy classes implement.
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

public interface RealmObjectProxy {
    ProxyState realmGet$proxyState();

    /** Proxies that set up their context lazily in their accessors, as the generated ones here do, need nothing more. */
    default void realm$injectObjectContext() {
    }

    /** An unmanaged copy made by createDetachedCopy and the shallowest depth it was made at. */
    final class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
