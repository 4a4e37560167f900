/*
 * Sends one packet; SendHandler's worker calls it and IcarServerClientConnection implements it.
 */
package com.obnoria.handler;

import com.obnoria.lmkj_808x.protocol.L808xPackage;

public interface ISender {
	public abstract boolean sendOnePacket(L808xPackage lp);
}
