/*
 * A screen that the EventBus indexes name; its own code is not part of this app.
 */
package com.hikvision.hikconnect.acusence.subsystem;

import android.app.Activity;

public class SubsystemListActivity extends Activity {
}
