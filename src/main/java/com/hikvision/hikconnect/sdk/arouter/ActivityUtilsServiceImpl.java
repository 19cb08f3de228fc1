/*
 * The router's activity-utilities service (see ActivityUtilsService).
 */
package com.hikvision.hikconnect.sdk.arouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hikvision.hikconnect.main.MainTabActivity;

import unnamed.StringRes;

@Route(path = "/sdk/activityUtilsService")
public class ActivityUtilsServiceImpl implements ActivityUtilsService {

    /**
     * Nothing to set up; the service holds no state.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void onEnVersionClosed(Activity activity, boolean finish) {
        // The toast text is given as a string resource id.
        Toast.makeText(activity, StringRes.close_en_success, Toast.LENGTH_SHORT).show();
        if (finish) {
            activity.finish();
        }
    }

    @Override
    public void openMainPage(Activity activity, boolean finish) {
        // With FLAG_ACTIVITY_CLEAR_TOP, when the main page is already in the task, every screen
        // above it is closed.
        activity.startActivity(new Intent(activity, MainTabActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // The screen finishes only after the main page has been started.
        if (finish) {
            activity.finish();
        }
    }

    @Override
    public void handleAccountException(Activity activity, boolean finish) {
        Toast.makeText(activity, StringRes.account_exception, Toast.LENGTH_SHORT).show();
        // The toast is shown first; openMainPage then applies finish the same way.
        openMainPage(activity, finish);
    }
}
