package cn.melsavan.icfw.car.carTrack.dataSource.entity;

public class TrackInfoDefine {
    /**
     * Kinds of trip statistics; each constant's meaning is noted beside it.
     */
    public enum TrackInfo {
        Mail, //里程
        TotalTime,  //累计时间
        TotalOil,  //累计油量
        AvgOil, //平均油耗
        AvgSpeed, //平均车速
        OilCost   //油费
    }

}
