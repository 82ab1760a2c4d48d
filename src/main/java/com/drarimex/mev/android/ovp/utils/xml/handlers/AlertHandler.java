package com.drarimex.mev.android.ovp.utils.xml.handlers;

import com.drarimex.mev.android.ovp.adapters.items.AlertOMA;
import com.drarimex.mev.android.ovp.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for Alerts.
 */
public class AlertHandler extends BaseXmlHandler {

	/** The tag. */
	public static final String TAG = AlertHandler.class.getSimpleName();

	/** The alerts. */
	protected List<AlertOMA> alerts;

	/** The current alert. */
	private AlertOMA currentAlert = null;

	/** The reading edition. */
	private boolean readingEdition = false;

	/** The text of the EDITION element being read. */
	private StringBuilder editionText = new StringBuilder();

	/**
	 * Parses the date.
	 *
	 * @param localName  the local name
	 * @param attributes the attributes
	 */
	private void parseDate(String localName, Attributes attributes) {
		// Requires currentAlert to be non-null; startElement checks this before calling.
		currentAlert.setDate(attributes.getValue("VALUE"));
	}

	/**
	 * Parses the title.
	 *
	 * @param localName  the local name
	 * @param attributes the attributes
	 */
	private void parseTitle(String localName, Attributes attributes) {
		currentAlert.setMessage(attributes.getValue("VALUE"));
	}

	/**
	 * Parses the categories.
	 *
	 * @param localName  the local name
	 * @param attributes the attributes
	 */
	private void parseCategories(String localName, Attributes attributes) {
		String description = currentAlert.getDescription();
		// Codes from repeated CATEGORIES are joined with commas, e.g. "A" then "B" gives "A,B". A
		// blank description starts the list without a leading comma.
		String code = (AppUtils.isBlank(description) ? "" : (description + ","))
				+ attributes.getValue("CODE");
		currentAlert.setDescription(code);
	}

	/**
	 * Start alert.
	 *
	 * @param localName  the local name
	 * @param attributes the attributes
	 */
	private void startAlert(String localName, Attributes attributes) {
		currentAlert = new AlertOMA();
		currentAlert.setTitle(attributes.getValue("ID"));
		currentAlert.setUrl(attributes.getValue("FLASH"));
		// The EDITION attribute sets the link first. EDITION element text can only fill the link
		// while it is still blank.
		currentAlert.setLink(attributes.getValue("EDITION"));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler#getItems()
	 */
	@Override
	public List<AlertOMA> getItems() {
		return alerts;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// SAX may split one text node across several calls, so the chunks are appended and the
		// link is set when EDITION ends.
		if (readingEdition) {
			editionText.append(ch, start, length);
		}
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
		case "ALERTS":
			// An alert is added when its ALERTS element closes; nothing is added if none was
			// opened.
			if (currentAlert != null) {
				alerts.add(currentAlert);
				currentAlert = null;
			}
			break;
		case "EDITION":
			// The text fills the link only while it is blank, so a link from the EDITION attribute
			// stays.
			if (readingEdition && AppUtils.isBlank(currentAlert.getLink())) {
				currentAlert.setLink(editionText.toString());
			}
			readingEdition = false;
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
		alerts = new ArrayList<AlertOMA>();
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
		// Reset on every start tag, so edition text capture ends as soon as any other element
		// begins.
		readingEdition = false;

		// Element names map to action codes here, and the codes map to handlers below. -1 means
		// the element is ignored.
		int action = -1;
		switch (localName) {
		case "EDITION":
			action = 4;
			break;
		case "ALERTS":
			action = 0;
			break;
		case "DATE":
			action = 1;
			break;
		case "TITLE":
			action = 2;
			break;
		case "CATEGORIES":
			action = 3;
			break;
		}

		switch (action) {
		case 0:
			// A new ALERTS start replaces any unclosed alert, which is then lost.
			startAlert(localName, attributes);
			break;
		case 1:
			if (currentAlert != null) {
				parseDate(localName, attributes);
			}
			break;
		case 2:
			if (currentAlert != null) {
				parseTitle(localName, attributes);
			}
			break;
		case 3:
			if (currentAlert != null) {
				parseCategories(localName, attributes);
			}
			break;
		case 4:
			// Only sets the mode; the text is collected in characters and set at the end tag.
			readingEdition = true;
			editionText.setLength(0);
			break;
		}
	}

}
