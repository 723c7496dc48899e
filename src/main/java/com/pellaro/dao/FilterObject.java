package com.pellaro.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One filter of the filter screen as the server's filter data holds it (Gson): the values the
 * user can pick from. Parcelable, as the list goes to the filter screen as an extra.
 */
public class FilterObject implements Parcelable {

    private String name;
    private String type;
    private String requestKey;
    private ArrayList<String> value;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public ArrayList<String> getValue() {
        return value;
    }

    protected FilterObject(Parcel in) {
        name = in.readString();
        type = in.readString();
        requestKey = in.readString();
        value = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(requestKey);
        dest.writeStringList(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FilterObject> CREATOR = new Creator<FilterObject>() {
        @Override
        public FilterObject createFromParcel(Parcel in) {
            return new FilterObject(in);
        }

        @Override
        public FilterObject[] newArray(int size) {
            return new FilterObject[size];
        }
    };
}
