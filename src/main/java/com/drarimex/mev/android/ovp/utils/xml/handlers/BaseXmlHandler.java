package com.drarimex.mev.android.ovp.utils.xml.handlers;

import java.util.List;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.drarimex.mev.android.ovp.database.data.SimpleCatalogItem;

/**
 * Base class for the SAX handlers that parse XML documents into lists of items.
 *
 * It extends the class {@link DefaultHandler}.
 */
public abstract class BaseXmlHandler extends DefaultHandler {

	@SuppressWarnings("unused")
	private String tag = BaseXmlHandler.class.getSimpleName();

    /**
     * The handlers here never set this, so it is returned as is.
     */
    private SimpleCatalogItem parsedData;

    /**
     * Returns the list of items read from the XML document.
     *
     * @return the list of read items
     */
	public abstract List<?> getItems();

	/**
	 * @return the parsedData
	 */
	public SimpleCatalogItem getParsedData() {
		return parsedData;
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
}
