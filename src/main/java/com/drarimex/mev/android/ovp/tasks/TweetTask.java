/*
 * Parses tweet JSON into ServiceItem entries, one for each array element, and hands any non-empty
 * result to the ResultCallback after the parent's delivery has run.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.tasks.data.ServiceItem;

import java.util.List;

public class TweetTask extends JsonParserTask {

    private static final String tag = TweetTask.class.getSimpleName();

    private ResultCallback listener;

    public TweetTask(Context context, ResultCallback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void parseArray(g.a.a_2 value, List<Object> result) throws g.a.b_2 {
        Log.d(tag, "tweet parseJson start");
        // Each element is parsed as an object, so every position adds exactly one ServiceItem.
        for (int x = 0; x < value.a(); x++) {
            Log.d(tag, "tweet parseJson " + x + " " + value.a(x));
            parseObject(value.e(x), result);
        }
        Log.d(tag, "tweet parseJson end");
    }

    @Override
    protected void parseObject(g.a.c_2 reader, List<Object> result) throws g.a.b_2 {
        Log.d(tag, "tweet parseJson " + result);
        // Defaults to empty when the "urls" entry has no items; only the first entry's display_url
        // is used.
        String imageRes = "";
        if (reader.e("urls").a() > 0) {
            imageRes = reader.e("urls").e(0).h("display_url");
        }
        // Argument order is user, profile image URL, text, retweeted, created_at, then the image
        // text.
        result.add(new ServiceItem(reader.h("user"), reader.h("profile_image_url"), reader.h("text"), reader.h("retweeted"), reader.h("created_at"),imageRes));
    }

    @Override
    protected void deliverResult(List<?> result) {
        super.deliverResult(result);
        // Null or empty results skip the listener, which must be non-null whenever items arrive.
        if(result!=null && result.size()>0){
            listener.onResult(result);
        }
    }

    @Override
    protected void onPostExecute(List<?> result) {
        deliverResult((List) result);
    }

}
