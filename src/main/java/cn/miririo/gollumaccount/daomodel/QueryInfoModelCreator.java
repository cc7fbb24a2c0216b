/*
 * Rebuilds QueryInfoModel objects from a Parcel. newArray gives an array of nulls of the requested
 * size.
 */
package cn.miririo.gollumaccount.daomodel;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryInfoModelCreator implements Parcelable.Creator<QueryInfoModel> {

    @Override
    public QueryInfoModel createFromParcel(Parcel in) {
        return new QueryInfoModel(in);
    }

    @Override
    public QueryInfoModel[] newArray(int size) {
        return new QueryInfoModel[size];
    }
}
