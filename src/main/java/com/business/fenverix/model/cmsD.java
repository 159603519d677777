/*
 * Holds one property record as five Strings (city, facility code, state, name and id), set
 * together by the constructor and changeable one at a time through setters.
 */
package com.business.fenverix.model;

public class cmsD {
    private String property_city;
    private String facility_code;
    private String property_state;
    private String property_name;
    private String property_id;

    /**
     * The parameter order is city, facility code, state, name, id, which differs from the
     * alphabetical order of the getters. Since all five are Strings, passing them in the wrong
     * order still compiles and stores values in the wrong fields.
     */
    public cmsD(String property_city, String facility_code, String property_state, String property_name, String property_id) {
        this.property_city = property_city;
        this.facility_code = facility_code;
        this.property_state = property_state;
        this.property_name = property_name;
        this.property_id = property_id;
    }

    public String getFacility_code() {
        return facility_code;
    }

    public String getProperty_city() {
        return property_city;
    }

    public String getProperty_id() {
        return property_id;
    }

    public String getProperty_name() {
        return property_name;
    }

    public String getProperty_state() {
        return property_state;
    }

    public void setFacility_code(String facility_code) {
        this.facility_code = facility_code;
    }

    public void setProperty_city(String property_city) {
        this.property_city = property_city;
    }

    public void setProperty_id(String property_id) {
        this.property_id = property_id;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public void setProperty_state(String property_state) {
        this.property_state = property_state;
    }
}
