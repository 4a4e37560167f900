/*
 * Holds the relative REST path for the checkUserNameOrTEL endpoint.
 */
package com.melsavan.commonservice.restfulStore;

public class LoginRestfulStore {


    public static final String getUserNameOrTelUrl() {
        return "/rest/member/checkUserNameOrTEL.jhtml";
    }

}
