package cn.melsavan.icfw.car_module.mvp.model.entity;

import java.io.Serializable;

/**
 * The product model of a terminal as the product model info request returns it. The callers only
 * hold it; they read none of its fields.
 */
public class ProductModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
