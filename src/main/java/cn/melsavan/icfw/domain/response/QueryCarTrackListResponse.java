/*
 * Response summarising a set of trips. It carries patternMatching, fuel, average speed, cost,
 * mileage, total time and score as strings, plus the list of CarTrackData entries.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarTrackData;

import java.util.List;

public class QueryCarTrackListResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String patternMatching;
    private String avgOil;
    private String totalOil;
    private String avgSpeed;
    private String oilCost;
    private String mileage;
    private String totalTime;
    /**
     * carTracks holds the individual entries. The totals beside it are separate strings and are
     * not recomputed from the list here, so the two can disagree if only one is changed.
     */
    private List<CarTrackData> carTracks;
    private String score;

    public String getPatternMatching() {
        return patternMatching;
    }

    public String getAvgOil() {
        return avgOil;
    }

    public String getTotalOil() {
        return totalOil;
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public String getOilCost() {
        return oilCost;
    }

    public String getMileage() {
        return mileage;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public List<CarTrackData> getCarTracks() {
        return carTracks;
    }

    public String getScore() {
        return score;
    }
}
