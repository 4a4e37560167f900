/*
 * Request with no fields; the constructor sets only the method name "QueryCarBrand".
 */
package cn.melsavan.icfw.domain.request;

public class QueryCarBrandRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public QueryCarBrandRequest() {
        setMethodName("QueryCarBrand");
    }

}
