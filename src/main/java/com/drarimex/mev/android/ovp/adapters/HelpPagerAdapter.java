/*
 * Supplies the pages of a help ViewPager, one page per HelpStep in the list given at construction.
 * For each page, instantiateItem inflates the help item layout and fills in a title and a
 * multi-line body. It also loads an image whose file name depends on screen size and orientation.
 * The inflated view itself is the page key: destroyItem removes it and isViewFromObject compares
 * against it.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.ImageLoader;
import com.drarimex.mev.android.ovp.utils.xml.handlers.HelpStep;

import java.util.List;

public class HelpPagerAdapter extends PagerAdapter {

	private Fragment fragment;
	private LayoutInflater inflater;
	private List<HelpStep> helpItems;

	/**
	 * The fragment must already be attached to an activity, because that activity supplies the
	 * inflater service here.
	 */
	public HelpPagerAdapter(List<HelpStep> helpItems, Fragment fragment) {
		this.fragment = fragment;
		inflater = (LayoutInflater) this.fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.helpItems = helpItems;
	}

	@Override
	public Object instantiateItem(ViewGroup collection, int position) {

		TextView textView1;
		TextView textView2;

		HelpStep item = helpItems.get(position);
		String title = item.getTitle();
		String imgField = item.getUrl();
		String imgFileName =  null;

		// The image name comes from one of four HelpStep fields: code or label on a ten-inch
		// tablet, or text or type elsewhere, for portrait and landscape respectively.
		if(AppUtils.isTablet10(collection.getContext())){
			if(AppConfig.isPortrait()){
				imgFileName = item.getCode();
			}else{
				imgFileName = item.getLabel();
			}
		}else{
			if(AppConfig.isPortrait()){
				imgFileName = item.getText();
			}else{
				imgFileName = item.getType();
			}
		}

		if(imgField==null){
			imgField = "";
		}

		// A pipe marks a line break in the body, so "Tap|Swipe" shows as two lines.
		String formatText = imgField.replace("|", "\n");

		LayoutInflater inflater = (LayoutInflater) collection.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(LayoutIds.help_view_item, null);

		ImageView helpImage = (ImageView) view
				.findViewById(OvpViewIds.image_help);

		textView1 = (TextView) view.findViewById(OvpViewIds.help_text1);
		textView1.setText(title);
		textView2 = (TextView) view.findViewById(OvpViewIds.help_text2);
		textView2.setText(formatText);

		ImageLoader.loadImageNoScale(collection.getContext(), AppConfig.getImagesBaseUrl(imgFileName), helpImage);

		// The page is added to the pager here, and the same view is returned as its key.
		collection.addView(view, 0);

		return view;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		if (view == null && object == null) {
			return true;
		} else {

			return view.equals(object);
		}

	}

	@Override
	public int getCount() {
		return helpItems.size();
	}

}
