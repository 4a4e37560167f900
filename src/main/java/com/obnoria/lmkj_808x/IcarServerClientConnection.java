/*
 * Links the 808x packet layer to a socket. Outgoing packets are serialised and written through
 * SocketHelper. Incoming bytes are buffered, split into packets framed by 0x7e, parsed into
 * L808xPackage objects and handed to the IReader. connect builds a new SocketHelper from the
 * address and status listener set beforehand, then either connects once or starts a Timer that
 * retries every 5 seconds. The setters therefore take effect only at the next connect, and
 * setIReader must be called before data arrives.
 */
package com.obnoria.lmkj_808x;

import com.obnoria.handler.IReader;
import com.obnoria.handler.ISender;
import com.obnoria.lmkj_808x.protocol.L808xPackage;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

class IcarServerClientConnection implements OnDataReciveListener, ISender {

    private SocketHelper mSocketHelper;
    private ServerAddr serverAddr;
    private OnConnectStatusListener serviceConnectListener;
    private boolean autoConnect = false;
    private Timer timer;
    /**
     * Retry period in milliseconds for the auto-connect timer.
     */
    private final static int timerDelay = 5000;

    public void setOnConnectStatusListener(OnConnectStatusListener listener) {
        serviceConnectListener = listener;
    }

    /**
     * Holds the received bytes. An unfinished packet is kept after each parse, from its opening
     * 0x7e, so a packet split over two onReceive calls is read once its closing 0x7e arrives.
     */
    private ByteBuffer responseBuffer = ByteBuffer.allocate(1024 * 4 + 2);
    private IReader iReader = null;

    public void setIReader(IReader reader) {
        iReader = reader;
    }

    public void setAddr(ServerAddr addr) {
        serverAddr = addr;
    }

    public void setAutoConnect(boolean enabled) {
        autoConnect = enabled;
    }

    /**
     * Returns false and does nothing while the current helper is not in the disconnected state.
     * Otherwise any previous timer is cancelled, so only one retry task runs.
     */
    public boolean connect() {
        if (mSocketHelper != null && !mSocketHelper.isDisconnected()) {
            return false;
        }
        mSocketHelper = new SocketHelper(serverAddr);
        mSocketHelper.setServerAddr(serverAddr);
        mSocketHelper.registerOnConnectStatusListener(serviceConnectListener);
        mSocketHelper.registerOnDataReciveListener(this);
        if (timer != null) {
            timer.cancel();
        }
        if (autoConnect) {
            timer = new Timer();
            TimerTask task = new TimerTask() {

                @Override
                public void run() {
                    // Reads the field on each run, so it checks whichever helper the latest
                    // connect created.
                    if (!mSocketHelper.isConnected()) {
                        mSocketHelper.connect();
                    }
                }
            };
            timer.schedule(task, 0, timerDelay);
        } else {
            mSocketHelper.connect();
        }
        return true;
    }

    public void disConnect() {
        if (timer != null) {
            timer.cancel();
        }
        if (mSocketHelper != null) {
            mSocketHelper.disconnect();
        }
    }

    public boolean isConnect() {
        return (mSocketHelper != null && mSocketHelper.isConnected());
    }

    @Override
    public boolean sendOnePacket(L808xPackage lp) {
        byte[] data = lp.WriteToBytes();
        if (mSocketHelper != null) {
            if (mSocketHelper.isConnected()) {
                mSocketHelper.sendData(data);
            }
        }
        // The result is true in every case, including when nothing was written because there is no
        // helper or it is not connected.
        return true;
    }

    // Splits the buffer into packets delimited by 0x7e and hands each one to the reader
    private boolean getOnePackage(ByteBuffer buffer) {
        if (buffer.remaining() < 1)
            return false;
        buffer.mark();
        buffer.reset();
        // Bytes outside a 0x7e pair are consumed and dropped. For example, 7e 01 02 7e gives one
        // 4-byte packet with both delimiters. Each packet needs its own opening and closing 0x7e,
        // so in 7e 01 7e 02 7e the 02 is dropped and the last 7e is kept as a new opening.
        while (buffer.hasRemaining()) {
            buffer.mark();
            int packetStart = buffer.position();
            byte current = buffer.get();
            if (current == 0x7e && buffer.remaining() > 0) {

                current = buffer.get();
                while (current != 0x7e) {
                    if (buffer.remaining() > 0) {
                        current = buffer.get();
                    } else {
                        // There is no closing 0x7e yet, so the position returns to the opening
                        // 0x7e and compact in onReceive keeps the partial packet.
                        buffer.reset();
                        return false;
                    }

                }
                int packetLength = buffer.position() - packetStart;
                if (packetLength > 1) {
                    byte[] data = new byte[packetLength];
                    buffer.reset();
                    buffer.get(data);
                    L808xPackage lp = new L808xPackage();
                    lp.ReadFromBytes(data);
                    // Called once per packet in stream order, with no null check on iReader.
                    iReader.onReadOnePacket(lp);
                } else {
                    buffer.reset();
                    current = buffer.get();
                }
            } else if (current == 0x7e) {
                // An opening 0x7e that ends the chunk is kept for the next one.
                buffer.reset();
                return false;
            }

        }
        return false;
    }

    @Override
    public void onReceive(byte[] data) {
        // A chunk larger than the buffer's free room gets a larger buffer, after the kept bytes.
        if (data.length > responseBuffer.remaining()) {
            responseBuffer.flip();
            // Example: with 10 kept bytes, 4088 bytes free and a 5000-byte chunk, the new buffer
            // is 5010 bytes. It never shrinks back.
            responseBuffer = ByteBuffer.allocate(responseBuffer.remaining() + data.length).put(responseBuffer);
        }
        responseBuffer.put(data);
        responseBuffer.flip();
        getOnePackage(responseBuffer);
        // compact moves the unparsed bytes to the front and puts the buffer back in write mode for
        // the next chunk.
        responseBuffer.compact();
    }
}
