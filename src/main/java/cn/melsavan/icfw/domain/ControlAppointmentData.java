/*
 * Describes one appointment entry: start hour and minute, a list of days, a duration, an id, a
 * state, and the car and terminal it belongs to. Hour, minute and duration are Strings, so callers
 * must parse them before doing any time arithmetic.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;
import java.util.List;

public class ControlAppointmentData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String hour;
    private String minute;
    private List<String> days;
    private String duration;
    private String id;
    private String state;
    private String carId;
    private String terminalId;

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public List<String> getDays() {
        return days;
    }

    /**
     * Stores the given list reference, not a copy, so later changes the caller makes to that list
     * show through getDays.
     */
    public void setDays(List<String> days) {
        this.days = days;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * carId and terminalId have setters only; the object carries them as part of its serialized
     * state.
     */
    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }
}
