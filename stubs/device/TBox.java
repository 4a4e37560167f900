// Stand-in for the T-Box (the car's telematics box, reached over Bluetooth serial): answers the checks the app asks for with the trouble codes it has stored.
package device;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's frames are 0xAA, length (2: command byte and data), command, data, checksum (the sum of
 * the bytes after 0xAA), 0x55; the box answers with the same layout between 0x55 and 0xAA. Inside
 * a frame 0x55, 0xAA and 0x7D are sent as 7D 03, 7D 02 and 7D 01. Reading the trouble codes
 * (0x15, data: the kind asked for) answers every stored code as code (2), 0, status byte (the
 * app sorts them by the status bits); with none stored it answers the status 0xF1 (done). Clearing
 * them (0x16) answers 0xF1. Other commands answer 0xF2 (failed).
 */
public class TBox {
    private static final int READ_DTC = 0x15;
    private static final int CLEAR_DTC = 0x16;

    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private final List<int[]> codes = new ArrayList<>();
    private final List<Integer> commands = new ArrayList<>();

    /** Stores a trouble code (e.g. 0x0301 for P0301) with its status byte. */
    public synchronized void fault(int code, int status) {
        codes.add(new int[]{code, status});
    }

    /** The command bytes received, in order. */
    public synchronized List<Integer> getCommands() {
        return new ArrayList<>(commands);
    }

    /** Bytes the app wrote; the frames the box answers with. */
    public synchronized List<byte[]> write(byte[] data) {
        List<byte[]> answers = new ArrayList<>();
        for (byte b : data) {
            if ((b & 0xff) == 0xaa) {
                pending.reset();
                pending.write(b);
            } else if (b == 0x55 && pending.size() > 0) {
                byte[] answer = handle(unescape(pending.toByteArray()));
                pending.reset();
                if (answer != null) {
                    answers.add(answer);
                }
            } else if (pending.size() > 0) {
                pending.write(b);
            }
        }
        return answers.isEmpty() ? Collections.<byte[]>emptyList() : answers;
    }

    /** frame: 0xAA, length (2), command, data, checksum; unescaped, without the closing 0x55. */
    private byte[] handle(byte[] frame) {
        if (frame.length < 5) {
            return null;
        }
        int sum = 0;
        for (int i = 1; i < frame.length - 1; i++) {
            sum += frame[i];
        }
        int length = ((frame[1] & 0xff) << 8) | (frame[2] & 0xff);
        if ((byte) sum != frame[frame.length - 1] || length != frame.length - 4) {
            return null;
        }
        int command = frame[3] & 0xff;
        commands.add(command);
        if (command == READ_DTC) {
            if (codes.isEmpty()) {
                return frame(command, new byte[]{(byte) 0xf1});
            }
            ByteArrayOutputStream records = new ByteArrayOutputStream();
            for (int[] code : codes) {
                records.write(code[0] >> 8);
                records.write(code[0]);
                records.write(0);
                records.write(code[1]);
            }
            return frame(command, records.toByteArray());
        }
        if (command == CLEAR_DTC) {
            codes.clear();
            return frame(command, new byte[]{(byte) 0xf1});
        }
        return frame(command, new byte[]{(byte) 0xf2});
    }

    private static byte[] frame(int command, byte[] data) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        int length = 1 + data.length;
        content.write(length >> 8);
        content.write(length);
        content.write(command);
        content.write(data, 0, data.length);
        byte sum = 0;
        for (byte b : content.toByteArray()) {
            sum += b;
        }
        content.write(sum);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x55);
        for (byte b : content.toByteArray()) {
            if (b == 0x55 || (b & 0xff) == 0xaa || b == 0x7d) {
                out.write(0x7d);
                out.write(b == 0x55 ? 0x03 : b == 0x7d ? 0x01 : 0x02);
            } else {
                out.write(b);
            }
        }
        out.write(0xaa);
        return out.toByteArray();
    }

    private static byte[] unescape(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i++) {
            if (data[i] == 0x7d && i + 1 < data.length && data[i + 1] >= 0x01 && data[i + 1] <= 0x03) {
                out.write(data[i + 1] == 0x01 ? 0x7d : data[i + 1] == 0x02 ? 0xaa : 0x55);
                i++;
            } else {
                out.write(data[i]);
            }
        }
        return out.toByteArray();
    }
}
