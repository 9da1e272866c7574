/*
 * Timestamp and integer count carried between Android components as a Parcelable; neither field
 * changes after construction, and CountRecordCreator rebuilds instances through the Parcel
 * constructor.
 */
package com.renvafen.gearfitpro.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CountRecord implements Parcelable {
    public static final Creator<CountRecord> CREATOR = new CountRecordCreator();
    private int count;
    private long timestamp;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public CountRecord(long timeStamp, int count) {
        this.timestamp = timeStamp;
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }

    public long getTimeStamp() {
        return this.timestamp;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.timestamp);
        dest.writeInt(this.count);
    }

    /**
     * Must read timestamp then count, the order writeToParcel writes them; swapping either side
     * scrambles both values.
     */
    public CountRecord(Parcel source) {
        this.timestamp = source.readLong();
        this.count = source.readInt();
    }
}
