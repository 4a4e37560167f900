/*
 * Freezes the readings taken when a warning is raised: speed, rpm, engine runtime as text, coolant
 * temperature, battery voltage and vehicle state. Every field is final and set once in the
 * constructor, so a snapshot never changes; VehicleDataSlidingWarning carries one.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata;

/**
 * The readings at the moment a warning was raised.
 */
public class VehicleWarningStateData {
    private final int speed;
    private final int rpm;
    private final String engineRuntime;
    private final float engineCoolantTemp;
    private final float batteryVoltage;
    private final VehicleData.VehicleStateType vehicleState;

    public VehicleWarningStateData(int speed, int rpm, String engineRuntime, float engineCoolantTemp,
                                   float batteryVoltage, VehicleData.VehicleStateType vehicleState) {
        this.speed = speed;
        this.rpm = rpm;
        this.engineRuntime = engineRuntime;
        this.engineCoolantTemp = engineCoolantTemp;
        this.batteryVoltage = batteryVoltage;
        this.vehicleState = vehicleState;
    }

    public int getSpeed() {
        return speed;
    }

    public int getRpm() {
        return rpm;
    }

    public String getEngineRuntime() {
        return engineRuntime;
    }

    public float getEngineCoolantTemp() {
        return engineCoolantTemp;
    }

    public float getBatteryVoltage() {
        return batteryVoltage;
    }

    public VehicleData.VehicleStateType getVehicleState() {
        return vehicleState;
    }

    @Override
    public String toString() {
        // Floats print with a decimal part, so speed 60, rpm 2000, coolant 90 and voltage 12.5
        // give "speed=60, rpm=2000, runtime=..., coolant=90.0, voltage=12.5, state=..."; a null
        // runtime or state prints as "null".
        return "speed=" + speed + ", rpm=" + rpm + ", runtime=" + engineRuntime + ", coolant=" + engineCoolantTemp
                + ", voltage=" + batteryVoltage + ", state=" + vehicleState;
    }
}
