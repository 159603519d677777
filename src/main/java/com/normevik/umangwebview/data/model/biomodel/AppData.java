/*
 * Holds one app entry, a display name and a package name, which Gson fills from the JSON keys
 * "name" and "pkgName" and which is passed between Android components as a Parcel.
 */
package com.normevik.umangwebview.data.model.biomodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppData implements Parcelable {

    /**
     * Reads the two strings in the same order that writeToParcel writes them, so swapping either
     * order would put the name into packageName.
     */
    public AppData(Parcel in) {
        name = in.readString();
        packageName = in.readString();
    }

    public static final Creator<AppData> CREATOR = new Creator<AppData>() {
        @Override
        public AppData createFromParcel(Parcel in) {
            return new AppData(in);
        }

        @Override
        public AppData[] newArray(int size) {
            return new AppData[size];
        }
    };

    public String getName() {
        return name;
    }

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("pkgName")
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(packageName);
    }
}
