/*
 * Fills one ProgramDetails, passed in, from the cells of the section whose id equals that object's
 * catalog id. It then appends the object to rows at endDocument. A section start tag sets
 * currentSection. Inside the matching section, a line start tag sets currentLine, and each cell's
 * id picks the field to write. Cells under line "0" are looked up with DatabaseCache.translate
 * against golf string ids after their first character is dropped. Cells under line "1" are stored
 * as they are. Scope is never closed by end tags, so currentSection and currentLine last until the
 * next section or line start tag.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import android.util.Log;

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
 * Extension of the default handler for deciding what to do with a golf scoreline.
 *
 *
 */
public class ScorecardLineXmlHandler extends BaseXmlHandler {

	public static final String TAG = ScorecardLineXmlHandler.class.getSimpleName();

	private ProgramDetails currentRow;
	/**
	 * Created once at construction, not in startDocument. Parsing a second document with the same
	 * handler appends currentRow again.
	 */
	protected List<ProgramDetails> rows = new ArrayList<ProgramDetails>();
	private String currentSection;
	private String currentLine;
	private String sectionKey;

	/**
	 * With null, currentRow and sectionKey stay null: no section can match, and endDocument adds a
	 * null element.
	 */
	public ScorecardLineXmlHandler(final ProgramDetails movieContent) {
		if (movieContent != null) {
			currentRow = movieContent;
			sectionKey = currentRow.getCatalogId();
		}
	}

	/**
	 * Stores the raw text attribute, with no translation. An unknown field id, or a missing text
	 * attribute, leaves the row unchanged or stores null.
	 */
	private void parseCellField(final String field, final Attributes atts) {
		switch (field) {
        case "0":
            String value = atts.getValue("text");
            currentRow.setCast(value);
            break;

        case "1":
            value = atts.getValue("text");
			currentRow.setReleaseYear(value);
            break;

        case "2":
            value = atts.getValue("text");
			currentRow.setRating(value);
            break;

        case "3":
            value = atts.getValue("text");
			currentRow.setLanguage(value);
            break;

        case "4":
            value = atts.getValue("text");
			currentRow.setSubtitles(value);
            break;

        case "5":
            value = atts.getValue("text");
			currentRow.setCountry(value);
            break;

        case "6":
            value = atts.getValue("text");
			currentRow.setProducer(value);
            break;

        default:
            break;
		}
	}

	/**
	 * A cell that comes before any line start tag makes currentLine null, and the switch then
	 * throws NullPointerException. The try in startElement catches and logs it.
	 */
	private void parseCell(final Attributes atts) {
		final String value = atts.getValue("id");
		switch (currentLine) {
        case "0":
            parseGolfCell(value, atts);
            break;

        case "1":
            parseCellField(value, atts);
            break;

        default:
            break;
		}
	}

	private void parseGolfCell(final String field, final Attributes atts) {
		String translated;
		switch (field) {
        case "0":
            // substring(1) drops the first character before the lookup. An empty text throws
            // StringIndexOutOfBoundsException and a missing one throws NullPointerException. Both
            // are caught and logged in startElement, and that cell is skipped.
            translated = DatabaseCache.translate(atts.getValue("text").substring(1), OvpStringIds.golf_stroke_index, MyApp.getContext());
			currentRow.setPoster(translated);
            break;

        case "1":
            translated = DatabaseCache.translate(atts.getValue("text").substring(1), OvpStringIds.golf_average, MyApp.getContext());
			currentRow.setTrailer(translated);
            break;

        case "2":
            translated = DatabaseCache.translate(atts.getValue("text").substring(1), OvpStringIds.golf_eagles, MyApp.getContext());
			currentRow.setBroadcastDate(translated);
            break;

        case "3":
            translated = DatabaseCache.translate(atts.getValue("text").substring(1), OvpStringIds.golf_birdies, MyApp.getContext());
			currentRow.setChannelName(translated);
            break;

        case "4":
            translated = DatabaseCache.translate(atts.getValue("text").substring(1), OvpStringIds.golf_par, MyApp.getContext());
			currentRow.setKeywords(translated);
            break;

        case "5":
            translated = DatabaseCache.translate(atts.getValue("text").substring(1), OvpStringIds.golf_bogey, MyApp.getContext());
			currentRow.setCategory(translated);
            break;

        case "6":
            translated = DatabaseCache.translate(atts.getValue("text").substring(1), OvpStringIds.golf_double_bogey, MyApp.getContext());
			currentRow.setExternalUrl(translated);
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
        // Adds the single row once per document, without calling super, whether or not any cell
        // matched.
        rows.add(currentRow);
    }

    @Override
    public void endElement(final String uri, final String localName, final String qName) {
    }

    @Override
    public void startDocument() throws SAXException {
        // Does not clear rows or the row's fields, so earlier results remain.
        super.startDocument();
    }

    @Override
    public void startElement(final String uri, final String localName, final String name, final Attributes atts) {
        if ("section".equals(localName)) {
            final String value = atts.getValue("id");
            currentSection = value;
        } else if (!AppUtils.isBlank(currentSection)) {
            if (currentSection.equals(sectionKey)) {
                if ("cell".equals(localName)) {
                    try {
                        parseCell(atts);
                    } catch (Exception e) {
                        Log.e(TAG, "error during parsing XML...", e);
                    }
                }
                if ("line".equals(localName)) {
                    final String value = atts.getValue("id");
                    // The line id decides the mapping in parseCell: "0" for translated golf
                    // values, "1" for raw fields. Any other id makes cells do nothing.
                    currentLine = value;
                }
            }
        }
    }
}
