/*
 * Parcelable holder for a typed payload plus an int code and a message. writeToParcel writes the
 * payload's class name, then the payload, the code and the message, in that order. The Parcel
 * constructor reads them back in the same order and uses the class name to choose the ClassLoader
 * for readParcelable.
 */
package com.elnoren.network;

import android.os.Parcel;
import android.os.Parcelable;

public class DataModel<T extends Parcelable> implements Parcelable {
    protected DataModel(Parcel in) {
        String className = in.readString();
        try {
            // a null class name marks a null payload written by writeToParcel
            ClassLoader loader = className == null ? null : Class.forName(className).getClassLoader();
            data = in.readParcelable(loader);
        } catch (ClassNotFoundException e) {
        }
        code = in.readInt();
        message = in.readString();
    }

    private String message;
    private int code;
    private T data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the class name first lets the reading side load the payload's class before it
        // unparcels the payload.
        dest.writeString(data == null ? null : data.getClass().getName());
        dest.writeParcelable(data, flags);
        dest.writeInt(code);
        dest.writeString(message);
    }

    public static final Parcelable.Creator<DataModel> CREATOR = new Parcelable.Creator<DataModel>() {
        @Override
        public DataModel createFromParcel(Parcel in) {
            return new DataModel(in);
        }

        @Override
        public DataModel[] newArray(int size) {
            return new DataModel[size];
        }
    };
}
