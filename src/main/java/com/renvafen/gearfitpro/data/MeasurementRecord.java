package com.renvafen.gearfitpro.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;

public class MeasurementRecord implements Parcelable {
    public static final Creator<MeasurementRecord> CREATOR = new MeasurementRecordCreator();
    private float average;
    private long expiry;
    private float peak;
    private int quality;
    private long timestamp;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Expiry is derived only here. The Parcel constructor restores the written expiry instead, so
     * a value from setExpiry survives parceling.
     */
    public MeasurementRecord(long timeStamp, int quality, float average, float peak) {
        this.timestamp = timeStamp;
        this.quality = quality;
        this.average = average;
        this.peak = peak;
        // expires 10 minutes after the timestamp
        Calendar currentExpiry = Calendar.getInstance();
        currentExpiry.setTime(new Date(this.timestamp));
        currentExpiry.add(Calendar.MINUTE, 10);
        // For example, timestamp 0 gives expiry 600000, which is ten minutes later in
        // milliseconds.
        this.expiry = currentExpiry.getTime().getTime();
    }

    public float getPeak() {
        return this.peak;
    }

    public float getAverage() {
        return this.average;
    }

    public long getExpiry() {
        return this.expiry;
    }

    public int getQuality() {
        return this.quality;
    }

    /**
     * Overrides the derived expiry with no check against the timestamp.
     */
    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public long getTimeStamp() {
        return this.timestamp;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.timestamp);
        dest.writeInt(this.quality);
        dest.writeFloat(this.average);
        dest.writeFloat(this.peak);
        dest.writeLong(this.expiry);
    }

    /**
     * Reads mirror writeToParcel: long, int, two floats, then the stored expiry.
     */
    public MeasurementRecord(Parcel source) {
        this.timestamp = source.readLong();
        this.quality = source.readInt();
        this.average = source.readFloat();
        this.peak = source.readFloat();
        this.expiry = source.readLong();
    }
}
