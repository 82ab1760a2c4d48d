/*
 * XML task that parses responses with GolfWeatherXmlHandler and, after the base delivery, hands
 * the whole parsed list to a ListActionCallback.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.callbacks.ListActionCallback;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.GolfWeatherXmlHandler;

import java.util.List;

public class CallbackTask extends XmlTask {

    private static final String TAG = CallbackTask.class.getSimpleName();
    private ListActionCallback resultListener;

    public CallbackTask(final Context context, final ListActionCallback listener) {
        super(context);
        resultListener = listener;
    }

    @Override
    protected void deliverResult(List<?> result) {
        super.deliverResult(result);
        // The listener is called even for an empty list. The constructor stores it without a
        // check, so a null listener fails here.
        resultListener.onItemsAdded(result);
    }

    @Override
    protected BaseXmlHandler createHandler() {
        return new GolfWeatherXmlHandler();
    }
    
    @Override
    protected void onPostExecute(List<?> result) {
        deliverResult(result);
    }

}
