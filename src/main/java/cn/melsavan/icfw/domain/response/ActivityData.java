/*
 * Record for a single activity entry. It can be stored by Realm and also passed around as a
 * Serializable object. All twelve fields are strings, and the class has getters only, so its
 * values come from whatever fills the fields directly.
 */
package cn.melsavan.icfw.domain.response;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@RealmClass
public class ActivityData implements RealmModel, Serializable {

    private static final long serialVersionUID = 1L;

    private String path;
    private String id;
    private String state;
    private String type;
    private String title;
    private String summary;
    /**
     * The begin and end dates, like attendCount, are stored as raw text; nothing here parses or
     * compares them.
     */
    private String beginDate;
    private String endDate;
    private String cover;
    private String attendCount;
    private String desc;
    private String shape;

    public String getPath() {
        return path;
    }

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getCover() {
        return cover;
    }

    public String getAttendCount() {
        return attendCount;
    }

    public String getDesc() {
        return desc;
    }

    public String getShape() {
        return shape;
    }
}
