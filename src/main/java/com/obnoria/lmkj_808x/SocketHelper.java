/*
 * Wraps a SocketClient from the vilyever socketclient library. The client is created on first use
 * and bound then to the server address and to a delegate, which relays connect, disconnect and
 * response events to two listener lists. connect checks the address first; a missing address or an
 * invalid IP is reported to every status listener through onError and no connection is tried. The
 * address must be set before anything touches the client, since it is bound only at creation;
 * later setServerAddr calls are checked by connect but not applied to the client.
 */
package com.obnoria.lmkj_808x;

import com.obnoria.tool.Tools;
import com.vilyever.socketclient.SocketClient;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;

import java.util.ArrayList;

public class SocketHelper {
    /**
     * Error codes passed to onError; connect uses SOCKET_IP_INVAILD (1) and INCOMPLETE_PARAMETER
     * (4).
     */
    public static final int OK = 0;
    public static final int SOCKET_IP_INVAILD = 1;
    public static final int TERMINAL_ID_INVAILD = 2;
    public static final int CLIENT_AUTH_FAILT = 3;
    public static final int INCOMPLETE_PARAMETER = 4;

    // 以下变量只需初始化一次
    private SocketClient localSocketClient;
    private ArrayList<OnConnectStatusListener> mOnConnectStatusListeners;
    private ArrayList<OnDataReciveListener> mOnDataReciveListeners;
    ServerAddr mServerAddr;

    /**
     * Only stores the address; no client or socket exists until a later call needs one.
     */
    public SocketHelper(ServerAddr serverAddr) {

        // 设置服务器地址和端口
        this.setServerAddr(serverAddr);
    }

    public void setServerAddr(ServerAddr addr) {
        mServerAddr = addr;
    }

    public ServerAddr getServerAddr() {
        return mServerAddr;
    }

    /**
     * Both listener lists are created on first access, so readers never see null.
     */
    protected ArrayList<OnConnectStatusListener> getOnConnectStatusListeners() {
        if (this.mOnConnectStatusListeners == null) {
            this.mOnConnectStatusListeners = new ArrayList<OnConnectStatusListener>();
        }
        return this.mOnConnectStatusListeners;
    }

    /**
     * Duplicates are skipped by equals, so a listener registered twice is still called once per
     * event.
     */
    public SocketHelper registerOnConnectStatusListener(OnConnectStatusListener listener) {
        if (!this.getOnConnectStatusListeners().contains(listener)) {
            this.getOnConnectStatusListeners().add(listener);
        }
        return this;
    }

    public SocketHelper removeOnConnectStatusListener(SocketClientDelegate delegate) {
        this.getOnConnectStatusListeners().remove(delegate);
        return this;
    }

    public SocketHelper removeOnConnectStatusListener(OnConnectStatusListener listener) {
        this.getOnConnectStatusListeners().remove(listener);
        return this;
    }

    protected ArrayList<OnDataReciveListener> getOnDataReciveListeners() {
        if (this.mOnDataReciveListeners == null) {
            this.mOnDataReciveListeners = new ArrayList<OnDataReciveListener>();
        }
        return this.mOnDataReciveListeners;
    }

    public SocketHelper registerOnDataReciveListener(OnDataReciveListener listener) {
        if (!this.getOnDataReciveListeners().contains(listener)) {
            this.getOnDataReciveListeners().add(listener);
        }
        return this;
    }

    public SocketHelper removeOnDataReciveListener(OnDataReciveListener listener) {
        this.getOnDataReciveListeners().remove(listener);
        return this;
    }

    private void _setupAddress(SocketClient localClient) {
        localClient.getAddress().setRemoteIP(mServerAddr.getServerIP());
        localClient.getAddress().setRemotePort(mServerAddr.getServerPort());
        // 15 * 1000 ms gives a 15-second connection timeout.
        localClient.getAddress().setConnectionTimeout(15 * 1000);
    }

    private void _setupDelegate(SocketClient localClient) {
        localClient.registerSocketClientDelegate(new SocketClientDelegate() {

            @Override
            public void onConnected(SocketClient client) {

                if (getOnConnectStatusListeners().size() > 0) {
                    int count = getOnConnectStatusListeners().size();
                    // The count is read once before the loop, and listeners are called in
                    // registration order.
                    for (int i = 0; i < count; i++) {
                        getOnConnectStatusListeners().get(i).onConnected();
                    }
                }
            }

            @Override
            public void onDisconnected(SocketClient client) {

                if (getOnConnectStatusListeners().size() > 0) {
                    int count = getOnConnectStatusListeners().size();
                    for (int i = 0; i < count; i++) {
                        getOnConnectStatusListeners().get(i).onDisconnected();
                    }
                }

            }

            @Override
            public void onResponse(SocketClient client, SocketResponsePacket responsePacket) {
                if (getOnDataReciveListeners().size() > 0) {
                    int count = getOnDataReciveListeners().size();
                    for (int i = 0; i < count; i++) {
                        // Every data listener gets the chunk as the library delivers it, before
                        // any packet framing.
                        getOnDataReciveListeners().get(i).onReceive(responsePacket.getData());
                    }
                }

            }

        });
    }

    /**
     * Created on first use, and address (if one is set) and delegate are bound only then. Every
     * status query and send goes through here, so any of them can create the client.
     */
    protected SocketClient getLocalSocketClient() {
        if (localSocketClient == null) {
            localSocketClient = new SocketClient();

            if (mServerAddr != null) {
                this._setupAddress(localSocketClient);
            }
            this._setupDelegate(localSocketClient);

        }
        return localSocketClient;
    }


    public void sendData(byte[] data) {
        this.getLocalSocketClient().sendData(data);
    }

    public boolean isDisconnected() {
        return this.getLocalSocketClient().isDisconnected();
    }

    public boolean isConnected() {
        return this.getLocalSocketClient().isConnected();
    }

    public boolean isConnecting() {
        return this.getLocalSocketClient().isConnecting();

    }

    public void connect() {
        // With no address nothing is attempted and each status listener gets INCOMPLETE_PARAMETER
        // (4); with no listeners the failure is silent.
        if (mServerAddr == null) {
            if (this.getOnConnectStatusListeners().size() > 0) {
                int count = this.getOnConnectStatusListeners().size();
                for (int i = 0; i < count; i++) {
                    this.getOnConnectStatusListeners().get(i).onError(
                            INCOMPLETE_PARAMETER);
                }
            }
            return;
        }

        // An IP that is null, empty or rejected by Tools.checkIP gives SOCKET_IP_INVAILD (1). The
        // port is not checked here.
        if ((mServerAddr.getServerIP() == null)
                || mServerAddr.getServerIP().isEmpty()
                || !Tools.checkIP(mServerAddr.getServerIP())) {

            if (this.getOnConnectStatusListeners().size() > 0) {
                int count = this.getOnConnectStatusListeners().size();
                for (int i = 0; i < count; i++) {
                    this.getOnConnectStatusListeners().get(i).onError(
                            SOCKET_IP_INVAILD);
                }
            }
            return;
        }

        // Reached only after both checks pass; the client uses the address bound when it was
        // created.
        this.getLocalSocketClient().connect();
    }

    public void disconnect() {
        // Only a connected client is disconnected, and a client that is still connecting is left
        // as it is. The call also creates the client if none exists yet.
        if (this.getLocalSocketClient().isConnected() && this.getLocalSocketClient() != null) {
            this.getLocalSocketClient().disconnect();
        }
    }
}
