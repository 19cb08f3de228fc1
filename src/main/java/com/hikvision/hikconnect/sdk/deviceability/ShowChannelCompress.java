/*
 * A channel's stream settings as the live view shows them: the stream (0 main, 1 sub) and the
 * indexes of its resolution, frame rate and bitrate, with the bitrate's name as the device gave it.
 */
package com.hikvision.hikconnect.sdk.deviceability;

public class ShowChannelCompress {
    private int streamType;
    private int resolutionIndex;
    private int frameRateIndex;
    private int bitrateIndex;
    private String bitrateName = "";

    public int getStreamType() {
        return streamType;
    }

    public int getResolutionIndex() {
        return resolutionIndex;
    }

    public void setResolutionIndex(int resolutionIndex) {
        this.resolutionIndex = resolutionIndex;
    }

    public int getFrameRateIndex() {
        return frameRateIndex;
    }

    public void setFrameRateIndex(int frameRateIndex) {
        this.frameRateIndex = frameRateIndex;
    }

    public int getBitrateIndex() {
        return bitrateIndex;
    }

    public void setBitrateIndex(int bitrateIndex) {
        this.bitrateIndex = bitrateIndex;
    }

    public String getBitrateName() {
        return bitrateName;
    }
}
