/*
 * Declares no members; a logout reply uses only what LMResponse provides.
 */
package cn.melsavan.module_login.mvp.model.response;

import http.LMResponse;

public class LogoutResponse extends LMResponse {
}
