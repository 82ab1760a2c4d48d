/*
 * Shows help pages built from AppConfig.getXmlHandlers() in a ViewPager, with a row of page
 * indicators. The indicators are numbered buttons when the inflated layout contains button_layout,
 * and dot images otherwise. onViewCreated calls setupPager, which fills the indicator arrays,
 * attaches the adapter, wires the listeners and highlights the current page. highlightPage depends
 * on those arrays already being filled, and it keeps selectedIndex in step so the next call can
 * dim the old indicator. The host MainDrawerActivity resets its help tab on destroy and highlights
 * it again when the view state is restored.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.dr;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.ColorResources;
import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.adapters.HelpPagerAdapter;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

public class HelpFragment extends BackableFragment {

	private HelpPagerAdapter pagerAdapter;
	/**
	 * Page handed to setCurrentItem when the pager is set up.
	 */
	private int initialPage = -1;
	/**
	 * Indicator that is currently highlighted; highlightPage resets this one before lighting a new
	 * one, so it must always match the last highlighted position.
	 */
	private int selectedIndex = 0;

	/**
	 * Sized from AppConfig.getHandlerCount(); findIndicatorViews fills only one of buttons or
	 * dots, depending on which layout was inflated.
	 */
	private Button[] buttons = new Button[AppConfig.getHandlerCount()];
	private ImageView[] dots = new ImageView[AppConfig.getHandlerCount()];

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	final void highlightPage(int position) {
		if (getView().findViewById(OvpViewIds.button_layout) != null){
			final int disactive = getResources().getColor(ColorResources.sch_disable_background);
			final int active = getResources().getColor(ColorResources.main_color);

			buttons[selectedIndex].setTextColor(disactive);
			buttons[position].setTextColor(active);
		} else {
			dots[selectedIndex].setImageResource(DrawableRes.rounded_cell_blue);
			dots[position].setImageResource(DrawableRes.rounded_cell_white);
		}
		selectedIndex = position;
	}

	ViewPager pager;
	private void setupPager() {
		pager = (ViewPager) getView().findViewById(OvpViewIds.pager);
		// Indicators must be looked up before highlightPage or bindClickListeners touch the
		// arrays.
		findIndicatorViews();
		pagerAdapter = new HelpPagerAdapter(AppConfig.getXmlHandlers(), this);
		// Set up the ViewPager with the sections adapter.
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(initialPage);
		// ViewPager keeps up to three pages on each side of the current one alive instead of
		// recreating them.
		pager.setOffscreenPageLimit(3);

		// listen for page changes to keep current item indicator up-to-date
		pager.a(new dr() {
			@Override
			public void a(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void b(int state) {
			}
			@Override
			public void a(int position) {
				highlightPage(position);
				// Prev/next buttons exist only in the button layout, so updateNavButtons is
				// guarded by the same button_layout check.
				if (getView().findViewById(OvpViewIds.button_layout) != null){
					updateNavButtons();
				}
			}
		});
		// Lights the indicator for the page the pager starts on, before any paging happens.
		highlightPage(pager.getCurrentItem());

		bindClickListeners();
		if (getView().findViewById(OvpViewIds.button_layout) != null){
			updateNavButtons();

			getView().findViewById(OvpViewIds.button_next).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// count - 1 is the last valid index, so next never steps past the final page.
					if (pager.getCurrentItem() < pager.getAdapter().getCount() -1) {
						pager.setCurrentItem(pager.getCurrentItem() + 1);
						updateNavButtons();
					}
				}
			});
			getView().findViewById(OvpViewIds.button_prev).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pager.getCurrentItem() > 0) {
						pager.setCurrentItem(pager.getCurrentItem() - 1);
						updateNavButtons();
					}
				}
			});
		}
	}

	private void bindClickListeners() {
		if (getView().findViewById(OvpViewIds.button_layout) != null){
			for (int i = 0; i < buttons.length; i++) {
				final int position = i;
				buttons[i].setOnClickListener(new OnClickListener() {
					@Override public void onClick(View v) {
						// Jumps straight to the tapped page and highlights it at once.
						pager.a(position, false);
						highlightPage(position);
					}
				});
			}
		} else {
			for (int i = 0; i < dots.length; i++) {
				final int position = i;
				dots[i].setOnClickListener(new OnClickListener() {
					@Override public void onClick(View v) {
						pager.a(position, false);
						highlightPage(position);
					}
				});
			}
		}
	}

	private void findIndicatorViews() {
		if (getView().findViewById(OvpViewIds.button_layout) != null){
			final int disactive =getResources().getColor(ColorResources.sch_disable_background);
			for (int i = 0; i < buttons.length; i++) {
				// Ids are resolved by name, so the layout must define button_0 up to
				// button_(count-1).
				int id = AppUtils.findResourceId(getActivity(), "button_"+i, OvpViewIds.class);
				buttons[i] = (Button) getView().findViewById(id);
				// Labels are 1-based, so index 0 shows "1".
				buttons[i].setText(String.valueOf(i+1));

				// Every button starts dimmed; highlightPage later brightens the current one.
				buttons[i].setTextColor(disactive);
			}
		}else{
			for (int i = 0; i < dots.length; i++) {
				// The dot layout reuses the same button_i ids, but here they are cast to
				// ImageView.
				int id = AppUtils.findResourceId(getActivity(), "button_"+i, OvpViewIds.class);
				dots[i] = (ImageView) getView().findViewById(id);
			}
		}
	}

	@Override
	public int getTitleResId() {
		return OvpStringIds.main_help;
	}

	protected void updateNavButtons() {
		// Disables prev on the first page and next on the last. For example, with 5 pages and
		// current item 4, next is disabled and prev is enabled.
		if (pager.getCurrentItem()<=0) {
			getView().findViewById(OvpViewIds.button_prev).setEnabled(false);
		} else {
			getView().findViewById(OvpViewIds.button_prev).setEnabled(true);
		}
		if (pager.getCurrentItem()>=pagerAdapter.getCount() - 1) {
			getView().findViewById(OvpViewIds.button_next).setEnabled(false);
		} else {
			getView().findViewById(OvpViewIds.button_next).setEnabled(true);
		}
	}


	@Override
	public String getTitleKey() {
		return "MENU.HELP";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.help_layout, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		((MainDrawerActivity) getActivity()).resetHelpTab();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// setupPager uses getView(), which is only available once onCreateView has returned.
		setupPager();

		if(AppConfig.isBackBarHidden()){
			view.findViewById(OvpViewIds.back_bar).setVisibility(View.GONE);
		}else{
			if (AppUtils.isTablet10(getContext())){
				TextView textBack = (TextView) view.findViewById(OvpViewIds.back);
				textBack.setText(DatabaseCache.translate("BACK", OvpStringIds.back, getContext()));
			}
			view.findViewById(OvpViewIds.back).setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});
		}
		DatabaseCache.setTranslatedText((TextView) view.findViewById(OvpViewIds.sport_sel_desc), "MENU.HELP");
		// Portrait uses the PREV/NEXT keys, and other orientations use
		// CALENDAR.PREV/CALENDAR.NEXT.
		DatabaseCache.applyTranslatedText((TextView) view.findViewById(OvpViewIds.button_prev), AppConfig.isPortrait() ? "PREV" : "CALENDAR.PREV", false);
		DatabaseCache.applyTranslatedText((TextView) view.findViewById(OvpViewIds.button_next), AppConfig.isPortrait() ? "NEXT" : "CALENDAR.NEXT", false);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		((MainDrawerActivity) getActivity()).highlightHelpTab();
	}
}
