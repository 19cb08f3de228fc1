/*
 * A screen that the EventBus indexes name; its own code is not part of this app.
 */
package com.hikvision.hikconnect.msg.page.service;

import android.app.Activity;

public class ServiceMessageTabActivity extends Activity {
}
