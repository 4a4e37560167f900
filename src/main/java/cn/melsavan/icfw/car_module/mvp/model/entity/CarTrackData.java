/*
 * Carries one driving trip's summary: start and end addresses and times, score, fuel figures,
 * mileage, durations, average speed and cost. It also holds the trip's driving actions, track
 * points and parking stops. An instance is either built empty and filled through setters, or
 * copied field by field from one of two query responses, the merged-track one or the plain one. It
 * implements Serializable, but Java serialization only succeeds if the lists and map it references
 * hold serializable objects too.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity;

import cn.melsavan.icfw.domain.ParkingData;
import cn.melsavan.icfw.domain.response.DrivingActionData;
import cn.melsavan.icfw.domain.response.PointData;
import cn.melsavan.icfw.domain.response.QueryCarTrackMergeResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackResponse;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CarTrackData implements Serializable {
    /**
     * A fixed version id lets serialized instances still be read after compatible field changes.
     * Changing it makes previously serialized data unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * String fields start as empty strings, but that holds only for the no-argument constructor.
     * The response constructors store whatever the response returns, null included.
     */
    private String id = "";
    private String beginAddress = "";
    private String endAddress = "";
    private String beginTime = "";
    private String endTime = "";
    private String score = "";
    private String avgOil = "";
    private String mileage = "";
    private String totalOil = "";
    private String totalTime = "";
    /**
     * Neither response constructor copies stopTime, so it stays empty unless setStopTime is
     * called.
     */
    private String stopTime = "";
    private String avgSpeed = "";
    private String oilCost = "";
    /**
     * Collections start as null rather than empty, so code reading them must check for null before
     * iterating.
     */
    private Map<Integer, Integer> drivingActionMap = null;
    private List<DrivingActionData> drivingActions = null;
    private List<PointData> points = null;
    private List<ParkingData> parkings = null;
    /**
     * Only the merged-track constructor fills patternMatching. A track built from the plain
     * response keeps the empty default.
     */
    private String patternMatching = "";

    public CarTrackData() {

    }

    /**
     * Copies the summary fields, actions map and list, points, parkings, patternMatching, average
     * speed and oil cost from the merged query result. The response must not be null.
     */
    public CarTrackData(QueryCarTrackMergeResponse response ){
        this.id = response.getId();
        this.beginAddress = response.getBeginAddress();
        this.endAddress = response.getEndAddress();
        this.beginTime = response.getBeginTime();
        this.endTime = response.getEndTime();
        this.score = response.getScore();
        this.avgOil = response.getAvgOil();
        this.mileage = response.getMileage();
        this.totalOil = response.getTotalOil();
        this.totalTime = response.getTotalTime();
        this.drivingActionMap = response.getDrivingActionMap();
        this.drivingActions = response.getDrivingActions();
        this.points = response.getPoints();
        this.parkings = response.getParkings();
        this.patternMatching = response.getPatternMatching();
        this.avgSpeed =response.getAvgSpeed();
        this.oilCost = response.getOilCost();
    }


    /**
     * Performs the same copy as the merged constructor except patternMatching, which stays empty.
     */
    public CarTrackData(QueryCarTrackResponse response ){
        this.id = response.getId();
        this.beginAddress = response.getBeginAddress();
        this.endAddress = response.getEndAddress();
        this.beginTime = response.getBeginTime();
        this.endTime = response.getEndTime();
        this.score = response.getScore();
        this.avgOil = response.getAvgOil();
        this.mileage = response.getMileage();
        this.totalOil = response.getTotalOil();
        this.totalTime = response.getTotalTime();
        this.drivingActionMap = response.getDrivingActionMap();
        this.drivingActions = response.getDrivingActions();
        this.points = response.getPoints();
        this.parkings = response.getParkings();
        this.avgSpeed =response.getAvgSpeed();
        this.oilCost = response.getOilCost();
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAvgOil() {
        return avgOil;
    }

    public void setAvgOil(String avgOil) {
        this.avgOil = avgOil;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getTotalOil() {
        return totalOil;
    }

    public void setTotalOil(String totalOil) {
        this.totalOil = totalOil;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public Map<Integer, Integer> getDrivingActionMap() {
        return drivingActionMap;
    }

    public void setDrivingActionMap(Map<Integer, Integer> drivingActionMap) {
        this.drivingActionMap = drivingActionMap;
    }

    public String getBeginAddress() {
        return beginAddress;
    }

    public void setBeginAddress(String beginAddress) {
        this.beginAddress = beginAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }


    public List<DrivingActionData> getDrivingActions() {
        return drivingActions;
    }

    public void setDrivingActions(List<DrivingActionData> drivingActions) {
        this.drivingActions = drivingActions;
    }

    public List<PointData> getPoints() {
        return points;
    }

    public void setPoints(List<PointData> points) {
        this.points = points;
    }

    public String getPatternMatching() {
        return patternMatching;
    }

    public void setPatternMatching(String patternMatching) {
        this.patternMatching = patternMatching;
    }

    public List<ParkingData> getParkings() {
        return parkings;
    }

    public void setParkings(List<ParkingData> parkings) {
        this.parkings = parkings;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String getOilCost() {
        return oilCost;
    }

    public void setOilCost(String oilCost) {
        this.oilCost = oilCost;
    }
}
