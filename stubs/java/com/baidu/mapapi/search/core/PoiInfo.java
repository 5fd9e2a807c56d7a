// Stand-in for the Baidu location and map search SDK, which is not served here: only the members this app calls.
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

/** A place: its name and address. */
public class PoiInfo implements Parcelable {

    public String name;
    public String address;

    public PoiInfo() {
    }

    protected PoiInfo(Parcel in) {
        name = in.readString();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
        @Override
        public PoiInfo createFromParcel(Parcel in) {
            return new PoiInfo(in);
        }

        @Override
        public PoiInfo[] newArray(int size) {
            return new PoiInfo[size];
        }
    };
}
