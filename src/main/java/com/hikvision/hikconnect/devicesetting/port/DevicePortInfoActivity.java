/*
 * The current device's domain and ports screen: shows the device's domain, server and HTTP ports
 * (from its stored port configuration, the mapped ones in UPnP mapping mode 1), user name and
 * password, read-only until the save button's first tap switches to edit; PortSaveClickListener
 * checks and saves them.
 */
package com.hikvision.hikconnect.devicesetting.port;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.hikvision.hikconnect.sdk.app.BaseActivity;
import com.hikvision.hikconnect.sdk.device.DeviceInfoEx;
import com.hikvision.hikconnect.sdk.pre.model.device.DeviceHiddnsConfig;
import com.hikvision.hikconnect.sdk.pre.model.device.DeviceInfoExt;
import com.ys.devicemgr.DeviceManager;

import unnamed.AppState;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.PortSaveClickListener;
import unnamed.StringRes;

public class DevicePortInfoActivity extends BaseActivity {

    public String deviceSerial;
    public DeviceInfoExt device;
    public DeviceHiddnsConfig hiddnsConfig;
    /**
     * A value of 1 means the UPnP-mapped ports are shown instead of the plain ones.
     */
    public int upnpMappingMode;
    /** 0: read-only, 1: editing. */
    public int editState;

    public EditText mDomainNameEdt;
    public EditText mServerPortEdt;
    public EditText mHttpPortEdt;
    public EditText mUsernameEdt;
    public EditText mPasswordEdt;
    public Button mSaveBtn;

    /** Shows the message with the error code after it. */
    public static void showErrorToast(BaseActivity activity, int resId, int errorCode) {
        // For example, the message "Save failed" with code 5 becomes "Save failed (5)".
        activity.showToast(activity.getString(resId) + " (" + errorCode + ")");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_device_port_info);
        mDomainNameEdt = findViewById(IdRes.domain_name_edt);
        mServerPortEdt = findViewById(IdRes.server_port_edt);
        mHttpPortEdt = findViewById(IdRes.http_port_edt);
        mUsernameEdt = findViewById(IdRes.username_edt);
        mPasswordEdt = findViewById(IdRes.password_edt);
        mSaveBtn = findViewById(IdRes.save_btn);

        // The device comes from the serial held in AppState and is read through DeviceManager's
        // local().
        deviceSerial = AppState.getInstance().deviceSerial;
        device = DeviceManager.getDevice(deviceSerial).local();
        DeviceInfoEx info = device.getDeviceInfo();
        // The hiddns settings are loaded for this device's info; they hold the mapping mode and
        // both pairs of ports.
        hiddnsConfig = DeviceHiddnsConfig.load(this, info);
        upnpMappingMode = hiddnsConfig.getUpnpMappingMode();
        // Mode 1 reads the mapped command and HTTP ports, and any other mode reads the plain ones.
        // With mode 1, a mapped command port of 8000 shows 8000 whatever the plain port is.
        int serverPort = upnpMappingMode == 1 ? hiddnsConfig.getMappingHiddnsCmdPort() : hiddnsConfig.getHiddnsCmdPort();
        int httpPort = upnpMappingMode == 1 ? hiddnsConfig.getMappingHiddnsHttpPort() : hiddnsConfig.getHiddnsHttpPort();
        mDomainNameEdt.setText(info.getDeviceDomain());
        // A port of 0 or less leaves the field empty rather than showing the number.
        mServerPortEdt.setText(serverPort > 0 ? String.valueOf(serverPort) : "");
        mHttpPortEdt.setText(httpPort > 0 ? String.valueOf(httpPort) : "");
        mUsernameEdt.setText(info.getUserName());
        mPasswordEdt.setText(info.getPassword());
        // The listener is handed this activity, whose fields and edit state are public.
        mSaveBtn.setOnClickListener(new PortSaveClickListener(this));
        // The page opens read-only, with the button labelled edit.
        setEditState(0);
    }

    public void setEditState(int editState) {
        this.editState = editState;
        // Only 1 enables editing; 0 or any other value makes every field read-only.
        boolean editing = editState == 1;
        mDomainNameEdt.setEnabled(editing);
        mServerPortEdt.setEnabled(editing);
        mHttpPortEdt.setEnabled(editing);
        mUsernameEdt.setEnabled(editing);
        mPasswordEdt.setEnabled(editing);
        // The button label follows the state: save while editing, edit otherwise.
        mSaveBtn.setText(editing ? StringRes.save : StringRes.edit);
    }
}
