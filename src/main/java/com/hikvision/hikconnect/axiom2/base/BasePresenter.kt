/*
 * Base of the axiom2 host's presenters.
 */
package com.hikvision.hikconnect.axiom2.base

import unnamed.BaseView

open class BasePresenter(view: BaseView) : com.hikvision.hikconnect.sdk.app.BasePresenter(view)
