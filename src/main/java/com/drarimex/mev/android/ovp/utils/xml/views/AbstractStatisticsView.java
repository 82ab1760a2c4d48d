/*
 * Base LinearLayout for statistics views. setData clears the view through the subclass's reset,
 * stores the listener and data, then calls the subclass's loadData only when the data is non-null.
 * Any exception raised on that path is logged, not thrown. onItemSelected does nothing unless a
 * subclass overrides it.
 */
package com.drarimex.mev.android.ovp.utils.xml.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.drarimex.mev.android.ovp.activity.StatsPanel;
import com.drarimex.mev.android.ovp.tasks.data.PrintableData;

public abstract class AbstractStatisticsView extends LinearLayout {

	private static final String logTag = AbstractStatisticsView.class
			.getSimpleName();

	private PrintableData statistics;

	protected StatsPanel listener;

	public AbstractStatisticsView(Context context) {
		this(context, null);
	}

	public AbstractStatisticsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AbstractStatisticsView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	protected abstract void reset();

	public void setData(PrintableData statistics, StatsPanel listener, String id) {
		try {
			// reset runs before the new listener and data are stored, so a subclass's reset still
			// sees the previous values. Passing null statistics leaves the view reset and empty.
			this.reset();
			this.listener = listener;
			this.statistics = statistics;

			if (this.statistics != null) {
				this.loadData(id);
			}
		} catch (Exception e) {
			Log.e(logTag, "error on setData for statistics", e);
		}
	}

	protected abstract void loadData(String id);

	public void onItemSelected(String itemSelected) {
		// Nothing to do
	}

	public PrintableData getStatistics() {
		return statistics;
	}

}
