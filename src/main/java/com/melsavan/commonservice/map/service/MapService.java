/*
 * ARouter provider exposing the current address and province as strings.
 */
package com.melsavan.commonservice.map.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MapService extends IProvider {
    String getAddress();

    String getProvince();
}
