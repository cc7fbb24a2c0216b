/*
 * Storage-side query conditions with the same name, type and paging fields as QueryInfo. The date
 * range is held as two long values, and the type as a ConsumeTypeModel. It is parcelable, with the
 * Parcel constructor reading the six fields in the order writeToParcel writes them.
 */
package cn.miririo.gollumaccount.daomodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 查询条件实体
 */
public class QueryInfoModel implements Parcelable {
    /**
     * Start and end are plain longs, so an unset bound stays 0 rather than null.
     */
    private long startTime;
    private long endTime;
    private String name;
    private ConsumeTypeModel consumeType;
    private int pageIndex;
    private int pageSize;

    public long getStartTime() {
        return startTime;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setConsumeType(ConsumeTypeModel consumeType) {
        this.consumeType = consumeType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public ConsumeTypeModel getConsumeType() {
        return consumeType;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public QueryInfoModel() {
    }

    QueryInfoModel(Parcel in) {
        startTime = in.readLong();
        endTime = in.readLong();
        name = in.readString();
        // The nested model is read with this class's class loader and must come after the two
        // longs and the name, matching the write order.
        consumeType = in.readParcelable(this.getClass().getClassLoader());
        pageIndex = in.readInt();
        pageSize = in.readInt();
    }

    public static final Creator CREATOR = new QueryInfoModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(name);
        dest.writeParcelable(consumeType, flags);
        dest.writeInt(pageIndex);
        dest.writeInt(pageSize);
    }
}
