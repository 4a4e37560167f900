/*
 * Holds a regex matching 11-digit numbers that start with 1, then a digit from 3 to 9.
 */
package com.melsavan.commonsdk.core;

public interface Constants {
    //手机号正则表达式
    String PHONE_REGULAR = "^1[3-9]\\d{9}$";
}
