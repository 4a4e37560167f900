/*
 * A pair of callbacks for raw bytes sent and raw bytes received.
 */
package com.obnoria.lmkj_808x;

public abstract interface OnDataSendAndReceiveListener {
    public abstract void onSend(byte[] packet);

    public abstract void onReceive(byte[] response);
}
