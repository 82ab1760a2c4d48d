package com.drarimex.mev.android.ovp.views.asymmetricGridView.library.model;

import android.os.Parcelable;

/**
 * An item of an {@link com.drarimex.mev.android.ovp.views.asymmetricGridView.library.widget.AsymmetricGridView}.
 * It is parcelable, so the screens can keep their loaded items in a Bundle.
 */
public interface AsymmetricItem extends Parcelable {

    /**
     * @return the kind of view the item shows (0 for a plain item, 1 for a widget)
     */
    int getViewType();

    /**
     * @return the number of grid columns the item takes; a value below 1 takes one column
     */
    int getSpanSize();
}
