// Stand-in for the Easemob IM SDK: told when the IM connection comes up or goes down.
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
