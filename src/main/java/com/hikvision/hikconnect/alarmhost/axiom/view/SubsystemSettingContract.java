/*
 * The subsystem time settings screen as its presenter sees it.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view;

import unnamed.BaseView;

public interface SubsystemSettingContract {
    interface View extends BaseView {
    }
}
