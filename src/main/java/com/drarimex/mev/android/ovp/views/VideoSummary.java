/*
 * Inflates a summary card layout into this LinearLayout, caches its child views, and on setType
 * sizes and places the inner summary RelativeLayout for one of six layout types. Every constructor
 * inflates getLayoutId(), caches the smallest screen width in dp and then looks up the children,
 * so setType works only on a fully constructed view. Types 1 and 3 to 6 pick width and height from
 * dp tiers (720, 600, 480, 320), from the value getOrientation() returns and, on the widest
 * screens, from the aspect ratio. Each setType call installs new layout params on summaryLayout,
 * replacing those from an earlier call.
 */
package com.drarimex.mev.android.ovp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.ColorResources;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.DisplayUtils;

/**
 * VideoSummary extends the LinearLayout base class and is a Custom VideoSummary with layout
 */

public class VideoSummary extends LinearLayout {
	
	public static final String TAG = VideoSummary.class.getSimpleName();
	
	TextView sportTitle;
	LinearLayout parentLayout;
	TextView homeTitle;
	TextView homeStatus;
	TextView homeDate;
	
	RelativeLayout summaryLayout;
	RelativeLayout countryLayout;
	ImageView sportImage;
	ImageView countryImage;
	ImageButton playButton;
	TextView countText;
	/**
	 * Only layoutTypeOne reads this, and only at 720dp and up, where 0 selects the branch with
	 * BOTTOM gravity and a bottom margin; call setPositionSpecialPicture before setType(1) for it
	 * to take effect.
	 */
	int specialPosition = 0;
	
	/**
	 * Smallest screen width in dp, cached once in each constructor; the size tiers read this
	 * cached value, while layoutTypeTwo and the margin tiers of layoutTypeThree call
	 * getSmallestScreenDp again.
	 */
	private float numDeviceDP = 0;
	private String deviceDP;
	
	public VideoSummary(Context context) {
		super(context);
		// Inflation attaches the layout as children of this view, and it has to happen before
		// initViews because findViewById only finds views that are already inflated.
		LayoutInflater.from(context).inflate(getLayoutId(), this, true);
		numDeviceDP = DisplayUtils.getSmallestScreenDp(context);
		initViews();
	}

    public VideoSummary(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        
        // Optional "deviceDP" attribute from the layout XML
        String deviceDPAttr = attrs.getAttributeValue(null, "deviceDP");
	    // attrs must not be null here; a missing attribute returns null and leaves deviceDP unset.
	    if (deviceDPAttr != null) {
	    	deviceDP = deviceDPAttr;
	    }
        
	    numDeviceDP = DisplayUtils.getSmallestScreenDp(context);
	    initViews();
    }

    public VideoSummary(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        
        // Optional "deviceDP" attribute from the layout XML
        String deviceDPAttr = attrs.getAttributeValue(null, "deviceDP");
	    if (deviceDPAttr != null) {
	    	deviceDP = deviceDPAttr;
	    }
        
	    numDeviceDP = DisplayUtils.getSmallestScreenDp(context);
	    initViews();
    }
    /**
     * Looks up the child views of the inflated layout
     */
    private void initViews() {
    	// The layout methods use summaryLayout, parentLayout and countText without null checks, so
    	// the inflated layout must contain those ids.
    	countText = (TextView)findViewById(OvpViewIds.countItem);
    	homeTitle = (TextView)findViewById(OvpViewIds.home_title);
        sportTitle = (TextView)findViewById(OvpViewIds.sport_title);
        homeStatus = (TextView)findViewById(OvpViewIds.home_status);
        homeDate = (TextView)findViewById(OvpViewIds.home_date);
        summaryLayout = (RelativeLayout)findViewById(OvpViewIds.relative_layout_summary);
        countryLayout = (RelativeLayout)findViewById(OvpViewIds.relative_layout_img_country);
        parentLayout = (LinearLayout)findViewById(OvpViewIds.parent_layout);
        sportImage = (ImageView)findViewById(OvpViewIds.img_sport);
        countryImage = (ImageView)findViewById(OvpViewIds.img_noc);
        playButton = (ImageButton)findViewById(OvpViewIds.play_button);
        
    }
	
