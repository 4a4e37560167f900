/*
 * Drives one terminal connection. connect builds a fresh connection and send queue, and the
 * connected event starts the login: registration first, then authentication with the returned
 * code, or authentication alone when a code is already held. Outgoing packets get the terminal
 * number and a 16-bit serial, and a given callback waits in the cache under that serial until a
 * general reply names it. Login state, the auth code and the listeners are shared between callers
 * and the reply handler.
 */
package com.obnoria.lmkj_808x;

import com.obnoria.handler.CacheRequestHelper;
import com.obnoria.handler.IReader;
import com.obnoria.handler.RequestHelper;
import com.obnoria.handler.SendHandler;
import com.obnoria.lmkj_808x.protocol.L808xPackage;
import com.obnoria.lmkj_808x.protocol.implementCallback;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The terminal's client of the platform: connects to the server's address, logs in (registration
 * 0x0100, answered by 0x8100 with an authentication code, then authentication 0x0102, answered by
 * the general reply 0x8001) and sends packets, each matched to the platform's general reply by its
 * serial number through CacheRequestHelper.
 */
public class IcarServiceClient implements IReader {
    public static final int MSG_TERMINAL_REGISTER = 0x0100;
    public static final int MSG_TERMINAL_AUTH = 0x0102;
    public static final int MSG_PLATFORM_REGISTER_REPLY = 0x8100;
    public static final int MSG_PLATFORM_GENERAL_REPLY = 0x8001;

    private final ServerAddr serverAddr;
    private final String terminalNo;
    private final CacheRequestHelper cache = new CacheRequestHelper(this);
    private IcarServerClientConnection connection;
    private SendHandler sendHandler;
    /**
     * Grows without bound here, but setSerialNo keeps only the low 16 bits, so 65536 goes out as 0
     * and matches the 16-bit serial the platform echoes.
     */
    private int serialNo = 0;
    /**
     * Volatile so a change made by the reply handler or the disconnect callback is seen by isLogin
     * callers on other threads.
     */
    private volatile boolean login = false;
    /**
     * The code from the last successful registration reply. While it is set, login skips
     * registration, and a refused authentication clears it so the next login registers again.
     */
    private String authCode;

    private OnConnectStatusListener connectStatusListener;
    private OnLoginIcarServerListener loginListener;
    private OnDataSendAndReceiveListener dataListener;

    public IcarServiceClient(ServerAddr serverAddr, String terminalNo) {
        this.serverAddr = serverAddr;
        this.terminalNo = terminalNo;
    }

    public void setOnConnectStatusListener(OnConnectStatusListener listener) {
        connectStatusListener = listener;
    }

    public void setOnLoginIcarServerListener(OnLoginIcarServerListener listener) {
        loginListener = listener;
    }

    public void setOnDataSendAndReceiveListener(OnDataSendAndReceiveListener listener) {
        dataListener = listener;
    }

    public boolean isLogin() {
        return login;
    }

    /**
     * Connects to the server and logs in once connected; false while a connection is still up.
     */
    public synchronized boolean connect() {
        // A live connection is kept as it is, and a dead or absent one is replaced below.
        if (connection != null && connection.isConnect()) {
            return false;
        }
        connection = new IcarServerClientConnection();
        connection.setAddr(serverAddr);
        connection.setIReader(this);
        // The wrapper orders the client's work around the caller's listener. Login starts after
        // onConnected is passed on, and login state is cleared before onDisconnected is passed on,
        // so isLogin already reads false there.
        connection.setOnConnectStatusListener(new OnConnectStatusListener() {
            @Override
            public void onConnected() {
                if (connectStatusListener != null) {
                    connectStatusListener.onConnected();
                }
                sendLogin();
            }

            @Override
            public void onDisconnected() {
                logout();
                if (connectStatusListener != null) {
                    connectStatusListener.onDisconnected();
                }
            }

            @Override
            public void onError(int err) {
                if (connectStatusListener != null) {
                    connectStatusListener.onError(err);
                }
            }
        });
        // The old queue is stopped so only the new connection's queue sends packets.
        if (sendHandler != null) {
            sendHandler.stopHandler();
        }
        sendHandler = new SendHandler(connection);
        sendHandler.startHandler();
        return connection.connect();
    }

    public synchronized void disconnect() {
        if (connection != null) {
            sendHandler.stopHandler();
            connection.disConnect();
        }
        // Runs even without a connection, so onLogout still fires once if the client was logged
        // in.
        logout();
    }

