package com.obnoria.lmkj_808x;

/**
 * The remote service client that CacheRequestHelper keeps for its pending requests.
 */
public interface IcarServiceClient {
}
