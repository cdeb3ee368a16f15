/*
 * Holds one entry as a date string and a long time value, made Parcelable so ServiceItemDetail can
 * carry a list of them in a parcel.
 */
package com.customer.enjoybeauty.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可预约时间表
 */
public class TimeTable implements Parcelable {
    private String Date;
    private long TimeValue;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public long getTimeValue() {
        return TimeValue;
    }

    public void setTimeValue(long timeValue) {
        TimeValue = timeValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as a string then a long, and the Parcel constructor reads them in that order;
        // swapping either side misreads both values.
        dest.writeString(this.Date);
        dest.writeLong(this.TimeValue);
    }

    public TimeTable() {
    }

    protected TimeTable(Parcel in) {
        this.Date = in.readString();
        this.TimeValue = in.readLong();
    }

    /**
     * ServiceItemDetail passes this to createTypedArrayList to rebuild each element.
     */
    public static final Parcelable.Creator<TimeTable> CREATOR = new Parcelable.Creator<TimeTable>() {
        @Override
        public TimeTable createFromParcel(Parcel source) {
            return new TimeTable(source);
        }

        @Override
        public TimeTable[] newArray(int size) {
            return new TimeTable[size];
        }
    };
}
