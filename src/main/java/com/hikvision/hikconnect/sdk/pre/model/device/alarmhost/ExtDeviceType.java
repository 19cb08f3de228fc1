/*
 * The wireless device types that can be added to an axiom host: the type number the add request
 * and the add screen use, the name shown for it and whether the device is linked to subsystems.
 */
package com.hikvision.hikconnect.sdk.pre.model.device.alarmhost;

import unnamed.StringRes;

public enum ExtDeviceType {
    Detector(1, StringRes.ext_device_detector, false),
    OutputModule(3, StringRes.ext_device_output_module, false),
    Repeater(4, StringRes.ext_device_repeater, false),
    RadioAlarm(5, StringRes.ext_device_siren, true),
    KeyPad(7, StringRes.ext_device_keypad, true),
    CardReader(8, StringRes.ext_device_card_reader, true);

    public final int type;
    public final int nameRes;
    public final boolean relateSubsystem;

    ExtDeviceType(int type, int nameRes, boolean relateSubsystem) {
        this.type = type;
        this.nameRes = nameRes;
        this.relateSubsystem = relateSubsystem;
    }
}
