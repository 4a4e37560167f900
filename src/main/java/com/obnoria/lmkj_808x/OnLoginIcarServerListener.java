/*
 * Two no-argument callbacks, one for login and one for logout.
 */
package com.obnoria.lmkj_808x;

public interface OnLoginIcarServerListener {
    public void onLogin();

    public void onLogout();
}
