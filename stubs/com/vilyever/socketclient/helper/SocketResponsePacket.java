// Stand-in for vilyever SocketClient: the bytes of one read from the server.
package com.vilyever.socketclient.helper;

public class SocketResponsePacket {
    private final byte[] data;

    public SocketResponsePacket(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
