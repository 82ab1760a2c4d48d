/*
 * Banner ad that is an ImageFlipper carrying a link fixed at construction and a caption that
 * starts as a single space until setCaption replaces it; getItemCount counts whatever the parent's
 * getItems holds.
 */
package com.drarimex.mev.android.ovp.utils.xml.data.ads;

import com.drarimex.mev.android.ovp.adapters.items.ImageFlipper;

public class AdBanner extends ImageFlipper{
    String link;
    String caption;

    
    public AdBanner(String link) {
        super();
        this.link = link;
        caption = new String(" ");
    }
    public void setCaption(String caption) {
        this.caption = caption;
    }
    public String getLink() {
        return link;
    }
    public String getCaption() {
        return caption;
    }

    /**
     * @return the number of banner items added so far
     */
    public int getItemCount() {
        return getItems().size();
    }
    
    

}
