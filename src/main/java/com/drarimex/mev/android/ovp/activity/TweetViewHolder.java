/*
 * Caches the four views of one tweet row so TweetAdapter can fill recycled rows without looking
 * them up again.
 */
package com.drarimex.mev.android.ovp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;

public class TweetViewHolder {
    final TweetAdapter adapter;
    TextView textView;
    TextView writerView;
    TextView timeView;
    ImageView imageView;
    /**
     * Expects a row inflated from the tweet layout; any missing id leaves its field null.
     */
    public TweetViewHolder(TweetAdapter adapter, View view) {
        this.adapter = adapter;
        writerView = (TextView)view.findViewById(OvpViewIds.tweet_writer);
        textView = (TextView)view.findViewById(OvpViewIds.tweet_text);
        timeView= (TextView)view.findViewById(OvpViewIds.tweet_time);
        imageView = (ImageView)view.findViewById(OvpViewIds.tweet_img);
    }
}
