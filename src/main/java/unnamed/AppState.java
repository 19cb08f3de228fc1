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

    public static AppState getInstance() {
        return INSTANCE;
    }
}
