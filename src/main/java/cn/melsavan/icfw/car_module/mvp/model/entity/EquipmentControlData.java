/*
 * Builds a display snapshot of an Equipment: id, device status, name, product type, the car's
 * brand logo and which car image category to show. Every value is copied once in the constructor,
 * so later changes to the Equipment do not show up here.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity;

import android.util.Log;

import cn.melsavan.icfw.car_module.utils.CarImgUtil;

import java.io.Serializable;

public class EquipmentControlData implements Serializable {

    public static final String TAG = "EquipmentControlData";
    String id ;
    String deviceStatus;
    String name;
    String brandLogo;
    String produceType;
    /**
     * The constructor does not copy this from the Equipment, so it stays null until
     * setTerminalNumber is called.
     */
    String terminalNumber;
    public int carImageType;

    public EquipmentControlData(Equipment equipment){
        this.id = equipment.getId();
        this.deviceStatus = equipment.getDeviceStatus();
        this.deviceStatus = equipment.getDeviceStatus();
        this.name = equipment.getName();
        // Starts empty so equipment without a car yields an empty logo rather than null.
        this.brandLogo ="";
        if(equipment.getCarData()!=null){
            this.brandLogo =equipment.getCarData().getBrandLogo();
        }
        // Defaults to CATEGORY_CAR. Icon id "1", "2" and "3" map to car, truck and SUV, and any
        // other id keeps the default.
        carImageType = CarImgUtil.CATEGORY_CAR;
        if(equipment.getCarData()!=null&&equipment.getCarData().getIcon()!=null&&equipment.getCarData().getIcon().getId()!=null ){
            if ( equipment.getCarData().getIcon().getId().equals( "1")){//轿车
                carImageType = CarImgUtil.CATEGORY_CAR;
            }else if(equipment.getCarData().getIcon().getId().equals("2")){//货车
                carImageType = CarImgUtil.CATEGORY_TRUCK;
            }else if(equipment.getCarData().getIcon().getId().equals( "3")){//SUV
                carImageType = CarImgUtil.CATEGORY_SUV;
            }
        }else{
            // Reached when the car, its icon or the icon id is missing. The category stays
            // CATEGORY_CAR, and the log shows which link was null.
            if(equipment.getCarData() ==null){
                Log.e(TAG,"equipment.getCarData() = "+equipment.getCarData());
            }
            if(equipment.getCarData() !=null&&equipment.getCarData().getIcon() ==null){
                Log.e(TAG,"equipment.getCarData().getIcon() = "+equipment.getCarData().getIcon());
            }
            if(equipment.getCarData() !=null&&equipment.getCarData().getIcon() !=null){
                Log.e(TAG,"equipment.getCarData().getIcon().getId()  = "+equipment.getCarData().getIcon().getId() );
            }
        }
        this.produceType = equipment.getProduceType();
    }

    public String getTerminalNumber() {
        return terminalNumber;
    }

    public void setTerminalNumber(String terminalNumber) {
        this.terminalNumber = terminalNumber;
    }

    public String getId() {
        return id;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public String getName() {
        return name;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getProduceType() {
        return produceType;
    }

    public int getCarImageType() {
        return carImageType;
    }
}
