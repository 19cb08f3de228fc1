/*
 * A screen that the EventBus indexes name; its own code is not part of this app.
 */
package com.hikvision.hikconnect.devicesetting.deviceupgrade;

import android.app.Activity;

public class UpgradeOneDeviceActivity extends Activity {
}
