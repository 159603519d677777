/*
 * Lazily created holder: getInstance builds one on its first call with empty-string fields, while
 * lastLocation is static, so setLocation through any instance replaces the one shared value.
 */
package com.fenverix;

import android.location.Location;

public class LocationHolder {

    public static LocationHolder instance;
    public String name, address, uuid, token;
    public static Location lastLocation;
    public LocationHolder() {
        this.name = "";
        this.address = "";
        this.uuid = "";
        this.token = "";
    }
    public static LocationHolder getInstance() {
        if (instance == null) {
            instance = new LocationHolder();
        }
        return instance;
    }


    public void setLocation(Location location) {

        LocationHolder.lastLocation = location;
    }

}
