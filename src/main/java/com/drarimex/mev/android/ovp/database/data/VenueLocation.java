package com.drarimex.mev.android.ovp.database.data;

import java.io.Serializable;

/**
 * An audio track of a unit, or a place: name (HDS stream), address (HLS stream), phone
 * (language code), images and position (balance and delta of a track).
 */
public class VenueLocation implements Serializable {

    private String name;
    private String address;
    private String phone;
    private String image;
    private String thumbnail;
    private double latitude;
    private double longitude;

    public VenueLocation() {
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

    public String getPhone() {
        return phone;
    }

    /**
     * @param phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImage() {
        return image;
    }

    /**
     * @param image
     */
    public void setImage(String image) {
        this.image = image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * @param thumbnail
     */
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * @param latitude
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * @param longitude
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

}
