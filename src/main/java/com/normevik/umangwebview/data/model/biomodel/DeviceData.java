/*
 * Describes one device entry: text for headings, descriptions, a note, contact details and a user
 * manual, plus a list of AppData. Gson fills it from the keys given in each SerializedName, and it
 * is passed between Android components as a Parcel. The Parcel constructor and writeToParcel must
 * handle the fourteen values in one identical order. The nested list is handled through AppData's
 * own CREATOR and writeToParcel.
 */
package com.normevik.umangwebview.data.model.biomodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceData implements Parcelable {

    @Expose
    @SerializedName("name")
    private String name;


    public String getImage() {
        return image;
    }

    @Expose
    @SerializedName("img")
    private String image;


    @Expose
    @SerializedName("appHeading")
    private String appHeading;

    @Expose
    @SerializedName("appDesc")
    private String appDesc;

    public String getHelpHeading() {
        return helpHeading;
    }

    public String getHelpDesc() {
        return helpDesc;
    }

    public String getNote() {
        return note;
    }

    /**
     * Returns the list object itself, so a caller that changes it changes this object too; it
     * stays null when the JSON has no "appList".
     */
    public List<AppData> getAppList() {
        return appList;
    }

    @Expose
    @SerializedName("make")
    private String make;

    @Expose
    @SerializedName("appList")
    private List<AppData> appList;

    @Expose
    @SerializedName("note")
    private String note;

    @Expose
    @SerializedName("regDevHeading")
    private String regDevHeading;

    public String getRegDevHeading() {
        return regDevHeading;
    }

    @Expose

    @SerializedName("regDevDesc")
    private String regDevDesc;

    @Expose
    @SerializedName("helpHeading")
    private String helpHeading;

    @Expose
    @SerializedName("helpDesc")
    private String helpDesc;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("userManual")
    private String userManual;

    public String getMake() {
        return make;
    }

    /**
     * Gson can use this no-argument constructor; every field stays null until deserialisation sets
     * it.
     */
    public DeviceData() {}

    /**
     * Reads the values in exactly the order writeToParcel writes them, with appList sixth, between
     * appDesc and note; a new field must go at the same position in both methods.
     */
    public DeviceData(Parcel in) {
        name = in.readString();
        image = in.readString();
        make = in.readString();
        appHeading = in.readString();
        appDesc = in.readString();
        // Builds each element through AppData.CREATOR and gives null back if a null list was
        // written.
        appList = in.createTypedArrayList(AppData.CREATOR);
        note = in.readString();
        regDevHeading = in.readString();
        regDevDesc = in.readString();
        helpHeading = in.readString();
        helpDesc = in.readString();
        email = in.readString();
        phone = in.readString();
        userManual = in.readString();
    }

    public static final Creator<DeviceData> CREATOR = new Creator<DeviceData>() {
        @Override
        public DeviceData createFromParcel(Parcel in) {
            return new DeviceData(in);
        }

        @Override
        public DeviceData[] newArray(int size) {
            return new DeviceData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUserManual() {
        return userManual;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegDevDesc() {
        return regDevDesc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(make);
        dest.writeString(appHeading);
        dest.writeString(appDesc);
        // Writes a length and then each AppData through its writeToParcel; a null list is marked
        // so that the reader gets null back.
        dest.writeTypedList(appList);
        dest.writeString(note);
        dest.writeString(regDevHeading);
        dest.writeString(regDevDesc);
        dest.writeString(helpHeading);
        dest.writeString(helpDesc);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(userManual);
    }

    public String getAppHeading() {
        return appHeading;
    }
}
