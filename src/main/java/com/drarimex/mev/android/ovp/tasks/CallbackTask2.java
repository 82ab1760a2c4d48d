/*
 * Parses XML with a BiographyHandler and returns the list to one of two listeners, chosen by the
 * constructor. The listener is either a ResultCallback or a ListCallback that also gets back the
 * key given at construction.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.callbacks.ListCallback;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BiographyHandler;

import java.util.List;

public class CallbackTask2 extends XmlTask {
    private ListCallback owner;
    private ResultCallback callback;
    /**
     * Passed back unchanged with each list given to owner.
     */
    private String key;

    /**
     * A xml task using a ListCallback to call back
     * 
     * @param owner
     * @param key
     */
    public CallbackTask2(Context context, ListCallback owner, String key) {
        super(context);
        this.owner = owner;
        this.key = key;
    }

    /**
     * A xml task using a ResultCallback to call back
     * 
     * @param callback
     */
    public CallbackTask2(Context context, ResultCallback callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * @see com.drarimex.mev.android.ovp.tasks.BaseUrlTask#deliverResult(List)
     */
    @Override
    protected void deliverResult(List<?> result) {
        super.deliverResult(result);

        // A ResultCallback wins when set. The ResultCallback constructor leaves owner null, and
        // the other constructor leaves callback null, so each instance uses the listener it was
        // built with.
        if (callback != null) {
            callback.onResult(result);
        }
        else {
            owner.onListLoaded(result, key);
        }
    }

    @Override
    protected BaseXmlHandler createHandler() {
        return new BiographyHandler();
    }

    @Override
    protected void onPostExecute(List<?> result) {
        deliverResult((List<?>) result);
    }
}
