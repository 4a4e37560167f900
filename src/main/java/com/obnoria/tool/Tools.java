package com.obnoria.tool;

import java.util.regex.Pattern;

public class Tools {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /** The bytes as upper-case hex pairs separated by spaces, e.g. "7E 01 A0". */
    public static String ToHexFormatString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", data[i] & 0xff));
        }
        return sb.toString();
    }

    /** True for a dotted IPv4 address such as "192.168.1.10". */
    public static boolean checkIP(String ip) {
        return ip != null && IPV4.matcher(ip.trim()).matches();
    }
}
