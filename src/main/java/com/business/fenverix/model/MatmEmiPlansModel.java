package com.business.fenverix.model;

/**
 * One EMI plan of the micro-ATM purchase order: its number of days and the amount to pay.
 */
public class MatmEmiPlansModel {
    private String day;
    private String amount;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
