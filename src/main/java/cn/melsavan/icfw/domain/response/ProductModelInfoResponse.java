/*
 * Wraps a single ProductModel on top of BaseResponse; the getter returns whatever was last set, or
 * null.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.ProductModel;

public class ProductModelInfoResponse extends BaseResponse {

    ProductModel productmodel;

    public ProductModel getProductModel() {
        return productmodel;
    }

    public void setProductModel(ProductModel productmodel) {
        this.productmodel = productmodel;
    }
}
