/*
 * Binds AlarmTimeSettingActivity's list view and title bar for ButterKnife and releases them
 * again. The constructor looks up both views as required views in source. unbind nulls them and
 * the target, so a second unbind throws IllegalStateException.
 */
package com.hikvision.hikconnect.alarmhost.scp.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.library.view.TitleBar;

import butterknife.internal.Utils;
import unnamed.IdRes;

public class AlarmTimeSettingActivity_ViewBinding implements Unbinder {

    public AlarmTimeSettingActivity target;

    public AlarmTimeSettingActivity_ViewBinding(AlarmTimeSettingActivity target, View source) {
        this.target = target;
        target.mListView = Utils.findRequiredViewAsType(source, IdRes.list_view, "field 'mListView'", ListView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, IdRes.title, "field 'mTitleBar'", TitleBar.class);
    }

    /**
     * Clearing target first is what lets the null check detect a repeated call.
     */
    @Override
    public void unbind() {
        AlarmTimeSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mListView = null;
        target.mTitleBar = null;
    }
}
