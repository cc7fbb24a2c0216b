/*
 * Holds one consumption record (name, price as text, type, remarks, consume and create times,
 * consumer and payer) and lets it pass between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor form a pair that must stay in step: each handles the same nine fields
 * in the same order. Adding or reordering a field therefore means changing both.
 */
package cn.miririo.gollumaccount.businessmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

/**
 * 消费记录实体
 */
public class ConsumeRecord implements Parcelable {
    private int id;
    private String name;
    /**
     * Price is kept as a String, so no numeric parsing or rounding happens in this class.
     */
    private String price;
    private ConsumeType type;
    private String remarks;
    private Calendar consumeTime;
    private Calendar createTime;
    private String consumer;
    private String payer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(ConsumeType type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setConsumeTime(Calendar consumeTime) {
        this.consumeTime = consumeTime;
    }

    public String getName() {
        return name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCreateTime(Calendar createTime) {
        this.createTime = createTime;
    }

    public String getPrice() {
        return price;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public ConsumeType getType() {
        return type;
    }

    public void setConsumer(String consumer) {
        this.consumer = consumer;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    public Calendar getConsumeTime() {
        return consumeTime;
    }

    public Calendar getCreateTime() {
        return createTime;
    }

    public String getConsumer() {
        return consumer;
    }

    public String getPayer() {
        return payer;
    }

    public ConsumeRecord() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, because a mismatch would shift
     * every later read. The type is rebuilt with this class's class loader, and both Calendars
     * come back through Java serialization.
     */
    ConsumeRecord(Parcel in) {
        id = in.readInt();
        name = in.readString();
        price = in.readString();
        type = in.readParcelable(this.getClass().getClassLoader());
        remarks = in.readString();
        consumeTime = (Calendar) in.readSerializable();
        createTime = (Calendar) in.readSerializable();
        consumer = in.readString();
        payer = in.readString();
    }

    /**
     * Android looks up this static field by name to recreate records from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new ConsumeRecordCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(price);
        // The nested ConsumeType is written as its own Parcelable, together with its class name,
        // so the matching readParcelable in the constructor can locate its CREATOR.
        dest.writeParcelable(type, flags);
        dest.writeString(remarks);
        dest.writeSerializable(consumeTime);
        dest.writeSerializable(createTime);
        dest.writeString(consumer);
        dest.writeString(payer);
    }
}
