/*
 * An alarm host refused or failed a request; the error code is the host's.
 */
package com.hikvision.hikconnect.sdk.exception;

import com.hikvision.hikconnect.network.restful.exception.BaseException;

public class AlarmHostException extends BaseException {
    public AlarmHostException(String message, int errorCode) {
        super(message, errorCode);
    }
}
