/*
 * Holds one record as eighteen private string fields, reached only through getters and setters.
 * Three numbered groups, ad1 to ad3, each pair a name and a d_name with a regex, alongside a
 * top-level regex and three wallet fields. Every accessor passes values through untouched, so
 * nothing checks that a regex compiles or that a flag holds an expected value.
 */
package com.business.fenverix.model;

public class BroadBandModel {

    /**
     * The ad1, ad2 and ad3 groups are parallel: changing one group's regex does not touch its name
     * or d_name, so a caller replacing a group must set all three fields.
     */
    private String ad1_d_name;
    private String ad1_name;
    private String ad1_regex;
    private String ad2_d_name;
    private String ad2_name;
    private String ad2_regex;
    private String ad3_d_name;
    private String ad3_name;
    private String ad3_regex;
    /**
     * balanceWallet, keyWallet and nameWallet are separate strings; balanceWallet is text rather
     * than a number, so it needs parsing before any comparison of amounts.
     */
    private String balanceWallet;
    /**
     * bbps_enable and viewbill are flags stored as text and read by string comparison; when unset
     * they are null.
     */
    private String bbps_enable;
    private String displayname;
    private String id;
    private String keyWallet;
    private String name;
    private String nameWallet;
    private String regex;
    private String viewbill;

    public String getAd1_d_name() {
        return ad1_d_name;
    }

    public void setAd1_d_name(String ad1_d_name) {
        this.ad1_d_name = ad1_d_name;
    }

    public String getAd1_name() {
        return ad1_name;
    }

    public void setAd1_name(String ad1_name) {
        this.ad1_name = ad1_name;
    }

    public String getAd1_regex() {
        return ad1_regex;
    }

    public void setAd1_regex(String ad1_regex) {
        this.ad1_regex = ad1_regex;
    }

    public String getAd2_d_name() {
        return ad2_d_name;
    }

    public void setAd2_d_name(String ad2_d_name) {
        this.ad2_d_name = ad2_d_name;
    }

    public String getAd2_name() {
        return ad2_name;
    }

    public void setAd2_name(String ad2_name) {
        this.ad2_name = ad2_name;
    }

    public String getAd2_regex() {
        return ad2_regex;
    }

    public void setAd2_regex(String ad2_regex) {
        this.ad2_regex = ad2_regex;
    }

    public String getAd3_d_name() {
        return ad3_d_name;
    }

    public void setAd3_d_name(String ad3_d_name) {
        this.ad3_d_name = ad3_d_name;
    }

    public String getAd3_name() {
        return ad3_name;
    }

    public void setAd3_name(String ad3_name) {
        this.ad3_name = ad3_name;
    }

    public String getAd3_regex() {
        return ad3_regex;
    }

    public void setAd3_regex(String ad3_regex) {
        this.ad3_regex = ad3_regex;
    }

    public String getBalanceWallet() {
        return balanceWallet;
    }

    public void setBalanceWallet(String balanceWallet) {
        this.balanceWallet = balanceWallet;
    }

    public String getBbps_enable() {
        return bbps_enable;
    }

    public void setBbps_enable(String bbps_enable) {
        this.bbps_enable = bbps_enable;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyWallet() {
        return keyWallet;
    }

    public void setKeyWallet(String keyWallet) {
        this.keyWallet = keyWallet;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameWallet() {
        return nameWallet;
    }

    public void setNameWallet(String nameWallet) {
        this.nameWallet = nameWallet;
    }

    /**
     * Returns the pattern as stored; compiling it with java.util.regex.Pattern, and failing on bad
     * syntax, happens only in the caller.
     */
    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public String getViewbill() {
        return viewbill;
    }

    public void setViewbill(String viewbill) {
        this.viewbill = viewbill;
    }
}
