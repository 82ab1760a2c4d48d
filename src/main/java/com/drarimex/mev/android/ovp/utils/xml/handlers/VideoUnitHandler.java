package com.drarimex.mev.android.ovp.utils.xml.handlers;

import android.util.Log;

import com.drarimex.mev.android.ovp.database.AdsDao;
import com.drarimex.mev.android.ovp.database.data.CodePair;
import com.drarimex.mev.android.ovp.database.data.Sport;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for Video units.
 */
public class VideoUnitHandler extends BaseXmlHandler {

	/** The tag. */
	private static final String TAG = VideoUnitHandler.class.getSimpleName();

	/** The datastore. */
	private AdsDao database;

	/** The current unit. */
	private Sport currentUnit = null;

	/** The current rsc. */
	private CodePair currentRsc = null;

	/** The video units. */
	protected List<Sport> videoUnits;

	/**
	 * Instantiates a new video unit handler.
	 *
	 * @param database the database
	 */
	public VideoUnitHandler(AdsDao database) {
		super();
		this.database = database;
	}

	/**
	 * Parses the rsc.
	 *
	 * @param localName  the local name
	 * @param attributes the attributes
	 * @return the code pair
	 */
	private CodePair parseRsc(String localName, Attributes attributes) {		
		// Requires an open VIDEO_UNIT, since currentUnit is dereferenced here before startElement
		// checks it for null.
		CodePair unit = new CodePair(currentUnit.getSportCode(), attributes.getValue("RSC"));
		unit.setExtra(attributes.getValue("BROADCAST"));
		return unit;
	}

	/**
	 * Parses the video unit.
	 *
	 * @param localName  the local name
	 * @param attributes the attributes
	 * @return the video unit
	 */
	private Sport parseVideoUnit(String localName, Attributes attributes) {
		String key = attributes.getValue("UVI");
		String roll = attributes.getValue("ROLL");
		String broadcast = attributes.getValue("BROADCAST");
		String content = attributes.getValue("CONTENT");
		String players = attributes.getValue("PLAYERS");
		String skipTime = attributes.getValue("SECONDS_TO_SKIP");
		// SECONDS_TO_SKIP defaults to 0 when missing or non-numeric, e.g. null or "x" gives 0,
		// while "15" gives 15.
		int skipSeconds = 0;
		try {
			skipSeconds = Integer.parseInt(skipTime);
		} catch (Exception e) {
			Log.w(TAG, "error on processAd", e);
		}
		Sport unit = new Sport(key);
		// The skip seconds are kept in the order field of the unit.
		unit.setOrder(skipSeconds);
		unit.setDescription(roll);
		unit.setTitle(broadcast);
		unit.setPictogram(content);
		unit.setIconName(players);
		return unit;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler#getItems()
	 */
	@Override
	public List<Sport> getItems() {
		return videoUnits;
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
		switch (localName) {
		case "VIDEO_UNIT":
			// Only a unit opened by startElement is added. It is then cleared so it cannot be
			// added twice.
			if (currentUnit != null) {
				videoUnits.add(currentUnit);
				currentUnit = null;
			}
			break;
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
		// A fresh list per document keeps results of an earlier parse out of this one.
		videoUnits = new ArrayList<Sport>();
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
		switch (localName) {
		case "VIDEO_UNIT":
			currentUnit = parseVideoUnit(localName, attributes);
			break;
		case "RSCS":
			currentRsc = parseRsc(localName, attributes);
			if (currentUnit != null) {
				// RSCS entries attach to the open unit in document order.
				currentUnit.addAthlete(currentRsc);
			}
			// currentRsc lives only for the duration of this call.
			currentRsc = null;
			break;
		}
	}

}
