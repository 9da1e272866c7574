/*
 * Parcelable user profile: age, height, weight, gender, step, sleep and water goals, a maximum
 * heart rate and an activity value, stamped with a timestamp. Everything is set at construction or
 * from a Parcel, and only height and weight can be read back through getters; UserProfileCreator
 * handles unparcelling.
 */
package com.renvafen.gearfitpro.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UserProfile implements Parcelable {
    public static final Creator<UserProfile> CREATOR = new UserProfileCreator();
    private int activity;
    private int age;
    private float height;
    private int heartRateMax;
    private int sleepGoal;
    private long timestamp;
    private float weight;
    private int gender;
    private int stepGoal;
    private int waterGoal;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Parameter order follows the parcel layout, not the field declaration order, so rely on names
     * rather than position when mapping arguments to fields.
     */
    public UserProfile(long timeStamp, int age, float height, float weight, int gender, int stepGoal, int sleepGoal, int waterGoal, int heartRateMax, int activity) {
        this.timestamp = timeStamp;
        this.age = age;
        this.height = height;
        this.weight = weight;
        this.gender = gender;
        this.stepGoal = stepGoal;
        this.sleepGoal = sleepGoal;
        this.waterGoal = waterGoal;
        this.heartRateMax = heartRateMax;
        this.activity = activity;
    }

    public float getHeight() {
        return this.height;
    }

    public float getWeight() {
        return this.weight;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Ten values in fixed order, one long, seven ints and two floats; the Parcel constructor
        // must read the same sequence, since a misplaced float would be decoded as an int.
        dest.writeLong(this.timestamp);
        dest.writeInt(this.age);
        dest.writeFloat(this.height);
        dest.writeFloat(this.weight);
        dest.writeInt(this.gender);
        dest.writeInt(this.stepGoal);
        dest.writeInt(this.sleepGoal);
        dest.writeInt(this.waterGoal);
        dest.writeInt(this.heartRateMax);
        dest.writeInt(this.activity);
    }

    public UserProfile(Parcel source) {
        this.timestamp = source.readLong();
        this.age = source.readInt();
        this.height = source.readFloat();
        this.weight = source.readFloat();
        this.gender = source.readInt();
        this.stepGoal = source.readInt();
        this.sleepGoal = source.readInt();
        this.waterGoal = source.readInt();
        this.heartRateMax = source.readInt();
        this.activity = source.readInt();
    }
}
