/*
 * Response for one merged track. It holds the same summary figures, trip id, begin and end times
 * and addresses, route points, parkings and driving actions as QueryCarTrackResponse, plus
 * patternMatching. All scalar figures are strings, and the class only exposes what it was filled
 * with, without deriving anything.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.ParkingData;

import java.util.List;
import java.util.Map;

public class QueryCarTrackMergeResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    /**
     * patternMatching is the only field this class has beyond QueryCarTrackResponse. Every other
     * field matches that class by name and type.
     */
    private String patternMatching;
    private String avgOil;
    private String mileage;
    private String totalOil;
    private String totalTime;
    private String avgSpeed;
    private String oilCost;
    /**
     * drivingActionMap maps Integer keys to Integer values. get returns null for a missing key, so
     * unboxing the result straight into an int throws NullPointerException.
     */
    private Map<Integer,Integer> drivingActionMap;
    private List<ParkingData> parkings;
    /**
     * points, parkings and drivingActions are separate lists that this class never links or sorts.
     * Each keeps the order it was filled in and may be null.
     */
    private List<PointData> points;
    private List<DrivingActionData> drivingActions;
    private String id;
    private String beginAddress;
    private String endAddress;
    private String beginTime;
    private String endTime;
    private String score;

    public String getPatternMatching() {
        return patternMatching;
    }

    public String getAvgOil() {
        return avgOil;
    }

    public String getMileage() {
        return mileage;
    }

    public String getTotalOil() {
        return totalOil;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public String getOilCost() {
        return oilCost;
    }

    public Map<Integer,Integer> getDrivingActionMap() {
        return drivingActionMap;
    }

    public List<ParkingData> getParkings() {
        return parkings;
    }

    public List<PointData> getPoints() {
        return points;
    }

    public List<DrivingActionData> getDrivingActions() {
        return drivingActions;
    }

    public String getId() {
        return id;
    }

    public String getBeginAddress() {
        return beginAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getScore() {
        return score;
    }
}
