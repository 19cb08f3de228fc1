/*
 * The device manager's entry for one camera channel.
 */
package com.hikvision.hikconnect.sdk.pre.model.camera;

public class CameraInfoExt {
    private final CameraInfo cameraInfo;

    public CameraInfoExt(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }
}
