/*
 * Write-only request describing a merchant's shop: BC login and super merchant ids, address parts,
 * coordinates, merchant name and mobile, shop name, number and category, open days, timings and an
 * image path. Each field has only a setter, with no getter or check, so whatever a caller passes
 * is stored as given and unset strings stay null.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class PayByCashMerchantDetailsRequestModel {
    private String address;
    private String bcLoginId;
    /**
     * An int, so an unset super merchant id reads 0.
     */
    private int bcSuperMerchantId;
    private String city;
    private String district;
    private String imagePath;
    private String landmark;
    /**
     * latitude and longitude are primitive doubles, so an unset coordinate reads 0.0 and cannot be
     * told apart from a real zero.
     */
    private double latitude;
    private double longitude;
    private String merchantMobileNumber;
    private String merchantName;
    /**
     * pincode is an int, so leading zeros are lost: a code written 012345 is stored as 12345.
     */
    private int pincode;
    private String shopCategory;
    private String shopName;
    private String shopNumber;
    private String shopOpenDays;
    /**
     * Open days and timings are free strings; the class imposes no format on them.
     */
    private String shopTimings;
    private String state;
    private String street;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setBcSuperMerchantId(int bcSuperMerchantId) {
        this.bcSuperMerchantId = bcSuperMerchantId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMerchantMobileNumber(String merchantMobileNumber) {
        this.merchantMobileNumber = merchantMobileNumber;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setPincode(int pincode) {
        this.pincode = pincode;
    }

    public void setShopCategory(String shopCategory) {
        this.shopCategory = shopCategory;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopNumber(String shopNumber) {
        this.shopNumber = shopNumber;
    }

    public void setShopOpenDays(String shopOpenDays) {
        this.shopOpenDays = shopOpenDays;
    }

    public void setShopTimings(String shopTimings) {
        this.shopTimings = shopTimings;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
