/*
 * One subsystem of an alarm host: its index, in/out delays (seconds) and the longest delay it
 * allows. Passed between screens as a Parcelable.
 */
package com.hikvision.hikconnect.sdk.pre.model.device.alarmhost;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries one subsystem's delay settings between screens; its four ints travel through a Parcel in
 * a fixed order.
 */
public class SubSystemInfo implements Parcelable {
    public int subsysIdx;
    public int inDelayTime;
    public int outDelayTime;
    public int maxDelayTime;

    public SubSystemInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them (index, in delay, out delay, longest
     * delay), so changing one side alone would swap values.
     */
    public SubSystemInfo(Parcel in) {
        subsysIdx = in.readInt();
        inDelayTime = in.readInt();
        outDelayTime = in.readInt();
        maxDelayTime = in.readInt();
    }

    /**
     * Android uses this static CREATOR field to rebuild the object from a Parcel, as every
     * Parcelable must provide.
     */
    public static final Creator<SubSystemInfo> CREATOR = new Creator<SubSystemInfo>() {
        @Override
        public SubSystemInfo createFromParcel(Parcel in) {
            return new SubSystemInfo(in);
        }

        @Override
        public SubSystemInfo[] newArray(int size) {
            return new SubSystemInfo[size];
        }
    };

    public int getInDelayTime() {
        return inDelayTime;
    }

    public void setInDelayTime(int inDelayTime) {
        this.inDelayTime = inDelayTime;
    }

    public int getOutDelayTime() {
        return outDelayTime;
    }

    public void setOutDelayTime(int outDelayTime) {
        this.outDelayTime = outDelayTime;
    }

    public int getMaxDelayTime() {
        return maxDelayTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor: subsystem 2 with in delay 30, out delay 60
        // and longest delay 255 is written as 2, 30, 60, 255.
        dest.writeInt(subsysIdx);
        dest.writeInt(inDelayTime);
        dest.writeInt(outDelayTime);
        dest.writeInt(maxDelayTime);
    }
}
