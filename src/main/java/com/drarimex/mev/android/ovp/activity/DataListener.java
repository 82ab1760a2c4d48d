/*
 * Callback for receiving one subscribable item once its data is ready.
 */
package com.drarimex.mev.android.ovp.activity;

import com.drarimex.mev.android.ovp.database.data.SubscribableItem;

public interface DataListener {
    void onDataReady(SubscribableItem notificationItem);
}
