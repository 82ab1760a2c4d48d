/*
 * Generic callback that receives a loaded list of T together with a title string.
 */
package com.drarimex.mev.android.ovp.callbacks;

import java.util.List;

public interface ListCallback<T> {
    void onListLoaded(List<T> list, String title);
}
