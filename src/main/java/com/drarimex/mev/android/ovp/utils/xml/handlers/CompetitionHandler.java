/*
 * Collects one NamedList per COMPETITION or DISCIPLINE element while a SAX parser walks the
 * document, filled with the DATE attribute of each DAY element met while that list is open.
 * startDocument creates the result list, startElement opens a list or adds dates, endElement
 * appends the open list and clears it, and getItems returns the result.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import com.drarimex.mev.android.ovp.utils.xml.data.NamedList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CompetitionHandler extends BaseXmlHandler {
	private static final String TAG = CompetitionHandler.class.getSimpleName();
	
	protected List<NamedList> competitions;
	private NamedList currentCompetition = null;
	
	/**
	 * For a DISCIPLINE the passed code already came from CODE, so a missing attribute still yields
	 * a null name.
	 */
	private NamedList createCompetition(String code, Attributes attributes) {
		
		String theCode = code;
		if(theCode == null) {
			theCode = attributes.getValue("CODE");
		}
		
		return new NamedList(theCode);
	}

	@Override
	public List<NamedList> getItems() {
		return competitions;
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		
		// A DISCIPLINE opened inside a COMPETITION replaces the open list, so only the DISCIPLINE
		// is appended and the later COMPETITION end finds nothing open.
		if(("COMPETITION".equals(localName) || "DISCIPLINE".equals(localName)) && currentCompetition != null) {
			competitions.add(currentCompetition);
			currentCompetition = null;
		}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		
		competitions = new ArrayList<NamedList>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
		switch(localName) {
		case "COMPETITION":
			currentCompetition = createCompetition("GL", attributes);
			break;
		case "DISCIPLINE":
			currentCompetition = createCompetition(attributes.getValue("CODE"), attributes);
			break;
		case "DAY":
			// DAY elements outside an open competition or discipline are ignored.
			if(currentCompetition != null) {
				String dt = attributes.getValue("DATE");
				currentCompetition.addItem(dt);
			}
		}
	}
}
