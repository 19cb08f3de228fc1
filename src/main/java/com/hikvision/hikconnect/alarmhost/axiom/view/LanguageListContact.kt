package com.hikvision.hikconnect.alarmhost.axiom.view

import unnamed.LanguageItem

/**
 * @title: 设备语言的契约接口
 */
class LanguageListContact {
    /**
     * 设备语言的View接口
     */
    interface LanguageListView : BaseAxiomContract.BaseView {
        /**
         * 显示语言列表
         * @param languageList 语言列表
         */
        fun showLanguages(languageList: List<LanguageItem>)

        /**
         * 显示确认切换语言对话框
         */
        fun showConfirmDialog()

        /**
         * 切换语言成功
         */
        fun onSwitchSuccess()

        /**
         * 切换语言失败
         */
        fun showSwitchFailure(failureCode: Int?)
    }
}
