/*
 * Holds one state entry as four public Strings, set by the constructor and changeable afterwards
 * through setters or direct writes.
 */
package com.business.fenverix.model;

public class Statemodel {
    public String id;
    public String statecode;
    public String statename;
    public String stateid;

    /**
     * The code and name parameters are stored in statecode and statename. id and stateid are two
     * separate values, each kept as given.
     */
    public Statemodel(String id, String code, String name, String stateid) {
        this.id = id;
        this.statecode = code;
        this.statename = name;
        this.stateid = stateid;
    }

    public String getId() {
        return id;
    }

    public String getStatecode() {
        return statecode;
    }

    public String getStateid() {
        return stateid;
    }

    public String getStatename() {
        return statename;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatecode(String statecode) {
        this.statecode = statecode;
    }

    public void setStateid(String stateid) {
        this.stateid = stateid;
    }

    public void setStatename(String statename) {
        this.statename = statename;
    }
}
