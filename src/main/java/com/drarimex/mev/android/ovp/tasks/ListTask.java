package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.utils.xml.handlers.AlertHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;

import java.util.List;

/**
 * Sends its results to a ResultCallback. It parses with AlertHandler unless a subclass overrides
 * createHandler.
 */
public class ListTask extends XmlTask {
    protected ResultCallback callback;
    public boolean notifyOnly;

    public ListTask(Context context, ResultCallback target, boolean onUi) {
        super(context, onUi);
        this.callback = target;
        notifyOnly = false;
    }

    /**
     * Hands the result to the callback, together with the payload if one was set.
     */
    @Override
    protected void deliverResult(List<?> result) {
        super.deliverResult(result);

        if (callback != null) {
            // With no payload onResult is called, and after setPayload the payload overload is
            // called. With no callback the result is dropped.
            if (payload == null) {
                callback.onResult(result);
            }
            else {
                callback.onResult(payload, result);
            }
        }
    }

    /**
     * @see com.drarimex.mev.android.ovp.tasks.XmlTask#createHandler()
     */
    @Override
    protected BaseXmlHandler createHandler() {
        return new AlertHandler();
    }

    @Override
    protected void onPostExecute(List<?> result) {
        deliverResult((List<?>) result);
    }
}
