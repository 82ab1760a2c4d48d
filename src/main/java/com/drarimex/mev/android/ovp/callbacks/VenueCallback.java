/*
 * Callback for a venue chosen by id and description, for a chosen list of venues, or for a
 * refresh.
 */
package com.drarimex.mev.android.ovp.callbacks;

import java.util.List;

public interface VenueCallback {

    void onVenueSelected( Integer id, String description );
    void onListSelected( List<?> venues );
    void onRefresh();
}
