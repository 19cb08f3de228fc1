/*
 * The devices and cameras of the account: getDevice / getCamera give a query whose local() reads
 * the in-memory cache and whose remote() fetches from the cloud (devices/{serial},
 * devices/{serial}/cameras/{channelNo}) and fills the cache.
 */
package com.ys.devicemgr;

import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException;
import com.hikvision.hikconnect.sdk.device.DeviceInfoEx;
import com.hikvision.hikconnect.sdk.pre.model.camera.CameraInfo;
import com.hikvision.hikconnect.sdk.pre.model.camera.CameraInfoExt;
import com.hikvision.hikconnect.sdk.pre.model.device.DeviceInfoExt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.http.GET;
import retrofit2.http.Path;
import unnamed.ApiProvider;

public final class DeviceManager {

    interface DeviceApi {
        @GET("devices/{serial}")
        DeviceInfoEx getDevice(@Path("serial") String serial) throws YSNetSDKException;

        @GET("devices/{serial}/cameras/{channelNo}")
        CameraInfo getCamera(@Path("serial") String serial, @Path("channelNo") int channelNo) throws YSNetSDKException;

        @GET("cameras")
        List<CameraInfo> getCameras() throws YSNetSDKException;
    }

    private static final Map<String, DeviceInfoExt> DEVICES = new ConcurrentHashMap<>();
    private static final Map<String, CameraInfoExt> CAMERAS = new ConcurrentHashMap<>();

    private static final DeviceManager INSTANCE = new DeviceManager();

    private DeviceManager() {
    }

    /** The manager as an object, for callers that reach the cache through one. */
    public static DeviceManager instance() {
        return INSTANCE;
    }

    /** The host's cached entry, read when a keypad (type 7) is added to it. */
    public DeviceInfoExt getKeypadInfo(String serial) {
        return getDevice(serial).local();
    }

    /** The host's cached entry, read when a card reader (type 8) is added to it. */
    public DeviceInfoExt getCardReaderInfo(String serial) {
        return getDevice(serial).local();
    }

    public static DataQuery getDevice(final String serial) {
        return new DataQuery() {
            @Override
            protected Object fetchLocal() {
                return serial == null ? null : DEVICES.get(serial);
            }

            @Override
            protected Object fetchRemote() throws YSNetSDKException {
                DeviceInfoEx info = ApiProvider.get().create(DeviceApi.class).getDevice(serial);
                DeviceInfoExt device = new DeviceInfoExt(info);
                DEVICES.put(serial, device);
                return device;
            }
        };
    }

    public static DataQuery getCamera(final String serial, final int channelNo) {
        final String key = serial + "/" + channelNo;
        return new DataQuery() {
            @Override
            protected Object fetchLocal() {
                return CAMERAS.get(key);
            }

            @Override
            protected Object fetchRemote() throws YSNetSDKException {
                CameraInfo info = ApiProvider.get().create(DeviceApi.class).getCamera(serial, channelNo);
                CameraInfoExt camera = new CameraInfoExt(info);
                CAMERAS.put(key, camera);
                return camera;
            }
        };
    }

    /** All cameras of the account: local() those in the cache, remote() fetches the list (cameras) and fills the cache. */
    public static DataQuery getCameras() {
        return new DataQuery() {
            @Override
            protected Object fetchLocal() {
                return new ArrayList<>(CAMERAS.values());
            }

            @Override
            protected Object fetchRemote() throws YSNetSDKException {
                List<CameraInfoExt> cameras = new ArrayList<>();
                for (CameraInfo info : ApiProvider.get().create(DeviceApi.class).getCameras()) {
                    CameraInfoExt camera = new CameraInfoExt(info);
                    CAMERAS.put(info.deviceSerial + "/" + info.channelNo, camera);
                    cameras.add(camera);
                }
                return cameras;
            }
        };
    }
}
