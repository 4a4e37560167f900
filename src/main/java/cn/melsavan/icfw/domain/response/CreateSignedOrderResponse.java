package cn.melsavan.icfw.domain.response;

/**
 * Response holding the signed order parameters: a signature, an app id, a partner id, a prepay id,
 * a nonce, a timestamp and a package string. All of them are read-only strings, and callers pass
 * them on unchanged.
 */
public class CreateSignedOrderResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String signature;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * The package value is held in a field named pack, because package is a reserved word in Java
     * and cannot be used as a field name.
     */
    private String pack;

    public String getSignature() {
        return signature;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getprepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPack() {
        return pack;
    }
}
