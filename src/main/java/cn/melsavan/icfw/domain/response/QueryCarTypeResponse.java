/*
 * Response holding car types in two forms: plain type names in types and TypeData records in
 * datas. The class does not keep the two lists aligned.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.TypeData;

import java.util.List;

public class QueryCarTypeResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<String> types;
    private List<TypeData> datas;

    public List<String> getTypes() {
        return types;
    }

    public List<TypeData> getDatas() {
        return datas;
    }
}
