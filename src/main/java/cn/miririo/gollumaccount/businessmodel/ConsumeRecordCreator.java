/*
 * Rebuilds ConsumeRecord objects from a Parcel, so records can travel as Intent extras such as
 * "consume_record".
 */
package cn.miririo.gollumaccount.businessmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class ConsumeRecordCreator implements Parcelable.Creator<ConsumeRecord> {

    @Override
    public ConsumeRecord createFromParcel(Parcel in) {
        return new ConsumeRecord(in);
    }

    @Override
    public ConsumeRecord[] newArray(int size) {
        return new ConsumeRecord[size];
    }
}
