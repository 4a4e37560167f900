package com.melsavan.frame.integration;

import android.content.Context;

import http.LmkjHttpUtil;

/**
 * Gives models the shared HTTP client and the application context.
 */
public interface IRepositoryManager {

    LmkjHttpUtil obtainHttpUtil();

    Context getContext();
}
