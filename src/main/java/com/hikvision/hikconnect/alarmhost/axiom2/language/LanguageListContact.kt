/*
 * Declares the view contract the language presenter drives: list display, the confirmation prompt,
 * and switch failure and success.
 */
package com.hikvision.hikconnect.alarmhost.axiom2.language

import unnamed.BaseView2
import unnamed.LanguageItem

class LanguageListContact {

    interface LanguageListView : BaseView2 {
        fun showLanguageList(languages: List<LanguageItem>)
        fun showSwitchFailed(errorCode: Int?)
        fun showConfirmDialog()
        fun onSwitchSuccess()
    }

}
