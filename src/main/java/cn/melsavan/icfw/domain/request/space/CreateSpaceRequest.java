/*
 * Request for the "CreateSpace" method. It carries post content, a list of image strings, position
 * text, a Baidu latitude and longitude, a mobile number and an address.
 */
package cn.melsavan.icfw.domain.request.space;

import cn.melsavan.icfw.domain.request.BaseRequest;

import java.util.List;

public class CreateSpaceRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String content;
    private List<String> images;
    private String position;
    private String baiduLat;
    private String baiduLng;
    private String mobile;
    private String address;

    public CreateSpaceRequest() {
        setMethodName("CreateSpace");
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The list is stored by reference, so images added to the caller's list after this call also
     * appear in this request.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setBaiduLat(String baiduLat) {
        this.baiduLat = baiduLat;
    }

    public void setBaiduLng(String baiduLng) {
        this.baiduLng = baiduLng;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
