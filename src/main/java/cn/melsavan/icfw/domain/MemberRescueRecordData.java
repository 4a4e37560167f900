/*
 * Holds one rescue record: the member and the worker it involves, the member's location and
 * whether it may be shown, the worker's location, the chosen reasons, image and voice items, a
 * happen date, a review and the current state. Member-side location fields, reasons and media
 * lists have setters, while worker, member, id, state and the worker location are read-only here.
 * Coordinates are Strings and nested objects can be null, so readers must check before parsing or
 * dereferencing.
 */
package cn.melsavan.icfw.domain;

import cn.melsavan.icfw.domain.response.MemberData;

import java.io.Serializable;
import java.util.List;

public class MemberRescueRecordData implements Serializable {

    private static final long serialVersionUID = 1L;

    private MemberData worker;
    private MemberServiceReviewData memberServiceReviewData;
    private String carId;
    private String happanDate;
    /**
     * Stored as text rather than a boolean, so its meaning depends on the values callers put in
     * and check for.
     */
    private String memberLocationVisible;
    private String memberBaiduLat;
    private String memberBaiduLng;
    private String memberLocation;
    private List<String> reasons;
    private List<ContentData> images;
    private List<ContentData> voices;
    private String id;
    private StateData state;
    private MemberData member;
    private String workerBaiduLat;
    private String workerBaiduLng;
    private String workerLocation;

    public MemberData getWorker() {
        return worker;
    }

    public MemberServiceReviewData getMemberServiceReviewData() {
        return memberServiceReviewData;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getHappanDate() {
        return happanDate;
    }

    public void setHappanDate(String happanDate) {
        this.happanDate = happanDate;
    }

    public String getMemberLocationVisible() {
        return memberLocationVisible;
    }

    public void setMemberLocationVisible(String memberLocationVisible) {
        this.memberLocationVisible = memberLocationVisible;
    }

    public String getMemberBaiduLat() {
        return memberBaiduLat;
    }

    public void setMemberBaiduLat(String memberBaiduLat) {
        this.memberBaiduLat = memberBaiduLat;
    }

    public String getMemberBaiduLng() {
        return memberBaiduLng;
    }

    public void setMemberBaiduLng(String memberBaiduLng) {
        this.memberBaiduLng = memberBaiduLng;
    }

    public String getMemberLocation() {
        return memberLocation;
    }

    public void setMemberLocation(String memberLocation) {
        this.memberLocation = memberLocation;
    }

    /**
     * Returns the held list itself, so edits through it change this record; the list setters
     * likewise keep the caller's list rather than a copy.
     */
    public List<String> getReasons() {
        return reasons;
    }

    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
    }

    public List<ContentData> getImages() {
        return images;
    }

    public void setImages(List<ContentData> images) {
        this.images = images;
    }

    public List<ContentData> getVoices() {
        return voices;
    }

    public void setVoices(List<ContentData> voices) {
        this.voices = voices;
    }

    public String getId() {
        return id;
    }

    /**
     * Null unless filled from outside the class, since the class never assigns it; check it before
     * calling getState or getHappenDate on it.
     */
    public StateData getState() {
        return state;
    }

    public MemberData getMember() {
        return member;
    }

    public String getWorkerBaiduLat() {
        return workerBaiduLat;
    }

    public String getWorkerBaiduLng() {
        return workerBaiduLng;
    }

    public String getWorkerLocation() {
        return workerLocation;
    }

    /**
     * The record's current rescue state and when it was entered.
     */
    public static class StateData implements Serializable {

        /**
         * As for the outer class, changing this id stops older serialized streams of StateData
         * from being read.
         */
        private static final long serialVersionUID = 1L;

        private String state;
        private String happenDate;

        public String getState() {
            return state;
        }

        public String getHappenDate() {
            return happenDate;
        }
    }
}
