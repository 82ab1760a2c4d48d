/*
 * Customizes the sports listing for alert categories. It changes how each category icon is found,
 * sorts entries by their order value, and uses the category_alert_item row layout.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.content.Context;

import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.callbacks.StringCallback;
import com.drarimex.mev.android.ovp.database.data.SportItem;
import com.drarimex.mev.android.ovp.utils.AppUtils;

import java.util.Collections;
import java.util.Comparator;

public class CategoryAlertAdapter extends SportsAdapter {

    public CategoryAlertAdapter(Context context, StringCallback callback) {
        // The third argument is fixed to false for every category alert list.
        super(context, callback, false);
    }

    @Override
    protected int getIconResId(String code, String contentdesc) {
        code = code != null ? code : "";
        // Builds a drawable name from the code. For example, code "Men-100M" with a description
        // containing "blue" becomes "men_100m_blue".
        code = code.replaceAll("-", "_").toLowerCase();

        String toAdd = "";
         if(contentdesc != null && contentdesc.contains("blue"))
            toAdd = "_blue";
        
        code = code + toAdd;

        int imgResId = AppUtils.findResourceId(this.context, code, DrawableRes.class);
        // A name with no matching drawable falls back to the generic OMA alerts icon.
        if (imgResId <= 0) {
            imgResId = DrawableRes.bt_oma_alerts;
        }
        return imgResId;
    }

    @Override
    protected void sortSports() {
        Collections.sort(sports, new Comparator() {
            public int compare(Object lhs, Object rhs) {
                return compareSportItems((SportItem) lhs, (SportItem) rhs);
            }

            public int compareSportItems(SportItem lhs, SportItem rhs) {
                // Ascending by order, so lower order values appear first.
                return new Long(lhs.getOrder()).compareTo(new Long(rhs.getOrder()));
            }

        });
    }

    @Override
    protected int getItemLayoutId() {
        return LayoutIds.category_alert_item;
    }

}
