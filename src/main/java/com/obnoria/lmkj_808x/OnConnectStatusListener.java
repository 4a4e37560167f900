/*
 * SocketHelper calls these on connect, on disconnect, and with error codes 1 and 4.
 */
package com.obnoria.lmkj_808x;

public interface OnConnectStatusListener {
    void onConnected();

    void onDisconnected();

    void onError(int err);
}
