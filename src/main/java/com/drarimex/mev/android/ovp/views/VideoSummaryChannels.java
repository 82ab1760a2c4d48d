/*
 * Inflates the channel summary layout into this RelativeLayout, looks up its summary box, status
 * text and play button, and sets the summary box's width once during construction. The width
 * follows the smallest screen width in dp and the value getOrientation() returns. It is not
 * recomputed afterwards, so only a new instance picks up different screen values.
 */
package com.drarimex.mev.android.ovp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.utils.DisplayUtils;

public class VideoSummaryChannels extends RelativeLayout {
	
	RelativeLayout summaryLayout;
	TextView homeStatus;
	ImageButton playButton;
	private String deviceDP;
	
	public VideoSummaryChannels(Context context) {
		super(context);
		
		LayoutInflater.from(context).inflate(LayoutIds.summary_channel, this, true);
		
		initViews();
	}
    public VideoSummaryChannels(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        LayoutInflater.from(context).inflate(LayoutIds.summary_channel, this, true);
        
        // Optional "deviceDP" attribute from the layout XML
        String deviceDPAttr = attrs.getAttributeValue(null, "deviceDP");
	    // attrs must not be null here; a missing attribute leaves deviceDP null, and the value is
	    // only stored.
	    if (deviceDPAttr != null) {
	    	deviceDP = deviceDPAttr;
	    }
        
	    initViews();
    }

    public VideoSummaryChannels(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        LayoutInflater.from(context).inflate(LayoutIds.summary_channel, this, true);
        
        // Optional "deviceDP" attribute from the layout XML
        String deviceDPAttr = attrs.getAttributeValue(null, "deviceDP");
	    if (deviceDPAttr != null) {
	    	deviceDP = deviceDPAttr;
	    }
        
	    initViews();
    }
    
    /**
     * Looks up the child views and sizes the summary layout
     */
    private void initViews() {
    	
    	summaryLayout = (RelativeLayout)findViewById(OvpViewIds.relative_layout_summary);
        homeStatus = (TextView)findViewById(OvpViewIds.home_status);
        playButton = (ImageButton)findViewById(OvpViewIds.play_button);
        
        // Sizing reads summaryLayout, so it must run after the lookups; the inflated child already
        // carries layout params from its parent.
        updateLayoutWidth();
    }
	
	/**
	 * Update the width of the summary layout
	 */
	private void updateLayoutWidth () {
		
    	int defaultWidth = 0;
    	int defaultHeight = 0;
		
		// There are three tiers: 720dp and up, 480dp and below, and the band between them; the 480
		// test is inclusive here.
		if (DisplayUtils.getSmallestScreenDp(getContext()) >= 720.0f) {
			if (2 == DisplayUtils.getOrientation()) {
				defaultWidth = DisplayUtils.getDpWidth(getContext())/5;
				defaultHeight = (int)(DisplayUtils.getScaledHeight(getContext()) /8.5f);
			} else {
				defaultWidth = DisplayUtils.getDpWidth(getContext())/4;
				defaultHeight = DisplayUtils.getScaledHeight(getContext()) /14;
			}
			
		} else if (DisplayUtils.getSmallestScreenDp(getContext()) <= 480.0f) {
			// At 480dp and below the width ignores orientation: a getDpWidth of 700 gives 700 /
			// 3.5f = 200.
			defaultWidth = (int)((float)DisplayUtils.getDpWidth(getContext())/3.5f);
		} else {
			if (2 == DisplayUtils.getOrientation()) {
				defaultWidth = DisplayUtils.getDpWidth(getContext()) /4;
				defaultHeight = DisplayUtils.getDpWidth(getContext()) /6;
			} else {
				defaultWidth = DisplayUtils.getDpWidth(getContext()) /3;
				defaultHeight = DisplayUtils.getScaledHeight(getContext()) /6;
			}
		}
		
		// The width is written into the params object created by inflation, in place, during
		// construction and before the first layout pass.
		summaryLayout.getLayoutParams().width = defaultWidth;
	}

}
