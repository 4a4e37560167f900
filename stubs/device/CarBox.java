// Stand-in for the car box (the Bluetooth LE terminal in the car that locks, starts and opens it when there is no network): answers the JT/T 808 frames the app writes.
package device;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Frames are JT/T 808 with the extended head the app always reads: 0x7E, message id (2), body
 * properties (2: 0x4000 extended head, body length in the low 10 bits), BCD phone (6), serial (2),
 * extended head (its length, 0x01, SN length, SN, 0x02, 2, main and sub version), body, XOR check
 * code, 0x7E; 0x7E and 0x7D are escaped as 7D 02 and 7D 01. The app writes them in pieces of any
 * size; each whole frame is answered.
 * <p>
 * A control command (0x8F23) or state query (0x8F24) holds system 1, controller 1 and one config:
 * 0x01 the central lock (byte 1 bit 0x40: locked), 0x02 the windows (byte 1 bit 0x40: open), 0x04
 * the ignition (byte 0 == 0x04: on). The box applies a command and reports its state as a car
 * message (0x0200): the 28-byte location block, whose state word (bytes 4 to 7) carries the
 * ignition in bits 7-6 (01 on), then the driving block 0xFF, length (2), system 1, controller 1
 * with the lock, ignition and four windows. It also reports once the app subscribes to it.
 */
public class CarBox {
    private static final int MSG_CONTROL = 0x8F23;
    private static final int MSG_STATE_QUERY = 0x8F24;
    private static final int MSG_CAR_MESSAGE = 0x0200;

    private final String name;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private final List<String> commands = new ArrayList<>();
    private boolean locked = true;
    private boolean engineOn = false;
    private boolean windowsOpen = false;
    private int serial;

    /** name: what the box advertises, the terminal number printed on it. */
    public CarBox(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public synchronized boolean isLocked() {
        return locked;
    }

    /** The commands carried out, in order: "lock", "unlock", "start", "stop", "open windows", "close windows". */
    public synchronized List<String> getCommands() {
        return new ArrayList<>(commands);
    }

    /** The app subscribed to the box's messages: its state. */
    public synchronized byte[] subscribed() {
        return report();
    }

    /** Bytes the app wrote; the frames the box answers with, each sent as one message. */
    public synchronized List<byte[]> write(byte[] data) {
        List<byte[]> answers = new ArrayList<>();
        for (byte b : data) {
            if (b == 0x7e && pending.size() > 1) {
                pending.write(b);
                byte[] answer = handle(unescape(pending.toByteArray()));
                pending.reset();
                if (answer != null) {
                    answers.add(answer);
                }
            } else if (b == 0x7e) {
                pending.reset();
                pending.write(b);
            } else if (pending.size() > 0) {
                pending.write(b);
            }
        }
        return answers;
    }

    private byte[] handle(byte[] frame) {
        // frame: 7E content 7E, unescaped; content ends with the check code
        if (frame.length < 16) {
            return null;
        }
        byte check = 0;
        for (int i = 1; i < frame.length - 2; i++) {
            check ^= frame[i];
        }
        if (check != frame[frame.length - 2]) {
            return null;
        }
        int msgId = number(frame, 1, 2);
        int properties = number(frame, 3, 2);
        int index = 13;
        if ((properties & 0x2000) != 0) {
            index += 4;
        }
        if ((properties & 0x4000) != 0) {
            index += frame[index] & 0xff;
        }
        int length = properties & 0x3ff;
        if (index + length > frame.length - 2) {
            return null;
        }
        if (msgId == MSG_CONTROL && length >= 10) {
            // system id, system length (2), controller id, controller length (2), config id (2),
            // data length (2), data
            int config = number(frame, index + 6, 2);
            int dataLength = number(frame, index + 8, 2);
            byte[] d = new byte[dataLength];
            System.arraycopy(frame, index + 10, d, 0, Math.min(dataLength, frame.length - 2 - index - 10));
            apply(config, d);
            return report();
        }
        if (msgId == MSG_STATE_QUERY) {
            return report();
        }
        return null;
    }

    private void apply(int config, byte[] d) {
        if (config == 0x01 && d.length >= 2) {
            locked = (d[1] & 0x40) != 0;
            commands.add(locked ? "lock" : "unlock");
        } else if (config == 0x02 && d.length >= 2) {
            windowsOpen = (d[1] & 0x40) != 0;
            commands.add(windowsOpen ? "open windows" : "close windows");
        } else if (config == 0x04 && d.length >= 1) {
            engineOn = d[0] == 0x04;
            commands.add(engineOn ? "start" : "stop");
        }
    }

    /** The car message (0x0200) with the box's state. */
    private byte[] report() {
        ByteArrayOutputStream configs = new ByteArrayOutputStream();
        config(configs, 0x01, new byte[]{0x40, (byte) (locked ? 0x40 : 0x00)});
        config(configs, 0x04, new byte[]{(byte) (engineOn ? 2 : 0)});
        byte[] windows = new byte[8];
        for (int i = 0; i < 4; i++) {
            windows[2 * i] = 0x40;
            windows[2 * i + 1] = (byte) (windowsOpen ? 0x40 : 0x00);
        }
        config(configs, 0x02, windows);
        byte[] c = configs.toByteArray();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] location = new byte[28];
        location[7] = (byte) (engineOn ? 0x40 : 0x00);
        body.write(location, 0, 28);
        int controllerLength = c.length;
        int systemLength = 3 + controllerLength;
        body.write(0xff);
        writeNumber(body, 3 + systemLength, 2);
        body.write(0x01);
        writeNumber(body, systemLength, 2);
        body.write(0x01);
        writeNumber(body, controllerLength, 2);
        body.write(c, 0, c.length);
        return frame(MSG_CAR_MESSAGE, body.toByteArray());
    }

