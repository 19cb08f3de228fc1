/*
 * The router's service for screen-level reactions that several features share.
 */
package com.hikvision.hikconnect.sdk.arouter;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ActivityUtilsService extends IProvider {

    /** The host's en version option was switched off: tells the user, and closes the screen when finish. */
    void onEnVersionClosed(Activity activity, boolean finish);

    /** Opens the app's main page over the screens above it; closes the screen when finish. */
    void openMainPage(Activity activity, boolean finish);

    /** The account can no longer reach the host: tells the user and opens the main page. */
    void handleAccountException(Activity activity, boolean finish);
}
