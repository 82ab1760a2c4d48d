/*
 * Looks up and caches the child views of one notification row, so NotificationAdapter.getView can
 * bind them without searching the view tree on each call.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;

public class NotificationViewHolder {

    final NotificationAdapter adapter;

    LinearLayout fullLayout;
    TextView daysAgoText;
    TextView titleText;
    WebView bodyWebView;
    /**
     * reporterNameText and reporterImage stay null when the row layout has no view with their ids,
     * which is why the adapter checks them before use.
     */
    TextView reporterNameText;
    ImageView reporterImage;
    /**
     * videoLayout is typed as a plain View, so any kind of container in the layout fits.
     */
    View videoLayout;
    ImageView videoPreview;
    /**
     * playVideoButton serves as either a lock or a play control, depending on whether the unit can
     * be accessed.
     */
    ImageButton playVideoButton;

    /** Create for NotificationAdapter. */
    public NotificationViewHolder(NotificationAdapter adapter, View aView) {

        this.adapter = adapter;
        this.fullLayout = (LinearLayout) aView.findViewById(OvpViewIds.notification_full_layout);
        this.daysAgoText = (TextView) aView.findViewById(OvpViewIds.daysAgo_textView);
        this.titleText = (TextView) aView.findViewById(OvpViewIds.notifInfo_title);
        this.bodyWebView = (WebView) aView.findViewById(OvpViewIds.notifInfo_body);
        this.reporterNameText = (TextView) aView.findViewById(OvpViewIds.daysAgo_reporterName);
        this.reporterImage = (ImageView) aView.findViewById(OvpViewIds.daysAgo_reporterImg);
        this.videoLayout = aView.findViewById(OvpViewIds.notifVideo_layout);
        this.videoPreview = (ImageView) aView.findViewById(OvpViewIds.notifVideo_imgPreview);
        this.playVideoButton = (ImageButton) aView.findViewById(OvpViewIds.notifVideo_playVideo);
    }
}
