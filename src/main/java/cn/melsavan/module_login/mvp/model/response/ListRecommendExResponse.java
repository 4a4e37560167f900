/*
 * Carries a list of RecommendData beside the fields inherited from LMResponse; the list is null
 * until set, and the getter and setter read and replace it directly.
 */
package cn.melsavan.module_login.mvp.model.response;

import cn.melsavan.module_login.mvp.model.entity.RecommendData;

import http.LMResponse;

import java.util.List;

public class ListRecommendExResponse extends LMResponse {

    List<RecommendData> recommendList;

    public List<RecommendData> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<RecommendData> recommendList) {
        this.recommendList = recommendList;
    }
}
