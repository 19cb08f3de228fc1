/*
 * Base of the axiom host's screens. It feeds the auto logout: showing a host screen or any user
 * operation on it restarts LogoutManager's timer, and the timer stops when the user leaves.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view;

import com.hikvision.hikconnect.alarmhost.axiom.util.LogoutManager;
import com.hikvision.hikconnect.sdk.app.BaseActivity;

public class BaseAxiomActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        LogoutManager logoutManager = LogoutManager.Companion.getInstance();
        if (logoutManager.getHandler() == null) {
            logoutManager.setHandler(new LogoutManager.CustomHandler());
        }
        logoutManager.startTimer();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        LogoutManager.Companion.getInstance().startTimer();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        LogoutManager.Companion.getInstance().cancelTimer();
    }
}
