/*
 * A LinearLayout that inflates the calendar layout into itself and keeps references to its
 * calendar, previous-day and next-day buttons and its selected-day text. Each constructor calls
 * initViews right after the superclass constructor, so the children exist whether the view is
 * built from code or from XML.
 */
package com.drarimex.mev.android.ovp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpViewIds;

public class CalendarOVPLayout extends LinearLayout {

	private Button viewCalendarButton;
	private Button prevDayButton;
	private Button nextDayButton;
	private TextView selectedDayView;
	
	public CalendarOVPLayout(Context context) {
		super(context);
		initViews();
	}
	
	public CalendarOVPLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public CalendarOVPLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	private void initViews(){
		// Passing this as the root attaches the inflated children under this view, which is why
		// the findViewById lookups below can find them.
		inflate(getContext(), LayoutIds.calendar_layout, this);
		viewCalendarButton = (Button) findViewById(OvpViewIds.viewCalendar);
		prevDayButton = (Button) findViewById(OvpViewIds.prevDay);
		nextDayButton = (Button) findViewById(OvpViewIds.nextDay);
		selectedDayView = (TextView) findViewById(OvpViewIds.selectedDay);
	}

}
