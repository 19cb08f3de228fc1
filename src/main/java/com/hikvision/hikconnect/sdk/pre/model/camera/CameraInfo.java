/*
 * One camera channel of a device as the cloud reports it.
 */
package com.hikvision.hikconnect.sdk.pre.model.camera;

public class CameraInfo {
    public String cameraName;
    public String deviceSerial;
    public int channelNo;

    public String getCameraName() {
        return cameraName;
    }
}
