/*
 * Holds a selectable option with a key, a name and a float balance. It also carries a checked flag
 * that starts false, because the constructor does not set it.
 */
package com.business.fenverix.model;

public class RadioModel {
    public String key;
    public float balance;
    public String name;

    public RadioModel(String key, float balance, String name) {
        this.key = key;
        this.balance = balance;
        this.name = name;
    }

    public float getBalance() {
        return balance;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The field and the method isChecked() share a name, which Java allows because fields and
     * methods are looked up separately.
     */
    public boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }
}
