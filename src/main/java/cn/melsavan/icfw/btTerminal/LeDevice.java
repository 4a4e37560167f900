/*
 * Carries one device found by a Bluetooth LE scan: its name and address, which are fixed, plus the
 * signal strength and the raw advertisement bytes. Identity rests on the address alone, so equals
 * and hashCode ignore the name, the signal strength and the record. A device seen again with new
 * values counts as the same set or map entry; a null address matches only another null address.
 */
package cn.melsavan.icfw.btTerminal;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A Bluetooth LE device seen in a scan: its name, address, signal strength and advertisement.
 * Two devices are the same when their addresses are.
 */
public class LeDevice implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String address;
    private int rssi;
    private byte[] scanRecord;

    public LeDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public LeDevice(String name, String address, int rssi, byte[] scanRecord) {
        this(name, address);
        this.rssi = rssi;
        // The record is copied, so later changes to the caller's array do not reach this device; a
        // null record stays null.
        this.scanRecord = scanRecord == null ? null : Arrays.copyOf(scanRecord, scanRecord.length);
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LeDevice)) {
            return false;
        }
        LeDevice other = (LeDevice) o;
        return address == null ? other.address == null : address.equals(other.address);
    }

    @Override
    public int hashCode() {
        return address == null ? 0 : address.hashCode();
    }
}
