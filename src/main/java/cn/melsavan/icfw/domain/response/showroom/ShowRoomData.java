/*
 * Groups a list of brand entries with a shop id that starts as an empty string.
 */
package cn.melsavan.icfw.domain.response.showroom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShowRoomData implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<BrandData> brands;
	private String shopId = "";
	
	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setData(List<BrandData> brandDatas) {
		// The entries are copied into a fresh list, so later changes to the caller's list don't
		// show here, while setBrands keeps the caller's list itself; a null argument makes addAll
		// throw.
		brands = new ArrayList<BrandData>();
		brands.addAll(brandDatas);
	}

	public List<BrandData> getBrands() {
		return brands;
	}

	public void setBrands(List<BrandData> brands) {
		this.brands = brands;
	}
}
