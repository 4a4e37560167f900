/*
 * Holds one server IP and port, set in the constructor and afterwards only read through the two
 * getters.
 */
package com.obnoria.lmkj_808x;

/**
 * The terminal server's address: IP and port.
 */
public class ServerAddr {
    private String serverIP;
    private int serverPort;

    /**
     * Stores both values as given, without parsing the IP string or checking the port's range.
     */
    public ServerAddr(String serverIP, int serverPort) {
        this.serverIP = serverIP;
        this.serverPort = serverPort;
    }

    public String getServerIP() {
        return serverIP;
    }

    public int getServerPort() {
        return serverPort;
    }
}
