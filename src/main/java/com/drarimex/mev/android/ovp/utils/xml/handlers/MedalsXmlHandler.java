/*
 * Creates a MedalsByAthleta when a MEDALS element starts and sets the discipline from its CODE.
 * The first COMPETITOR inside it supplies the name from CODE and the country from NOC. When that
 * COMPETITOR closes, the record is appended and currentMedals is cleared. Later COMPETITOR
 * elements under the same MEDALS are therefore skipped. For example, MEDALS with two COMPETITOR
 * children yields one record, from the first.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import com.drarimex.mev.android.ovp.database.data.MedalsByAthleta;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * MedalsXmlHandler
 *
 *
 */
public class MedalsXmlHandler extends BaseXmlHandler {

	@SuppressWarnings("unused")
	private static final String TAG = MedalsXmlHandler.class.getSimpleName();

	protected List<MedalsByAthleta> medals;

	private MedalsByAthleta currentMedals = null;

	private void parseCompetitor(final String localName, final Attributes atts) {
		currentMedals.setName(atts.getValue("CODE"));
		currentMedals.setCountry(atts.getValue("NOC"));
	}

	private void parseMedalsHeader(final String localName, final Attributes atts) {
		currentMedals.setDiscipline(atts.getValue("CODE"));
	}

	@Override
	public List<MedalsByAthleta> getItems() {
		return medals;
	}

    @Override
    public void endElement(final String uri, final String localName, final String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // Clearing here is what makes every later COMPETITOR in the same MEDALS fail the null
        // check in startElement.
        if ("COMPETITOR".equals(localName) && currentMedals != null) {
            medals.add(currentMedals);
            currentMedals = null;
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        medals = new ArrayList<MedalsByAthleta>();
    }

    @Override
    public void startElement(final String uri, final String localName, final String name, final Attributes atts) throws SAXException {
        super.startElement(uri, localName, name, atts);
        if ("MEDALS".equals(localName)) {
            currentMedals = new MedalsByAthleta();
            parseMedalsHeader(localName, atts);
        } else if ("COMPETITOR".equals(localName) && currentMedals != null) {
            parseCompetitor(localName, atts);
        }
    }
}
