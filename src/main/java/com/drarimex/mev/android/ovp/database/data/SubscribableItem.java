package com.drarimex.mev.android.ovp.database.data;

import android.content.Context;

import com.drarimex.mev.android.ovp.fragments.PushNotificationsFragment;
import com.drarimex.mev.android.ovp.services.SnsTopicManager;
import com.drarimex.mev.android.ovp.utils.AppPreferences;

import g.a.c_2;

/**
 * A code and description row of the catalogue tables (athletes, countries, disciplines, venues,
 * labels, units, videos). Its code is also the push topic it can be subscribed to; the subscribed
 * codes are kept in the preference set named by getCategory.
 */
public class SubscribableItem extends BaseEntity {

    private String code;
    private String desc;

    public SubscribableItem() {
        super();
    }

    public SubscribableItem(String code, String desc) {
        this();
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    /**
     * @param code
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * @param desc
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * @return the name shown for the item, its description
     */
    public String getName() {
        return getDesc();
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return getDesc();
    }

    /**
     * @return the text shown in search results and subscription lists
     */
    public String getDisplayName() {
        return getDesc();
    }

    /**
     * @return the small icon drawable, 0 for none
     */
    public int getIcon() {
        return 0;
    }

    /**
     * @return the icon drawable of result rows, 0 for none
     */
    public int getIconRes() {
        return 0;
    }

    /**
     * @return the preference set that holds the subscribed codes of this kind, null for items
     *         that cannot be subscribed
     */
    public String getCategory() {
        return null;
    }

    /**
     * @return whether the code is in the preference set of its category
     */
    public boolean isSubscribed(Context context) {
        return getCategory() != null && AppPreferences.getStringSetFor(context, getCategory()).contains(code);
    }

    /**
     * Subscribes the push topic of the code, keeps the code in the preference set of its category
     * and adds the item to that list of the screen.
     */
    public void subscribe(Context context, PushNotificationsFragment screen) {
        SnsTopicManager.subscribeTopic(context, code);
        AppPreferences.addToStringSet(context, code, getCategory());
        screen.addSelection(this, getCategory());
    }

    /**
     * Reads the fields of a JSON code entry beyond CODE and DESC, which the task reads itself.
     * Entities without extra columns have nothing more to read.
     */
    public void readXml(c_2 json) {
        // nothing by default
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + getId() + "," + code + "," + desc + "]";
    }

}
