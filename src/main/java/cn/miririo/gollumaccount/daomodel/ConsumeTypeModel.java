/*
 * Storage-side counterpart of the business ConsumeType, with the same rank, name, scope and note
 * fields, the same name-based equality and the same scope-based ordering, and also parcelable.
 * Unlike ConsumeType, it has only a public no-argument constructor, so its fields are filled
 * through setters. equals and compareTo use different fields, so a scope comparison of 0 does not
 * mean the two models are equal.
 */
package cn.miririo.gollumaccount.daomodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.miririo.gollumaccount.businessmodel.ConsumeScope;

/**
 * 消费类型dao实体
 */
public class ConsumeTypeModel implements Parcelable, Comparable {
    /**
     * Rank is parceled but ignored by equals, hashCode, compareTo and toString.
     */
    private int rank;
    private String name;
    private ConsumeScope scope;
    private String note;


    /**
     * Only names are compared. The receiver's name must be non-null, while hashCode maps a null
     * name to 0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConsumeTypeModel)) return false;

        ConsumeTypeModel that = (ConsumeTypeModel) o;

        return name.equals(that.name);

    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setScope(ConsumeScope scope) {
        this.scope = scope;
    }

    public ConsumeTypeModel() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public ConsumeScope getScope() {
        return scope;
    }

    public String getNote() {
        return note;
    }

    @Override
    public String toString() {
        return name + " : " + scope + " : " + note;
    }

    /**
     * Reads in the write order of writeToParcel: rank, name, serialized scope, note.
     */
    ConsumeTypeModel(Parcel in) {
        rank = in.readInt();
        name = in.readString();
        scope = (ConsumeScope) in.readSerializable();
        note = in.readString();
    }

    /**
     * Android finds this static field by name when unparceling.
     */
    public static final Creator CREATOR = new ConsumeTypeModelCreator();

    /**
     * 将当前范围与传入范围比较
     * <p/>
     * @param o 被比较的范围
     * <p/>
     * @return 当前范围比比较范围大返回正数，小返回负数，相等返回0
     */
    public int compareScope(ConsumeTypeModel o) {
        // Nested switches rank scopes as INSIDE < CUSTOME < ALL < CONTROL, the same as
        // ConsumeType.compareScope. For example, INSIDE against ALL gives -1 and CONTROL against
        // INSIDE gives 1. A null scope on either side throws NullPointerException at its switch.
        int result = 0;
        switch (this.scope) {
            case ALL:
                switch (o.scope) {
                    case ALL:
                        result = 0;
                        break;

                    case CONTROL:
                        result = -1;
                        break;

                    case CUSTOME:
                    case INSIDE:
                        result = 1;
                        break;
                }
                break;

            case CONTROL:
                switch (o.scope) {
                    case CONTROL:
                        result = 0;
                        break;

                    case INSIDE:
                    case ALL:
                    case CUSTOME:
                        result = 1;
                        break;
                }
                break;

            case INSIDE:
                switch (o.scope) {
                    case INSIDE:
                        result = 0;
                        break;

                    case ALL:
                    case CONTROL:
                    case CUSTOME:
                        result = -1;
                        break;
                }
                break;

            case CUSTOME:
                switch (o.scope) {
                    case CUSTOME:
                        result = 0;
                        break;

                    case CONTROL:
                    case ALL:
                        result = -1;
                        break;

                    case INSIDE:
                        result = 1;
                        break;
                }
                break;
        }
        return result;
    }

    @Override
    public int compareTo(Object another) {
        // Casts the argument, so comparing with anything other than a ConsumeTypeModel, including
        // a business ConsumeType, throws ClassCastException.
        return compareScope((ConsumeTypeModel) another);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rank);
        dest.writeString(name);
        dest.writeSerializable(scope);
        dest.writeString(note);
    }
}
