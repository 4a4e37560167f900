/*
 * Extends TBoxCommonData with one int error code that is settable but has no getter; it defaults
 * to 0 until set.
 */
package cn.melsavan.icfw.domain.tboxdata;

public class TBoxErrorData extends TBoxCommonData {

    private static final long serialVersionUID = 1L;

    private int errorCode;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
