/*
 * Turns each CATEGORY element of a SAX stream into a TextEntry created by the NotificationDao,
 * taking code, title, description and position from the element's attributes. startDocument must
 * run first because it creates the result list. startElement builds the pending entry, and
 * endElement appends it to the list and clears it. getItems returns the list gathered so far, or
 * null before any document has started.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import android.util.Log;

import com.drarimex.mev.android.ovp.database.NotificationDao;
import com.drarimex.mev.android.ovp.database.data.TextEntry;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CategoryHandler extends BaseXmlHandler {

    private static final String TAG = CategoryHandler.class.getSimpleName();

    /**
     * Created fresh in startDocument, so each parse starts empty; null until the first document
     * begins.
     */
    protected List<TextEntry> categories;
    /**
     * Non-null only between a CATEGORY start tag and its end tag; clearing it after adding stops a
     * stray end tag from adding the same entry twice.
     */
    private TextEntry currentCategory = null;

    /**
     * Data source that creates the category entries
     */
    private NotificationDao dataSource;

    public CategoryHandler(final NotificationDao dataSource){
        this.dataSource = dataSource;
    }

    @Override
    public List<TextEntry> getItems() {
        return categories;
    }

    private void readCategory(String qName, Attributes attributes){
        //Creating category
        currentCategory = dataSource.createNotification();
        currentCategory.setCode(attributes.getValue("CODE"));
        currentCategory.setTitle(attributes.getValue("NAME"));
        currentCategory.setText(attributes.getValue("DESC"));
        // Position falls back to 0 when POS is missing or not an integer: POS="abc" or no POS at
        // all logs the parse exception and stores 0.
        int iPosition = 0;
        try {
            iPosition = Integer.parseInt(attributes.getValue("POS"));
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        currentCategory.setPosition(iPosition);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        // Only CATEGORY elements are acted on; every other element just goes through the base
        // class.
        switch (localName){
            case "CATEGORY":
                readCategory(localName, attributes);
                break;

        }


    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);

        if (currentCategory != null && "CATEGORY".equals(localName)) {
            categories.add(currentCategory);
            currentCategory = null;
        }

    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();

        categories = new ArrayList<>();
    }
}
