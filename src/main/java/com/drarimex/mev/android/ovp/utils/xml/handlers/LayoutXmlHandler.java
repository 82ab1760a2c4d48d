/*
 * Builds one QuadRecord from the LayoutDao for each LAYOUT element in a SAX stream and collects
 * the records in a list. startElement fills the pending record from the element's attributes.
 * endElement appends it when LAYOUT closes. startDocument creates the list and must run before the
 * other callbacks.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.drarimex.mev.android.ovp.database.LayoutDao;
import com.drarimex.mev.android.ovp.database.data.QuadRecord;

/**
 * LayoutXmlHandler
 *
 *
 */
public class LayoutXmlHandler extends BaseXmlHandler {

	private LayoutDao database;
	private QuadRecord currentLayout = null;

	protected List<QuadRecord> layouts;

	public LayoutXmlHandler(final LayoutDao database) {
		this.database = database;
	}

	private void parseLayout(final String localName, final Attributes atts) {
		currentLayout = database.newLayout();

		// The slot order differs from the attribute order: VENUE goes to first, IMAGE to second,
		// NAME to third and LEGEND to fourth. Attributes that are absent are stored as null.
		currentLayout.setFirst(atts.getValue("VENUE"));
		currentLayout.setThird(atts.getValue("NAME"));
		currentLayout.setSecond(atts.getValue("IMAGE"));
		currentLayout.setFourth(atts.getValue("LEGEND"));
	}

	@Override
	public List<QuadRecord> getItems() {
		return layouts;
	}

    @Override
    public void endElement(final String uri, final String localName, final String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // The record is added at the closing tag and currentLayout is reset. A LAYOUT end tag that
        // has no matching start adds nothing.
        if (currentLayout != null && "LAYOUT".equals(localName)) {
            layouts.add(currentLayout);
            currentLayout = null;
        }
    }
    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        layouts = new ArrayList<QuadRecord>();
    }

    @Override
    public void startElement(final String uri, final String localName, final String name, final Attributes atts) throws SAXException {
        super.startElement(uri, localName, name, atts);
        switch (localName) {
            case "LAYOUT":
                parseLayout(localName, atts);
                break;

            default:
                break;
        }
    }
}