    private void applyTypeFive () {
    	layoutTypeFive();
    }
    
    private void applyTypeThree () {
    	// Type 3 is the only type that makes the counter visible, and no type hides it again, so
    	// it stays visible after switching to another type.
    	countText.setVisibility(View.VISIBLE);
    	layoutTypeThree();
    }
    
    private void applyTypeTwo () {
    	layoutTypeTwo();
    }
    
    private void applyTypeOne () {
    	layoutTypeOne();
    }
    
    private void applyTypeFour () {
    	layoutTypeFour();
    }
    
    private void applyTypeSix () {
    	layoutTypeSix();
    }
    
    
    /**
     * Layout Type One
     */
    private void layoutTypeOne () {
    	
    	// Both stay 0 when numDeviceDP is below 320, because no tier matches, and those zeros are
    	// then written as the summary's width and height.
    	int summaryWidth = 0;
    	int summaryHeight = 0;
    	
    		// Example: with numDeviceDP 800, specialPosition 0, getOrientation() returning 2 and a
    		// getDpWidth of 1280, the width is 1280/4 = 320 and the height is a quarter of
    		// getScaledHeight.
    		if (numDeviceDP >= 720.0f) {				
				if (specialPosition == 0) {
					if (2 == DisplayUtils.getOrientation()) {
						summaryWidth = DisplayUtils.getDpWidth(getContext())/4;
						summaryHeight = DisplayUtils.getScaledHeight(getContext())/4;
					} else {
						summaryWidth = DisplayUtils.getDpWidth(getContext())/3;
						summaryHeight = DisplayUtils.getScaledHeight(getContext())/6;
					}
				} else {
					// The aspect ratio changes only the height: when getOrientation() returns 2, a
					// ratio of 1.6 or more divides by 4.7 instead of 5.0; otherwise 1.4 or more
					// divides by 8 instead of 6.7, and the width is the same in both branches.
					float screenRatio = DisplayUtils.getAspectRatio(getContext());
					if (2 == DisplayUtils.getOrientation()) {
						if (screenRatio >= 1.6f) {
							summaryWidth = (int)(DisplayUtils.getDpWidth(getContext())/5.3f);
							summaryHeight = (int)(DisplayUtils.getScaledHeight(getContext())/4.7f);
						} else {
							summaryWidth = (int)(DisplayUtils.getDpWidth(getContext())/5.3f);
							summaryHeight = (int)(DisplayUtils.getScaledHeight(getContext())/5.0f);
						}
					} else {
						if (screenRatio >= 1.4f) {
							// The width is a quarter plus a quarter of that quarter: for
							// getDpWidth 800, 800/4 = 200 plus 200 * 0.25 = 50 gives 250. The
							// integer division runs before the double multiply.
							summaryWidth = (int)(DisplayUtils.getDpWidth(getContext())/4 + (double)(DisplayUtils.getDpWidth(getContext())/4) * 0.25);
							summaryHeight = DisplayUtils.getScaledHeight(getContext())/8;
						} else {
							summaryWidth = (int)(DisplayUtils.getDpWidth(getContext())/4 + (double)(DisplayUtils.getDpWidth(getContext())/4) * 0.25);
							summaryHeight = (int)(DisplayUtils.getScaledHeight(getContext())/6.7f);
						}
					}
				}
			} else if (numDeviceDP >= 600.0f) {	
				if (2 == DisplayUtils.getOrientation()) {
					summaryWidth = DisplayUtils.getDpWidth(getContext())/4;
					// This height comes from the dp width, not the height: for 1024, 1024/6 = 170
					// plus (1024/11 = 93) * 0.25 = 23.25 gives 193 after truncation.
					summaryHeight = (int)(DisplayUtils.getDpWidth(getContext())/6 + (double)(DisplayUtils.getDpWidth(getContext())/11) * 0.25);
				} else {
					// The float cast keeps the fraction until the final truncation, so 960 / 2.5f
					// gives 384.
					summaryWidth = (int)((float)DisplayUtils.getDpWidth(getContext())/2.5f);
					summaryHeight = DisplayUtils.getScaledHeight(getContext())/5;
				}
			} else if (numDeviceDP >= 480.0f) {
				// This tier computes the same values as the 600dp tier; the 320dp tier below
				// differs only when getOrientation() is not 2, using half the width and
				// height/4.5.
				if (2 == DisplayUtils.getOrientation()) {
					summaryWidth = DisplayUtils.getDpWidth(getContext())/4;
					summaryHeight = (int)(DisplayUtils.getDpWidth(getContext())/6 + (double)(DisplayUtils.getDpWidth(getContext())/11) * 0.25);
				} else {
					
					summaryWidth = (int)((float)DisplayUtils.getDpWidth(getContext())/2.5f);
					summaryHeight = DisplayUtils.getScaledHeight(getContext())/5;
				}
			} else if (numDeviceDP >= 320.0f) {
				if (2 == DisplayUtils.getOrientation()) {
					summaryWidth = DisplayUtils.getDpWidth(getContext())/4;
					summaryHeight = (int)(DisplayUtils.getDpWidth(getContext())/6 + (double)(DisplayUtils.getDpWidth(getContext())/11) * 0.25);
				} else {
					summaryWidth = DisplayUtils.getDpWidth(getContext())/2;
					summaryHeight = (int)((float)DisplayUtils.getScaledHeight(getContext())/4.5f);
				}
			} 
    	
    	LinearLayout.LayoutParams rparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Gravity and margins use a strict > 480 test, unlike the >= 480 size tier, so at exactly
		// 480dp the size comes from the 480 tier while gravity is CENTER_VERTICAL with only a left
		// margin.
		if (numDeviceDP >= 720.0f) {
			if (specialPosition == 0) {
				rparams.gravity = Gravity.BOTTOM;
				// Margins are 20dp converted to pixels through the density; BOTTOM gravity is
				// paired with a 20dp bottom margin.
				rparams.setMargins((int) (20 * DisplayUtils.getDensity(getContext())), 0, 0, (int) (20 * DisplayUtils.getDensity(getContext())));
			} else {
				rparams.gravity = Gravity.CENTER_VERTICAL;
				rparams.setMargins((int) (20 * DisplayUtils.getDensity(getContext())), 0, 0, 0);
			}
		} else if (numDeviceDP > 480.0f) {
			if (2 == DisplayUtils.getOrientation()) {
				rparams.gravity = Gravity.BOTTOM;
				rparams.setMargins((int) (20 * DisplayUtils.getDensity(getContext())), 0, 0, (int) (20 * DisplayUtils.getDensity(getContext())));
			} else {
				rparams.gravity = Gravity.CENTER_VERTICAL;
				rparams.setMargins((int) (20 * DisplayUtils.getDensity(getContext())), 0, 0, 0);
			}
		} else {
			rparams.gravity = Gravity.CENTER_VERTICAL;
			rparams.setMargins((int) (20 * DisplayUtils.getDensity(getContext())), 0, 0, 0);
		}
		
		// getLayoutParams returns the object just set, so the width and height written next land
		// on rparams and replace its WRAP_CONTENT values.
		summaryLayout.setLayoutParams(rparams);
		summaryLayout.getLayoutParams().width = summaryWidth;
		summaryLayout.getLayoutParams().height = summaryHeight;
    	
    }
    
    
    
