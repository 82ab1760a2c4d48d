/*
 * Holds eight optional text values of one record, filled one by one through its setters and read
 * back through its getters. It adds no checks, defaults or conversions, so every field stays null
 * until set and any string, blank included, is kept exactly as given.
 */
package com.drarimex.mev.android.ovp.database.data;

/**
 * An address-like record. AdBannerDao and BannersTask carry the ad banner columns in its fields.
 */
public class ContactInfo extends BaseEntity {

    /**
     * All eight fields are plain strings with no format rule; postcode, phone, mobile and fax are
     * not parsed as numbers, so leading zeros or a plus sign are kept.
     */
    private String name;
    private String address;
    private String city;
    private String postcode;
    private String phone;
    private String mobile;
    private String fax;
    private String email;

    /**
     * Starts with every field null, after BaseEntity's constructor has run.
     */
    public ContactInfo() {
        super();
    }

    public String getName() {
        return name;
    }

    /**
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * @param address
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    /**
     * @param city
     */
    public void setCity(String city) {
        this.city = city;
    }

    public String getPostcode() {
        return postcode;
    }

    /**
     * @param postcode
     */
    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * @param phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * @param mobile
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFax() {
        return fax;
    }

    /**
     * @param fax
     */
    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    /**
     * @param email
     */
    public void setEmail(String email) {
        this.email = email;
    }

}
