/*
 * Carries a list of CarImgData entries on top of BaseResponse; getIcons returns null until
 * setIcons supplies a list, since the field has no default.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarImgData;

import java.util.List;

public class QueryCarIconResponse extends BaseResponse{
	private static final long serialVersionUID = 1L;
	private  List<CarImgData> icons;

    public List<CarImgData> getIcons() {
        return icons;
    }

    public void setIcons(List<CarImgData> icons) {
        this.icons = icons;
    }
}