    /**
     * Layout Type Three
     */
    private void layoutTypeThree() {
    	
    	// The sizes match the specialPosition != 0 path of type one at 720dp and up, but there is
    	// a single 480dp split: 480dp and below, including under 320, always gets half the dp
    	// width and height/4.5.
    	int summaryWidth = 0;
    	int summaryHeight = 0;
    	
    		if (numDeviceDP >= 720.0f) {
				float screenRatio = DisplayUtils.getAspectRatio(getContext());
				if (2 == DisplayUtils.getOrientation()) {
					if (screenRatio >= 1.6f) {
						summaryWidth = (int)(DisplayUtils.getDpWidth(getContext())/5.3f);
						summaryHeight = (int)(DisplayUtils.getScaledHeight(getContext())/4.7f);
					} else {
						summaryWidth = (int)(DisplayUtils.getDpWidth(getContext())/5.3f);
						summaryHeight = (int)(DisplayUtils.getScaledHeight(getContext())/5.0f);
					}
				} else {
					if (screenRatio >= 1.4f) {
						summaryWidth = (int)(DisplayUtils.getDpWidth(getContext())/4 + (double)(DisplayUtils.getDpWidth(getContext())/4) * 0.25);
						summaryHeight = DisplayUtils.getScaledHeight(getContext())/8;
					} else {
						summaryWidth = (int)(DisplayUtils.getDpWidth(getContext())/4 + (double)(DisplayUtils.getDpWidth(getContext())/4) * 0.25);
						summaryHeight = (int)(DisplayUtils.getScaledHeight(getContext())/6.7f);
					}
				}
			} else if (numDeviceDP > 480.0f) {
				if (2 == DisplayUtils.getOrientation()) {
					summaryWidth = DisplayUtils.getDpWidth(getContext())/4;
					summaryHeight = (int)(DisplayUtils.getDpWidth(getContext())/6 + (double)(DisplayUtils.getDpWidth(getContext())/11) * 0.25);
				} else {
					summaryWidth = (int)((float)DisplayUtils.getDpWidth(getContext())/2.5f);
					summaryHeight = DisplayUtils.getScaledHeight(getContext())/5;
				}
			} else {
				summaryWidth = DisplayUtils.getDpWidth(getContext())/2;
				summaryHeight = (int)((float)DisplayUtils.getScaledHeight(getContext())/4.5f);
			}
    		
    	LinearLayout.LayoutParams rparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rparams.gravity = Gravity.CENTER_VERTICAL;
		rparams.width = summaryWidth;
		rparams.height = summaryHeight;
		// The left-margin tiers call getSmallestScreenDp again rather than using numDeviceDP, and
		// each margin is a fraction of the dp width, e.g. 1280/12 = 106 at 720dp and up when
		// getOrientation() returns 2.
		if (DisplayUtils.getSmallestScreenDp(getContext()) >= 720.0f) {
			if (2 == DisplayUtils.getOrientation()) {
				rparams.setMargins(DisplayUtils.getDpWidth(getContext())/12, 0, 0, 0);
			} else {
				rparams.setMargins(DisplayUtils.getDpWidth(getContext())/10, 0, 0, 0);
			}
		} else if (DisplayUtils.getSmallestScreenDp(getContext()) > 480.0f) {
			if (2 == DisplayUtils.getOrientation()) {
				rparams.setMargins(DisplayUtils.getDpWidth(getContext())/6, 0, 0, 0);
			} else {
				rparams.setMargins((int)((float)DisplayUtils.getDpWidth(getContext())/2.2f), 0, 0, 0);
			}
		} else {
			// At 480dp and below the card starts a third of the way across: a getDpWidth of 360
			// gives a left margin of 120.
			rparams.setMargins(DisplayUtils.getDpWidth(getContext())/3, 0, 0, 0);
		}
		summaryLayout.setLayoutParams(rparams);
    }
    
    
    
