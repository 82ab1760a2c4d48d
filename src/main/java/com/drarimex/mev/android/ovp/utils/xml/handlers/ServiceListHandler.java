/*
 * Builds one TextBlock for each SERVICE element, obtaining every block from the ServiceDao passed
 * to the constructor. startDocument resets the result list. startElement creates a block and fills
 * it from the element's attributes. endElement appends the block when the matching SERVICE end tag
 * arrives. Every other element is only passed on to the base class.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import com.drarimex.mev.android.ovp.database.ServiceDao;
import com.drarimex.mev.android.ovp.database.data.TextBlock;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Processes the XML of the services list message, one item per SERVICE tag.
 *
 */
public class ServiceListHandler extends BaseXmlHandler {

	protected List<TextBlock> services;
	private TextBlock currentService = null;
	private ServiceDao database;

	public ServiceListHandler(ServiceDao database) {
		this.database = database;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<TextBlock> getItems() {
		return services;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		services = new ArrayList<TextBlock>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		// Only SERVICE is handled; every other element name falls through the switch without
		// effect.
		switch (localName) {
		case "SERVICE":
			readService(localName, attributes);
			break;
		}
	}

	private void readService(String localName, Attributes attributes) {
		// VENUE becomes the title, NAME the subtitle and SCHEDULE the body; a missing attribute
		// passes null to its setter.
		currentService = database.createService();
		currentService.setTitle(attributes.getValue("VENUE"));
		currentService.setSubtitle(attributes.getValue("NAME"));
		currentService.setBody(attributes.getValue("SCHEDULE"));
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		// The null check stops a stray SERVICE end tag from adding an entry. Clearing the field
		// afterwards means each block is added exactly once.
		if(currentService != null && "SERVICE".equals(localName)) {
			services.add(currentService);
			currentService = null;
		}
	}
	
}
