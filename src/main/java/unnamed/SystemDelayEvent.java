/*
 * Posted when a subsystem's in/out delays were saved on the host; carries both current values.
 */
package unnamed;

public class SystemDelayEvent {
    public final int inDelay;
    public final int outDelay;

    public SystemDelayEvent(int inDelay, int outDelay) {
        this.inDelay = inDelay;
        this.outDelay = outDelay;
    }
}
