/*
 * One zone of an alarm host as the host reports it: name, zone and detector type, bypass,
 * wireless flag, delays, detector serial and the linked camera channel.
 */
package com.hikvision.hikconnect.sdk.pre.http.bean.device.transmission.alarmhost;

/**
 * The field names match the keys AlarmHostBiz writes when it changes a zone (zoneName, zoneType,
 * detectorType, bypassStatus, inDelay, outDelay, chanSerialNum, linkChanIdx), so a value read here
 * goes back under the same name.
 */
public class GetDefendAreaDetailResp {
    public String zoneName;
    public String zoneType;
    public String detectorType;
    /**
     * Has only a getter, and no AlarmHostBiz method writes it; the same holds for bypassFlag and
     * wirelessFlag.
     */
    public String detecSerialNum;
    /**
     * Separate from bypassStatus, which setByPassState changes; bypassFlag has only a getter.
     */
    public int bypassFlag;
    public int bypassStatus;
    public int wirelessFlag;
    public int inDelay;
    public int outDelay;
    /**
     * chanSerialNum and linkChanIdx describe one camera link, and setLinkChannel sends them
     * together, so a held copy stays consistent only when both setters are called together.
     */
    public String chanSerialNum;
    public int linkChanIdx;

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getZoneType() {
        return zoneType;
    }

    public String getDetectorType() {
        return detectorType;
    }

    public void setDetectorType(String detectorType) {
        this.detectorType = detectorType;
    }

    public String getDetecSerialNum() {
        return detecSerialNum;
    }

    public int getBypassFlag() {
        return bypassFlag;
    }

    public int getBypassStatus() {
        return bypassStatus;
    }

    public void setBypassStatus(int bypassStatus) {
        this.bypassStatus = bypassStatus;
    }

    public int getWirelessFlag() {
        return wirelessFlag;
    }

    public int getInDelay() {
        return inDelay;
    }

    public void setInDelay(int inDelay) {
        this.inDelay = inDelay;
    }

    public int getOutDelay() {
        return outDelay;
    }

    public void setOutDelay(int outDelay) {
        this.outDelay = outDelay;
    }

    public String getChanSerialNum() {
        return chanSerialNum;
    }

    public void setChanSerialNum(String chanSerialNum) {
        this.chanSerialNum = chanSerialNum;
    }

    public int getLinkChanIdx() {
        return linkChanIdx;
    }

    public void setLinkChanIdx(int linkChanIdx) {
        this.linkChanIdx = linkChanIdx;
    }
}
