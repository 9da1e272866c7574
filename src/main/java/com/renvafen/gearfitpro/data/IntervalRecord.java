package com.renvafen.gearfitpro.data;

import android.os.Parcel;
import android.os.Parcelable;

public class IntervalRecord implements Parcelable {
    public static final Creator<IntervalRecord> CREATOR = new IntervalRecordCreator();
    private float average;
    private long endTimeStamp;
    private int index;
    /**
     * Holds the sample count, which getSampleCount returns.
     */
    private int len;
    private long startTimeStamp;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing checks that endTimeStamp2 is at or after startTimeStamp2, or that the sample count
     * is non-negative.
     */
    public IntervalRecord(long startTimeStamp2, long endTimeStamp2, float average2, int index2, int sampleCount2) {
        this.startTimeStamp = startTimeStamp2;
        this.endTimeStamp = endTimeStamp2;
        this.average = average2;
        this.index = index2;
        this.len = sampleCount2;
    }

    public float getAverage() {
        return this.average;
    }

    public int getSampleCount() {
        return this.len;
    }

    public long getEndTimeStamp() {
        return this.endTimeStamp;
    }

    public int getIndex() {
        return this.index;
    }

    public long getStartTimeStamp() {
        return this.startTimeStamp;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.startTimeStamp);
        dest.writeLong(this.endTimeStamp);
        dest.writeFloat(this.average);
        dest.writeInt(this.index);
        dest.writeInt(this.len);
    }

    /**
     * Reads mirror writeToParcel: two longs, a float, then index and sample count as ints.
     */
    public IntervalRecord(Parcel source) {
        this.startTimeStamp = source.readLong();
        this.endTimeStamp = source.readLong();
        this.average = source.readFloat();
        this.index = source.readInt();
        this.len = source.readInt();
    }
}
