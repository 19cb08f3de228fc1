/*
 * Base of the app's dialog fragments: the waiting dialog and toasts that presenters ask for through
 * BaseView.
 */
package com.hikvision.hikconnect.sdk.app;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import unnamed.BaseView;

public class BaseDialog extends DialogFragment implements BaseView {

    /**
     * Built with the context of the first show that finds one attached, then reused.
     */
    public ProgressDialog waitingDialog;

    @Override
    public void showWaitingDialog() {
        // getContext() is null while the fragment is not attached; the call is then dropped, as
        // are both toasts below.
        if (getContext() == null) {
            return;
        }
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(getContext());
            // Not cancelable, so only dismissWaitingDialog closes it.
            waitingDialog.setCancelable(false);
        }
        waitingDialog.show();
    }

    @Override
    public void dismissWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    @Override
    public void showToast(int resId) {
        if (getContext() != null) {
            showToast(getContext().getString(resId));
        }
    }

    @Override
    public void showToast(String text) {
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        // Closes a dialog that is still showing when the fragment's view goes, before the
        // superclass tears that view down.
        dismissWaitingDialog();
        super.onDestroyView();
    }
}
