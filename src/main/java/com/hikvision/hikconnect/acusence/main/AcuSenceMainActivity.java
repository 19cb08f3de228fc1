/*
 * A screen that the EventBus indexes name; its own code is not part of this app.
 */
package com.hikvision.hikconnect.acusence.main;

import android.app.Activity;

public class AcuSenceMainActivity extends Activity {
}
