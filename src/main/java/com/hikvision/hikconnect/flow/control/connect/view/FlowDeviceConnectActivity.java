/*
 * A screen that the EventBus indexes name; its own code is not part of this app.
 */
package com.hikvision.hikconnect.flow.control.connect.view;

import android.app.Activity;

public class FlowDeviceConnectActivity extends Activity {
}
