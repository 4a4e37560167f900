package cn.melsavan.icfw.domain;

import cn.melsavan.icfw.domain.response.BaseResponse;

/**
 * 车型搜索条件的结构
 */
public class ProductModelResponse extends BaseResponse {
}
