package cn.melsavan.icfw.btTerminal.jtt808Package;

/**
 * One setting of the driving assistant (Zhifu): its message id, written as four hex digits such
 * as "F180", and its value bytes. Complex settings have levels 1 to 3 (low, middle, high) and 0
 * for off; the others are 1 on, 0 off.
 */
public class ZhifuConfigData {
    private String id;
    private byte[] value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    /**
     * The id as a number, from hex digits with or without "0x"; -1 when it is not one.
     */
    public static int parseId(String id) {
        if (id == null) {
            return -1;
        }
        String s = id.trim();
        if (s.startsWith("0x") || s.startsWith("0X")) {
            s = s.substring(2);
        }
        try {
            return Integer.parseInt(s, 16);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Whether the setting has levels: fatigue warning level, automatic lamp brightness, sound and
     * horn volume.
     */
    public static boolean isComplex(String id) {
        switch (parseId(id)) {
            case CalibrationID.FatigueDrivingLevel:
            case CalibrationID.AutoLampLevel:
            case CalibrationID.Voice:
            case CalibrationID.HornLevel:
                return true;
            default:
                return false;
        }
    }
}
