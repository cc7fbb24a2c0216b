/*
 * Rebuilds ConsumeTypeModel objects from a Parcel. newArray gives an array of nulls of the
 * requested size.
 */
package cn.miririo.gollumaccount.daomodel;

import android.os.Parcel;
import android.os.Parcelable;

public class ConsumeTypeModelCreator implements Parcelable.Creator<ConsumeTypeModel> {

    @Override
    public ConsumeTypeModel createFromParcel(Parcel in) {
        return new ConsumeTypeModel(in);
    }

    @Override
    public ConsumeTypeModel[] newArray(int size) {
        return new ConsumeTypeModel[size];
    }
}
