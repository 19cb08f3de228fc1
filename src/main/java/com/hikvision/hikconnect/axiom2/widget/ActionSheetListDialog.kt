/*
 * A dialog that lists choices at the bottom of the screen; its item type and click listener.
 */
package com.hikvision.hikconnect.axiom2.widget

import android.app.Dialog
import android.content.Context

open class ActionSheetListDialog(context: Context) : Dialog(context) {

    class ItemInfo

    interface OnActionSheetItemClickListener {
        fun onActionSheetItemClick(position: Int)
    }
}
