/*
 * Adds no fields or methods to BaseResponse, only a distinct type name.
 */
package cn.melsavan.icfw.domain.response;

public class SaveInstalledTerminalResponse extends BaseResponse {
}
