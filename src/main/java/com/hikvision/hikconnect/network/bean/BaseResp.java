/*
 * Body of a version 2 cloud response: result code 0 means success, resultDes describes an error.
 */
package com.hikvision.hikconnect.network.bean;

public class BaseResp {
    public int resultCode;
    public String resultDes;
}
