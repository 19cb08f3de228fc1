/*
 * The current alarm host and its state, shared by the host's screens.
 */
package unnamed;

public class AppState {
    private static final AppState INSTANCE = new AppState();

    public static AppState getInstance() {
        return INSTANCE;
    }
}
