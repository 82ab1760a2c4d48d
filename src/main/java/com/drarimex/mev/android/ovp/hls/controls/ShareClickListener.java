/*
 * Builds a share link for the current item and opens a dialog listing only the installed apps,
 * among those that accept plain-text sends, whose package matches one of three social packages.
 * Picking a target sets the activity's returning flag and opens that network's web share page in a
 * new task. For any other package it hands the image URL, intent and target to ImageLoader.
 * Analytics get the network name and playback position when one of the three is picked.
 */
package com.drarimex.mev.android.ovp.hls.controls;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.drarimex.mev.android.ovp.activity.ExoPlayerHLSActivity;
import com.drarimex.mev.android.ovp.adapters.ShareTargetAdapter;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class ShareClickListener implements View.OnClickListener {
    final MediaControllerView controller;

    ShareClickListener(MediaControllerView controller) {
        this.controller = controller;
    }

    public void onClick(View view) {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The album, artist and title of the current item fill the image, title and uvi
        // parameters, in that order.
        String image = ((ExoPlayerHLSActivity) this.controller.getContext()).getUviData().getCurrent().getAlbum();
        String title = ((ExoPlayerHLSActivity) this.controller.getContext()).getUviData().getCurrent().getArtist();
        String uvi = ((ExoPlayerHLSActivity) this.controller.getContext()).getUviData().getCurrent().getTitle();
        // Each parameter is encoded, and then the whole link is encoded again, so it can sit
        // inside the url query value of the share pages below.
        final String url = Uri.encode(AppConfig.getSocialShareUrl() + "?image=" + Uri.encode(image) + "&title=" + Uri.encode(title) + "&uvi=" + Uri.encode(uvi));
        // Finds every activity that handles an ACTION_SEND of text/plain.
        final List<ResolveInfo> resolveInfos = this.controller.getContext().getPackageManager().queryIntentActivities(shareIntent, 0);
        List<String> resInfoFilter = new ArrayList();
        resInfoFilter.add("com.facebook.katana");
        resInfoFilter.add("com.twitter.android");
        resInfoFilter.add("com.tumblr");
        List<String> labels = new ArrayList();
        List<Drawable> icons = new ArrayList();
        List<ResolveInfo> resolveInfosNew = new ArrayList();
        // labels, icons and resolveInfosNew grow together in the same order, so the adapter
        // position passed as which finds the matching ResolveInfo.
        for (ResolveInfo info : resolveInfos) {
            if (resInfoFilter.contains(info.activityInfo.packageName)) {
                labels.add(info.loadLabel(this.controller.getContext().getPackageManager()).toString());
                icons.add(info.loadIcon(this.controller.getContext().getPackageManager()));
                resolveInfosNew.add(info);
            }
        }
        final ShareTargetAdapter adapter = new ShareTargetAdapter(this.controller.getContext(), labels, icons, resolveInfosNew);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.controller.getContext());
        builder.setTitle("Share With...");
        // A final copy of image, so the dialog callback can read it.
        final String str = image;
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (controller.activity != null) {
                    controller.activity.setReturningFlag();
                }
                String socialNetwork = null;
                // which is the tapped row of the adapter, and it indexes the filtered list, not
                // resolveInfos.
                ResolveInfo info = adapter.getResolveInfos().get(which);
                if (info.activityInfo.packageName.equals("com.facebook.katana")) {
                    socialNetwork = "Facebook";
                    Intent fb_intent = new Intent();
                    fb_intent.setAction(Intent.ACTION_VIEW);
                    fb_intent.setData(Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + url));
                    // A new task is needed because the intent is started from the application
                    // instance, not from an activity.
                    fb_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApp.getInstance().startActivity(fb_intent);
                } else if (info.activityInfo.packageName.equals("com.twitter.android")) {
                    socialNetwork = "Twitter";
                    Intent tw_intent = new Intent();
                    tw_intent.setAction(Intent.ACTION_VIEW);
                    tw_intent.setData(Uri.parse("https://twitter.com/intent/tweet?url=" + url));
                    tw_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApp.getInstance().startActivity(tw_intent);
                } else if (info.activityInfo.packageName.equals("com.tumblr")) {
                    socialNetwork = "Tumblr";
                    Intent tmblr_intent = new Intent();
                    tmblr_intent.setAction(Intent.ACTION_VIEW);
                    tmblr_intent.setData(Uri.parse("http://www.tumblr.com/share/link?url=" + url));
                    tmblr_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApp.getInstance().startActivity(tmblr_intent);
                } else {
                    // For any package other than the three, ImageLoader gets the image URL built
                    // from AppConfig, the share intent and the chosen target.
                    ImageLoader.loadIconForIntent(controller.getContext(), AppConfig.getImagesUrl(str), shareIntent, info);
                }
                // Analytics are sent only for the three known targets, because socialNetwork stays
                // null otherwise. The position stays 0 when there is no video player.
                if (!AppUtils.isBlank(socialNetwork)) {
                    long playbackPos = 0;
                    // Falls back to position 0 when either the player behavior or its video player
                    // is null.
                    if (controller.activity.playerBehavior != null && controller.activity.playerBehavior.videoPlayer != null) {
                        playbackPos = controller.activity.playerBehavior.videoPlayer.getPlaybackPosition();
                    }
                    AnalyticsManager.shareUsed(controller.activity.getCurrentVideo().getCode(), socialNetwork, playbackPos);
                }
            }
        });
        // Nothing is shared until the user picks a row in this dialog.
        builder.create().show();
    }
}
