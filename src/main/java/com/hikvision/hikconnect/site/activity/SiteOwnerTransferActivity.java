/*
 * A screen that the EventBus indexes name; its own code is not part of this app.
 */
package com.hikvision.hikconnect.site.activity;

import android.app.Activity;

public class SiteOwnerTransferActivity extends Activity {
}
