// Stand-in for the Baidu location SDK: settings of a LocationClient.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    String coorType = "gcj02";
    int scanSpan;
    boolean openGps;
    boolean isNeedAddress;
    boolean needDeviceDirect;
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String addrType;
    String prodName;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes; below 1000 the client reports once per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    /** "all" asks for the address, like setIsNeedAddress(true). */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
        this.isNeedAddress = "all".equals(addrType);
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }
}
