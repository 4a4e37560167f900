/*
 * Describes one car image (its id, name, style and path) as a Realm model that CarData holds in
 * its icon field. Getters and setters route through realmGet$/realmSet$ so they behave the same on
 * plain and Realm-managed instances.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.cn_melsavan_icfw_car_module_mvp_model_entity_CarImgDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

@RealmClass
public class CarImgData implements  Serializable, RealmModel,
        cn_melsavan_icfw_car_module_mvp_model_entity_CarImgDataRealmProxyInterface {

    private static final long serialVersionUID = 1L;
    /**
     * Primary key, so Realm stores at most one image row per id, and several cars can link to that
     * same row.
     */
    @PrimaryKey
    private String              id;
    private String              name;
    private String              style;
    private String              path;

    public String getId() {
        return realmGet$id();
    }
    public void setId(String id) {
        realmSet$id(id);
    }
    public String getName() {
        return realmGet$name();
    }
    public void setName(String name) {
        realmSet$name(name);
    }
    public String getStyle() {
        return realmGet$style();
    }
    public void setStyle(String style) {
        realmSet$style(style);
    }
    public String getPath() {
        return realmGet$path();
    }
    public void setPath(String path) {
        realmSet$path(path);
    }

    /**
     * Unlike CarData, every field gets an empty-string default, so no getter returns null on a
     * newly constructed object.
     */
    public CarImgData() {
        // Realm proxies need their object context before any field is set
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id("");
        realmSet$name("");
        realmSet$style("");
        realmSet$path("");
    }

    /**
     * Plain field access on unmanaged objects; a managed proxy overrides these to read and write
     * the CarImgData table.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$path() {
        return path;
    }

    @Override
    public void realmSet$path(String path) {
        this.path = path;
    }

    @Override
    public String realmGet$style() {
        return style;
    }

    @Override
    public void realmSet$style(String style) {
        this.style = style;
    }
}
