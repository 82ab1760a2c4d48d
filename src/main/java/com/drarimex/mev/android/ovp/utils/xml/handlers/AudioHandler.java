/*
 * Builds a list of Audio objects during a SAX parse, one for each AUDIO element. startDocument
 * creates the list, startElement builds an Audio from the AUDIO tag's attributes and keeps it as
 * the current one, and endElement appends that object when the same tag closes, so getItems should
 * be read once the parse has ended.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import com.drarimex.mev.android.ovp.model.Audio;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for Audios.
 */
public class AudioHandler extends BaseXmlHandler {

	/** The audios. */
	protected List<Audio> audios;

	/** The current audio. */
	private Audio currentAudio;

	/** The in text? */
	boolean inText = false;
	
	/** The text buffer. */
	private StringBuilder textBuffer = new StringBuilder();

	/*
	 * (non-Javadoc)
	 *
	 * @see com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler#getItems()
	 */
	@Override
	public List<Audio> getItems() {
		return audios;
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
		// Text chunks are collected only while inText is true, because SAX may deliver one text
		// node in several calls.
		if (inText)
			textBuffer.append(new String(ch, start, length));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String,
	 * java.lang.String, java.lang.String)
	 */
	@Override
	public void endElement(String uri, String localName, String name) {
		if ("AUDIO".equals(localName)) {
			// The Audio appended is the one the most recent AUDIO start tag built.
			audios.add(currentAudio);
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
		// A fresh list for each document, so a handler reused for a second parse does not keep the
		// first parse's items.
		audios = new ArrayList<Audio>();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String,
	 * java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) {
		if ("AUDIO".equals(localName)) {
			// INDEX goes to the constructor, CODE becomes the title and DESCRIPTION the author;
			// SAX returns null for an absent attribute, and that null is passed on.
			currentAudio = new Audio(attributes.getValue("INDEX"));
			String title = attributes.getValue("CODE");
			currentAudio.setTitle(title);
			String author = attributes.getValue("DESCRIPTION");
			currentAudio.setAuthor(author);
		}
	}

}
