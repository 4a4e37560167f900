// Stand-in for the BLE SDK's data helpers.
package com.ble.api;

public class DataUtil {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * The bytes as upper-case hex pairs separated by spaces, e.g. {0x7e, 0x01} gives "7E 01"; null
     * gives "".
     */
    public static String byteArrayToHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (byte b : data) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return sb.toString();
    }
}
