/*
 * The app's checked error with a numeric error code; network and device errors extend it.
 */
package com.hikvision.hikconnect.network.restful.exception;

public class BaseException extends Exception {
    private final int errorCode;

    public BaseException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
