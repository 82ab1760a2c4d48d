package com.drarimex.mev.android.ovp.utils.xml;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the status of a session response: the text of its status element, the element the
 * keep-alive task reads as well.
 */
public class StatusXmlParser {

	public static final String TAG = StatusXmlParser.class.getSimpleName();

	/** XML returned by the server */
	private String xml;

	public StatusXmlParser(String xml) {
		this.xml = xml;
	}

	/**
	 * @return the status, or null when the response has no status element or cannot be parsed
	 */
	public String getStatus() {
		StatusHandler handler = new StatusHandler();
		try {
			XmlParser2.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
		} catch (Exception e) {
			Log.e(TAG, "Error: " + e.getMessage(), e);
			return null;
		}
		return handler.status != null ? handler.status.toString() : null;
	}

	/**
	 * Collects the text of the status element; status stays null when there is none.
	 */
	private static class StatusHandler extends DefaultHandler {

		StringBuilder status;
		boolean inStatus;

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) {
			inStatus = "status".equals(localName);
			if (inStatus && status == null) {
				status = new StringBuilder();
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			inStatus = false;
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			// SAX may split the text over several calls
			if (inStatus) {
				status.append(ch, start, length);
			}
		}
	}
}
