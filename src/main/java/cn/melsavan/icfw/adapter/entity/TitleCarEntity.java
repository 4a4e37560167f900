package cn.melsavan.icfw.adapter.entity;

import java.io.Serializable;

/**
 * An entry of the car title list: a car (type 1, keyed by its primary key), "all cars" (type 2)
 * or "my position" (type 3).
 */
public class TitleCarEntity implements Serializable {
    private String title;
    private String primaryKey;
    private int type;
    private String produceType;

    public TitleCarEntity(String title, String primaryKey, int type, String produceType) {
        this.title = title;
        this.primaryKey = primaryKey;
        this.type = type;
        this.produceType = produceType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProduceType() {
        return produceType;
    }

    public void setProduceType(String produceType) {
        this.produceType = produceType;
    }
}
