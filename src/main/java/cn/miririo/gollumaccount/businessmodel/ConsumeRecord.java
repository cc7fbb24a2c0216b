package cn.miririo.gollumaccount.businessmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

/**
 * 消费记录实体
 */
public class ConsumeRecord implements Parcelable {
    private int amount;
    private String project;
    private String account;
    private ConsumeType consumeType;
    private String remark;
    private Calendar startDate;
    private Calendar endDate;
    private String note;
    private String memo;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setConsumeType(ConsumeType consumeType) {
        this.consumeType = consumeType;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public String getProject() {
        return project;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    public String getAccount() {
        return account;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ConsumeType getConsumeType() {
        return consumeType;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getRemark() {
        return remark;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public String getNote() {
        return note;
    }

    public String getMemo() {
        return memo;
    }

    public ConsumeRecord() {
    }

    ConsumeRecord(Parcel in) {
        amount = in.readInt();
        project = in.readString();
        account = in.readString();
        consumeType = in.readParcelable(this.getClass().getClassLoader());
        remark = in.readString();
        startDate = (Calendar) in.readSerializable();
        endDate = (Calendar) in.readSerializable();
        note = in.readString();
        memo = in.readString();
    }

    public static final Parcelable.Creator CREATOR = new ConsumeRecordCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(amount);
        dest.writeString(project);
        dest.writeString(account);
        dest.writeParcelable(consumeType, flags);
        dest.writeString(remark);
        dest.writeSerializable(startDate);
        dest.writeSerializable(endDate);
        dest.writeString(note);
        dest.writeString(memo);
    }
}
