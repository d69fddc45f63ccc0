/*
 * Carries a string flag, an int isGuanZhu, an error code and an error text across Android Parcel
 * boundaries. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them.
 */
package com.telderex.phonelive.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BusBean implements Parcelable {

    private String flag;
    private int isGuanZhu;
    /**
     * A BusBean made with the no-arg constructor reports -100 until setErroCode runs, while one
     * rebuilt from a Parcel takes whatever value was written.
     */
    private int erroCode = -100;
    private String errStr;

    public BusBean() {
    }

    /**
     * Reads must follow writeToParcel's order of string, int, int, string; swapping the two int
     * reads would put isGuanZhu into erroCode.
     */
    protected BusBean(Parcel in) {
        flag = in.readString();
        isGuanZhu = in.readInt();
        erroCode = in.readInt();
        errStr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(flag);
        dest.writeInt(isGuanZhu);
        dest.writeInt(erroCode);
        dest.writeString(errStr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BusBean> CREATOR = new Creator<BusBean>() {
        @Override
        public BusBean createFromParcel(Parcel in) {
            return new BusBean(in);
        }

        @Override
        public BusBean[] newArray(int size) {
            return new BusBean[size];
        }
    };

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getIsGuanZhu() {
        return isGuanZhu;
    }

    public void setIsGuanZhu(int isGuanZhu) {
        this.isGuanZhu = isGuanZhu;
    }

    public int getErroCode() {
        return erroCode;
    }

    public void setErroCode(int erroCode) {
        this.erroCode = erroCode;
    }

    public String getErrStr() {
        return errStr;
    }

    public void setErrStr(String errStr) {
        this.errStr = errStr;
    }
}
