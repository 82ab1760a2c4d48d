package com.drarimex.mev.android.ovp.utils.xml.data;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.views.VideoSummary;
import com.drarimex.mev.android.ovp.views.VideoSummaryChannels;

/**
 * Views of a unit's summary card (layout grid_item). UnitBean finds them once per inflated view
 * and binds into the fields directly.
 */
public class SummaryViewHolder {

    FrameLayout parentVideos;
    VideoSummary videoSummary;
    VideoSummaryChannels videoSummaryChannels;
    LinearLayout parentLayout;
    RelativeLayout relativeLayoutSummary;
    ImageView backgroundGridItem;
    RelativeLayout relativeLayoutImgCountry;
    RelativeLayout relativeLayoutTitleChannel;
    TextView homeStatus;
    TextView homeTitle;
    ImageView videoImg;
    ImageButton playButton;
    TextView homeSport;
    ImageView imgSport;
    TextView homeDate;
    ImageView imgNoc;
    TextView countItem;
}
