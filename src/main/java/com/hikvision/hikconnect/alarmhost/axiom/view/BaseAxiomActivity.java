/*
 * Base of the axiom host's screens.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view;

import com.hikvision.hikconnect.sdk.app.BaseActivity;

public class BaseAxiomActivity extends BaseActivity {
}
