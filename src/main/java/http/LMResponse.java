/*
 * Holds the two fields that every server answer shares; answer classes such as the upload response
 * extend it and add their own payload.
 */
package http;

import java.io.Serializable;

/**
 * The fields every server answer carries: resultCode ("100" is success) and errorMessage.
 */
public class LMResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A string, so compare it with equals, not ==.
     */
    private String resultCode;

    private String errorMessage;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
