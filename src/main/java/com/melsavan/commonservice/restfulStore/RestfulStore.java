/*
 * Collects the relative REST paths the client calls, each beginning with /rest/ and ending in
 * .jhtml, grouped by resource such as car, fence, carstate and terminal. Every getter returns a
 * fixed literal with no parameters, so a path is changed in exactly one place; getEquipmentKey
 * alone computes its result, picking the request parameter name that identifies a device.
 */
package com.melsavan.commonservice.restfulStore;

public final class RestfulStore {


    /**
     * Parameter names returned by getEquipmentKey; one names a terminal, the other a car.
     */
    public static final String TERMINALID = "terminalId";
    public static final String CARID = "carId";

    /**
     * Only the exact string "1" selects TERMINALID: "1" gives terminalId, while "2", "01" or an
     * empty string give carId. A null terminalType throws NullPointerException because equals is
     * called on it.
     */
    public static final String getEquipmentKey(String terminalType) {

        return terminalType.equals("1") ? TERMINALID : CARID;
    }

    // ################ 车辆 ################

    public static final String getListCarUrl() {
        return "/rest/car/cars.jhtml";
    }

    public static final String getListCarApply() {
        return "/rest/car/carApplys.jhtml";
    }

    public static final String getCarStateUrl() {
        return "/rest/car/carState.jhtml";
    }

    public static final String getListCarStateUrl() {
        return "/rest/car/carStates.jhtml";
    }

    /**
     * Singular car.jhtml, unlike the plural cars.jhtml of getListCarUrl, which returns the list.
     */
    public static final String getAddCartUrl() {
        return "/rest/car/car.jhtml";
    }

    public static final String getQueryCarUrl() {
        return "/rest/car/carDetail.jhtml";
    }

    public static final String getAgreeCarApplyUrl() {
        return "/rest/car/carApply/agree.jhtml";
    }

    public static final String getRejectCarApplyUrl() {
        return "/rest/car/carApply/reject.jhtml";
    }

    public static final String getCarIconsUrl() {
        return "/rest/car/carIcons.jhtml";
    }


    public static final String getLastTrackDataUrl() {
        return "/rest/car/latestTrack.jhtml";
    }

    /**
     * List endpoint tracks.jhtml; getTrackDataUrl below is the singular track.jhtml and
     * getLastTrackDataUrl is latestTrack.jhtml.
     */
    public static final String getTrackListUrl() {
        return "/rest/car/tracks.jhtml";
    }

    public static final String getTrackDataUrl() {
        return "/rest/car/track.jhtml";
    }

    public static final String getCarCheckExpireUrl() {
        return "/rest/car/carCheckExpire.jhtml";
    }

    public static final String getStoreCarsUrl() {
        return "/rest/car/storeCars.jhtml";
    }


    /**
     * Path sits under /rest/car as carCheck.jhtml, not under /rest/carstate like the control and
     * state endpoints.
     */
    public static final String getEquimpentCheck() {
        return "/rest/car/carCheck.jhtml";
    }


    public static final String getFenceUrl() {
        return "/rest/fence/fence.jhtml";
    }

    public static final String getFenceListUrl() {
        return "/rest/fence/fences.jhtml";
    }

    public static final String getCarApplyUrl() {
        return "/rest/car/carApply.jhtml";
    }

    /**
     * Returns the latest-fault path /rest/car/carFault/latest.jhtml; the list of faults is
     * getEquimpentFaultList at carFaultList.jhtml.
     */
    public static final String getCarFaultUrl() {
        return "/rest/car/carFault/latest.jhtml";
    }


    public static final String getCarBrandUrl() {
        return "/rest/car/brands.jhtml";
    }

    public static final String getCarSeriesUrl() {
        return "/rest/car/series.jhtml";
    }

    public static final String getCarTypeNamesUrl() {
        return "/rest/car/carTypeNames.jhtml";
    }

    // ################ termninal ################

    public static final String getQueryTerminalUrl() {
        return "/rest/terminal/myTerminal.jhtml";
    }

    /**
     * 车辆与设备解绑
     */
    public static final String getCarTerminalUnbindingUrl() {
        // Only path under /rest/carInfo, distinct from the /rest/car group.
        return "/rest/carInfo/terminal/unbind.jhtml";
    }

    // ################ 驾驶记录列表 ################

    public static final String getDrivingRecordListUrl() {
        return "/rest/car/drivingRecords.jhtml";
    }

    public static final String getDrivingRecordShootUrl() {
        return "/rest/car/drivingRecordShot.jhtml";
    }

    // ################ 驾驶记录详情 ################

    public static final String getDrivingRecordUrl() {
        return "/rest/car/drivingRecord.jhtml";
    }

    // ################ 驾驶统计 ################

    public static final String getDrivingStaticsUrl() {
        return "/rest/car/drivingStatistics.jhtml";
    }

    public static final String getMergeTrackUrl() {
        return "/rest/car/mergeTracks.jhtml";
    }


    /**
     * Control and body-state requests go to the /rest/carstate group rather than /rest/car.
     */
    public static final String getEquimpentControl() {
        return "/rest/carstate/control.jhtml";
    }


    public static final String getEquipmentBodyState() {
        return "/rest/carstate/carBodyState.jhtml";
    }

    public static final String getEquipmentShow() {
        return "/rest/carstate/carShow.jhtml";
    }

    /**
     * Car monitoring sits under /rest/fence, alongside the fence paths.
     */
    public static final String getMonitorCarsUrl() {
        return "/rest/fence/monitorCars.jhtml";
    }

    // ################ SOS ################
    public static final String getClearSOS() {
        return "/rest/carstate/clearSosAlarm.jhtml";
    }

    /**
     * Resolves to /rest/riders/friend/friendInfo.jhtml, the only path outside the car, fence,
     * carstate, carInfo and terminal groups.
     */
    public static final String getMemberInfoUrl() {
        return "/rest/riders/friend/friendInfo.jhtml";
    }

    public static final String getCarAppealUrl() {
        return "/rest/car/appeal.jhtml";
    }

    public static final String getAbilitiesUrl() {
        return "/rest/car/carAbilities.jhtml";
    }



    public static final String getEquimpentFaultList() {
        return "/rest/car/carFaultList.jhtml";
    }
}