    /**
     * Sends the packet with this terminal's number and the next serial number; the callback, if
     * any, gets the platform's general reply to it.
     */
    public synchronized void sendPackage(L808xPackage lp, implementCallback callback) {
        lp.setTerminalNo(terminalNo);
        lp.setSerialNo(serialNo++);
        if (callback != null) {
            // Keyed by the masked serial as a decimal string, the same form onReadOnePacket builds
            // from the reply's first two body bytes.
            cache.add(String.valueOf(lp.getSerialNo()), new RequestHelper().setPkg(lp).setCallback(callback));
        }
        if (dataListener != null) {
            // The listener sees the escaped frame before it is queued for sending.
            dataListener.onSend(lp.WriteToBytes());
        }
        if (sendHandler != null) {
            sendHandler.put(lp);
        }
    }

    private void sendLogin() {
        // With a held code, only the authentication packet (0x0102) is sent, and its body is the
        // code's ASCII bytes.
        if (authCode != null) {
            sendPackage(new L808xPackage(MSG_TERMINAL_AUTH, terminalNo, authCode.getBytes(StandardCharsets.US_ASCII)), null);
            return;
        }
        // province, city, maker (5), model (20), terminal id (7), plate colour: the id is the
        // terminal number's last 7 digits
        ByteBuffer body = ByteBuffer.allocate(2 + 2 + 5 + 20 + 7 + 1);
        // The body is 37 bytes, and the first 29 (2+2+5+20) stay zero. For example, terminal
        // number "013912345678" gives id "2345678" at offset 29. A shorter number leaves the rest
        // of the 7 bytes and the plate colour zero.
        body.position(29);
        String digits = terminalNo.length() > 7 ? terminalNo.substring(terminalNo.length() - 7) : terminalNo;
        body.put(digits.getBytes(StandardCharsets.US_ASCII));
        sendPackage(new L808xPackage(MSG_TERMINAL_REGISTER, terminalNo, body.array()), null);
    }

    private void logout() {
        // Guarded so onLogout is reported only on a real change from logged in to logged out.
        if (login) {
            login = false;
            if (loginListener != null) {
                loginListener.onLogout();
            }
        }
    }

    @Override
    public void onReadOnePacket(L808xPackage lp) {
        if (dataListener != null) {
            dataListener.onReceive(lp.WriteToBytes());
        }
        byte[] body = lp.getBody();
        // A frame that fails its check code, or whose body is too short for a reply serial and
        // result, is dropped after the data listener has seen it.
        if (!lp.isCheckOk() || body.length < 3) {
            return;
        }
        // The reply serial is the first two body bytes, big-endian, which both reply types start
        // with.
        String key = String.valueOf(((body[0] & 0xff) << 8) | (body[1] & 0xff));
        if (lp.getMsgId() == MSG_PLATFORM_REGISTER_REPLY) {
            // The registration reply body holds the serial, then a result byte (0 is success),
            // then the authentication code to the end of the body.
            if (body[2] == 0) {
                authCode = new String(Arrays.copyOfRange(body, 3, body.length), StandardCharsets.US_ASCII);
                sendLogin();
            } else if (connectStatusListener != null) {
                connectStatusListener.onError(IcarServerClientTypes.TERMINAL_ID_INVAILD);
            }
        } else if (lp.getMsgId() == MSG_PLATFORM_GENERAL_REPLY && body.length >= 5) {
            // The general reply body holds the serial (2 bytes), the replied message id (2) and
            // the result (1), hence the five-byte minimum above.
            int ackId = ((body[2] & 0xff) << 8) | (body[3] & 0xff);
            byte result = body[4];
            // The authentication reply settles the login and never reaches a cached callback.
            if (ackId == MSG_TERMINAL_AUTH) {
                if (result == 0) {
                    login = true;
                    if (loginListener != null) {
                        loginListener.onLogin();
                    }
                } else {
                    authCode = null;
                    if (connectStatusListener != null) {
                        connectStatusListener.onError(IcarServerClientTypes.CLIENT_AUTH_FAILT);
                    }
                }
                return;
            }
            // The entry is removed whatever the result and whether or not it has a callback, so
            // each serial is answered at most once.
            RequestHelper request = cache.get(key);
            cache.remove(key);
            if (request != null && request.getCallback() != null) {
                if (result == 0) {
                    request.getCallback().onSuccess(lp);
                } else {
                    request.getCallback().onFailure(new IllegalStateException("platform result " + result + " for 0x" + Integer.toHexString(ackId)));
                }
            }
        }
    }
}
