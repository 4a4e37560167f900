package cn.melsavan.icfw.domain.response;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

/**
 * The order a message refers to; stored with the message, so it is a Realm class too.
 */
@RealmClass
public class OrderData implements RealmModel, Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    public String getId() {
        return id;
    }
}
