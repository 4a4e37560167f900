// Stand-in for vilyever SocketClient: told when the connection comes up, goes down, and when data arrives.
package com.vilyever.socketclient.helper;

import com.vilyever.socketclient.SocketClient;

public interface SocketClientDelegate {
    void onConnected(SocketClient client);

    void onDisconnected(SocketClient client);

    void onResponse(SocketClient client, SocketResponsePacket responsePacket);
}
