/*
 * Gets each raw received byte chunk before any 0x7e packet framing.
 */
package com.obnoria.lmkj_808x;

public abstract interface OnDataReciveListener {
    public abstract void onReceive(byte[] response);
}
