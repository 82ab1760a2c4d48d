/*
 * List adapter that renders tweet rows from ServiceItem objects and reuses each row's
 * TweetViewHolder through the view tag. The item fields are used as they stand: name becomes the
 * @writer, url holds the timestamp, imageUrl the text, and type the image address.
 */
package com.drarimex.mev.android.ovp.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.tasks.data.ServiceItem;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DateUtils;
import com.drarimex.mev.android.ovp.utils.ImageLoader;

import java.util.Calendar;
import java.util.List;

public class TweetAdapter extends ArrayAdapter {

    private static final String TAG = TweetAdapter.class.getSimpleName();

    protected Context context;
    private List<ServiceItem> tweets;

    public TweetAdapter(Context context, List tweets)
    {
        super(context, 0, tweets);
        this.context = context;
        this.tweets = tweets;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ServiceItem item = (ServiceItem)getItem(position);
        TweetViewHolder holder = null;
        // A recycled view without a holder tag is replaced by a freshly inflated row.
        if (convertView!=null && convertView.getTag()!=null) {
            holder=(TweetViewHolder)convertView.getTag();
        } else {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(LayoutIds.tweet_unit_row, null);
            holder = new TweetViewHolder(this, convertView);
        }
        String writerValue = "";
        if (!AppUtils.isBlank(item.getName())) {
            writerValue = "@"+item.getName();
        }
        String time = item.getUrl();
        if (AppUtils.isBlank(time)) {
            time = "";
        } else {
            try {
                Calendar cal = Calendar.getInstance();
                String millis = time;
                // A 10-digit value is taken as seconds and padded to milliseconds, so 1500000000
                // becomes 1500000000000. Other lengths are parsed as milliseconds.
                if (time.length()==10) {
                    millis = time + "000";
                }
                cal.setTimeInMillis(Long.parseLong(millis));
                time = DateUtils.formatDate(cal.getTime(), "MMM dd, yyyy");
            } catch (Exception e) {
                // If parsing fails, the raw string is shown unchanged.
                Log.w(TAG, "unable to parse date "+time, e);
            }
        }
        holder.writerView.setText(writerValue);
        holder.textView.setText(item.getImageUrl());
        holder.timeView.setText(time);
        if (!AppUtils.isBlank(item.getType())) {
            ImageLoader.loadImageWithPlaceholder(getContext(), item.getType(), holder.imageView);
        } else {
            // Cleared so a recycled row does not keep an earlier image.
            holder.imageView.setImageDrawable(null);
        }

        convertView.setTag(holder);

        return convertView;
    }
}
