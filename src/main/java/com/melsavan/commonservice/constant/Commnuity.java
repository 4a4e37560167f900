/*
 * Holds a single string constant whose value is shopTags.
 */
package com.melsavan.commonservice.constant;

public interface Commnuity {
    String SHOPTAGS ="shopTags";
}
