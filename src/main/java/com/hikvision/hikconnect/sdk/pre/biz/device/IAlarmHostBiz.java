/*
 * Requests to an alarm host about its zones, subsystems and types, each as an Observable that
 * runs the request when subscribed.
 */
package com.hikvision.hikconnect.sdk.pre.biz.device;

import com.hikvision.hikconnect.sdk.pre.http.bean.device.transmission.alarmhost.GetDefendAreaDetailResp;
import com.hikvision.hikconnect.sdk.pre.http.bean.device.transmission.alarmhost.GetDefendAreaTypeListResp;
import com.hikvision.hikconnect.sdk.pre.http.bean.device.transmission.alarmhost.GetDetectorTypeListResp;

import io.reactivex.Observable;

import kotlin.Unit;

/**
 * Obtained through BizFactory.create(IAlarmHostBiz.class). Each method returns a cold Observable
 * whose request runs when subscribed, so the subscriber picks the thread; BasePresenter.subscribe,
 * for one, runs it on io and delivers on the main thread.
 */
public interface IAlarmHostBiz {
    /**
     * Emits the zone's detail once, then completes.
     */
    Observable<GetDefendAreaDetailResp> getDefendAreaDetail(String deviceSerial, int defendId);

    Observable<GetDefendAreaTypeListResp> getDefendTypeList(String deviceSerial);

    Observable<GetDetectorTypeListResp> getDetectorTypeList(String deviceSerial);

    /**
     * Each setter emits one Unit on success or signals the failure through onError, and sends only
     * its own setting's key.
     */
    Observable<Unit> setDefendAreaType(String deviceSerial, String zoneType, int defendId);

    Observable<Unit> setDetectorType(String deviceSerial, String detectorType, int defendId);

    Observable<Unit> setByPassState(String deviceSerial, int defendId, int bypassStatus);

    /**
     * defendId comes first here, then deviceSerial, unlike the other zone methods.
     */
    Observable<Unit> deleteDefendArea(int defendId, String deviceSerial);

    Observable<Unit> setDefendName(String deviceSerial, int defendId, String zoneName);

    /**
     * chanSerialNum and linkChanIdx are always sent together.
     */
    Observable<Unit> setLinkChannel(String deviceSerial, int defendId, String chanSerialNum, int linkChanIdx);

    Observable<Unit> setInDelayTime(String deviceSerial, int defendId, int inDelay);

    Observable<Unit> setOutDelayTime(String deviceSerial, int defendId, int outDelay);

    /**
     * subsysIdx picks a subsystem, not a zone; both delays are always sent.
     */
    Observable<Unit> setSystemDelay(String deviceSerial, int subsysIdx, int inDelayTime, int outDelayTime);
}
