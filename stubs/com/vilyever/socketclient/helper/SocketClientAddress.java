// Stand-in for vilyever SocketClient: where to connect and how long to try.
package com.vilyever.socketclient.helper;

/**
 * Holds the connect target. The timeout defaults to 15000 ms, and the string port is trimmed
 * before parsing, so " 8080 " gives 8080.
 */
public class SocketClientAddress {
    private String remoteIP;
    private int remotePort;
    private int connectionTimeout = 15 * 1000;

    public String getRemoteIP() {
        return remoteIP;
    }

    public void setRemoteIP(String remoteIP) {
        this.remoteIP = remoteIP;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
    }

    public void setRemotePort(String remotePort) {
        this.remotePort = Integer.parseInt(remotePort.trim());
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    /**
     * In milliseconds.
     */
    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }
}
