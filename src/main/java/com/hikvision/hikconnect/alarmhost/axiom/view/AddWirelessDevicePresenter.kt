/*
 * Holds what the add-wireless-device screen submits (receiver address, serial, subsystem or
 * subsystems) for the current host, and what the host allows: on creation it loads the host's add
 * capabilities (the V2 add, the output module, repeater and siren capabilities). The screen reads
 * them right after creating it, so the load finishes before the constructor returns; the request
 * itself runs on the io scheduler. A failed load leaves the V2 add off and the capabilities null.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view

import android.content.Context
import com.google.gson.JsonObject
import com.hikvision.hikconnect.sdk.pre.model.device.DeviceInfoExt
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import unnamed.AppState
import unnamed.WirelessDeviceApi

class AddWirelessDevicePresenter(val context: Context, val view: AddWirelessDeviceContract.View2) {
    val deviceSerial: String? = AppState.getInstance().deviceSerial
    var address: Int = -1
    var serialNumber: String? = null
    var subsysId: Int = 0
    val subsysIds = ArrayList<Int>()
    var useV2Add = false
    var outputModuleCapability: JsonObject? = null
    var repeaterCapability: JsonObject? = null
    var sirenCapability: JsonObject? = null
    /** The host's cached device entries, read when a keypad (7) or card reader (8) is added. */
    var keypadInfo: DeviceInfoExt? = null
    var cardReaderInfo: DeviceInfoExt? = null

    init {
        val capabilities = try {
            Observable.fromCallable { WirelessDeviceApi.service().getAddCapabilities(deviceSerial) }
                .subscribeOn(Schedulers.io()).blockingFirst()
        } catch (e: RuntimeException) {
            null
        }
        if (capabilities != null && capabilities.errorCode == 0) {
            useV2Add = capabilities.useV2Add
            outputModuleCapability = capabilities.outputModule
            repeaterCapability = capabilities.repeater
            sirenCapability = capabilities.siren
        }
    }
}
