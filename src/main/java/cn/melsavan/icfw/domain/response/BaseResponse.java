package cn.melsavan.icfw.domain.response;

import http.LMResponse;

/**
 * What Gson parses a /rest/json.jhtml answer into: the result code ("100" is success) and the
 * error message, from LMResponse.
 */
public class BaseResponse extends LMResponse {

    private static final long serialVersionUID = 1L;

    /**
     * The result word some answers carry next to the code, e.g. "SUCCESS".
     */
    private String repResult;

    public String getRepResult() {
        return repResult;
    }
}
