/*
 * Hands out the app's business objects by their interface: BizFactory.create(IAlarmHostBiz.class).
 */
package com.hikvision.hikconnect.sdk.pre.biz;

import com.hikvision.hikconnect.sdk.pre.biz.device.AlarmHostBiz;
import com.hikvision.hikconnect.sdk.pre.biz.device.IAlarmHostBiz;

public class BizFactory {

    /**
     * Compares the exact class: only IAlarmHostBiz.class is known, and each call returns a new
     * AlarmHostBiz. Any other class, AlarmHostBiz.class included, throws IllegalArgumentException
     * with that class's name.
     */
    public static <T> T create(Class<T> bizClass) {
        if (bizClass == IAlarmHostBiz.class) {
            return bizClass.cast(new AlarmHostBiz());
        }
        throw new IllegalArgumentException("no business object for " + bizClass.getName());
    }
}
