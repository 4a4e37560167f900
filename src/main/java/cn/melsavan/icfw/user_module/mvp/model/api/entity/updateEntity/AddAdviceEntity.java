package cn.melsavan.icfw.user_module.mvp.model.api.entity.updateEntity;

import http.BaseUpdateInfo;

import java.util.List;

/**
 * Body of the feedback request: the advice text, how to contact the user, the complaint text, the
 * advice type and the urls of uploaded pictures.
 */
public class AddAdviceEntity extends BaseUpdateInfo {
    private String contact;
    private String content;
    private String complaint;
    private String type;
    private List<String> images;

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
