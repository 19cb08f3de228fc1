/*
 * Handles the save button on the device port screen in two steps: the first click only enters edit
 * mode, and a later click validates the domain, ports and login fields. If every check passes, it
 * submits a domain update on a background executor. Validation stops at the first failing rule and
 * shows one toast. On success it writes the new values into the activity's device info and stored
 * port config, then logs in to the device again with the entered credentials. The screen closes
 * only if that login succeeds, and errors from either step appear as toasts or messages on the
 * activity.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.hikvision.hikconnect.devicesetting.port.DevicePortInfoActivity;
import com.hikvision.hikconnect.network.restful.exception.YSNetSDKException;
import com.hikvision.hikconnect.sdk.devicemgt.HcNetCtrlInstance;
import com.mcu.iVMS.ui.control.util.WidgetHelper;
import com.ys.ezdatasource.AsyncListener;
import com.ys.ezdatasource.From;

public class PortSaveClickListener implements View.OnClickListener {
    public final DevicePortInfoActivity activity;

    public PortSaveClickListener(DevicePortInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // editState 0 is the read-only state; this click switches to edit mode and validates
        // nothing.
        if (this.activity.editState == 0) {
            this.activity.setEditState(1);
        } else {
            String domain = this.activity.mDomainNameEdt.getText().toString();
            final String serverPort = this.activity.mServerPortEdt.getText().toString();
            final String httpPort = this.activity.mHttpPortEdt.getText().toString();
            // Only the password is trimmed; the other fields are used exactly as typed.
            final String password = this.activity.mPasswordEdt.getText().toString().trim();
            final String username = this.activity.mUsernameEdt.getText().toString();
            int upnpMode = this.activity.upnpMappingMode;
            // errorId stays 0 while every rule passes and message is filled only from a nonzero
            // id, so a non-empty message below means validation failed.
            int errorId = 0;
            String message = "";
            if (TextUtils.isEmpty(domain)) {
                errorId = StringRes.domain_port_error1;
            } else if (domain.length() < 6 || domain.length() > 32) {
                errorId = StringRes.domain_port_error4;
            } else {
                String sufChar = String.valueOf(domain.charAt(domain.length() - 1));
                if (sufChar.equals("-")) {
                    errorId = StringRes.domain_port_error2;
                } else {
                    char firstChar = domain.charAt(0);
                    // A domain whose first character is lowercase passes; any other first
                    // character passes only when the whole domain equals the device serial, so
                    // "Abcdef" is rejected unless it is exactly the serial.
                    if (Character.isLowerCase(firstChar)) {
                        errorId = 0;
                    } else if (!domain.equals(this.activity.deviceSerial)) {
                        errorId = StringRes.domain_port_error3;
                    }
                }
            }
            if (errorId > 0) {
                message = this.activity.getResources().getString(errorId);
            } else if (upnpMode == 1) {
                if (TextUtils.isEmpty(serverPort)) {
                    errorId = StringRes.server_port_error1;
                } else if (Integer.parseInt(serverPort) <= 2000) {
                    errorId = StringRes.kErrorSADPDevicePortRange;
                }
                if (errorId > 0) {
                    message = this.activity.getResources().getString(errorId);
                } else {
                    if (TextUtils.isEmpty(httpPort)) {
                        errorId = StringRes.http_port_error1;
                    } else if (Integer.parseInt(httpPort) <= 0) {
                        errorId = StringRes.kErrorDevicePortRange;
                    }
                    if (errorId > 0) {
                        message = this.activity.getResources().getString(errorId);
                    }
                }
            }
            // Credentials are checked only after the domain and port checks passed; errorId is 0
            // at this point, because any nonzero id would already have produced a message.
            if (TextUtils.isEmpty(message)) {
                if (TextUtils.isEmpty(username)) {
                    errorId = StringRes.user_name_is_null;
                }
                if (errorId > 0) {
                    message = this.activity.getResources().getString(errorId);
                } else {
                    if (TextUtils.isEmpty(password)) {
                        errorId = StringRes.password_is_null;
                    }
                    if (errorId > 0) {
                        message = this.activity.getResources().getString(errorId);
                    }
                }
            }

            if (!TextUtils.isEmpty(message)) {
                this.activity.showToast(message);
            } else {
                this.activity.showWaitingDialog();

                // Empty port fields become 0, which can happen only outside mode 1, since mode 1
                // rejects empty ports above.
                int serverPortNum = "".equals(serverPort) ? 0 : Integer.parseInt(serverPort);
                int httpPortNum = "".equals(httpPort) ? 0 : Integer.parseInt(httpPort);
                // The updater takes the current mapping mode and both ports; its task runs on the
                // updater's executor and reports through the listener below.
                DeviceDomainUpdater updater = new DeviceDomainUpdater(this.activity.deviceSerial, domain, this.activity.upnpMappingMode, serverPortNum, httpPortNum);
                updater.mExecutor.execute(new DeviceDomainUpdateTask(updater, new AsyncListener() {
                    @Override
                    public void onError(Object throwable) {
                        // The error is cast to YSNetSDKException to read its code; three codes get
                        // their own message, and any other code is shown with a generic
                        // modify-failed message that includes the code.
                        YSNetSDKException exception = (YSNetSDKException) throwable;
                        super.onError(exception);
                        PortSaveClickListener.this.activity.dismissWaitingDialog();
                        if (exception.getErrorCode() == 102025) {
                            PortSaveClickListener.this.activity.showToast(StringRes.device_domain_repeat);
                        } else if (exception.getErrorCode() == 102000) {
                            PortSaveClickListener.this.activity.showToast(StringRes.device_not_exit);
                        } else if (exception.getErrorCode() == 99994) {
                            PortSaveClickListener.this.activity.showToast(StringRes.hiddns_parameter_error);
                        } else {
                            DevicePortInfoActivity.showErrorToast(PortSaveClickListener.this.activity, StringRes.detail_modify_fail, exception.getErrorCode());
                        }
                    }

                    @Override
                    public void onResult(Object result, From from) {
                        PortSaveClickListener.this.activity.dismissWaitingDialog();
                        // The domain and ports are stored locally only after the update succeeded;
                        // in mode 1 the ports go into the mapping fields, and in other modes into
                        // the plain fields.
                        PortSaveClickListener.this.activity.device.getDeviceInfo().setDeviceDomain(domain);
                        PortSaveClickListener.this.activity.hiddnsConfig.setUpnpMappingMode(PortSaveClickListener.this.activity.upnpMappingMode);
                        if (PortSaveClickListener.this.activity.upnpMappingMode == 1) {
                            PortSaveClickListener.this.activity.hiddnsConfig.setMappingHiddnsCmdPort(serverPortNum);
                            PortSaveClickListener.this.activity.hiddnsConfig.setMappingHiddnsHttpPort(httpPortNum);
                        } else {
                            PortSaveClickListener.this.activity.hiddnsConfig.setHiddnsCmdPort(serverPortNum);
                            PortSaveClickListener.this.activity.hiddnsConfig.setHiddnsHttpPort(httpPortNum);
                        }
                        // The config is saved before the re-login, so the new values stay stored
                        // even if the login below fails.
                        PortSaveClickListener.this.activity.hiddnsConfig.save();

                        // A second wait dialog covers the re-login; the first one was dismissed
                        // above.
                        PortSaveClickListener.this.activity.showWaitingDialog();
                        // Logs in again with the entered credentials; success shows a toast and
                        // leaves the screen, a failure with errorCode 0 is shown as a network
                        // connection failure, and other codes go to the generic error-message
                        // helper.
                        HcNetCtrlInstance.INSTANCE.loginDevice(PortSaveClickListener.this.activity.device.getDeviceInfoEx(), username, password, (errorCode, success) -> {
                            PortSaveClickListener.this.activity.dismissWaitingDialog();
                            if (success) {
                                PortSaveClickListener.this.activity.showToast(StringRes.save_success);
                                PortSaveClickListener.this.activity.onBackPressed();
                            } else if (errorCode == 0) {
                                WidgetHelper.showMessage(PortSaveClickListener.this.activity, PortSaveClickListener.this.activity.getString(StringRes.hc_public_kNetDvrErrorNetworkConnectFail));
                            } else {
                                WidgetHelper.showErrorMessage(PortSaveClickListener.this.activity, errorCode);
                            }
                        });
                    }
                }));
            }
        }
    }
}
