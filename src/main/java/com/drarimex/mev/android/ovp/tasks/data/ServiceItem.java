/*
 * Value holder for one service's name, description, image URL, code, link URL and type. All six
 * are set once by the constructor and have no setters.
 */
package com.drarimex.mev.android.ovp.tasks.data;

/**
 * Data class that conveys information about a service.
 */
public class ServiceItem {


    private String name;

    private String description;

    private String imageUrl;

    private String code;

    private String url;

    private String type;


    /**
     * All six parameters are Strings, so swapped arguments still compile. Keep the order name,
     * description, imageUrl, code, url, type.
     */
    public ServiceItem(String name, String description, String imageUrl, String code, String url, String type) {

        this.name = name;
        this.description = description;
        this.imageUrl = imageUrl;
        this.code = code;
        this.url = url;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;

    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }


}
