/*
 * Performs the binding that ButterKnife.bind runs for the type-selection activity. Each field is
 * looked up by id under the parent view and cast to its declared type, and the close and refresh
 * views get click listeners that forward to activity.onClick. The two clickable views are kept so
 * that unbind can detach their listeners. unbind then clears the target and its fields, and it may
 * run only once.
 */
package com.hikvision.hikconnect.alarmhost.scp.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.library.view.TitleBar;

import unnamed.IdRes;
import butterknife.internal.Utils;

public class DetOrDefTypeSelectActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses null to detect a second call.
     */
    public DetOrDefTypeSelectActivity target;
    /**
     * Kept only so that unbind can remove its click listener; refreshView plays the same role for
     * the refresh view.
     */
    public View closeView;
    public View refreshView;

    public DetOrDefTypeSelectActivity_ViewBinding(final DetOrDefTypeSelectActivity activity, View parent) {
        this.target = activity;
        activity.mTitleBar = Utils.findRequiredViewAsType(parent, IdRes.title_bar, "field 'mTitleBar'", TitleBar.class);
        activity.mDetectorTypeLv = Utils.findRequiredViewAsType(parent, IdRes.detector_type_lv, "field 'mDetectorTypeLv'", ListView.class);
        activity.mNameTv = Utils.findRequiredViewAsType(parent, IdRes.name_tv, "field 'mNameTv'", TextView.class);
        activity.mDetailTv = Utils.findRequiredViewAsType(parent, IdRes.detail_tv, "field 'mDetailTv'", TextView.class);
        // Fetched as a plain View first so that the same instance can be cast into mCloseIv and
        // can also receive the listener.
        View closeIvView = Utils.findRequiredView(parent, IdRes.close_iv, "field 'mCloseIv' and method 'onClick'");
        activity.mCloseIv = Utils.castView(closeIvView, IdRes.close_iv, "field 'mCloseIv'", ImageView.class);
        this.closeView = closeIvView;
        // Clicks are debounced, then passed to the activity's single onClick method, which
        // branches on the view id.
        closeIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        activity.mDetectorDetailLayout = Utils.findRequiredViewAsType(parent, IdRes.detector_detail, "field 'mDetectorDetailLayout'", RelativeLayout.class);
        activity.mLoadingLayout = Utils.findRequiredViewAsType(parent, IdRes.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
        View refreshTvView = Utils.findRequiredView(parent, IdRes.refresh_loading_tv, "field 'mRefreshLoadingTv' and method 'onClick'");
        activity.mRefreshLoadingTv = Utils.castView(refreshTvView, IdRes.refresh_loading_tv, "field 'mRefreshLoadingTv'", TextView.class);
        this.refreshView = refreshTvView;
        refreshTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        activity.mLoadingFailLayout = Utils.findRequiredViewAsType(parent, IdRes.loading_fail, "field 'mLoadingFailLayout'", LinearLayout.class);
        activity.mMainLoadLayout = Utils.findRequiredViewAsType(parent, IdRes.main_load_layout, "field 'mMainLoadLayout'", RelativeLayout.class);
        activity.mMainContentLayout = Utils.findRequiredViewAsType(parent, IdRes.main_content_layout, "field 'mMainContentLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Reading target and nulling it first means a repeat call finds null and reaches the
        // exception below.
        DetOrDefTypeSelectActivity activity = this.target;
        if (activity != null) {
            this.target = null;
            activity.mTitleBar = null;
            activity.mDetectorTypeLv = null;
            activity.mNameTv = null;
            activity.mDetailTv = null;
            activity.mCloseIv = null;
            activity.mDetectorDetailLayout = null;
            activity.mLoadingLayout = null;
            activity.mRefreshLoadingTv = null;
            activity.mLoadingFailLayout = null;
            activity.mMainLoadLayout = null;
            activity.mMainContentLayout = null;
            // Detaching the listeners stops the views from holding the activity through the
            // anonymous classes.
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            this.refreshView.setOnClickListener(null);
            this.refreshView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
