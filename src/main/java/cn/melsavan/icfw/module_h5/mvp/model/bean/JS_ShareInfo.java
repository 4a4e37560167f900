/*
 * Collects what a share needs: title, content, thumbnail, type, id, auth flag, url, a handling
 * flag and extra params. These are public fields that also have setters, plus a readable summary.
 */
package cn.melsavan.icfw.module_h5.mvp.model.bean;

import java.util.Map;

public class JS_ShareInfo {
    public String shareTitle    = "";
    public String shareContent   = "";
    public String shareThumImage = "";
    public String shareType  = "";//分享类型：文章article 优惠券card
    public String shareId  = "";//文章或者卡券的id
    public String needOAuth  = "";//不需要鉴权 false  需要鉴权传true
    public String shareUrl = "";
    /**
     * Unlike the other string fields, needHandle defaults to "true" rather than empty, so it reads
     * "true" unless setNeedHandle changes it.
     */
    public String needHandle = "true";// true 需要h5处理分享时的一些流程  false 不需要h5处理分享流程
    /**
     * params has no initializer and stays null until setParams is called.
     */
    public Map<String,String> params;

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareThumImage(String shareThumImage) {
        this.shareThumImage = shareThumImage;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setNeedOAuth(String needOAuth) {
        this.needOAuth = needOAuth;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setParams(Map<String,String> params) {
        this.params = params;
    }

    public void setNeedHandle(String needHandle) {
        this.needHandle = needHandle;
    }

    @Override
    public String toString() {
        return "分享标题:" + shareTitle + "\n" +
                " 分享内容:" + shareContent + "\n" +
                " 分享图片:" + shareThumImage + "\n" +
                " 类型:" + shareType + "\n" +
                " id:" + shareId + "\n" +
                " 需要鉴权 :" + needOAuth+ "\n" +
                " shareUrl :" + shareUrl;
    }

}