    /**
     * Layout Type Five
     */
    private void layoutTypeFive() {
    	
    	// The sizes match layoutTypeThree; only the fixed left margin and the child gravity
    	// differ.
    	int summaryWidth = 0;
    	int summaryHeight = 0;
    	
    		if (numDeviceDP >= 720.0f) {
				float screenRatio = DisplayUtils.getAspectRatio(getContext());
				if (2 == DisplayUtils.getOrientation()) {
					if (screenRatio >= 1.6f) {
						summaryWidth = (int)(DisplayUtils.getDpWidth(getContext())/5.3f);
						summaryHeight = (int)(DisplayUtils.getScaledHeight(getContext())/4.7f);
					} else {
						summaryWidth = (int)(DisplayUtils.getDpWidth(getContext())/5.3f);
						summaryHeight = (int)(DisplayUtils.getScaledHeight(getContext())/5.0f);
					}
				} else {
					if (screenRatio >= 1.4f) {
						summaryWidth = (int)(DisplayUtils.getDpWidth(getContext())/4 + (double)(DisplayUtils.getDpWidth(getContext())/4) * 0.25);
						summaryHeight = DisplayUtils.getScaledHeight(getContext())/8;
					} else {
						summaryWidth = (int)(DisplayUtils.getDpWidth(getContext())/4 + (double)(DisplayUtils.getDpWidth(getContext())/4) * 0.25);
						summaryHeight = (int)(DisplayUtils.getScaledHeight(getContext())/6.7f);
					}
				}
			} else if (numDeviceDP > 480.0f) {
				if (2 == DisplayUtils.getOrientation()) {
					summaryWidth = DisplayUtils.getDpWidth(getContext())/4;
					summaryHeight = (int)(DisplayUtils.getDpWidth(getContext())/6 + (double)(DisplayUtils.getDpWidth(getContext())/11) * 0.25);
				} else {
					summaryWidth = (int)((float)DisplayUtils.getDpWidth(getContext())/2.5f);
					summaryHeight = DisplayUtils.getScaledHeight(getContext())/5;
				}
			} else {
				summaryWidth = DisplayUtils.getDpWidth(getContext())/2;
				summaryHeight = (int)((float)DisplayUtils.getScaledHeight(getContext())/4.5f);
			}
    		
    	LinearLayout.LayoutParams rparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rparams.gravity = Gravity.CENTER_VERTICAL;
		rparams.width = summaryWidth;
		rparams.height = summaryHeight;
		// Density is read straight from the display metrics, so a density of 2.0 turns the 13 into
		// a 26 pixel left margin.
		float scale = getContext().getResources().getDisplayMetrics().density;
		int margin = (int) (13 * scale);
		rparams.setMargins(margin, 0, 0, 0);
		summaryLayout.setLayoutParams(rparams);
		// RelativeLayout.setGravity right-aligns the summary's children inside the sized box.
		summaryLayout.setGravity(Gravity.RIGHT);
    }
    
