/*
 * A device's SaaS access account: the app key and access token as the SaaS service sends them
 * (encoded), their decoded values once SaasAccountCrypto has run, and the account's area domain.
 */
package com.hikvision.hikconnect.attendance.datasource.dao;

public class SaasBAccountInfo {
    private String appKey;
    private String accessToken;
    private String areaDomain;
    private transient String decryptAppKey;
    private transient String decryptAccessToken;

    public String getAppKey() {
        return appKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAreaDomain() {
        return areaDomain;
    }

    public String getDecryptAppKey() {
        return decryptAppKey;
    }

    public void setDecryptAppKey(String decryptAppKey) {
        this.decryptAppKey = decryptAppKey;
    }

    public String getDecryptAccessToken() {
        return decryptAccessToken;
    }

    public void setDecryptAccessToken(String decryptAccessToken) {
        this.decryptAccessToken = decryptAccessToken;
    }
}
