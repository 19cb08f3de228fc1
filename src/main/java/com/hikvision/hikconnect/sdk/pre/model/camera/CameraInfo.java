/*
 * One camera channel of a device as the cloud reports it.
 */
package com.hikvision.hikconnect.sdk.pre.model.camera;

public class CameraInfo {
    public String cameraName;

    public String getCameraName() {
        return cameraName;
    }
}
