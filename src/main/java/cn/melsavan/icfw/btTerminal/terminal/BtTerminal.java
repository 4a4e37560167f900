package cn.melsavan.icfw.btTerminal.terminal;

import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A terminal reached over a classic Bluetooth serial link. BtTerminalManager opens the socket and
 * streams, reports the link state through setTerminalState and calls run() over and over while
 * connected; each call does one step of the terminal's own protocol.
 */
public abstract class BtTerminal {

    public enum TerminalType {
        UNKNOWN, TBOX, OBDII
    }

    public enum TerminalState {
        STATE_DISCONNECT, STATE_LISTENING, STATE_CONNECTING, STATE_CONNECTED
    }

    protected Context mContext;
    protected TerminalType mTerminalType = TerminalType.UNKNOWN;
    protected String mTerminalId = "";
    protected String mTerminalAddr = "";
    protected volatile TerminalState mState = TerminalState.STATE_DISCONNECT;

    protected BluetoothSocket mSocket;
    protected InputStream mInStream;
    protected OutputStream mOutStream;

    /**
     * One step of the protocol: reads or writes what is due. An IOException means the link is
     * lost.
     */
    public abstract void run() throws IOException;

    public void setTerminalState(TerminalState state) {
        mState = state;
    }

    public TerminalState getTerminalState() {
        return mState;
    }

    public TerminalType getTerminalType() {
        return mTerminalType;
    }

    public String getTerminalId() {
        return mTerminalId;
    }

    public String getTerminalAddr() {
        return mTerminalAddr;
    }

    /**
     * Takes over an opened socket and its streams.
     */
    public void attach(BluetoothSocket socket) throws IOException {
        mInStream = socket.getInputStream();
        mOutStream = socket.getOutputStream();
        mSocket = socket;
    }

    /**
     * Closes the socket, if any, and forgets it and its streams.
     */
    public void detach() {
        BluetoothSocket socket = mSocket;
        mSocket = null;
        mInStream = null;
        mOutStream = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // the link is gone either way
            }
        }
    }
}
