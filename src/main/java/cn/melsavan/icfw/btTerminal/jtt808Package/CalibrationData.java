package cn.melsavan.icfw.btTerminal.jtt808Package;

/**
 * One setting of the car box: its id (see CalibrationID) and value bytes.
 */
public class CalibrationData {
    private int id;
    private byte[] value;

    public CalibrationData() {
    }

    public CalibrationData(int id, byte[] value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }
}
