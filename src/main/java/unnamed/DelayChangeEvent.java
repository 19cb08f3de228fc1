/*
 * Posted when a zone's in (type 4) or out (type 5) delay was saved on the host.
 */
package unnamed;

public class DelayChangeEvent {
    public final int delayType;
    public final int delayValue;

    public DelayChangeEvent(int delayType, int delayValue) {
        this.delayType = delayType;
        this.delayValue = delayValue;
    }
}
