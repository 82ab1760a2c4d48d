/*
 * Single-method callback that receives the New item that was selected.
 */
package com.drarimex.mev.android.ovp.callbacks;

import com.drarimex.mev.android.ovp.model.New;

public interface NewsCallback {

    void onNewsSelected( New news );
}
