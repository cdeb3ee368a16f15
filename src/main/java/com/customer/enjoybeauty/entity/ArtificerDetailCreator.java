/*
 * Factory behind ArtificerDetail.CREATOR: it builds an instance through the subclass Parcel
 * constructor, or returns an array of the requested size whose slots are all null.
 */
package com.customer.enjoybeauty.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ArtificerDetailCreator implements Parcelable.Creator<ArtificerDetail> {
    @Override
    public ArtificerDetail createFromParcel(Parcel source) {
        return new ArtificerDetail(source);
    }

    @Override
    public ArtificerDetail[] newArray(int size) {
        return new ArtificerDetail[size];
    }
}
