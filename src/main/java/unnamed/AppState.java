/*
 * The current alarm host and its state, shared by the host's screens.
 */
package unnamed;

public class AppState {
    private static final AppState INSTANCE = new AppState();

    /** The current host's serial (also its device id). */
    public String deviceSerial;
    public String deviceId;

    /** Set once an auth failure or a missing URI has been handled; the user check clears it. */
    public boolean errorHandled;
    /** A host user is logged in; the auto-logout timer runs only then. */
    public boolean isLoggedIn;
    /** The auto logout has opened the user check and not yet been answered. */
    public boolean isLoggingOut;
    /** SystemClock.elapsedRealtime() of the user's last operation on a host screen. */
    public long lastOperationTime;
    /** The current host's subsystems (their configuration), empty until loaded. */
    public java.util.ArrayList<com.hikvision.hikconnect.sdk.pre.http.bean.isapi.SubsysConfigItem.SubsysConfigInfo> subSystemList = new java.util.ArrayList<>();

    /** Two host flags that SubsysSettingPresenter copies when it is made. */
    public boolean primaryFlag;
    public boolean secondaryFlag;

    /** The hosts' device info (ISAPI) as last read, per device id. */
    public java.util.HashMap<String, com.hikvision.hikconnect.sdk.pre.http.bean.isapi.DeviceInfo> deviceInfoMap = new java.util.HashMap<>();

    public com.hikvision.hikconnect.sdk.pre.http.bean.isapi.DeviceInfo getDeviceInfo(String deviceId) {
        return deviceInfoMap.get(deviceId);
    }

    /** The current host's model. */
    public com.hikvision.hikconnect.sdk.pre.model.device.category.DeviceModel deviceModel;
    /** The enrolment screens label their save button Next (another device follows) instead of Complete. */
    public boolean supportNextButton;
    /** The current host's keyfobs and cards. */
    public java.util.ArrayList<com.hikvision.hikconnect.sdk.pre.http.bean.isapi.RemoteCtrlInfo> remoteCtrlList = new java.util.ArrayList<>();
    public java.util.ArrayList<com.hikvision.hikconnect.sdk.pre.http.bean.isapi.CardInfo> cardList = new java.util.ArrayList<>();

    /** The name of the current host's subsystem id, or "Subsystem id" when it has none. */
    public String getSubsysName(android.content.Context context, int id) {
        for (com.hikvision.hikconnect.sdk.pre.http.bean.isapi.SubsysConfigItem.SubsysConfigInfo info : subSystemList) {
            if (info.id == id && info.name != null && !info.name.isEmpty()) {
                return info.name;
            }
        }
        return context.getString(StringRes.subsys_default_name, id);
    }

    public static AppState getInstance() {
        return INSTANCE;
    }
}
