/*
 * Unchecked exception that carries only a detail message, handed straight to RuntimeException.
 */
package com.mivivex.androidtranscoder.format;

public class OutputFormatUnavailableException extends RuntimeException {
    public OutputFormatUnavailableException(String detailMessage) {
        super(detailMessage);
    }
}
