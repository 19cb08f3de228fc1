/*
 * A cloud call that failed: the mapped error code, and when the server answered with an error
 * body, its description and the body itself.
 */
package com.hikvision.hikconnect.network.restful.exception;

public class YSNetSDKException extends BaseException {
    public final String resultDes;
    /** How the error was found; 1 when it came from a server's response body. */
    public final int resultType;
    /** The response body that carried the error, or null. */
    public final Object object;

    public YSNetSDKException(String message, int errorCode) {
        this(message, errorCode, null, 0, null);
    }

    public YSNetSDKException(String message, int errorCode, String resultDes) {
        this(message, errorCode, resultDes, 0, null);
    }

    public YSNetSDKException(String message, int errorCode, String resultDes, int resultType, Object object) {
        super(message, errorCode);
        this.resultDes = resultDes;
        this.resultType = resultType;
        this.object = object;
    }
}
