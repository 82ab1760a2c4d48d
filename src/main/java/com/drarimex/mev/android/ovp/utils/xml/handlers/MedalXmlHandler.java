/*
 * Builds one DetailItem per MEDAL element. The CODE of the latest MEDALS element is copied into
 * each medal's schedule. UNIT attributes fill the phone, fax, address, title, website and email
 * fields. A COMPETITOR's CODE goes into the notes. The item is appended when MEDAL closes. UNIT
 * and COMPETITOR must appear inside a MEDAL, because both write to currentMedal, which is null
 * outside one.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.drarimex.mev.android.ovp.database.data.DetailItem;

/**
 * MedalXmlHandler
 *
 *
 */
public class MedalXmlHandler extends BaseXmlHandler {

	protected List<DetailItem> medals;

	private DetailItem currentMedal = null;
	private String medalsCode;

	private void parseMedalCode(final Attributes atts) {
		// If a medal has several COMPETITOR children, each overwrites the notes, so the last CODE
		// is kept.
		currentMedal.setNotes(atts.getValue("CODE"));
	}

	private void parseUnit(final Attributes atts) {
        // Field names do not match the attributes they receive, for example TITLE goes to email
        // and DATE to title. Follow the code, not the setter names.
        currentMedal.setPhone(atts.getValue("RSC"));
		currentMedal.setFax(atts.getValue("SOUND3D"));
        currentMedal.setAddress(atts.getValue("UVI"));
		currentMedal.setTitle(atts.getValue("DATE"));
		currentMedal.setWebsite(atts.getValue("HL"));
		currentMedal.setEmail(atts.getValue("TITLE"));
	}

	@Override
	public List<DetailItem> getItems() {
		return medals;
	}

    @Override
    public void endElement(final String uri, final String localName, final String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        if ("MEDAL".equals(localName) && currentMedal != null) {
            medals.add(currentMedal);
            currentMedal = null;
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        medals = new ArrayList<DetailItem>();
    }

    @Override
    public void startElement(final String uri, final String localName, final String name, final Attributes atts) throws SAXException {
        super.startElement(uri, localName, name, atts);
        if ("MEDALS".equals(localName)) {
            // medalsCode is kept until the next MEDALS start tag. A MEDAL seen before any MEDALS
            // gets a null schedule.
            medalsCode = atts.getValue("CODE");
        } else if ("MEDAL".equals(localName)) {
            currentMedal = new DetailItem();
            currentMedal.setSchedule(medalsCode);
        } else {
            if ("UNIT".equals(localName)) {
				parseUnit(atts);
			} else {
                if ("COMPETITOR".equals(localName)) {
                    parseMedalCode(atts);
                }
            }
        }
    }
}
