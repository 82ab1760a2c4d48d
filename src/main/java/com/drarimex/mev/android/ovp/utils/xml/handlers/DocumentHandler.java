/*
 * Turns each DOCUMENT element into a TripleRecord obtained from the DocumentDao, holding its
 * VENUE, NAME and FILE attributes as first, second and third values. startElement fills the open
 * record, endElement appends it to the list that startDocument created, and getItems returns that
 * list, which is null until a document has started.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import com.drarimex.mev.android.ovp.database.DocumentDao;
import com.drarimex.mev.android.ovp.database.data.TripleRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DocumentHandler extends BaseXmlHandler {

	protected List<TripleRecord> documents;

	private TripleRecord currentDocument = null;
	private DocumentDao database;
	
	public DocumentHandler(DocumentDao db) {
		database = db;
	}

	private void parseDocument(String localName, Attributes attributes) {
		
		// The record comes from the DAO rather than a constructor; a missing attribute is stored
		// as null, since Attributes.getValue returns null for it.
		currentDocument = database.newDocument();
		currentDocument.setFirst(attributes.getValue("VENUE"));
		currentDocument.setSecond(attributes.getValue("NAME"));
		currentDocument.setThird(attributes.getValue("FILE"));
	}
	
	@Override
	public List<TripleRecord> getItems() {
		return documents;
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		
		if(currentDocument != null && "DOCUMENT".equals(localName)) {
			this.documents.add(currentDocument);
			this.currentDocument = null;
		}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		
		documents = new ArrayList<TripleRecord>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
		switch(localName) {
		case "DOCUMENT":
			parseDocument(localName, attributes);
			break;

		}
	}
}
