/*
 * Adds nothing to BaseResponse beyond its own serialVersionUID.
 */
package cn.melsavan.icfw.domain.response;

/**
 * 设置优先信息终端通知响应
 */
public class SetPriorityTerminalResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
}
