/*
 * Real-name info response: an int code and a DataBean holding name, ID number and mobile. Only
 * DataBean is Parcelable, so it alone can be passed between components through a Parcel.
 */
package com.fentaren.sxy.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 实名（身份证）信息
 */
public class UserIdInfoModel {

    private int code;
    private DataBean data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean implements Parcelable {
        private String id_name;
        private String id_number;
        private String mobile;

        public String getId_name() { return id_name; }
        public void setId_name(String id_name) { this.id_name = id_name; }
        public String getId_number() { return id_number; }
        public void setId_number(String id_number) { this.id_number = id_number; }
        public String getMobile() { return mobile; }
        public void setMobile(String mobile) { this.mobile = mobile; }

        /**
         * Leaves all three fields null.
         */
        public DataBean() {
        }

        /**
         * Reads in the same order writeToParcel writes: id_name, id_number, mobile; changing one
         * order without the other mixes the values up.
         */
        protected DataBean(Parcel in) {
            id_name = in.readString();
            id_number = in.readString();
            mobile = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id_name);
            dest.writeString(id_number);
            dest.writeString(mobile);
        }

        /**
         * Returns 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() { return 0; }

        /**
         * The static CREATOR is what Parcel uses to rebuild DataBean instances; newArray only
         * allocates an array of the requested size.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) { return new DataBean(in); }
            @Override
            public DataBean[] newArray(int size) { return new DataBean[size]; }
        };
    }
}
