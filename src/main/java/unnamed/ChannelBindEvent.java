/*
 * Posted when a zone was linked to a camera channel (bindType 1) or unlinked (bindType 0).
 */
package unnamed;

public class ChannelBindEvent {
    public final int bindType;
    public final String serialNumber;
    public final int channelNo;

    public ChannelBindEvent(int bindType, String serialNumber, int channelNo) {
        this.bindType = bindType;
        this.serialNumber = serialNumber;
        this.channelNo = channelNo;
    }
}
