/*
 * Realm-persisted record of one function or service entry. It stores an id, type, display name,
 * sort key, content, icon name, function and a second identifier, all as plain strings behind
 * getters and setters.
 */
package cn.melsavan.icfw.realm.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class ServiceItem extends RealmObject {
    /**
     * id is the Realm primary key, so each value identifies a single stored row.
     */
    @PrimaryKey
    private String id;   // 功能唯一ID

    @Required
    private String type;

    private String  name; // 功能名称或服务名称

    private String sort;
    private String content;
    private String iconName;

    private String function;
    private String uuId;

    public ServiceItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }
}
