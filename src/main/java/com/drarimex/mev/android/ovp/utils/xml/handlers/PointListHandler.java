/*
 * Collects timeline points from SAX events: each POINT element becomes a TimelinePoint, and each
 * VIDEO_UNIT element becomes a marker on the point most recently opened. startDocument creates the
 * result list. startElement fills the current point or marker from the element's attributes.
 * endElement attaches the finished object to its container, so a point joins the list only when
 * its closing tag arrives. The currentPoint field is shared by both element kinds, so a VIDEO_UNIT
 * relies on a POINT start tag having come before it.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import com.drarimex.mev.android.ovp.model.MarkerValue;
import com.drarimex.mev.android.ovp.model.TimelinePoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PointListHandler extends BaseXmlHandler {
	
	/**
	 * Result list, replaced by a fresh empty list in startDocument, so points from an earlier
	 * parse are not carried into the next one.
	 */
	protected List<TimelinePoint> points;
	private TimelinePoint currentPoint;
	private MarkerValue currentVideoUnit;
	
	/**
	 * Returns the list the handler fills rather than a copy; it is null until startDocument has
	 * run.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<TimelinePoint> getItems() {
		return points;
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		points = new ArrayList<TimelinePoint>();
	}

	@Override
	public void startElement(String s, String localName, String s2,
			Attributes attributes) {

		if ("POINT".equals(localName)) {
			currentPoint = new TimelinePoint(attributes.getValue("ID"));
			String time = attributes.getValue("TIME");
			currentPoint.setTime(time);
			String type = attributes.getValue("TYPE");
			currentPoint.setType(type);
			String noc = attributes.getValue("NOC");
			currentPoint.setNoc(noc);
			String text1 = attributes.getValue("TEXT1");
			currentPoint.setText1(text1);
			String text2 = attributes.getValue("TEXT2");
			currentPoint.setText2(text2);
			String image = attributes.getValue("IMAGE");
			currentPoint.setImage(image);
			// PLAYERS is split on semicolons, so "A;B" gives [A, B]. The attribute is required
			// here, because getValue returns null when it is absent and the split call would then
			// throw a NullPointerException.
			List<String> players = Arrays.asList(attributes.getValue(
					"PLAYERS").split(";"));
			currentPoint.setPlayers(players);
			// The point's UVI attribute is stored as its alternate image.
			String imageAlt = attributes.getValue("UVI");
			currentPoint.setImageAlt(imageAlt);
		}
		
		if ("VIDEO_UNIT".equals(localName)) {
			// The marker is created from whichever point is currently open, which ties nested
			// VIDEO_UNIT elements to their enclosing POINT.
			currentVideoUnit = currentPoint.newMarker();
			// ANGLE must be an integer string, so "90" gives position 90; any other text makes
			// parseInt throw NumberFormatException.
			int angle = Integer.parseInt(attributes.getValue("ANGLE"));
			currentVideoUnit.setPosition(Integer.valueOf(angle));
			String label = attributes.getValue("UVI");
			currentVideoUnit.setLabel(label);
		}
	}

	@Override
	public void endElement(String s, String localName, String s2) {
		// The point is added only at its end tag, after all of its nested VIDEO_UNIT markers have
		// been attached.
		if ("POINT".equals(localName)) {
			points.add(currentPoint);
		}
		if ("VIDEO_UNIT".equals(localName)) {
			// Markers are appended to the list returned by getMarkers in document order.
			currentPoint.getMarkers().add(currentVideoUnit);
		}
	}

	@Override
	public void endDocument() {}
	
	//-- Working with the content of a tag --------------------------//
	boolean collecting = false;
	private StringBuilder text = new StringBuilder();
	
	@Override
	public void characters(char[] buf, int offset, int len) throws SAXException {
		super.characters(buf, offset, len);
		if (collecting) text.append(new String(buf, offset, len));
	}
}
