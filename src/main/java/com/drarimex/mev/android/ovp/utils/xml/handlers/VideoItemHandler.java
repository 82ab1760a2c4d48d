/*
 * Builds ContentItem objects from VIDEO_UNIT elements during a SAX parse. Each VIDEO_UNIT start
 * tag asks the ChannelDao for a new item and fills it from the tag's attributes, and the matching
 * end tag appends it to the list created in startDocument. Every item comes from the DAO passed to
 * the constructor, so that DAO must be set before a parse.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import com.drarimex.mev.android.ovp.database.ChannelDao;
import com.drarimex.mev.android.ovp.database.data.ContentItem;
import com.drarimex.mev.android.ovp.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for Video items.
 */
public class VideoItemHandler extends BaseXmlHandler {

	/** The Constant TAG. */
	private static final String TAG = VideoItemHandler.class.getSimpleName();

	/** The datastore. */
	private ChannelDao database;

	/** The current item. */
	private ContentItem currentItem = null;

	/** The video items. */
	protected List<ContentItem> videoItems;

	/**
	 * Instantiates a new video item handler.
	 *
	 * @param database the database
	 */
	public VideoItemHandler(ChannelDao database) {
		super();
		this.database = database;
	}

	/**
	 * Parses the video item.
	 *
	 * @param localName  the local name
	 * @param attributes the attributes
	 * @return the content item
	 */
	private ContentItem parseVideoItem(String localName, Attributes attributes) {
		// The new item is stored in currentItem here as well as returned, so the assignment in
		// startElement stores the same reference again.
		currentItem = database.newChannel();

		String key = attributes.getValue("UVI");
		String title = attributes.getValue("TITLE");
		String description = attributes.getValue("ACTIVE");
		String th = attributes.getValue("TH");
		String tv = attributes.getValue("TV");
		String mh = attributes.getValue("MH");
		String mv = attributes.getValue("MV");
		String sport = attributes.getValue("URL");
		String containsSignal = attributes.getValue("STATUS");
		// DOG is reduced to a flag string, which is later stored as the status: "0" when
		// AppUtils.isNegative accepts the value, otherwise "1".
		String dogAudio = AppUtils.isNegative(attributes
				.getValue("DOG")) ? "0" : "1";

		// UVI becomes the title, TITLE becomes the subtitle and ACTIVE becomes the description.
		currentItem.setTitle(key);
		currentItem.setSubtitle(title);
		currentItem.setDescription(description);
		
		// Blank image attributes are replaced with empty strings, so a tag without TH gives an
		// image URL of "" rather than null.
		th = AppUtils.isBlank(th) ? "" : th;
		tv = AppUtils.isBlank(tv) ? "" : tv;
		mh = AppUtils.isBlank(mh) ? "" : mh;
		mv = AppUtils.isBlank(mv) ? "" : mv;
				
		currentItem.setImageUrl(th);
		currentItem.setUrl(tv);
		currentItem.setDate(mh);
		
		String icon = attributes.getValue("ICON");
		icon = AppUtils.isBlank(icon) ? "" : icon;
		currentItem.setDate(icon);
		
		// MV is stored as the time and the URL attribute as the sport.
		currentItem.setTime(mv);
		currentItem.setSport(sport);
		currentItem.setStatus(dogAudio);

		return currentItem;
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler#getItems()
	 */
	@Override
	public List<ContentItem> getItems() {
		return videoItems;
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

		if ("VIDEO_UNIT".equals(localName)) {
			if (currentItem != null) {
				// Clearing after the add keeps a repeated end tag from adding the item twice and
				// leaves the slot null between units.
				videoItems.add(currentItem);
				currentItem = null;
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
		// A new list for each parse, so earlier results are not mixed in.
		videoItems = new ArrayList<ContentItem>();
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
		if ("VIDEO_UNIT".equals(localName)) {
			currentItem = parseVideoItem(localName, attributes);
		}

	}

}
