/*
 * The current alarm host and its state, shared by the host's screens.
 */
package unnamed;

public class AppState {
    private static final AppState INSTANCE = new AppState();

    /** The current host's serial (also its device id). */
    public String deviceSerial;
    public String deviceId;

    public static AppState getInstance() {
        return INSTANCE;
    }
}
