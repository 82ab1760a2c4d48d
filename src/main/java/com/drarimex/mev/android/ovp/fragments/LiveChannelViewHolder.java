/*
 * Holds one live channel row and looks up its title text, play button image and channel logo image
 * once, when it is built, so that each binding can reuse them.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.utils.xml.data.LiveViewHolder;

public class LiveChannelViewHolder extends LiveViewHolder {

    public View itemView;
    public TextView liveTitle;
    public ImageView logoImage;
    public ImageView playButton2;

    /**
     * Each lookup gives null if the row's layout lacks that id.
     */
    public LiveChannelViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;

        liveTitle = (TextView) this.itemView.findViewById(OvpViewIds.live_title);
        playButton2 = (ImageView) this.itemView.findViewById(OvpViewIds.play_button);
        logoImage = (ImageView) this.itemView.findViewById(OvpViewIds.image_logo_channel);
    }
}
