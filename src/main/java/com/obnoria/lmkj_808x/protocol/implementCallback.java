package com.obnoria.lmkj_808x.protocol;

import com.obnoria.handler.Callback;

/**
 * The callback kept with a pending request (RequestHelper): onSuccess gets the platform's general
 * reply (0x8001) to the request, onFailure the reason when the platform refused it.
 */
public interface implementCallback extends Callback<L808xPackage> {
}
