/*
 * Wraps one ContentData as a section-list entry, passing it to the base class and also keeping its
 * own reference for getContentData. setContentData replaces only that own reference.
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.entity;

import cn.melsavan.icfw.domain.ContentData;

import com.chad.library.adapter.base.entity.SectionEntity;

public class PhotoAdapterEntity extends SectionEntity {

    ContentData contentData;

    public PhotoAdapterEntity(ContentData contentData) {
        super(contentData);
        this.contentData=contentData;
    }

    public void setContentData(ContentData contentData) {
        this.contentData = contentData;
    }

    public ContentData getContentData() {
        return contentData;
    }
}
