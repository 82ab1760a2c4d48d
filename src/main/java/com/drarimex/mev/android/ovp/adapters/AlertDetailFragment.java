/*
 * Shows the detail of one alert inside the alert_detail layout. The alert id, flash flag,
 * categories and edition link come from the fragment arguments and are read in onViewCreated.
 * getUrl turns the id into the file URL, and loadData starts a NewsTask for it. The task reports
 * back through onNewsSelected, which fills the DetailedNewView.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.callbacks.NewsCallback;
import com.drarimex.mev.android.ovp.fragments.DataListFragment;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.New;
import com.drarimex.mev.android.ovp.tasks.NewsTask;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.views.DetailedNewView;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.util.List;

public class AlertDetailFragment extends
		DataListFragment implements
		NewsCallback {

	/** Alert ID, news id */
	private String alertId;
	/** Categories related to the alert */
	private String categories;
	/** Whether the alert is a flash alert */
	private boolean flash = false;
	/** Edition  => Link Content **/
	private String edition;

	
	@Override
	public int getTitleResId() {
		return OvpStringIds.alerts;
	}

	@Override
	protected AsyncTask loadData(Bundle arguments, String url) {
		// The fragment is passed as the callback, so the loaded item comes back through
		// onNewsSelected.
		NewsTask task = new NewsTask(getActivity(), this, this.alertId);
		MyApp.executeTask(task, url);
		return task;
	}
	
	@Override
	protected String getUrl(Bundle bundle) {
		// Depends on alertId, which onViewCreated must have set before the base class asks for the
		// URL.
		return AppConfig.getOmaFileUrl(this.alertId);
	}

	/**
	 * Updates content with NEW detail
	 * 
	 * @param item
	 *            New to display
	 */
	@Override
	public void onNewsSelected(New item) {
		// The result can arrive after the view is gone; in that case it is dropped.
		if (getView() != null) {
			DetailedNewView view = (DetailedNewView) getView().findViewById(OvpViewIds.alert_detail);
			view.setIsAlert(true);						
			item.setSource("");			
			view.setCategories(this.categories);
			view.setIsFlash(flash);			
						
			// Falls back to the edition link from the arguments when the loaded item has no link
			// of its own.
			if (AppUtils.isBlank(item.getLink()) && edition != null) {
				item.setLink(edition);
			}
						
			// When the arguments carried no categories (e.g. "cats" is ""), the item's video URL
			// is shown as categories and its selected flag replaces the flash flag set above.
			if (AppUtils.isBlank(this.categories)) {
				view.setCategories(item.getVideoUrl());
				view.setIsFlash(item.isSelected());
			}
			
			view.setNewObject(item);
			view.refresh();
		}
	}

	@Override
	public void onResult(List<PrintableElement> items) {
	}

		@Override
	protected int getLayoutId() {
		return LayoutIds.alert_detail;
	}
		
	@Override
	public String getTitleKey() {
		return "MENU.ALERTS";
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Each argument has a default, so edition and categories are never null once this runs.
		// They are read before super.onViewCreated so getUrl and loadData see the alert id.
		this.alertId = getArguments().getString("id", "");
		this.flash = getArguments().getBoolean("flash", false);
		this.categories = getArguments().getString("cats", "");
		this.edition = getArguments().getString("edition", "");
		super.onViewCreated(view, savedInstanceState);		
	}
}
