package cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands;

import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.exceptions.UnsupportedCommandException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A command to an ELM327 style OBD-II adapter: the command text is sent with a carriage return,
 * the answer is read up to the '>' prompt, its hex digits are put into buffer one byte per entry
 * (for "41 0D 3C" buffer holds 0x41, 0x0D, 0x3C) and performCalculations reads the value from it.
 */
public abstract class ObdCommand {

    protected List<Integer> buffer = new ArrayList<>();
    protected final String cmd;
    protected String rawData = null;

    public ObdCommand(String command) {
        this.cmd = command;
    }

    public ObdCommand(ObdCommand other) {
        this(other.cmd);
    }

    /**
     * Sends the command and reads and interprets the answer.
     *
     * @throws UnsupportedCommandException when the car has no answer for it
     * @throws IOException                 when the link fails or the answer is an adapter error
     */
    public void run(InputStream in, OutputStream out) throws IOException, InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        out.write((cmd + "\r").getBytes("US-ASCII"));
        out.flush();
        readRawData(in);
        checkForErrors();
        if (parsesHex()) {
            fillBuffer();
            performCalculations();
        }
    }

    /**
     * Whether the answer is hex data to calculate from; adapter setup commands answer text.
     */
    protected boolean parsesHex() {
        return true;
    }

    private void readRawData(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int b;
        while ((b = in.read()) > -1) {
            char c = (char) b;
            if (c == '>') {
                break;
            }
            sb.append(c);
        }
        if (b == -1) {
            throw new IOException("link closed while reading the answer to " + cmd);
        }
        rawData = sb.toString().replace("SEARCHING...", "").replaceAll("\\s", "");
    }

    private void checkForErrors() throws IOException {
        String upper = rawData.toUpperCase();
        if (upper.equals("?") || upper.contains("NODATA")) {
            throw new UnsupportedCommandException(cmd, rawData);
        }
        if (upper.contains("UNABLETOCONNECT") || upper.contains("ERROR") || upper.contains("STOPPED")) {
            throw new IOException("adapter answered " + rawData + " to " + cmd);
        }
    }

    private void fillBuffer() throws IOException {
        String hex = rawData.replaceAll("[^0-9A-Fa-f]", "");
        if (hex.length() % 2 != 0) {
            throw new IOException("odd answer " + rawData + " to " + cmd);
        }
        buffer.clear();
        for (int i = 0; i < hex.length(); i += 2) {
            buffer.add(Integer.parseInt(hex.substring(i, i + 2), 16));
        }
    }

    /**
     * Reads the value from buffer.
     */
    protected abstract void performCalculations();

    public abstract String getFormattedResult();

    public abstract String getCalculatedResult();

    public abstract String getName();

    /**
     * Mode and PID in one number, e.g. 0x010D for "01 0D".
     */
    public abstract int getCommandPid();

    public String getResultUnit() {
        return "";
    }

    public String getCommand() {
        return cmd;
    }

    /**
     * The answer as read, without spaces; null before the command ran.
     */
    public String getResult() {
        return rawData;
    }
}
