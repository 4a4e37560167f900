// Stand-in for the OBD-II dongle (an ELM327-style adapter in the car's diagnostic socket, reached over Bluetooth serial): answers the commands the app writes from the car's current readings.
package device;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Commands end with a carriage return; every answer ends with the prompt '>'. AT commands set the
 * adapter up ("OK"; AT Z answers the adapter's name). Mode 01 asks for a current reading: the
 * answer is "41", the PID and the value's bytes, in the standard OBD-II scaling; mode 03 answers
 * "43" and the stored trouble codes. A reading the car does not give answers NO DATA. When the car
 * is switched off the dongle loses power and the link breaks.
 */
public class ObdDongle {
    private final StringBuilder line = new StringBuilder();
    private final List<String> commands = new ArrayList<>();
    private volatile boolean on = true;
    private int speed;
    private int rpm;
    private int coolant = 90;
    private float voltage = 14.2f;
    private long engineStartedAt;
    /** Metres driven since the trouble codes were last cleared, and when that was last counted. */
    private double metres = 1200000;
    private long countedAt = System.currentTimeMillis();
    private float fuelRate;

    /** The car drives at the speed (km/h) with the engine at rpm and burning litres per hour. */
    public synchronized void drive(int speed, int rpm, float fuelRate) {
        count();
        if (this.rpm == 0 && rpm > 0) {
            engineStartedAt = System.currentTimeMillis();
        }
        this.speed = speed;
        this.rpm = rpm;
        this.fuelRate = fuelRate;
    }

    /** The car is switched off: the dongle has no power and the link breaks. */
    public void switchOff() {
        on = false;
    }

    /** The commands received, without spaces, in order. */
    public synchronized List<String> getCommands() {
        return new ArrayList<>(commands);
    }

    /** Bytes the app wrote; the answers, or null once switched off. */
    public synchronized List<byte[]> write(byte[] data) {
        if (!on) {
            return null;
        }
        List<byte[]> answers = new ArrayList<>();
        for (byte b : data) {
            if (b == '\r') {
                String command = line.toString().replace(" ", "").toUpperCase(Locale.ROOT);
                line.setLength(0);
                commands.add(command);
                answers.add((answer(command) + "\r\r>").getBytes(StandardCharsets.US_ASCII));
            } else if (b != '\n') {
                line.append((char) b);
            }
        }
        return answers.isEmpty() ? Collections.<byte[]>emptyList() : answers;
    }

    private void count() {
        long now = System.currentTimeMillis();
        metres += speed * (now - countedAt) / 3600.0;
        countedAt = now;
    }

    private String answer(String command) {
        count();
        if (command.equals("ATZ")) {
            return "ELM327 v1.5";
        }
        if (command.startsWith("AT")) {
            return "OK";
        }
        if (command.equals("03")) {
            return "43 00 00 00 00 00 00";
        }
        if (command.length() != 4 || !command.startsWith("01")) {
            return "?";
        }
        String pid = command.substring(2);
        switch (pid) {
            case "0D":
                return reading(pid, speed, 1);
            case "0C":
                return reading(pid, rpm * 4, 2);
            case "05":
                return reading(pid, coolant + 40, 1);
            case "42":
                return reading(pid, Math.round(voltage * 1000), 2);
            case "1F":
                return reading(pid, rpm == 0 ? 0 : (int) ((System.currentTimeMillis() - engineStartedAt) / 1000), 2);
            case "04":
                // engine load: rpm against 6000, as a percentage of 255
                return reading(pid, Math.min(255, rpm * 255 / 6000), 1);
            case "5E":
                return reading(pid, Math.round(fuelRate * 20), 2);
            case "31":
                return reading(pid, (int) (metres / 1000), 2);
            case "0F":
                return reading(pid, 25 + 40, 1);
            case "06":
            case "07":
                return reading(pid, 128, 1);
            default:
                return "NO DATA";
        }
    }

    private static String reading(String pid, int value, int bytes) {
        StringBuilder sb = new StringBuilder("41 ").append(pid);
        for (int i = bytes - 1; i >= 0; i--) {
            sb.append(String.format(" %02X", (value >> (8 * i)) & 0xff));
        }
        return sb.toString();
    }
}
