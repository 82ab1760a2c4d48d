/*
 * SAX handler that keeps the text of status and errorMsg elements in a single LoginResult created
 * at startDocument. startElement sets the current tag from localName, endElement clears it, and
 * characters routes text by that tag.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.util.Log;

import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parsea la respuesta xml y rellena objetos de tipo LoginResult 
 *
 */
public class StatusXmlHandler extends BaseXmlHandler {

	final static String TAG = StatusXmlHandler.class.getSimpleName();
	LoginResult result;
	String currentTag;

	/**
	 * Returns an empty list before startDocument runs, and afterwards a list holding the single
	 * result.
	 */
	@Override
	public List<?> getItems() {
		List<Object> items = new ArrayList<Object>();
		if (this.result != null) {
			items.add(this.result);
		}
		return items;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// currentTag is null until the first startElement, and a switch on a null String throws
		// NullPointerException.
		String text = new String(ch, start, length);
		// currentTag is cleared on endElement, so text that follows a closing tag goes to no
		// element.
		switch (currentTag) {
		case "status":
			// setStatus replaces the previous value, so if SAX splits the status text only its
			// last piece is kept; errorMsg pieces are concatenated instead.
			this.result.setStatus(text);
			break;
		case "errorMsg":
			this.result.appendErrorMsg(text);
			break;
		}
		Log.d(TAG, "Current Tag: " + this.currentTag + ", Value: " + text);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		this.result = new LoginResult();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		// SAX fills localName only for namespace-aware parsing; when it is empty, no case matches.
		this.currentTag = localName;
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		this.currentTag = "";
	}

}
