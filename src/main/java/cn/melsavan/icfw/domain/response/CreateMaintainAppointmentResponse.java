package cn.melsavan.icfw.domain.response;

/**
 * Response with no fields beyond those it inherits from BaseResponse.
 */
public class CreateMaintainAppointmentResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
