package com.drarimex.mev.android.ovp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpViewIds;

public class TopNewsView extends BaseLinearLayout {
	
	public TopNewsView(Context context) {
		// All three constructors pass top_news_layout to the base class, so init looks its views
		// up in that layout.
		super(context, LayoutIds.top_news_layout);
	}
	
	public TopNewsView(Context context, AttributeSet attrs) {
		super(context, attrs, LayoutIds.top_news_layout);
	}
	
	public TopNewsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle, LayoutIds.top_news_layout);
	}

	/**
	 * This method init the components of the class
	 */
	@Override
	protected void init() {
		// Base initialisation runs first. titleView and contentLayout are assigned here but are
		// not declared in this class.
		super.init();
		titleView = (TextView)findViewById(OvpViewIds.textview_header);
		contentLayout = (LinearLayout)findViewById(OvpViewIds.top_news_layout);	
	}
}
