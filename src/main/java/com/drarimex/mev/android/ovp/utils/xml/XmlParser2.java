package com.drarimex.mev.android.ovp.utils.xml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Runs a SAX handler over an XML stream. The parser is namespace aware, because the handlers
 * match elements by their local name.
 */
public final class XmlParser2 {

	private XmlParser2() {
	}

	/**
	 * Parses the whole stream with the handler, which then holds the items read. The stream is
	 * not closed here.
	 *
	 * @throws SAXException when the XML is not well formed or the handler stops the parse
	 * @throws IOException when the stream cannot be read
	 */
	public static void parse(InputStream is, DefaultHandler handler) throws ParserConfigurationException, SAXException, IOException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		SAXParser parser = factory.newSAXParser();
		parser.parse(new InputSource(is), handler);
	}
}
