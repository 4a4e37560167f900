package com.obnoria.lmkj_808x.protocol;

import java.io.ByteArrayOutputStream;

import cn.melsavan.icfw.btTerminal.utils.DataConvertUtils;

/**
 * One packet of the terminal protocol (JT/T 808 framing): 0x7E, a 12-byte header (message id,
 * body properties with the body length, 6-byte BCD terminal number, serial number), the body, an
 * XOR check code, 0x7E. Inside the frame 0x7E is sent as 0x7D 0x02 and 0x7D as 0x7D 0x01.
 */
public class L808xPackage {
    private static final byte FLAG = 0x7e;
    private static final byte ESCAPE = 0x7d;
    private static final int HEADER_LENGTH = 12;

    private int msgId;
    private int msgProperty;
    private byte[] terminalNo = new byte[6];
    private int serialNo;
    private byte[] body = new byte[0];
    private boolean checkOk = true;

    public L808xPackage() {
    }

    public L808xPackage(int msgId, String terminalNo, byte[] body) {
        setMsgId(msgId);
        setTerminalNo(terminalNo);
        setBody(body);
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId & 0xffff;
    }

    /** The terminal number (the SIM's phone number) as its 12 BCD digits. */
    public String getTerminalNo() {
        return DataConvertUtils.bcd2Str(terminalNo);
    }

    /** Takes the last 12 digits of the number, with leading zeros when it is shorter. */
    public void setTerminalNo(String number) {
        byte[] bcd = DataConvertUtils.str2Bcd(number);
        terminalNo = new byte[6];
        int n = Math.min(6, bcd.length);
        System.arraycopy(bcd, bcd.length - n, terminalNo, 6 - n, n);
    }

    public int getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo & 0xffff;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body == null ? new byte[0] : body;
    }

    /** false when the check code of a frame read did not match its content. */
    public boolean isCheckOk() {
        return checkOk;
    }

    /** The escaped frame, with its flags, as sent on the wire. */
    public byte[] WriteToBytes() {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        int property = (msgProperty & ~0x03ff) | (body.length & 0x03ff);
        writeShort(raw, msgId);
        writeShort(raw, property);
        raw.write(terminalNo, 0, 6);
        writeShort(raw, serialNo);
        raw.write(body, 0, body.length);
        byte[] content = raw.toByteArray();
        byte check = 0;
        for (byte b : content) {
            check ^= b;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(FLAG);
        for (byte b : content) {
            escape(out, b);
        }
        escape(out, check);
        out.write(FLAG);
        return out.toByteArray();
    }

    /**
     * Reads a frame (with or without its 0x7E flags): unescapes it, checks the XOR code and takes
     * the header fields and the body. A frame shorter than a header leaves the packet unchanged.
     */
    public void ReadFromBytes(byte[] data) {
        if (data == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            if (b == FLAG) {
                continue;
            }
            if (b == ESCAPE && i + 1 < data.length) {
                byte next = data[i + 1];
                if (next == 0x02) {
                    out.write(FLAG);
                    i++;
                    continue;
                } else if (next == 0x01) {
                    out.write(ESCAPE);
                    i++;
                    continue;
                }
            }
            out.write(b);
        }
        byte[] content = out.toByteArray();
        if (content.length < HEADER_LENGTH + 1) {
            return;
        }
        byte check = 0;
        for (int i = 0; i < content.length - 1; i++) {
            check ^= content[i];
        }
        checkOk = check == content[content.length - 1];
        msgId = readShort(content, 0);
        msgProperty = readShort(content, 2);
        System.arraycopy(content, 4, terminalNo, 0, 6);
        serialNo = readShort(content, 10);
        body = new byte[content.length - HEADER_LENGTH - 1];
        System.arraycopy(content, HEADER_LENGTH, body, 0, body.length);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write((value >> 8) & 0xff);
        out.write(value & 0xff);
    }

    private static int readShort(byte[] data, int offset) {
        return ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
    }

    private static void escape(ByteArrayOutputStream out, byte b) {
        if (b == FLAG) {
            out.write(ESCAPE);
            out.write(0x02);
        } else if (b == ESCAPE) {
            out.write(ESCAPE);
            out.write(0x01);
        } else {
            out.write(b);
        }
    }
}
