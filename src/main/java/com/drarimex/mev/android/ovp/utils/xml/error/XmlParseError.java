/*
 * SAX parse exception created with no message and no locator.
 */
package com.drarimex.mev.android.ovp.utils.xml.error;

import org.xml.sax.SAXParseException;

public class XmlParseError extends SAXParseException {

	protected XmlParseError() {
		super(null, null);
	}

}
