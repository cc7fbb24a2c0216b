/*
 * Bundles the conditions for a record search: a start and end date, a name, a consume type and
 * paging values. All of it is parcelable, so a query can be handed between components. The Parcel
 * constructor reads the six fields in the same order writeToParcel writes them, and both sides
 * must change together.
 */
package cn.miririo.gollumaccount.businessmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

/**
 * 查询条件实体
 */
public class QueryInfo implements Parcelable {
    private Calendar startDate;
    private Calendar endDate;
    private String name;
    private ConsumeType consumeType;
    private int pageIndex;
    private int pageSize;

    public Calendar getStartDate() {
        return startDate;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setConsumeType(ConsumeType consumeType) {
        this.consumeType = consumeType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    public String getName() {
        return name;
    }

    public ConsumeType getConsumeType() {
        return consumeType;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public QueryInfo() {
    }

    /**
     * Dates are restored through Java serialization, and the type through its own Parcelable
     * loaded with this class's class loader.
     */
    QueryInfo(Parcel in) {
        startDate = (Calendar) in.readSerializable();
        endDate = (Calendar) in.readSerializable();
        name = in.readString();
        consumeType = in.readParcelable(this.getClass().getClassLoader());
        pageIndex = in.readInt();
        pageSize = in.readInt();
    }

    public static final Parcelable.Creator CREATOR = new QueryInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(startDate);
        dest.writeSerializable(endDate);
        dest.writeString(name);
        dest.writeParcelable(consumeType, flags);
        // Paging values go last, so the reader picks them up only after the nested type has
        // consumed its own data.
        dest.writeInt(pageIndex);
        dest.writeInt(pageSize);
    }
}
