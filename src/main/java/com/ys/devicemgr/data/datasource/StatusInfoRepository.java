/*
 * Devices' status info: getStatusInfo gives a query whose local() reads the in-memory cache and
 * whose remote() fetches devices/{serial}/status from the cloud and fills the cache.
 */
package com.ys.devicemgr.data.datasource;

import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException;
import com.ys.devicemgr.DataQuery;
import com.ys.devicemgr.model.filter.DeviceStatusInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.http.GET;
import retrofit2.http.Path;
import unnamed.ApiProvider;

public final class StatusInfoRepository {

    interface StatusApi {
        @GET("devices/{serial}/status")
        DeviceStatusInfo getStatus(@Path("serial") String serial) throws YSNetSDKException;
    }

    private static final Map<String, DeviceStatusInfo> CACHE = new ConcurrentHashMap<>();

    private StatusInfoRepository() {
    }

    public static DataQuery getStatusInfo(final String serial) {
        return new DataQuery() {
            @Override
            protected Object fetchLocal() {
                return CACHE.get(serial);
            }

            @Override
            protected Object fetchRemote() throws YSNetSDKException {
                DeviceStatusInfo info = ApiProvider.get().create(StatusApi.class).getStatus(serial);
                info.deviceSerial = serial;
                saveLocal(info);
                return info;
            }
        };
    }

    /** Keeps the status info in the cache under its device serial. */
    public static void saveLocal(DeviceStatusInfo info) {
        CACHE.put(info.deviceSerial, info);
    }
}
