/*
 * Each PAGE element becomes a HelpStep keyed by its STEP attribute, with six other attributes
 * copied into its fields. The list is re-sorted by step after every insertion, so it stays in step
 * order while parsing. Pages are added at the start tag, because there is no endElement handling.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * PageXmlHandler
 *
 *
 */
public class PageXmlHandler extends BaseXmlHandler {

	private List<HelpStep> pages;

	@Override
	public List<?> getItems() {
		return pages;
	}

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        pages = new ArrayList<HelpStep>();
    }

    @Override
    public void startElement(final String uri, final String localName, final String name, final Attributes atts) throws SAXException {
        super.startElement(uri, localName, name, atts);
        if ("PAGE".equals(localName)) {
            // parse the page content
            HelpStep page = new HelpStep(atts.getValue("STEP"));
            page.setType(atts.getValue("MH"));
            page.setText(atts.getValue("MV"));
            page.setLabel(atts.getValue("TH"));
            page.setCode(atts.getValue("TV"));
            page.setTitle(atts.getValue("HEADER"));
            page.setUrl(atts.getValue("CONTENT"));

            pages.add(page);
            // The whole list is sorted again on each PAGE. Collections.sort is stable, so pages
            // with equal steps keep the order they appeared in the document.
            Collections.sort(pages, new Comparator<HelpStep>() {
                @Override
                public int compare(final HelpStep lhs, final HelpStep rhs) {
                    return lhs.getStep().compareTo(rhs.getStep());
                }
            });
        }
    }
}
