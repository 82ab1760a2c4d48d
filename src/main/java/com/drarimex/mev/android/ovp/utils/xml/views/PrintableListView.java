/*
 * Statistics view for a PrintableList; reset and loadData both only clear this layout's child
 * views, so no list content is shown.
 */
package com.drarimex.mev.android.ovp.utils.xml.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.drarimex.mev.android.ovp.utils.xml.data.statistics.PrintableList;

public class PrintableListView extends AbstractStatisticsView {
	
	private static final String TAG = StatisticsGridView.class.getSimpleName();
	private ListView listView;
	
	public PrintableListView(Context context) {
		super(context);
	}
	public PrintableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public PrintableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The ListView is created only by this three-argument constructor; the other constructors
		// leave it null.
		listView = new ListView(getContext());
	}
	
	@Override
	protected void reset() {
		
		removeAllViews();

		
	}
	@Override
	protected void loadData(String idGroup) {
		PrintableList data = (PrintableList) getStatistics();

		removeAllViews();
	}

}
