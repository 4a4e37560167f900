/*
 * Serializable, read-only record of one recommended item: type, id, publish and begin/end dates,
 * title, text, image list, an attached ShopData and a SourceData. Its fields have no initializers
 * and there are no setters, so values come only from whatever fills the fields directly, and until
 * then each getter returns null.
 */
package cn.melsavan.module_login.mvp.model.entity;

import com.melsavan.commonservice.login.bean.shop.ShopData;

import java.io.Serializable;
import java.util.List;

public class RecommendData implements Serializable {
    /**
     * An explicit serialVersionUID stops Java serialization from computing one from the class
     * shape.
     */
    static final long serialVersionUID = 1100792533189646694L;
    String type;
    String id;
    String publishDate;//发布日期
    String title;
    String content;
    List<String> images;
    ShopData shop;

    SourceData sourceData;//源数据

    private String beginDate;
    private String endDate;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public ShopData getShop() {
        return shop;
    }

    public SourceData getSourceData() {
        return sourceData;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
