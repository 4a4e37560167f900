/*
 * Extends BaseResponse with a single string field, captchaImage, and declares no serialVersionUID.
 */
package cn.melsavan.icfw.domain.response;

public class QueryCaptchaResponse extends BaseResponse {
    private String captchaImage;

    public String getCaptchaImage() {
        return captchaImage;
    }

    public void setCaptchaImage(String captchaImage) {
        this.captchaImage = captchaImage;
    }
    
    
}
