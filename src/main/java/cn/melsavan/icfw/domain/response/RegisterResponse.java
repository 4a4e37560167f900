package cn.melsavan.icfw.domain.response;

/**
 * Adds no fields to BaseResponse; only the serialization version number is declared here.
 */
public class RegisterResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
