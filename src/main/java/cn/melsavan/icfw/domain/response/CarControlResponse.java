/*
 * Response that carries an identification code string next to the inherited BaseResponse fields.
 */
package cn.melsavan.icfw.domain.response;

public class CarControlResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to an empty string, so the getter is non-null unless null is set.
     */
    String identificationCode = "";

    public String getIdentificationCode() {
        return identificationCode;
    }

    public void setIdentificationCode(String identificationCode) {
        this.identificationCode = identificationCode;
    }
}
