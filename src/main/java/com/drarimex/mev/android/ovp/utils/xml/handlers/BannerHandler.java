package com.drarimex.mev.android.ovp.utils.xml.handlers;

import android.util.Log;

import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.xml.data.ads.AdBanner;
import com.drarimex.mev.android.ovp.views.data.ThemedItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for Banners.
 */
public class BannerHandler extends BaseXmlHandler {

	/** The Constant TAG. */
	private static final String TAG = BannerHandler.class.getSimpleName();

	/** The temporal banner object. */
	private AdBanner currentBanner;

	/** The banners. */
	private List<AdBanner> banners;

	/** The tags. */
	private Set<String> bannerTypes;

	/**
	 * Add the current banner.
	 * 
	 * @param attributes
	 *            the attributes
	 */
	private void addBanner(Attributes attributes) {
		// ORDER must be a present integer. parseInt throws on null or non-numeric values, and the
		// exception propagates out of startElement uncaught.
		ThemedItem bannerItem = new ThemedItem(Integer.parseInt(attributes
				.getValue("ORDER")), "",
				attributes.getValue("LINK"));

		String th = attributes.getValue("TH");
		String tv = attributes.getValue("TV");
		String mh = attributes.getValue("MH");
		String mv = attributes.getValue("MV");

		bannerItem.setPrimaryLight(th);
		bannerItem.setPrimaryDark(tv);
		bannerItem.setSecondaryLight(mh);
		bannerItem.setSecondaryDark(mv);

		// The default of 5 applies when SWITCH is blank or not an integer, e.g. "abc" gives 5,
		// while "8" gives 8.
		int swSecs = 5;
		String switchValue = attributes.getValue("SWITCH");
		if (!AppUtils.isBlank(switchValue)) {
			try {
				swSecs = Integer.parseInt(switchValue);
			} catch (Exception e) {
				Log.w(TAG, "taking default banner switch to 5", e);
			}
		} else if (currentBanner.getItemCount() > 0) {
			// The default switch value is kept.
		}

		// Every item receives a switch value, so none is left unset. The item's order holds it:
		// ImageFlipper shows each image for order seconds.
		bannerItem.setOrder(swSecs);

		currentBanner.addItem(bannerItem);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler#getItems()
	 */
	@Override
	public List<?> getItems() {
		return banners;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String,
	 * java.lang.String, java.lang.String)
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		// A group is published only if it holds at least one BANNER. Either way currentBanner is
		// reset, so BANNER elements outside any group are ignored.
		if (bannerTypes.contains(localName)) {
			if (currentBanner != null) {
				if (currentBanner.getItems() != null
						&& currentBanner.getItems().size() > 0) {
					// Items are sorted before the group is added, so consumers receive them
					// already ordered.
					currentBanner.sortItems();
					banners.add(currentBanner);
				}
				currentBanner = null;
			}
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#startDocument()
	 */
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		banners = new ArrayList<AdBanner>();

		// Only these element names open a banner group. BANNER children of any other name are
		// ignored unless the name is added here.
		bannerTypes = new HashSet<String>();
		bannerTypes.add("FEATURES");
		bannerTypes.add("LIVE");
		bannerTypes.add("MEDALS");
		bannerTypes.add("MOST_WATCHED");
		bannerTypes.add("MY_COUNTRY");
		bannerTypes.add("NEWS");
		bannerTypes.add("PHOTOGALLERY");
		bannerTypes.add("SCHEDULE");
		bannerTypes.add("SPORTS");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String,
	 * java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (bannerTypes.contains(localName)) {
			// A group start replaces any unfinished group, whose items are then discarded without
			// being added.
			currentBanner = new AdBanner(localName);
		} else if ("BANNER".equals(localName) && currentBanner != null) {
			addBanner(attributes);
		}
	}
}
