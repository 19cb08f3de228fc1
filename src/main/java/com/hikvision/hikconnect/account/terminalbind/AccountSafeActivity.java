/*
 * A screen that the EventBus indexes name; its own code is not part of this app.
 */
package com.hikvision.hikconnect.account.terminalbind;

import android.app.Activity;

public class AccountSafeActivity extends Activity {
}
