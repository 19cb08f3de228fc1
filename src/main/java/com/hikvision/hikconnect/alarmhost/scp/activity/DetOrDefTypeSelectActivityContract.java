/*
 * Presenter operations the type-selection screen calls: load a device's type list and set one
 * zone's type. The view side adds nothing.
 */
package com.hikvision.hikconnect.alarmhost.scp.activity;

import unnamed.AttendanceDevicePresenter;
import unnamed.BaseView;

public class DetOrDefTypeSelectActivityContract {

    public interface Presenter extends AttendanceDevicePresenter {
        void requestTypeList(String deviceSerial);

        void updateDefendType(String deviceSerial, String typeId, int defendId);
    }

    public interface View2 extends BaseView {
    }

}
