/*
 * Parcelable summary of one interval: start and end timestamps, an average value, an index and the
 * number of samples averaged. Fields are set once, by the value constructor or by reading a
 * Parcel, and are exposed through getters; IntervalRecordCreator routes unparcelling to the Parcel
 * constructor.
 */
package com.renvafen.gearfitpro.data;

import android.os.Parcel;
import android.os.Parcelable;

public class IntervalRecord implements Parcelable {
    public static final Creator<IntervalRecord> CREATOR = new IntervalRecordCreator();
    private float average;
    private long endTimeStamp;
    private int index;
    private int sampleCount;
    private long startTimeStamp;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing checks that endTimeStamp is at or after startTimeStamp, or that the sample count
     * is non-negative.
     */
    public IntervalRecord(long startTimeStamp, long endTimeStamp, float average, int index, int sampleCount) {
        this.startTimeStamp = startTimeStamp;
        this.endTimeStamp = endTimeStamp;
        this.average = average;
        this.index = index;
        this.sampleCount = sampleCount;
    }

    public float getAverage() {
        return this.average;
    }

    public int getSampleCount() {
        return this.sampleCount;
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
        dest.writeInt(this.sampleCount);
    }

    /**
     * Any field added to writeToParcel must be read here at the same position, or every later
     * value shifts.
     */
    public IntervalRecord(Parcel source) {
        this.startTimeStamp = source.readLong();
        this.endTimeStamp = source.readLong();
        this.average = source.readFloat();
        this.index = source.readInt();
        this.sampleCount = source.readInt();
    }
}
