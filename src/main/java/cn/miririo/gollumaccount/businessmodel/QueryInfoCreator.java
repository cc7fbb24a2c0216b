/*
 * Rebuilds QueryInfo objects from a Parcel, so paging information can be carried in a Parcel or
 * Bundle.
 */
package cn.miririo.gollumaccount.businessmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryInfoCreator implements Parcelable.Creator<QueryInfo> {

    @Override
    public QueryInfo createFromParcel(Parcel in) {
        return new QueryInfo(in);
    }

    @Override
    public QueryInfo[] newArray(int size) {
        return new QueryInfo[size];
    }
}
