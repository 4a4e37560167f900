/*
 * Carries a list of ShopWrapper entries, extending LMResponse unlike the BaseResponse subclasses
 * in this package; getDataList returns null until setDataList runs.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.ShopWrapper;

import http.LMResponse;

import java.util.List;

public class SearchShopResponse extends LMResponse {
	private static final long serialVersionUID = 1L;
	private List<ShopWrapper> dataList;

    public List<ShopWrapper> getDataList() {
        return dataList;
    }

    public void setDataList(List<ShopWrapper> dataList) {
        this.dataList = dataList;
    }
}
