package com.drarimex.mev.android.ovp.database.data;

import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

/**
 * SubscribableItem for the list of events; its icons are resolved from the sport part of the code.
 */
public class SportEventItem extends SubscribableItem {

    public SportEventItem () {
        super ();
    }

    public SportEventItem(String code, String desc) {
        super(code, desc);
    }

    @Override
    public int getIcon() {
        // The icon is chosen by the first two characters of the code, lower-cased. For example, a
        // code "SW100" gives "sport_small_white_sw". getIconRes does the same with the blue set.
        String resourceName = "sport_small_white_" + AppUtils.firstTwoChars(getCode()).toLowerCase();
        return AppUtils.getResourceId(MyApp.getContext(), resourceName);
    }

    @Override
    public int getIconRes() {
        String resourceName = "sport_small_blue_" + AppUtils.firstTwoChars(getCode()).toLowerCase();
        return AppUtils.getResourceId(MyApp.getContext(), resourceName);
    }

    @Override
    public String getCategory() {
        // A fixed category shared by every event item.
        return "ListEvents";
    }

    /**
     * Prefixes the description with the sport's description when one is known.
     */
    @Override
    public String getDisplayName() {
        String desc = getDesc();
        
        // Looked up by the same two-character prefix. If the sport is missing or its description
        // is blank, the event description is left as it is. For example, "Swimming" and "100m"
        // give "Swimming, 100m".
        final SportItem subcategory = DatabaseCache.getSubcategory(AppUtils.firstTwoChars(getCode()));
        if (subcategory != null && !AppUtils.isBlank(subcategory.getDesc())) {
            desc = subcategory.getDesc() + ", " + desc; 
        }
        return desc;
    }

}
