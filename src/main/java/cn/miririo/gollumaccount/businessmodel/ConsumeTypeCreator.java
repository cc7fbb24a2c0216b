/*
 * Rebuilds ConsumeType objects from a Parcel, which lets a chosen type come back as the
 * "consume_type" result extra.
 */
package cn.miririo.gollumaccount.businessmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class ConsumeTypeCreator implements Parcelable.Creator<ConsumeType> {

    @Override
    public ConsumeType createFromParcel(Parcel in) {
        return new ConsumeType(in);
    }

    @Override
    public ConsumeType[] newArray(int size) {
        return new ConsumeType[size];
    }
}
