/*
 * A screen that the EventBus indexes name; its own code is not part of this app.
 */
package com.hikvision.hikconnect.flow.control.groupconfig;

import android.app.Activity;

public class GroupingConfigActivity extends Activity {
}
