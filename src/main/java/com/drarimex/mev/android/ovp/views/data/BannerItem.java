package com.drarimex.mev.android.ovp.views.data;

/**
 * A banner of an {@link com.drarimex.mev.android.ovp.adapters.items.ImageFlipper}: the image path
 * is kept as the title and the link of the section it opens as the subtitle, which is where the
 * flipper reads them. The order starts as the banner's ORDER and is then set to the seconds the
 * banner stays on screen.
 */
public class BannerItem extends PrintableItem {

    public BannerItem(int order, String image, String link) {
        super(order, image, link);
        setOrder(order);
    }
}
