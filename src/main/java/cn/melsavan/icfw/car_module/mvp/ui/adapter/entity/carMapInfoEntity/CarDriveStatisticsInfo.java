/*
 * Turns one CarTrackData into display strings for a trip: distance, fuel used, average speed,
 * total time, average consumption and fuel cost. Each string gets its unit appended. Every getter
 * returns null until init has run. The setters let a caller override single strings afterwards.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity;

import android.text.TextUtils;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarTrackData;

import com.melsavan.frame.utils.ContextHolder;

public class CarDriveStatisticsInfo {
    String mail;//本次行程公里数
    String oil;//本次行程耗油
    String speed;//巡航平均
    String time;//总时间
    String overageOil;//平均油耗
    String coast;//本次花费

    public void init(CarTrackData trackData) {
        String value;
        value=convertString(trackData.getMileage());
        // A mileage of exactly "0" is replaced by the lesseThanOne string resource before "km" is
        // appended. The resource is read through the app-wide context from ContextHolder. Values
        // such as "0.0" are kept as they are.
        value=value.equals("0")?ContextHolder.getContext().getResources().getString(R.string.lesseThanOne):value;
        mail=value+"km";
        value=convertString(trackData.getTotalTime());
        time=value+"h";
        overageOil=convertString(trackData.getAvgOil())+"L/100KM";
        oil=convertString(trackData.getTotalOil())+"L";
        speed=convertString(trackData.getAvgSpeed())+"km/h";
        coast=convertString(trackData.getOilCost())+"元";
    }

    /**
     * A null or empty field becomes "--". For example, an empty total time shows as "--h", and an
     * empty oil cost shows as "--元".
     */
    String convertString(String value){
        return TextUtils.isEmpty(value)?"--":value;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getOil() {
        return oil;
    }

    public void setOil(String oil) {
        this.oil = oil;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOverageOil() {
        return overageOil;
    }

    public void setOverageOil(String overageOil) {
        this.overageOil = overageOil;
    }

    public String getCoast() {
        return coast;
    }

    public void setCoast(String coast) {
        this.coast = coast;
    }
}
