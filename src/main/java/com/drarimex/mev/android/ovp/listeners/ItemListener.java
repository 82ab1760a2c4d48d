package com.drarimex.mev.android.ovp.listeners;

import com.drarimex.mev.android.ovp.callbacks.ModelCallback;

/**
 * A screen listing content items (search results): the items it binds report to it the item the
 * user picks.
 */
public interface ItemListener extends ModelCallback {
}
