/*
 * Builds one ProgramDetails per document from the cells inside the section whose id equals
 * targetSection. startDocument creates the list and an empty row. startElement fills fields by
 * cell id. endDocument stamps targetSection as the catalog id and appends the row, so each parse
 * yields exactly one row even if no section matched. Cells "0", "2" and "5" are translated with
 * golf string ids after their first character is dropped. Cells "1", "3" and "4" are stored raw.
 * There is no try around parseCell, so a missing or empty text on a translated cell throws out of
 * startElement and stops the parse.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.ProgramDetails;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The extension of the default handler for matching the XML data with the structural data for a golf
 * scorecard.
 *
 *
 */
@SuppressWarnings("unused")
public class ScorecardXmlHandler extends BaseXmlHandler {

	public static final String TAG = ScorecardXmlHandler.class.getSimpleName();

	/** fields that will change during parsing XML */
    private ProgramDetails currentRow;
    /**
     * Id of the last section start tag seen. End tags never clear it, so cells after the target
     * section closes still count until another section starts.
     */
    private String sectionId;
    private String targetSection;

	protected List<ProgramDetails> rows;

	public ScorecardXmlHandler(final String targetSection) {
        this.targetSection = targetSection;
	}

    private void parseCell(final String ordinal, final Attributes atts) {
		String translated;

		switch (ordinal) {
        case "0":
            // For example, a text whose first character is removed is looked up under golf_hole,
            // and the translated result is stored with setStudio.
            translated = DatabaseCache.translate(atts.getValue("text").substring(1), OvpStringIds.golf_hole, MyApp.getContext());
			currentRow.setStudio(translated);
            break;

        case "1":
            String value = atts.getValue("text");
			currentRow.setTitle(value);
            break;

        case "2":
            translated = DatabaseCache.translate(atts.getValue("text").substring(1), OvpStringIds.golf_par, MyApp.getContext());
			currentRow.setWriter(translated);
            break;

        case "3":
            value = atts.getValue("text");
			currentRow.setGenre(value);
            break;

        case "4":
            value = atts.getValue("text");
			currentRow.setDuration(value);
            break;

        case "5":
            translated = DatabaseCache.translate(atts.getValue("text").substring(1), OvpStringIds.golf_yard, MyApp.getContext());
			currentRow.setSummary(translated);
            break;

        default:
            break;
		}
	}

	@Override
	public List<ProgramDetails> getItems() {
		return rows;
	}

    @Override
    public void endDocument() {
        // ScorecardLineXmlHandler reads this value back through getCatalogId as the section to
        // parse. A row produced here can therefore be handed to it to fill further fields from the
        // same section.
        currentRow.setCatalogId(targetSection);
        rows.add(currentRow);
    }

    @Override
    public void endElement(final String uri, final String localName, final String qName) {

    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        rows = new ArrayList<ProgramDetails>();
        currentRow = new ProgramDetails();
    }

    @Override
    public void startElement(final String uri, final String localName, final String name, final Attributes atts) {
        if ("section".equals(localName)) {
            final String value = atts.getValue("id");
            sectionId = value;
        } else if (!AppUtils.isBlank(sectionId)) {
            // A null targetSection never matches, so every cell is ignored and the row stays
            // empty.
            if (sectionId.equals(targetSection)) {
                if ("cell".equals(localName)) {
                    // A cell without an id attribute passes null to the switch in parseCell, which
                    // throws NullPointerException.
                    parseCell(atts.getValue("id"), atts);
                }
            }
        }
    }
}
