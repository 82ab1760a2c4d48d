/*
 * Callback told which items, of any type, were added to a list or removed from it.
 */
package com.drarimex.mev.android.ovp.callbacks;

import java.util.List;

public interface ListActionCallback {

    void onItemsAdded( List<?> items );
    void onItemsRemoved( List<?> items );
}
