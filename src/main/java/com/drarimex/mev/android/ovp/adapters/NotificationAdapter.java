/*
 * Fills notification rows in a list: getView reuses or inflates a row, binds a
 * NotificationViewHolder to it, and sets each widget from one Notification. When the parent
 * reports a visible area, the notification is marked viewed in AppPreferences and the
 * MainDrawerActivity refreshes its badge. The play button depends on the unit code: a lock with an
 * access click handler when access is denied, a play handler that records analytics and opens the
 * counter when allowed, or hidden. The body is shown as HTML in a WebView whose default font size
 * comes from setWebViewFontSize, and images load through ImageLoader.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;

import com.drarimex.mev.android.ovp.ColorResources;
import com.drarimex.mev.android.ovp.Dimens;
import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.model.CounterItem;
import com.drarimex.mev.android.ovp.model.Notification;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppPreferences;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.ContentUtils;
import com.drarimex.mev.android.ovp.utils.DateUtils;
import com.drarimex.mev.android.ovp.utils.DisplayUtils;
import com.drarimex.mev.android.ovp.utils.ImageLoader;
import com.drarimex.mev.android.ovp.utils.xml.data.UnitBean;

import java.util.ArrayList;

/** The Notifications list adapter. */
public class NotificationAdapter extends ArrayAdapter<Notification> {

    /** The classname, to use in Log calls. */
    static final String TAG = NotificationAdapter.class.getSimpleName();

    /** Holds a reference to the activity calling this adapter, for some interactions. */
    protected Context context;

    /**
     * The same list object passed to the ArrayAdapter superclass, so getNotifications exposes the
     * data the adapter displays rather than a copy.
     */
    private ArrayList<Notification> notifications;

    /**
     * Receives a refreshNotificationsBadge call each time a bound row passes the visibility check
     * in getView.
     */
    private MainDrawerActivity activity;

    /** Create the Notifications list adapter. */
    public NotificationAdapter(Context context, MainDrawerActivity activity, ArrayList<Notification> notifications) {
        // Resource id 0 is passed because getView inflates notification_row itself and never uses
        // the ArrayAdapter default view.
        super(context, 0, notifications);
        this.context = context;
        this.activity = activity;
        this.notifications = notifications;
    }

    /**
     * The webview font size will change depending on the screen width and density.
     */
    private void setWebViewFontSize(WebView webView) {
        // Chooses among four dimensions. A smallest width of 720dp or more uses the liveText
        // sizes, split at density 1; narrower screens use the newDetailed sizes, split at density
        // 2. Example: a 360dp screen at density 3 gets text_size_webView_newDetailed_HighDensity.
        if (720 <= DisplayUtils.getSmallestScreenDp(getContext())){
            if(DisplayUtils.getDensity(getContext()) <= 1){
                // getDimension returns pixels as a float, and the cast drops the fraction before
                // the value becomes the WebView default font size.
                webView.getSettings()
		.setDefaultFontSize((int) context.getResources().getDimension(Dimens.text_size_webView_liveText_lowDensity));
            }else{
                webView.getSettings()
		.setDefaultFontSize((int) context.getResources().getDimension(Dimens.text_size_webView_liveText_HighDensity));
            }

        } else {

            if(DisplayUtils.getDensity(getContext()) <= 2){
                webView.getSettings()
		.setDefaultFontSize((int) context.getResources().getDimension(Dimens.text_size_webView_newDetailed_lowDensity));
            }else{
                webView.getSettings()
		.setDefaultFontSize((int) context.getResources().getDimension(Dimens.text_size_webView_newDetailed_HighDensity));
            }
        }
    }

    public ArrayList<Notification> getNotifications(){
        return notifications;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Grab this or fallback on a previous inflated view.
        final Notification item = getItem(position);

        // A row whose tag already holds a NotificationViewHolder is reused; otherwise
        // notification_row is inflated with no parent and a new holder is built from it.
        NotificationViewHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (NotificationViewHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(LayoutIds.notification_row, null);
            holder = new NotificationViewHolder(this, convertView);
        }

        Rect visibleThreshold = new Rect();
        convertView.getHitRect(visibleThreshold);
        // Each bind that passes this check marks the notification viewed again and asks the
        // activity to recount, so the badge follows what has been scrolled into view.
        if (parent.getLocalVisibleRect(visibleThreshold)) { //Check if it is visible
            AppPreferences.markNotificationViewed(this.context, item);
            activity.refreshNotificationsBadge();
        }

        // The play button is considered only for units ContentUtils does not report as known. For
        // known units, or a blank unit code, the button is hidden and its listener cleared, so a
        // recycled row keeps no handler from an earlier item.
        if(!ContentUtils.isUnitKnown(new UnitBean(item.getUnitCode()))){

            // MANAGE PLAY OF VIDEO AND PIN REQUIREMENT
            if(!AppUtils.isBlank(item.getUnitCode())) {

                // When access is denied, the lock image is shown, and both the button and the
                // preview image get the ContentUtils click listener for this unit code instead of
                // playback.
                if (!ContentUtils.canAccess(item.getUnitCode(), context)){

                    // DISABLE AND SHOW LOCK ICON
                    holder.playVideoButton.setImageResource(DrawableRes.lock_big);
                    holder.playVideoButton.setOnClickListener(ContentUtils.createClickListener(this.context, (MainDrawerActivity)this.context, item.getUnitCode()));
		    holder.videoPreview.setOnClickListener(ContentUtils.createClickListener(this.context, (MainDrawerActivity)this.context, item.getUnitCode()));

                } else {
                    // ENABLE AND SHOW PLAY ICON
                    holder.playVideoButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Playback first records a LIVE_TEXT play screen in analytics, then
                            // opens the counter for the unit code.
                            AnalyticsManager.startPlayScreen("LIVE_TEXT", item.getUnitCode(), null);
                            AppConfig.openCounter(new CounterItem(item.getUnitCode()), context);
                        }
                    });
                }

