/*
 * Right-hand golf panel: inflates a fixed layout and wires up the course-guide and pin-position
 * buttons, eighteen hole buttons and the weather TextViews. The constructor stores the
 * PairCallback and calls initViews, which looks up the children and attaches listener objects that
 * each receive this view. Hole buttons get listeners from bindButtonHoleListeners, which setCourse
 * calls, each carrying its zero-based list index. setWeather copies non-blank ProgramInfo strings
 * into the weather views and tints the weather layout, logging instead of throwing on any error.
 * Static helpers choose the guide and pin image sizes from the screen aspect ratio.
 */
package com.drarimex.mev.android.ovp.views;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.callbacks.PairCallback;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.ProgramInfo;
import com.drarimex.mev.android.ovp.model.Section;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class GolfRightView extends LinearLayout{

	/** Tag for log entries. */
    public static final String TAG = GolfRightView.class.getSimpleName();
	
    /**
     * Callback handed in by the owner; package-visible, like the two buttons and the selected
     * course.
     */
    PairCallback listener;
    Button courseGuideButton, pinPositionButton;
    /**
     * Set by setCourse and null until then.
     */
    Section selectedCourse;
    /**
     * Hole buttons in hole order, so index 0 is hole 1 and index 17 is hole 18.
     */
    private List<LinearLayout> buttonHoles;
    
    private LinearLayout weatherLeftLayout;
    private TextView conditions, degrees, melcd, wind, windValue, rain, rainValue, humidity, humidityValue;
    
	public GolfRightView(Context context, PairCallback golfListener) {
		super(context);
		// The children must be inflated before initViews looks them up.
		LayoutInflater.from(getContext()).inflate(getContentView(), this, true);
		this.listener = golfListener;		
		initViews();
	}

	/**
	 * @return Guide image width in pixels, depending on the screen aspect ratio
	 */
	public static int getGuideImageWidth() {
		// Static and based on the application context, so it works without an instance. At 1.6 or
		// above (for example 16:9, about 1.78) it returns 800; below that (for example 4:3, about
		// 1.33) it returns 400.
		float aspectRatio = DisplayUtils.getAspectRatio(MyApp.getContext());
		if (aspectRatio >= 1.6F) {
			return 800;
		} else {
			return 400;
		}
	}

	/**
	 * @return Guide image height in pixels, depending on the screen aspect ratio
	 */
	public static int getGuideImageHeight() {
		// Uses the same 1.6 threshold as the width: 400 on wide screens and 238 otherwise, giving
		// guide images of about 2:1 and 1.68:1.
		float aspectRatio = DisplayUtils.getAspectRatio(MyApp.getContext());
		if (aspectRatio >= 1.6F) {
			return 400;
		} else {
			return 238;
		}
	}
	
	/**
	 * @return Pin image size in pixels, depending on the screen aspect ratio
	 */
	public static int getPinImageSize() {
		// Square size: 475 at a ratio of 1.6 or more, 235 below it.
		float aspectRatio = DisplayUtils.getAspectRatio(MyApp.getContext());
		if (aspectRatio >= 1.6F) {
			return 475;
		} else {
			return 235;
		}
	}

    private void initViews() {
    	courseGuideButton = (Button) findViewById(OvpViewIds.course_guide_imageview);
    	pinPositionButton = (Button) findViewById(OvpViewIds.pin_position_imageview);
    	// A global layout listener runs after layout passes of the view tree, when view sizes are
    	// known.
    	courseGuideButton.getViewTreeObserver().addOnGlobalLayoutListener(new GolfRightViewLayoutListener(this));
    	courseGuideButton.setOnClickListener(new GolfRightViewCourseTabListener(this));
    	pinPositionButton.setOnClickListener(new GolfRightViewPinTabListener(this));
    	
    	// Built fresh on each initViews call; the add order below fixes the index each hole
    	// listener receives.
    	buttonHoles = new ArrayList<LinearLayout>();
    	LinearLayout holeOne = (LinearLayout) findViewById(OvpViewIds.layout_button_hole1);
    	LinearLayout holeTwo = (LinearLayout) findViewById(OvpViewIds.layout_button_hole2);
    	LinearLayout holeThree = (LinearLayout) findViewById(OvpViewIds.layout_button_hole3);
    	LinearLayout holeFour = (LinearLayout) findViewById(OvpViewIds.layout_button_hole4);
    	LinearLayout holeFive = (LinearLayout) findViewById(OvpViewIds.layout_button_hole5);
    	LinearLayout holeSix = (LinearLayout) findViewById(OvpViewIds.layout_button_hole6);
    	LinearLayout holeSeven = (LinearLayout) findViewById(OvpViewIds.layout_button_hole7);
    	LinearLayout holeEight = (LinearLayout) findViewById(OvpViewIds.layout_button_hole8);
    	LinearLayout holeNine = (LinearLayout) findViewById(OvpViewIds.layout_button_hole9);
    	LinearLayout holeTen = (LinearLayout) findViewById(OvpViewIds.layout_button_hole10);
    	LinearLayout holeEleven = (LinearLayout) findViewById(OvpViewIds.layout_button_hole11);
    	LinearLayout holeTwelve = (LinearLayout) findViewById(OvpViewIds.layout_button_hole12);
    	LinearLayout holeThirteen = (LinearLayout) findViewById(OvpViewIds.layout_button_hole13);
    	LinearLayout holeFourteen = (LinearLayout) findViewById(OvpViewIds.layout_button_hole14);
    	LinearLayout holeFifteen = (LinearLayout) findViewById(OvpViewIds.layout_button_hole15);
    	LinearLayout holeSixteen = (LinearLayout) findViewById(OvpViewIds.layout_button_hole16);
    	LinearLayout holeSeventeen = (LinearLayout) findViewById(OvpViewIds.layout_button_hole17);
    	LinearLayout holeEighteen = (LinearLayout) findViewById(OvpViewIds.layout_button_hole18);
    	
    	buttonHoles.add(holeOne);
    	buttonHoles.add(holeTwo);
    	buttonHoles.add(holeThree);
    	buttonHoles.add(holeFour);
    	buttonHoles.add(holeFive);
    	buttonHoles.add(holeSix);
    	buttonHoles.add(holeSeven);
    	buttonHoles.add(holeEight);
    	buttonHoles.add(holeNine);
    	buttonHoles.add(holeTen);
    	buttonHoles.add(holeEleven);
    	buttonHoles.add(holeTwelve);
    	buttonHoles.add(holeThirteen);
    	buttonHoles.add(holeFourteen);
    	buttonHoles.add(holeFifteen);
    	buttonHoles.add(holeSixteen);
    	buttonHoles.add(holeSeventeen);
    	buttonHoles.add(holeEighteen);
    	
    	// Label and value pairs for the weather panel, filled by setWeather.
    	conditions = (TextView) findViewById(OvpViewIds.weather_conditions);
    	degrees = (TextView) findViewById(OvpViewIds.weather_degrees);
    	melcd = (TextView) findViewById(OvpViewIds.weather_melcd);
    	wind = (TextView) findViewById(OvpViewIds.weather_wind);
    	windValue = (TextView) findViewById(OvpViewIds.weather_wind_value);
    	rain = (TextView) findViewById(OvpViewIds.weather_rain);
    	rainValue = (TextView) findViewById(OvpViewIds.weather_rain_value);
    	humidity = (TextView) findViewById(OvpViewIds.weather_humidity);
    	humidityValue = (TextView) findViewById(OvpViewIds.weather_humidity_value);    	
    	
    	weatherLeftLayout = (LinearLayout) findViewById(OvpViewIds.layout_weather_left);

	}	

	private int getContentView() {
		return LayoutIds.golf_right_layout;
	}
	
	/**
	 * Stores the chosen section before binding, so the section is already set when the hole
	 * listeners are created.
	 */
	public void setCourse(Section selectedCourse){
		this.selectedCourse = selectedCourse;
		
		bindButtonHoleListeners();		
	}
	
	public void bindButtonHoleListeners(){
		// setOnClickListener replaces any earlier listener, so repeated calls leave one listener
		// per button, with index i running from 0 to 17.
		for (int i = 0; i < buttonHoles.size(); i ++){
			buttonHoles.get(i).setOnClickListener(new GolfRightViewHoleListener(this, i));
		}
	}
	
	/**
	 * Returns the live list, not a copy, so callers see and can change the same list this view
	 * uses.
	 */
	public List<LinearLayout> getButtonHoles() {
		return buttonHoles;
	}
	
	/**
	 * Each field is written only when non-blank, so missing values keep the earlier text.
	 */
	public void setWeather(ProgramInfo weather) {
		// A null weather object or any failing step is caught below; views updated before the
		// failure keep their new text.
		try {
			if (!AppUtils.isBlank(weather.getDescription()))
				degrees.setText(weather.getDescription());
			if (!AppUtils.isBlank(weather.getGenre()))
				melcd.setText(weather.getGenre());
			if (!AppUtils.isBlank(weather.getStartTime()))
				wind.setText(weather.getStartTime());
			if (!AppUtils.isBlank(weather.getDuration()))
				windValue.setText(weather.getDuration());
			if (!AppUtils.isBlank(weather.getEndTime()))
				rain.setText(weather.getEndTime());
			if (!AppUtils.isBlank(weather.getChannel()))
				rainValue.setText(weather.getChannel());
			if (!AppUtils.isBlank(weather.getImageUrl()))
				humidity.setText(weather.getImageUrl());
			if (!AppUtils.isBlank(weather.getRating()))
				humidityValue.setText(weather.getRating());
			if (!AppUtils.isBlank(weather.getTitle()))
				conditions.setText(weather.getTitle());
			// Category must be a color string that Color.parseColor accepts, such as "#RRGGBB";
			// otherwise it throws IllegalArgumentException, which the catch logs.
			if (!AppUtils.isBlank(weather.getCategory()))
				weatherLeftLayout.setBackgroundColor(Color.parseColor(weather.getCategory()));
		
		} catch (Exception e) {
			Log.e(TAG, "ERROR IN WEATHER DATA = ", e);
		}
	}
	
	
}