    /**
     * Used for live versions
     */
    private void layoutTypeTwo() {
    	
    	// The width stays WRAP_CONTENT; only the height is fixed below.
    	LinearLayout.LayoutParams rparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	// The 20dp margin on all four sides is added only when AppConfig's player id differs from
    	// this constant and the smallest screen width is above 480dp; otherwise every margin stays
    	// 0.
    	if(!"08-VRT-GEN".equals(AppConfig.getPlayerId())){
	    	if (DisplayUtils.getSmallestScreenDp(getContext()) > 480.0f) { 
				rparams.setMargins((int) (20 * DisplayUtils.getDensity(getContext())), (int) (20 * DisplayUtils.getDensity(getContext())), 
									(int) (20 * DisplayUtils.getDensity(getContext())), (int) (20 * DisplayUtils.getDensity(getContext())));
			}
    	}
		// Fixed height of 180dp in pixels, e.g. 360 at density 2.0.
		rparams.height = (int)(180 * DisplayUtils.getDensity(getContext()));
		// The background goes on parentLayout, and no other type resets it, so it stays after a
		// later setType with another value.
		parentLayout.setBackground(parentLayout.getResources().getDrawable(ColorResources.summary_bck_live_screen));
		summaryLayout.setLayoutParams(rparams);
    }
    
