/*
 * Parses banner XML with a BannerHandler. On the loadUrls path it rebuilds AppConfig's banner list
 * and flattens each themed item of each banner into a ContactInfo row stored through AdBannerDao.
 * The banner list itself is returned unchanged. deliverResult then decrements the AppConfig
 * counter for the screen unless the task was cancelled.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.database.AdBannerDao;
import com.drarimex.mev.android.ovp.database.data.ContactInfo;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.xml.data.ads.AdBanner;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BannerHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.views.data.PrintableItem;
import com.drarimex.mev.android.ovp.views.data.ThemedItem;

import java.util.ArrayList;
import java.util.List;

public class BannersTask extends XmlTask {
    private static final String TAG = BannersTask.class.getSimpleName();
    private VenueCallback screen;


    public BannersTask(VenueCallback target, Context context) {
        super(context);
        this.screen = target;
    }

    /**
     * @see com.drarimex.mev.android.ovp.tasks.BaseUrlTask#getSessionToken()
     */
    @Override
    protected String getSessionToken() {
        return "BANNERS";
    }

    /**
     * @see com.drarimex.mev.android.ovp.tasks.BaseUrlTask#loadUrls(java.lang.String[])
     */
    @Override
    protected List<AdBanner> loadUrls(String... urls) {
        List<?> result = super.loadUrls(urls);
        // The clear runs even when result is null. In that case cis stays empty and AdBannerDao is
        // emptied too, so a null download leaves no banners in memory or in the table.
        AppConfig.clearBanners();

        List<ContactInfo> cis = new ArrayList<ContactInfo>();
        if (result != null) {
            // Each element is taken as an AdBanner through the raw double cast.
            for (AdBanner banner : (List<AdBanner>) (List) result) {
                AppConfig.addBanner(banner);
                if (banner.getItems() != null) {
                    for (PrintableItem p : banner.getItems()) {
                        ContactInfo ci = new ContactInfo();
                        // Each item of a banner is cast to ThemedItem, so a banner's items must
                        // all be of that type.
                        ThemedItem t = (ThemedItem) p;
                        // ContactInfo fields serve as storage slots: name holds the banner link,
                        // phone the order, fax the subtitle, email the id, and the four remaining
                        // fields the primary and secondary light and dark values. For example, an
                        // item with order 3 and id 17 is stored with phone "3" and email "17".
                        ci.setName(banner.getLink());
                        ci.setPhone(Integer.toString(t.getOrder()));
                        ci.setFax(t.getSubtitle());
                        ci.setEmail(Integer.toString(t.getId()));
                        ci.setPostcode(t.getSecondaryLight());
                        ci.setCity(t.getSecondaryDark());
                        ci.setMobile(t.getPrimaryLight());
                        ci.setAddress(t.getPrimaryDark());
                        cis.add(ci);
                    }
                }
            }
        }

        // The table is fully replaced: all old rows are deleted before the rows collected above
        // are inserted.
        new AdBannerDao().deleteAll();
        new AdBannerDao().insertAll(cis);

        return (List<AdBanner>) result;
    }

    /**
     * @see com.drarimex.mev.android.ovp.tasks.BaseUrlTask#deliverResult(List)
     */
    @Override
    protected void deliverResult(List<?> result) {
        super.deliverResult(result);
        if (!cancelled) {
            Log.i(TAG, "-------decrementando CC XMLAdBanner");
            AppConfig.decrementCounter(1, screen);
        }
    }

    /**
     * @see com.drarimex.mev.android.ovp.tasks.XmlTask#createHandler()
     */
    @Override
    protected BaseXmlHandler createHandler() {
        return new BannerHandler();
    }

    @Override
    protected List<?> doInBackground(String... params) {
        return loadUrls(params);
    }
    @Override
    protected void onPostExecute(List<?> result) {
        deliverResult((List<?>) result);
    }
}
