/*
 * Receives each complete packet that IcarServerClientConnection splits out of the byte stream.
 */
package com.obnoria.handler;

import com.obnoria.lmkj_808x.protocol.L808xPackage;

public interface IReader {
	public abstract void onReadOnePacket(L808xPackage lp);
}
