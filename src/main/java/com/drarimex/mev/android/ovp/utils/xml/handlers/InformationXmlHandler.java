/*
 * Turns each INFORMATION element of a SAX stream into a NamedTriple created by the InformationDao,
 * copying its VENUE, IMAGE and GENERIC_INFO attributes. startDocument creates an empty list and
 * startElement builds the pending item. endElement appends that item when INFORMATION closes and
 * then clears it. getItems returns null until startDocument has run.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.drarimex.mev.android.ovp.database.InformationDao;
import com.drarimex.mev.android.ovp.database.data.NamedTriple;

/**
 * The extension of the default handler for parsing INFORMATION elements into items created by the DAO.
 *
 *
 */
public class InformationXmlHandler extends BaseXmlHandler {

	private InformationDao database;
	private NamedTriple currentItem = null;

	protected List<NamedTriple> items;

	public InformationXmlHandler(final InformationDao database) {
		this.database = database;
	}

	/**
	 * An attribute that is absent comes back from Attributes.getValue as null and is stored as
	 * null. The localName parameter is not read.
	 */
	private void parseInformation(final String localName, final Attributes atts) {
        currentItem = database.newInformation();

        currentItem.setFirst(atts.getValue("VENUE"));
        currentItem.setSecond(atts.getValue("IMAGE"));
        currentItem.setThird(atts.getValue("GENERIC_INFO"));
	}

	@Override
	public List<NamedTriple> getItems() {
		return items;
	}

    @Override
    public void endElement(final String uri, final String localName, final String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // Clearing currentItem after the add means a second INFORMATION end tag with no new start
        // tag adds nothing.
        if (currentItem != null && "INFORMATION".equals(localName)) {
            items.add(currentItem);
            currentItem = null;
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // A new list replaces the old one on every startDocument. Reusing the handler starts a
        // fresh result, and a list returned earlier by getItems stays as it was.
        items = new ArrayList<NamedTriple>();
    }

    @Override
    public void startElement(final String uri, final String localName, final String name, final Attributes atts) throws SAXException {
        super.startElement(uri, localName, name, atts);
        // Matching uses localName, not qName, so the parser must report local names for any
        // element to be recognised.
        switch (localName) {
            case "INFORMATION":
                parseInformation(localName, atts);
                break;

            default:
                break;
        }
    }
}