    private static void config(ByteArrayOutputStream out, int id, byte[] data) {
        writeNumber(out, id, 2);
        writeNumber(out, data.length, 2);
        out.write(data, 0, data.length);
    }

    private byte[] frame(int msgId, byte[] body) {
        byte[] sn = name.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        writeNumber(content, msgId, 2);
        writeNumber(content, 0x4000 | body.length, 2);
        content.write(new byte[6], 0, 6);
        writeNumber(content, serial++, 2);
        content.write(sn.length + 7);
        content.write(0x01);
        content.write(sn.length);
        content.write(sn, 0, sn.length);
        content.write(0x02);
        content.write(2);
        content.write(1);
        content.write(1);
        content.write(body, 0, body.length);
        byte[] raw = content.toByteArray();
        byte check = 0;
        for (byte b : raw) {
            check ^= b;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x7e);
        for (int i = 0; i <= raw.length; i++) {
            byte b = i < raw.length ? raw[i] : check;
            if (b == 0x7e || b == 0x7d) {
                out.write(0x7d);
                out.write(b == 0x7e ? 0x02 : 0x01);
            } else {
                out.write(b);
            }
        }
        out.write(0x7e);
        return out.toByteArray();
    }

    private static byte[] unescape(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i++) {
            if (data[i] == 0x7d && i + 1 < data.length && (data[i + 1] == 0x01 || data[i + 1] == 0x02)) {
                out.write(data[i + 1] == 0x01 ? 0x7d : 0x7e);
                i++;
            } else {
                out.write(data[i]);
            }
        }
        return out.toByteArray();
    }

    private static void writeNumber(ByteArrayOutputStream out, int value, int bytes) {
        for (int shift = (bytes - 1) * 8; shift >= 0; shift -= 8) {
            out.write((value >> shift) & 0xff);
        }
    }

    private static int number(byte[] data, int start, int bytes) {
        int value = 0;
        for (int i = 0; i < bytes; i++) {
            value = (value << 8) | (data[start + i] & 0xff);
        }
        return value;
    }
}
