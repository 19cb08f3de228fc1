/*
 * Shows a message to the user in a dialog with an OK button; showErrorMessage shows the message of
 * a device error code.
 */
package com.mcu.iVMS.ui.control.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.hikvision.hikconnect.sdk.devicemgt.HcNetCtrlInstance;

import unnamed.StringRes;

public final class WidgetHelper {
    private WidgetHelper() {
    }

    public static void showMessage(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(StringRes.hc_public_ok, null).show();
    }

    public static void showErrorMessage(Activity activity, int errorCode) {
        showMessage(activity, errorCode == HcNetCtrlInstance.LOGIN_REFUSED
                ? activity.getString(StringRes.hc_public_kNetDvrErrorPasswordError)
                : activity.getString(StringRes.hc_public_operate_fail_code, errorCode));
    }
}
