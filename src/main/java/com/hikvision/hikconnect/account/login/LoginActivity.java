/*
 * A screen that the EventBus indexes name; its own code is not part of this app.
 */
package com.hikvision.hikconnect.account.login;

import android.app.Activity;

public class LoginActivity extends Activity {
}
