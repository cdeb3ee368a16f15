/*
 * Factory behind Artificer.CREATOR: it builds one instance from a parcel, or returns an array of
 * the requested size whose slots are all null.
 */
package com.customer.enjoybeauty.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ArtificerCreator implements Parcelable.Creator<Artificer> {
    @Override
    public Artificer createFromParcel(Parcel source) {
        return new Artificer(source);
    }

    @Override
    public Artificer[] newArray(int size) {
        return new Artificer[size];
    }
}
