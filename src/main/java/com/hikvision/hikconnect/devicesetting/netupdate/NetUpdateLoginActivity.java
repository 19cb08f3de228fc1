/*
 * A screen that the EventBus indexes name; its own code is not part of this app.
 */
package com.hikvision.hikconnect.devicesetting.netupdate;

import android.app.Activity;

public class NetUpdateLoginActivity extends Activity {
}
