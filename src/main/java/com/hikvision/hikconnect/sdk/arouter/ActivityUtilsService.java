/*
 * The router's service for screen-level reactions that several features share.
 */
package com.hikvision.hikconnect.sdk.arouter;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ActivityUtilsService extends IProvider {

    /** The host's en version option was switched off: tells the user, and closes the screen when finish. */
    void onEnVersionClosed(Activity activity, boolean finish);
}
