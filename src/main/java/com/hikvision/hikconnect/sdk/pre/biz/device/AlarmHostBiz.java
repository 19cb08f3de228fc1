/*
 * The app's IAlarmHostBiz: each Observable runs one AlarmHostApi request when subscribed.
 */
package com.hikvision.hikconnect.sdk.pre.biz.device;

import com.hikvision.hikconnect.sdk.pre.http.bean.device.transmission.alarmhost.GetDefendAreaDetailResp;
import com.hikvision.hikconnect.sdk.pre.http.bean.device.transmission.alarmhost.GetDefendAreaTypeListResp;
import com.hikvision.hikconnect.sdk.pre.http.bean.device.transmission.alarmhost.GetDetectorTypeListResp;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

import kotlin.Unit;

import unnamed.ApiProvider;

public class AlarmHostBiz implements IAlarmHostBiz {

    /**
     * Looks the service up on each call; every callable below calls it inside its lambda, so the
     * lookup happens at subscription, on the subscribing thread.
     */
    static AlarmHostApi api() {
        return ApiProvider.get().create(AlarmHostApi.class);
    }

    /**
     * Arguments alternate key and value: fields("inDelay", 30) gives {inDelay=30}. A key that is
     * not a String throws ClassCastException, an odd count throws ArrayIndexOutOfBoundsException
     * at the last key, a repeated key keeps the later value, and no arguments give an empty map.
     */
    static Map<String, Object> fields(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * Shared by every single-zone setter: one PUT to the zone carrying just the given pairs.
     */
    private static Observable<Unit> setZone(String serial, int defendId, Object... keyValues) {
        return Observable.fromCallable(() -> {
            api().setZone(serial, defendId, fields(keyValues));
            // RxJava 2 rejects a null from fromCallable, so success emits Unit.INSTANCE; the PUT's
            // reply is dropped.
            return Unit.INSTANCE;
        });
    }

    @Override
    public Observable<GetDefendAreaDetailResp> getDefendAreaDetail(String deviceSerial, int defendId) {
        // Nothing is sent until subscription, and each new subscription sends the request again; a
        // thrown YSNetSDKException reaches the observer's onError.
        return Observable.fromCallable(() -> api().getZone(deviceSerial, defendId));
    }

    @Override
    public Observable<GetDefendAreaTypeListResp> getDefendTypeList(String deviceSerial) {
        return Observable.fromCallable(() -> api().getZoneTypes(deviceSerial));
    }

    @Override
    public Observable<GetDetectorTypeListResp> getDetectorTypeList(String deviceSerial) {
        return Observable.fromCallable(() -> api().getDetectorTypes(deviceSerial));
    }

    @Override
    public Observable<Unit> setDefendAreaType(String deviceSerial, String zoneType, int defendId) {
        return setZone(deviceSerial, defendId, "zoneType", zoneType);
    }

    @Override
    public Observable<Unit> setDetectorType(String deviceSerial, String detectorType, int defendId) {
        return setZone(deviceSerial, defendId, "detectorType", detectorType);
    }

    @Override
    public Observable<Unit> setByPassState(String deviceSerial, int defendId, int bypassStatus) {
        return setZone(deviceSerial, defendId, "bypassStatus", bypassStatus);
    }

    /**
     * The argument order is defendId then deviceSerial, the reverse of the other zone methods.
     */
    @Override
    public Observable<Unit> deleteDefendArea(int defendId, String deviceSerial) {
        return Observable.fromCallable(() -> {
            // Closing the body right away releases the connection; its content is not needed.
            api().deleteZone(deviceSerial, defendId).close();
            return Unit.INSTANCE;
        });
    }

    @Override
    public Observable<Unit> setDefendName(String deviceSerial, int defendId, String zoneName) {
        return setZone(deviceSerial, defendId, "zoneName", zoneName);
    }

    @Override
    public Observable<Unit> setLinkChannel(String deviceSerial, int defendId, String chanSerialNum, int linkChanIdx) {
        // Both values travel in one PUT body, so the camera serial and channel index change
        // together, e.g. {chanSerialNum=..., linkChanIdx=2}.
        return setZone(deviceSerial, defendId, "chanSerialNum", chanSerialNum, "linkChanIdx", linkChanIdx);
    }

    @Override
    public Observable<Unit> setInDelayTime(String deviceSerial, int defendId, int inDelay) {
        return setZone(deviceSerial, defendId, "inDelay", inDelay);
    }

    @Override
    public Observable<Unit> setOutDelayTime(String deviceSerial, int defendId, int outDelay) {
        return setZone(deviceSerial, defendId, "outDelay", outDelay);
    }

    @Override
    public Observable<Unit> setSystemDelay(String deviceSerial, int subsysIdx, int inDelayTime, int outDelayTime) {
        return Observable.fromCallable(() -> {
            // Goes to the subsystem endpoint by subsysIdx, not to a zone, and always sends both
            // delays in one body.
            api().setSubsystem(deviceSerial, subsysIdx, fields("inDelayTime", inDelayTime, "outDelayTime", outDelayTime));
            return Unit.INSTANCE;
        });
    }
}
