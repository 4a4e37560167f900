package com.obnoria.lmkj_808x.protocol;

/**
 * The callback kept with a pending request (RequestHelper).
 */
public interface implementCallback {
}
