/*
 * Parcelable snapshot of steps, distance and calories at a timestamp, plus an expiry time derived
 * from it. The value constructor computes the expiry; setExpiry is the one mutator, and the Parcel
 * constructor restores the stored expiry instead of recomputing it, so an overridden expiry
 * survives a parcel round trip.
 */
package com.renvafen.gearfitpro.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;

public class MeasurementRecord implements Parcelable {
    public static final Creator<MeasurementRecord> CREATOR = new MeasurementRecordCreator();
    private float distance;
    private long expiry;
    private float calories;
    private int steps;
    private long timestamp;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public MeasurementRecord(long timeStamp, int steps, float distance, float calories) {
        this.timestamp = timeStamp;
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
        // expires 10 minutes after the timestamp
        Calendar currentExpiry = Calendar.getInstance();
        // Date treats the timestamp as milliseconds since the epoch; for timestamp 1,000,000 the
        // expiry becomes 1,600,000, since ten minutes add 600,000 ms.
        currentExpiry.setTime(new Date(this.timestamp));
        currentExpiry.add(Calendar.MINUTE, 10);
        this.expiry = currentExpiry.getTime().getTime();
    }

    public float getCalories() {
        return this.calories;
    }

    public float getDistance() {
        return this.distance;
    }

    public long getExpiry() {
        return this.expiry;
    }

    public int getSteps() {
        return this.steps;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public long getTimeStamp() {
        return this.timestamp;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Expiry is written last, after timestamp, steps, distance and calories, and is read back
        // in the same order.
        dest.writeLong(this.timestamp);
        dest.writeInt(this.steps);
        dest.writeFloat(this.distance);
        dest.writeFloat(this.calories);
        dest.writeLong(this.expiry);
    }

    public MeasurementRecord(Parcel source) {
        this.timestamp = source.readLong();
        this.steps = source.readInt();
        this.distance = source.readFloat();
        this.calories = source.readFloat();
        this.expiry = source.readLong();
    }
}
