/*
 * Shows one athlete's biography. The athlete code comes from the "athCode" argument in
 * onCreateView, and getUrl builds the bios URL from it. loadData runs a CallbackTask2 on that URL
 * and hands the task this fragment. onResult takes the returned list and binds its first element
 * as a Biography. bindBiography fills the entry rows, photo, name, flag and country name, while
 * onViewCreated translates the static row labels once. The team subclass overrides bindLabels and
 * bindBiography to change both steps.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.database.data.ListingItem;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.Biography;
import com.drarimex.mev.android.ovp.tasks.CallbackTask2;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.ImageLoader;
import com.drarimex.mev.android.ovp.utils.xml.handlers.KeyValuePair;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.util.List;

public class BiographyFragment extends DataListFragment {

	/**
	 * Athlete code read from the arguments in onCreateView and written out in onSaveInstanceState.
	 * getUrl, bindBiography and TeamBiographyFragment key their lookups on it.
	 */
	protected String athCode;

	/**
	 * Shows or hides the row's parent container. An entry that is not a KeyValuePair, or any
	 * other error, is only logged, so one bad entry does not stop the remaining rows from being
	 * bound.
	 */
	private void setBioRow(TextView label, TextView value, int index, int total, Biography bio) {
		try {
			// total > index guards the list access. With 3 entries, indexes 0 to 2 show their rows
			// and 3 to 5 are hidden. A null bio gives total 0, so the row is hidden before bio is
			// ever dereferenced.
			if (total > index) {
				((View) value.getParent()).setVisibility(View.VISIBLE);
				value.setText(bio.getEntries().get(index).getValue());
				// The row label is the entry's own key translated through DatabaseCache. For shown
				// rows this overwrites the static text that bindLabels set earlier.
				label.setText(DatabaseCache.translate(bio.getEntries().get(index).getKey(), -1, getContext()));
			} else {
				((View) value.getParent()).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Log.e(TAG2, "error on fixBioDesc", e);
		}
	}

	/**
	 * Maps entry positions to fixed rows: 0 nickname, 1 sports, 2 hobbies, 3 achievements, 4 start
	 * competing, 5 the sixth row. Entries past the sixth are not shown. A null bio or null entry
	 * list counts as zero, which hides all six rows.
	 */
	private void bindBioRows(Biography bio) {
		int total = 0;
		if (bio != null && bio.getEntries() != null) {
			total = bio.getEntries().size();
		}
		// Each call touches only its own row, so running from index 5 down to 0 gives the same
		// result as any other order.
		setBioRow((TextView) getView().findViewById(OvpViewIds.label_six_bio), (TextView) getView().findViewById(OvpViewIds.six_bio), 5, total, bio);						
		setBioRow((TextView) getView().findViewById(OvpViewIds.label_start_competing), (TextView) getView().findViewById(OvpViewIds.competitor_start), 4, total, bio);
		setBioRow((TextView) getView().findViewById(OvpViewIds.label_sporting_achievements), (TextView) getView().findViewById(OvpViewIds.competitor_achievements), 3, total, bio);
		setBioRow((TextView) getView().findViewById(OvpViewIds.label_hobbies), (TextView) getView().findViewById(OvpViewIds.competitor_hobbies), 2, total, bio);
		setBioRow((TextView) getView().findViewById(OvpViewIds.label_competitor_sports), (TextView) getView().findViewById(OvpViewIds.competitor_sports), 1, total, bio);
		setBioRow((TextView) getView().findViewById(OvpViewIds.label_nickname), (TextView) getView().findViewById(OvpViewIds.competitor_nickname), 0, total, bio);
	}

	@Override
	public int getTitleResId() {
		return OvpStringIds.biography;
	}

	@Override
	protected AsyncTask loadData(Bundle args, String url) {
		// The task is started through MyApp.executeTask with the URL and then returned, so the
		// caller keeps a handle on the running task.
		CallbackTask2 task = new CallbackTask2(getActivity(), this);
		MyApp.executeTask(task, url);
		return task;
	}

	@Override
	protected String getUrl(Bundle args) {
		// The URL is built from the athCode field rather than the args bundle, so the field must
		// be set before this is called.
		return AppConfig.getBiosUrl(athCode);
	}

	/**
	 * Sets translated labels for five of the six rows. The sixth row's label gets text only from
	 * its entry key in setBioRow. TeamBiographyFragment replaces this whole step.
	 */
	protected void bindLabels(View partialView) {
		DatabaseCache.setTranslatedText((TextView) partialView.findViewById(OvpViewIds.label_nickname), "BIO.NICK");
		DatabaseCache.setTranslatedText((TextView) partialView.findViewById(OvpViewIds.label_competitor_sports), "BIO.SPORTS");
		DatabaseCache.setTranslatedText((TextView) partialView.findViewById(OvpViewIds.label_hobbies), "BIO.HOBBIES");
		DatabaseCache.setTranslatedText((TextView) partialView.findViewById(OvpViewIds.label_start_competing), "BIO.STARS");
		DatabaseCache.setTranslatedText((TextView) partialView.findViewById(OvpViewIds.label_sporting_achievements), "BIO.BODY");
	}

	/**
	 * onResult never passes null here, because an empty Biography is substituted. bio.getPhoto()
	 * is therefore always reachable, even when there are no entries.
	 */
	protected void bindBiography(Biography bio) {

		ImageView image = ((ImageView) getView().findViewById(OvpViewIds.competitor_image));
		TextView name = ((TextView) getView().findViewById(OvpViewIds.competitor_name));
		ImageView img_flag = ((ImageView) getView().findViewById(OvpViewIds.flag_image));
		TextView country_name = ((TextView) getView().findViewById(OvpViewIds.country_name));

		bindBioRows(bio);

		ImageLoader.loadImageWithPlaceholder(getActivity(), AppConfig.getBiosImageUrl(bio.getPhoto(), true), image);

		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Caps the photo at 40% of the screen width. For example, a 1080 px wide display gives
		// 1080 / 2.5 = 432 px.
		image.setMaxWidth((int) (metrics.widthPixels / 2.5));

		// The athlete may be missing from the cache. Then noc stays empty, and only the category
		// lookup decides which branch runs below.
		ListingItem athlete = DatabaseCache.getItem(athCode);

		name.setText(DatabaseCache.getItemName(athCode));
		String noc = "";
		if (athlete != null) {
			noc = athlete.getNoc();
		}
		// The flag and country name are shown only when the upper-cased NOC code is a known
		// category. The drawable lookup returns 0 or less when no resource matches, which falls
		// back to the transparent placeholder.
		if (noc != null && DatabaseCache.getCategory(noc.toUpperCase()) != null) {
			String imgName = AppConfig.getNocUrl(noc);
			int id = AppUtils.findResourceId(getActivity(), imgName, DrawableRes.class);
			if (id > 0) {
				img_flag.setImageResource(id);
			} else {
				img_flag.setImageResource(DrawableRes.noc_small_transparent);
			}
			country_name.setText(DatabaseCache.getCategoryName(noc.toUpperCase()));
		} else {
			img_flag.setImageResource(DrawableRes.noc_small_transparent);
			country_name.setText("NO NOC");
		}
	}

	@Override
	public void onResult(List<PrintableElement> result) {
		// A result arriving after the view is destroyed is dropped. A null or empty result binds
		// an empty Biography, which hides every row. Only the first element is used, and it must
		// be a Biography for the cast to succeed.
		if (getView() != null) {
			Biography bio = new Biography();
			if (result != null && !result.isEmpty()) {
				bio = (Biography) result.get(0);
			}
			bindBiography(bio);
		}
	}

	@Override
	protected int getLayoutId() {
		return LayoutIds.biography_item;
	}

	@Override
	public String getTitleKey() {
		return "BIO.BIOGRAPHY";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		// The code is taken from the arguments each time the view is built, so the fragment must
		// be created with an arguments bundle.
		athCode = getArguments().getString("athCode");
		return root;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("athCode", athCode);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Labels are bound after super has created the view. The team override relies on
		// getView(), which is non-null only from this point on.
		bindLabels(view);
	}
}
