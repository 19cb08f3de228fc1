/*
 * The host's user check, opened when the host refuses the user (login type 5) or after the auto
 * logout (login type 3). The user name and password go to the host; when it accepts them the user
 * is logged in again, the error and logout flags are cleared, and the screen returns RESULT_OK.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hikvision.hikconnect.sdk.app.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.ApiProvider;
import unnamed.AppState;
import unnamed.AxiomApi;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringRes;

@Route(path = "/alarmHost/userVerifyActivity")
public class UserVerifyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_user_verify);
        int loginType = getIntent().getIntExtra("com.hikvision.hikconnectEXTRA_EN_LOGIN_TYPE", 5);
        ((TextView) findViewById(IdRes.tv_verify_hint)).setText(loginType == 3 ? StringRes.user_verify_logged_out : StringRes.user_verify_hint);
        findViewById(IdRes.btn_verify).setOnClickListener(v -> verify());
    }

    private void verify() {
        final Map<String, String> user = new HashMap<>();
        user.put("userName", ((EditText) findViewById(IdRes.et_user_name)).getText().toString());
        user.put("password", ((EditText) findViewById(IdRes.et_password)).getText().toString());
        final String serial = AppState.getInstance().deviceSerial;
        showWaitingDialog();
        Observable.fromCallable(() -> AxiomApi.check(new AxiomApi(ApiProvider.get()).service.checkUser(serial, user)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    dismissWaitingDialog();
                    AppState.getInstance().isLoggedIn = true;
                    AppState.getInstance().isLoggingOut = false;
                    AppState.getInstance().errorHandled = false;
                    setResult(RESULT_OK);
                    finish();
                }, error -> {
                    dismissWaitingDialog();
                    showToast(StringRes.auth_failed);
                });
    }
}
