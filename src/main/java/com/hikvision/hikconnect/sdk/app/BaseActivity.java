/*
 * Base of the app's screens: the waiting dialog and toasts that presenters ask for through
 * BaseView.
 */
package com.hikvision.hikconnect.sdk.app;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import unnamed.BaseView;

public class BaseActivity extends FragmentActivity implements BaseView {

    /**
     * Created on the first showWaitingDialog and then reused, so it stays null until a dialog is
     * first asked for.
     */
    public ProgressDialog waitingDialog;

    @Override
    public void showWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(this);
            // Not cancelable, so the back key does not close it; only dismissWaitingDialog does.
            waitingDialog.setCancelable(false);
        }
        // A finishing activity has no window to attach a dialog to, so the call then does nothing.
        if (!isFinishing()) {
            waitingDialog.show();
        }
    }

    @Override
    public void dismissWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    @Override
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing before the activity goes, so it is not left on
        // a destroyed window.
        dismissWaitingDialog();
        super.onDestroy();
    }
}
