/*
 * Collects contact records as ProgramInfo objects during a SAX parse. A CONTACT start tag builds
 * the current object from its attributes, and the matching end tag appends it to the list created
 * in startDocument and clears the current slot.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import com.drarimex.mev.android.ovp.database.data.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for Contacts.
 */
public class ContactHandler extends BaseXmlHandler {

	/** The contacts. */
	protected List<ProgramInfo> contacts;

	/**
	 * Set at a CONTACT start tag and cleared at its end tag, so it is null between contacts and a
	 * stray end tag adds nothing.
	 */
	private ProgramInfo currentContact = null;

	private ProgramInfo parseContact(String localName, Attributes attributes) {
		ProgramInfo contact = new ProgramInfo();

		// Each attribute is stored in the field the code assigns; for example, POSITION goes to
		// nationality and IMAGE goes to height. A missing attribute is stored as null.
		contact.setAlias(attributes.getValue("NAME"));
		contact.setNationality(attributes.getValue("POSITION"));
		contact.setHeight(attributes.getValue("IMAGE"));
		contact.setSex(attributes.getValue("EMAIL"));
		contact.setBirthplace(attributes.getValue("ORGANIZATION"));
		contact.setCountry(attributes.getValue("LOCATION"));
		contact.setWeight(attributes.getValue("VENUE"));

		// Unlike the other attributes, the phone values are never null: a missing PHONE1 or PHONE2
		// becomes an empty string before it is stored as position or team.
		String phone1 = attributes.getValue("PHONE1");
		if (phone1 == null)
			phone1 = "";

		String phone2 = attributes.getValue("PHONE2");
		if (phone2 == null)
			phone2 = "";

		contact.setPosition(phone1);
		contact.setTeam(phone2);

		return contact;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler#getItems()
	 */
	@Override
	public List<ProgramInfo> getItems() {
		return contacts;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String,
	 * java.lang.String, java.lang.String)
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);

		switch (localName) {
		case "CONTACT":
			if (currentContact != null) {
				contacts.add(currentContact);
				// Clearing the slot keeps a second CONTACT end tag from adding the same object
				// twice.
				currentContact = null;
			}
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
		// A new list for each parse, so items from an earlier document are not kept.
		contacts = new ArrayList<ProgramInfo>();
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

		switch (localName) {
		case "CONTACT":
			currentContact = parseContact(localName, attributes);
			break;
		}
	}

}
