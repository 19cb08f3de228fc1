/*
 * One piece of device data to read: local() from the in-memory cache, remote() from the cloud,
 * which also fills that cache. The result type is the caller's to name.
 */
package com.ys.devicemgr;

import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException;

public abstract class DataQuery {

    protected abstract Object fetchLocal();

    protected abstract Object fetchRemote() throws YSNetSDKException;

    @SuppressWarnings("unchecked")
    public <T> T local() {
        return (T) fetchLocal();
    }

    @SuppressWarnings("unchecked")
    public <T> T remote() throws YSNetSDKException {
        return (T) fetchRemote();
    }
}