                // SHOW LOCK OR PLAY BUTTON
                holder.playVideoButton.setVisibility(View.VISIBLE);
                // invalidate and requestLayout make the newly visible button redraw and re-measure
                // inside the recycled row.
                holder.playVideoButton.invalidate();
                holder.playVideoButton.requestLayout();

            } else {
                //HIDE LOCK OR PLAY BUTTON
                holder.playVideoButton.setOnClickListener(null);
                holder.playVideoButton.setVisibility(View.GONE);
            }

        } else {
            //HIDE LOCK OR PLAY BUTTON
            holder.playVideoButton.setOnClickListener(null);
            holder.playVideoButton.setVisibility(View.GONE);
        }

        // With no video id, the video block is hidden and its click listener is removed.
        if(AppUtils.isBlank(item.getVideoId())){

            // HIDE VIDEO LAYOUT IF NO VIDEO IS DEFINED
            holder.videoLayout.setOnClickListener(null);
            holder.videoLayout.setVisibility(View.GONE);

            holder.videoLayout.invalidate();
            holder.videoLayout.requestLayout();

        }

        // SHOW TEXT ARTICLE
        if (!AppUtils.isBlank(item.getBody())) {
            // A transparent background lets whatever lies behind the WebView show through the
            // white-text markup loaded below.
            int color = ContextCompat.getColor(getContext(), ColorResources.transparent);
            holder.bodyWebView.setBackgroundColor(color);

	    this.setWebViewFontSize(holder.bodyWebView);

            if (item != null && !AppUtils.isBlank(item.getBody())) {
                // The body is wrapped in a div with white text and passed straight to loadData as
                // UTF-8 HTML.
                String data = "<div style=\"color:white\">" + item.getBody() + "</div>";
                holder.bodyWebView.loadData(data, "text/html; charset=utf-8","UTF-8");

                // invalidate, requestLayout and forceLayout together make the WebView re-measure
                // for its new content.
                holder.bodyWebView.invalidate();
                holder.bodyWebView.requestLayout();
                holder.bodyWebView.forceLayout();

            } else {
                holder.bodyWebView.loadUrl("about:blank");
            }
        }

        // SHOW TEXT TITLE
        if (!AppUtils.isBlank(item.getTitle())) {
            holder.titleText.setText(item.getTitle());
        }

        // SHOW VIDEO PREVIEW HEADER IMAGE
        if (AppUtils.isTablet(this.context) && !AppUtils.isBlank(item.getVideoId())) {

            // The preview appears only on tablets when a video id exists; its URL is built from
            // the video id through AppConfig and loaded through the image cache.
            holder.videoPreview.setVisibility(View.VISIBLE);
            ImageLoader.loadImageCached(AppConfig.getPreviewUrl(item.getVideoId()), holder.videoPreview, this.context);

        } else {
            holder.videoPreview.setVisibility(View.GONE);
        }

        // SHOW DAYS AGO TEXT
        if (!AppUtils.isBlank(item.getDate())) {
            // DateUtils turns the stored date into the relative text shown in the days-ago label.
            holder.daysAgoText.setText(DateUtils.getTimeAgo(item.getDate()));

        }

        // SHOW REPORTER'S NAME NOTIFICATION TEXT
        if (!AppUtils.isBlank(item.getReporterName()) && null != holder.reporterNameText) {
            holder.reporterNameText.setText(item.getReporterName());
        }

        // SHOW REPORTER'S IMAGE
        if (null != holder.reporterImage) {

            // The reporter views are null-checked because findViewById returns null when the
            // inflated layout lacks their ids. The image is hidden when there is no reporter name,
            // and is loaded only when an image path is present.
            if (AppUtils.isBlank(item.getReporterName())){
                holder.reporterImage.setVisibility(View.GONE);
            } else {
                holder.reporterImage.setVisibility(View.VISIBLE);

                if (!AppUtils.isBlank(item.getReporterImage())) {
                    ImageLoader.loadImageWithPlaceholder(this.context,AppConfig.getImagesUrl(item.getReporterImage()), holder.reporterImage);
                }
            }
        }

        return convertView;
    }
}
