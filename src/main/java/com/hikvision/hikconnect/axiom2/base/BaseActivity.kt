/*
 * Base of the axiom2 host's screens.
 */
package com.hikvision.hikconnect.axiom2.base

open class BaseActivity : com.hikvision.hikconnect.sdk.app.BaseActivity()
