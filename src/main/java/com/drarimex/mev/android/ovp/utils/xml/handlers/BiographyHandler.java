/*
 * Turns athlete and team records into Biography objects during a SAX parse. An ATHLETE or TEAM
 * start tag creates a new current Biography, the PHOTO, DATA and COMPETITOR tags that follow fill
 * it, and the matching end tag appends it to the list created in startDocument. Start tags are
 * matched by qualified name ignoring case, while end tags are matched by exact local name.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import com.drarimex.mev.android.ovp.model.Biography;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for Athlete Biographies.
 */
public class BiographyHandler extends BaseXmlHandler {

	/** The biographies. */
	protected List<Biography> biographies;

	/** The current biography. */
	private Biography currentBiography;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler#getItems()
	 */
	@Override
	public List<Biography> getItems() {
		return biographies;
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
		// Appends the Biography begun at the matching start tag; the inner tags have already
		// filled its fields by this point.
		if (localName.equals("ATHLETE") || localName.equals("TEAM"))
			biographies.add(currentBiography);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#startDocument()
	 */
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		biographies = new ArrayList<Biography>();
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
			Attributes attributes) {

		if (qName.equalsIgnoreCase("ATHLETE"))
			currentBiography = new Biography();

		if (qName.equalsIgnoreCase("PHOTO"))
			currentBiography.setPhoto(attributes.getValue("URL"));

		if (qName.equalsIgnoreCase("DATA")) {
			String code = attributes.getValue("CODE");
			String value = attributes.getValue("VALUE");

			// Every DATA pair is stored as a raw entry whatever its code, before the switch below
			// copies known codes into named fields.
			KeyValuePair entry = new KeyValuePair(code, value);
			currentBiography.addEntry(entry);

			// Most fields accept two spellings of their code; for example, both $nickname and
			// $BIO.NICK set the nickname. Codes not listed remain only as entries.
			switch (code) {
			case "$nickname":
			case "$BIO.NICK":
				currentBiography.setNickname(value);
				break;
			case "$hobbies":
			case "$BIO.HOBBIES":
				currentBiography.setHobbies(value);
				break;
			case "$startComp":
			case "$BIO.STARTCOMP":
				currentBiography.setStart(value);
				break;
			case "$sports":
			case "$BIO.SPORTS":
				currentBiography.setSports(value);
				break;
			case "$sportHero":
			case "$BIO.SPORTHERO":
				currentBiography.setHero(value);
				break;
			// $songMusic fills the alternate hero field rather than the hero field.
			case "$songMusic":
				currentBiography.setHeroAlt(value);
				break;
			case "$game":
				currentBiography.setGame(value);
				break;
			case "$movies":
				currentBiography.setMovies(value);
				break;
			case "$achievements":
			case "$BIO.SPORTACHIEV":
				currentBiography.setAchievements(value);
				break;
			}
		}

		if (qName.equalsIgnoreCase("TEAM")) {
			currentBiography = new Biography();
			// The team's NOC attribute is kept as the Biography's notes.
			String notes = attributes.getValue("NOC");
			currentBiography.setNotes(notes);
		}

		// Each COMPETITOR adds its ID as a quote to whichever Biography is current, so a team
		// collects one quote per competitor.
		if (qName.equalsIgnoreCase("COMPETITOR")) {
			String quote = attributes.getValue("ID");
			currentBiography.addQuote(quote);
		}
	}

}
