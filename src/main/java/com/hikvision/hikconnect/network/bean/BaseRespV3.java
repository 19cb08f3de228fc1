/*
 * Body of a version 3 cloud response: meta.code 200 means success, meta.message describes an
 * error; httpCode is the HTTP status the body came with.
 */
package com.hikvision.hikconnect.network.bean;

public class BaseRespV3 {
    public Meta meta;
    public int httpCode;

    public static class Meta {
        public int code;
        public String message;
    }
}