    /**
     * Layout Type Four
     */
    private void layoutTypeFour() {
    	
    	// The tiers follow layoutTypeThree, except that at 720dp and up a ratio below 1.4 divides
    	// the height by 6.5, and the last tier covers all of 480dp and below.
    	int summaryWidth = 0;
    	int summaryHeight = 0;
    	
    		if (numDeviceDP >= 720.0f) {
				float screenRatio = DisplayUtils.getAspectRatio(getContext());
				if (2 == DisplayUtils.getOrientation()) {
					if (screenRatio >= 1.6f) {
						summaryWidth = (int)(DisplayUtils.getDpWidth(getContext())/5.3f);
						summaryHeight = (int)(DisplayUtils.getScaledHeight(getContext())/4.7f);
					} else {
						summaryWidth = (int)(DisplayUtils.getDpWidth(getContext())/5.3f);
						summaryHeight = (int)(DisplayUtils.getScaledHeight(getContext())/5.0f);
					}
				} else {
					if (screenRatio >= 1.4f) {
						summaryWidth = (int)(DisplayUtils.getDpWidth(getContext())/4 + (double)(DisplayUtils.getDpWidth(getContext())/4) * 0.25);
						summaryHeight = DisplayUtils.getScaledHeight(getContext())/8;
					} else {
						summaryWidth = (int)(DisplayUtils.getDpWidth(getContext())/4 + (double)(DisplayUtils.getDpWidth(getContext())/4) * 0.25);
						summaryHeight = (int)(DisplayUtils.getScaledHeight(getContext())/6.5f);
					}
				}
			} else if (numDeviceDP > 480.0f) {
				if (2 == DisplayUtils.getOrientation()) {
					summaryWidth = DisplayUtils.getDpWidth(getContext())/4;
					summaryHeight = (int)(DisplayUtils.getDpWidth(getContext())/6 + (double)(DisplayUtils.getDpWidth(getContext())/11) * 0.25);
				} else {
					summaryWidth = (int)((float)DisplayUtils.getDpWidth(getContext())/2.5f);
					summaryHeight = DisplayUtils.getScaledHeight(getContext())/5;
				}
			} else if (numDeviceDP <= 480.0f) {
				if (2 == DisplayUtils.getOrientation()) {
					// At 480dp and below, when getOrientation() returns 2, the card takes a fifth
					// of both the dp width and the scaled height.
					summaryWidth = DisplayUtils.getDpWidth(getContext())/5;
					summaryHeight = DisplayUtils.getScaledHeight(getContext())/5;
				} else {
					summaryWidth = DisplayUtils.getDpWidth(getContext())/2;
					summaryHeight = (int)((float)DisplayUtils.getScaledHeight(getContext())/4.5f);
				}
			} 
    	
    	LinearLayout.LayoutParams rparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rparams.gravity = Gravity.CENTER_VERTICAL;
		rparams.setMargins((int) (20 * DisplayUtils.getDensity(getContext())), 0, 0, 0);
		summaryLayout.setLayoutParams(rparams);
		summaryLayout.getLayoutParams().width = summaryWidth;
		summaryLayout.getLayoutParams().height = summaryHeight;
    	
    }
    
    /**
     * Layout Type Six (like Four, but doubled in size on screens up to 480dp)
     */
    private void layoutTypeSix() {
    	
    	// layoutTypeFour must run first, because the doubling below scales the width and height it
    	// has just written to summaryLayout's params.
    	layoutTypeFour();
    	
    	if (numDeviceDP <= 480.0f) {
    		// The doubling uses the cached numDeviceDP, so a width of 180 becomes 360.
    		summaryLayout.getLayoutParams().width =  summaryLayout.getLayoutParams().width * 2;
    		summaryLayout.getLayoutParams().height = summaryLayout.getLayoutParams().height * 2;
    	}
    	
    }
    
    
    /**
     * Every constructor calls this before the subclass's fields are set up, so an override can
     * choose a different layout but must not depend on its own instance state.
     */
    public int getLayoutId() {
    	
        return LayoutIds.video_summary_layout;
        
    }
    
    /**
     * Returns the value cached during construction, not a fresh reading.
     */
    public float getNumDeviceDP() {
    	return numDeviceDP;
    }
    
    /**
     * Only stores the position; nothing is recomputed until the next setType(1).
     */
    public void setPositionSpecialPicture (int position) {
    	specialPosition = position;
    }
    
    /**
     * Sets the layout type (1 to 6) and applies its size, gravity and margins
     */
    public void setType (int type) {
    	
    	// Types outside 1 to 6 leave the view unchanged. A valid type can be applied again,
    	// recomputing sizes from the current DisplayUtils values, though the tier checks still use
    	// the cached numDeviceDP.
    	switch (type) {
    	case 1:
    		applyTypeOne();
    		break;
    	case 2:
    		applyTypeTwo();
    		break;
    	case 3:
    		applyTypeThree();
    		break;
    	case 4:
    		applyTypeFour();
    		break;
    	case 5:
    		applyTypeFive();
    		break;
    	case 6:
    		applyTypeSix();
    		break;
    	}
    	
    }
    
}
