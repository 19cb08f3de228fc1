/*
 * Holds View2, DefendSettingActivity's view contract, which adds nothing to BaseView.
 */
package com.hikvision.hikconnect.alarmhost.scp.activity;

import unnamed.BaseView;

public class DefendSettingActivityContract {

    public interface View2 extends BaseView {
    }
}
