/*
 * Binds the views of DefendSettingActivity from a root view into the activity's fields and
 * attaches click handlers to the controls it can tap, then releases all of them on unbind. The
 * constructor looks up each view by its IdRes id and assigns it to the matching field on the
 * target. Every clickable view is also kept in a field of this class, so that unbind can detach
 * its listener. Each handler forwards to either target.onClick or target.showDeleteDialog. unbind
 * may run only once after construction; a second call throws.
 */
package com.hikvision.hikconnect.alarmhost.scp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.library.view.TitleBar;

import unnamed.IdRes;
import butterknife.internal.Utils;

public class DefendSettingActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  public DefendSettingActivity target;

  /**
   * The clickable views are held only so unbind can remove their listeners; of these, only
   * defend_bypass is also stored as an activity field.
   */
  public View viewDefendBypass;

  public View viewDeleteBtn;

  public View viewDefendTypeLayout;

  public View viewDetectorTypeLayout;

  public View viewEnterDelaytimeLayout;

  public View viewExitDelaytimeLayout;

  public View viewDeviceInfoLayout;

  public View viewRefreshLoadingTv;

  public View viewConnectIpcLayout;

  public DefendSettingActivity_ViewBinding(final DefendSettingActivity target, View source) {
    this.target = target;

    // This local is reused for each clickable view before the view is copied into its own field.
    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, IdRes.title, "field 'mTitleBar'", TitleBar.class);
    target.mDetectorType = Utils.findRequiredViewAsType(source, IdRes.detector_type, "field 'mDetectorType'", TextView.class);
    target.mDelaySetLayout = Utils.findRequiredViewAsType(source, IdRes.delay_layout_container, "field 'mDelaySetLayout'", LinearLayout.class);
    target.mEnterDelaytime = Utils.findRequiredViewAsType(source, IdRes.enter_delaytime, "field 'mEnterDelaytime'", TextView.class);
    target.mExitDelaytime = Utils.findRequiredViewAsType(source, IdRes.exit_delaytime, "field 'mExitDelaytime'", TextView.class);
    // defend_bypass is both a field and a click target, so the same view goes to mDefendBypass and
    // to viewDefendBypass.
    view = Utils.findRequiredView(source, IdRes.defend_bypass, "field 'mDefendBypass' and method 'onClick'");
    target.mDefendBypass = Utils.castView(view, IdRes.defend_bypass, "field 'mDefendBypass'", TextView.class);
    viewDefendBypass = view;
    // The debouncing wrapper keeps a quick double tap from reaching the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onClick can tell which control was tapped by its id.
        target.onClick(p0);
      }
    });
    target.mDefendName = Utils.findRequiredViewAsType(source, IdRes.defend_name, "field 'mDefendName'", TextView.class);
    target.mDefendType = Utils.findRequiredViewAsType(source, IdRes.defend_type, "field 'mDefendType'", TextView.class);
    target.mIpcNameTv = Utils.findRequiredViewAsType(source, IdRes.ipc_name_tv, "field 'mIpcNameTv'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, IdRes.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mLoadingFailLayout = Utils.findRequiredViewAsType(source, IdRes.loading_fail, "field 'mLoadingFailLayout'", LinearLayout.class);
    target.mMainLoadLayout = Utils.findRequiredViewAsType(source, IdRes.main_load_layout, "field 'mMainLoadLayout'", RelativeLayout.class);
    target.mMainContentLayout = Utils.findRequiredViewAsType(source, IdRes.main_content_layout, "field 'mMainContentLayout'", ScrollView.class);
    target.mBypassLayout = Utils.findRequiredViewAsType(source, IdRes.bypass_layout, "field 'mBypassLayout'", LinearLayout.class);
    target.mDefendBypassLoading = Utils.findRequiredViewAsType(source, IdRes.defend_bypass_loading, "field 'mDefendBypassLoading'", ProgressBar.class);
    target.mDeleteContainer = Utils.findRequiredViewAsType(source, IdRes.delete_btn_container, "field 'mDeleteContainer'", LinearLayout.class);
    target.mSerialNumTv = Utils.findRequiredViewAsType(source, IdRes.serial_num_tv, "field 'mSerialNumTv'", TextView.class);
    target.mLySerial = Utils.findRequiredViewAsType(source, IdRes.ly_serial, "field 'mLySerial'", LinearLayout.class);
    // The delete button is not stored on the activity; only its listener is set, and that listener
    // opens the delete dialog.
    view = Utils.findRequiredView(source, IdRes.delete_btn, "method 'showDeleteDialog'");
    viewDeleteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDeleteDialog(p0);
      }
    });
    // The zone-type, detector-type, delay, device-info, refresh and camera layouts below all share
    // target.onClick, which tells them apart by the view it receives.
    view = Utils.findRequiredView(source, IdRes.defend_type_layout, "method 'onClick'");
    viewDefendTypeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, IdRes.detector_type_layout, "method 'onClick'");
    viewDetectorTypeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, IdRes.enter_delaytime_layout, "method 'onClick'");
    viewEnterDelaytimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, IdRes.exit_delaytime_layout, "method 'onClick'");
    viewExitDelaytimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, IdRes.device_info_layout, "method 'onClick'");
    viewDeviceInfoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, IdRes.refresh_loading_tv, "method 'onClick'");
    viewRefreshLoadingTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, IdRes.connect_ipc_layout, "method 'onClick'");
    viewConnectIpcLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the activity's fields can
    // still be nulled through it.
    DefendSettingActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field on the activity is nulled, so the activity no longer holds views from this
    // binding.
    target.mTitleBar = null;
    target.mDetectorType = null;
    target.mDelaySetLayout = null;
    target.mEnterDelaytime = null;
    target.mExitDelaytime = null;
    target.mDefendBypass = null;
    target.mDefendName = null;
    target.mDefendType = null;
    target.mIpcNameTv = null;
    target.mLoadingLayout = null;
    target.mLoadingFailLayout = null;
    target.mMainLoadLayout = null;
    target.mMainContentLayout = null;
    target.mBypassLayout = null;
    target.mDefendBypassLoading = null;
    target.mDeleteContainer = null;
    target.mSerialNumTv = null;
    target.mLySerial = null;

    // Each listener is removed before its reference is dropped, so later clicks on these views no
    // longer reach the activity.
    viewDefendBypass.setOnClickListener(null);
    viewDefendBypass = null;
    viewDeleteBtn.setOnClickListener(null);
    viewDeleteBtn = null;
    viewDefendTypeLayout.setOnClickListener(null);
    viewDefendTypeLayout = null;
    viewDetectorTypeLayout.setOnClickListener(null);
    viewDetectorTypeLayout = null;
    viewEnterDelaytimeLayout.setOnClickListener(null);
    viewEnterDelaytimeLayout = null;
    viewExitDelaytimeLayout.setOnClickListener(null);
    viewExitDelaytimeLayout = null;
    viewDeviceInfoLayout.setOnClickListener(null);
    viewDeviceInfoLayout = null;
    viewRefreshLoadingTv.setOnClickListener(null);
    viewRefreshLoadingTv = null;
    viewConnectIpcLayout.setOnClickListener(null);
    viewConnectIpcLayout = null;
  }
}
