/*
 * Extends BaseResponse with a list of RecommendData from the login module. The field is
 * package-private, so classes in this package can read it without the getter; it starts null.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.module_login.mvp.model.entity.RecommendData;

import java.util.List;

public class ListRecommendExResponse extends BaseResponse {
    
    private static final long serialVersionUID = 1L;
    
    List<RecommendData> recommendList;

    public List<RecommendData> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<RecommendData> recommendList) {
        this.recommendList = recommendList;
    }
    
    
}
