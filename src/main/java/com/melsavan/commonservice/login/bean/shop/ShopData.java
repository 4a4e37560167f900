/*
 * Describes a shop as a serializable value: text fields for contacts and place, one nested
 * chat-server holder, and a list of subscribed businesses. Callers read and write them only
 * through accessors, and nothing is checked or computed. path is the only field with a starting
 * value, and it is read-only here.
 */
package com.melsavan.commonservice.login.bean.shop;

import com.melsavan.commonservice.login.bean.shop.sass.BusinessSubscribeData;

import java.io.Serializable;
import java.util.List;

/**
 * The shop (dealer) a member belongs to: its contacts, its place, its IM server and the
 * businesses it subscribes to.
 */
public class ShopData implements Serializable {
    /**
     * The nested ImData declares its own fixed id as well, so each class keeps loading serialized
     * forms on its own.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String logo;
    private String address;
    private String mobile;
    private String customerMobile;
    private String serviceMobile;
    private String rescueMobile;
    /**
     * Coordinates stay text; callers must parse them and handle null or non-numeric values
     * themselves.
     */
    private String latitude;
    private String longitude;
    private String qrCodePath;
    /**
     * Starts empty rather than null, and with no setter, getPath hands back this empty string
     * unless deserialization restores another value.
     */
    private String path = "";
    /**
     * Null until set, so callers check it before calling getImServer.
     */
    private ImData im;
    /**
     * Stored by reference, so changes the caller later makes to the list it passed show through
     * getSubscribes.
     */
    private List<BusinessSubscribeData> subscribes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getServiceMobile() {
        return serviceMobile;
    }

    public void setServiceMobile(String serviceMobile) {
        this.serviceMobile = serviceMobile;
    }

    public String getRescueMobile() {
        return rescueMobile;
    }

    public void setRescueMobile(String rescueMobile) {
        this.rescueMobile = rescueMobile;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getQrCodePath() {
        return qrCodePath;
    }

    public void setQrCodePath(String qrCodePath) {
        this.qrCodePath = qrCodePath;
    }

    public String getPath() {
        return path;
    }

    public ImData getIm() {
        return im;
    }

    public void setIm(ImData im) {
        this.im = im;
    }

    public List<BusinessSubscribeData> getSubscribes() {
        return subscribes;
    }

    public void setSubscribes(List<BusinessSubscribeData> subscribes) {
        this.subscribes = subscribes;
    }

    /**
     * The shop's chat server.
     */
    public static class ImData implements Serializable {
        /**
         * ImData is a static nested class, so it serializes without needing an enclosing ShopData
         * instance.
         */
        private static final long serialVersionUID = 1L;

        private String imServer;

        public String getImServer() {
            return imServer;
        }

        public void setImServer(String imServer) {
            this.imServer = imServer;
        }
    }
}
