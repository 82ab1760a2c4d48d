// Stand-in for the support library's GridLayout (gridlayout-v7), written for this project: the
// framework's GridLayout, which has the same API.
package android.support.v7.widget;

import android.content.Context;

/** The framework grid under the support library's name. */
public class GridLayout extends android.widget.GridLayout {

    public GridLayout(Context context) {
        super(context);
    }
}
