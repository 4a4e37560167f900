/*
 * Holds one trip's figures as a plain object that TripLog saves and loads as JSON with Gson. The
 * id and start date are fixed by the constructor. The two maximum setters only ever raise their
 * values, while every other setter overwrites its field. Other fields keep their Java defaults, 0
 * or null, until they are set.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.trips;

import com.obnoria.lmkj_808x.model.TravelData;

import java.util.Date;

/**
 * One trip: when it started and ended, its top speed (km/h x 10) and engine speed, engine run
 * time, distance (km x 10), idling time (s) and fuel used (ml) in total, idling and driving.
 */
public class TripRecord {
    /**
     * Gson writes these fields under their own names, so renaming or retyping a field stops
     * already stored trips from filling it when they are read back.
     */
    private long id;
    private Date startDate;
    /**
     * This stays null until setEndDate is called. A null end date is what marks the trip as still
     * open.
     */
    private Date endDate;
    private int speedMax;
    private int engineRpmMax;
    private String engineRuntime;
    /**
     * The value is in tenths of a kilometre, so 125 means 12.5 km.
     */
    private int distanceTraveled;
    private long idlingDuration;
    private double fuelConsumption;
    private double idlingFuelConsumption;
    private double drivingFuelConsumption;
    private double originalConsumption;
    /**
     * The type comes from TravelData, and the value is kept and returned unchanged.
     */
    private TravelData.TravelStateType travleState;

    /**
     * The id is expected to come from TripLog.startTrip so that it is unique within the log. There
     * is no setter for the id or start date.
     */
    public TripRecord(long id, Date startDate) {
        this.id = id;
        this.startDate = startDate;
    }

    public long getId() {
        return id;
    }

    public Date getStartDate() {
        return startDate;
    }

    /**
     * null while the trip is open.
     */
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getSpeedMax() {
        return speedMax;
    }

    /**
     * Keeps the highest value given.
     */
    public void setSpeedMax(int speed) {
        // Values that are lower or equal are ignored. For example, 523 followed by 480 leaves 523.
        // Because the field starts at 0, a negative value is never stored.
        if (speed > speedMax) {
            speedMax = speed;
        }
    }

    public int getEngineRpmMax() {
        return engineRpmMax;
    }

    /**
     * Keeps the highest value given.
     */
    public void setEngineRpmMax(int rpm) {
        // This works the same way as setSpeedMax: the field holds the highest rpm given so far and
        // cannot be lowered once set.
        if (rpm > engineRpmMax) {
            engineRpmMax = rpm;
        }
    }

    public String getEngineRuntime() {
        return engineRuntime;
    }

    public void setEngineRuntime(String engineRuntime) {
        this.engineRuntime = engineRuntime;
    }

    public int getDistanceTraveled() {
        return distanceTraveled;
    }

    /**
     * Unlike the maximum setters, this overwrites the stored value, so the caller passes the
     * running total, not an increment.
     */
    public void setDistanceTraveled(int distanceTraveled) {
        this.distanceTraveled = distanceTraveled;
    }

    public long getIdlingDuration() {
        return idlingDuration;
    }

    public void setIdlingDuration(long idlingDuration) {
        this.idlingDuration = idlingDuration;
    }

    public double getFuelConsumption() {
        return fuelConsumption;
    }

    /**
     * The total, idling and driving amounts are set independently. Nothing here keeps the total
     * equal to the sum of the other two.
     */
    public void setFuelConsumption(double fuelConsumption) {
        this.fuelConsumption = fuelConsumption;
    }

    public double getIdlingFuelConsumption() {
        return idlingFuelConsumption;
    }

    public void setIdlingFuelConsumption(double idlingFuelConsumption) {
        this.idlingFuelConsumption = idlingFuelConsumption;
    }

    public double getDrivingFuelConsumption() {
        return drivingFuelConsumption;
    }

    public void setDrivingFuelConsumption(double drivingFuelConsumption) {
        this.drivingFuelConsumption = drivingFuelConsumption;
    }

    public double getOriginalConsumption() {
        return originalConsumption;
    }

    public void setOriginalConsumption(double originalConsumption) {
        this.originalConsumption = originalConsumption;
    }

    public TravelData.TravelStateType getTravleState() {
        return travleState;
    }

    public void setTravleState(TravelData.TravelStateType travleState) {
        this.travleState = travleState;
    }
}
