/*
 * Renames one zone of the current alarm host. Reads key_defend_id and key_origin_name; saving an
 * empty name is refused with a toast, otherwise the name is set on the host and returned to the
 * caller as EXTRA_DEFEND_NAME.
 */
package com.hikvision.hikconnect.alarmhost.scp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.hikvision.hikconnect.library.view.TitleBar;
import com.hikvision.hikconnect.sdk.app.BaseActivity;
import com.hikvision.hikconnect.sdk.app.BasePresenter;
import com.hikvision.hikconnect.sdk.pre.biz.BizFactory;
import com.hikvision.hikconnect.sdk.pre.biz.device.IAlarmHostBiz;

import io.reactivex.observers.DefaultObserver;

import kotlin.Unit;

import unnamed.AlarmHostCache;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringRes;

public class ModifyDefendNameActivity extends BaseActivity {
    /**
     * The zone number on the host, from key_defend_id; it is 0 when the extra is missing.
     */
    public int defendId;
    public EditText mNameEt;
    public BasePresenter presenter = new BasePresenter(this);
    public IAlarmHostBiz alarmHostBiz = BizFactory.create(IAlarmHostBiz.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_modify_defend_name);
        TitleBar titleBar = findViewById(IdRes.title_bar);
        titleBar.setTitle(StringRes.modify_defend_name);
        titleBar.addBackButton();
        defendId = getIntent().getIntExtra("key_defend_id", 0);
        mNameEt = findViewById(IdRes.name_et);
        // Prefilled with key_origin_name; a missing extra gives null, which the EditText shows as
        // empty text.
        mNameEt.setText(getIntent().getStringExtra("key_origin_name"));
        findViewById(IdRes.save_btn).setOnClickListener(v -> save());
    }

    public void save() {
        // The name is trimmed first, so " Door 1 " is saved as "Door 1", and a name made only of
        // spaces counts as empty.
        final String name = mNameEt.getText().toString().trim();
        // An empty name stops here, before any dialog or request.
        if (name.isEmpty()) {
            showToast(StringRes.defend_name_empty);
            return;
        }
        showWaitingDialog();
        // The name is set on the host whose serial AlarmHostCache holds as current, and the zone
        // is picked by defendId.
        presenter.subscribe(alarmHostBiz.setDefendName(AlarmHostCache.INSTANCE.currentDeviceSerial, defendId, name), new DefaultObserver<Unit>() {
            @Override
            public void onNext(Unit unit) {
                dismissWaitingDialog();
                // Returns the trimmed name, the same one the host stored, so the caller can update
                // its row without reading the host again.
                setResult(RESULT_OK, new Intent().putExtra("com.hikvision.hikconnect.EXTRA_DEFEND_NAME", name));
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the screen stays open with the typed name, so the user can edit it
                // and save again.
                dismissWaitingDialog();
                showToast(StringRes.hc_public_operational_fail);
            }

            // Nothing is left to do here, because onNext has already closed the screen.
            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
