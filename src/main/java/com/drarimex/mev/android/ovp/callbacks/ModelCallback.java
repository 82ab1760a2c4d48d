/*
 * Single-method callback that receives one ContentItem once it has been loaded.
 */
package com.drarimex.mev.android.ovp.callbacks;

import com.drarimex.mev.android.ovp.model.ContentItem;

public interface ModelCallback {
    void onModelLoaded( ContentItem model);
}
