/*
 * Holds a car's real-time state, speed and time as display strings that start as "--"
 * placeholders. isEquals compares two instances, clear resets the placeholders, and init copies
 * all three fields from another instance.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity;

public class CarRealTimeInfo {
    String state="--";
    String speed="--km/h";
    String time="--";

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isEquals(CarRealTimeInfo other){
        // Compares the fields one by one. A null field in other throws a NullPointerException,
        // while a null field here just makes the result false.
        return  other.getSpeed().equals(speed)&&other.getState().equals(state)
                &&other.getTime().equals(time);
    }

    /**
     * Restores the same placeholders the fields start with, including the "km/h" suffix on speed.
     */
    public void clear(){
        state = "--";
        speed = "--km/h";
        time = "--";
    }

    public void init(CarRealTimeInfo other){
        this.state = other.getState();
        this.time = other.getTime();
        this.speed = other.getSpeed();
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
}
