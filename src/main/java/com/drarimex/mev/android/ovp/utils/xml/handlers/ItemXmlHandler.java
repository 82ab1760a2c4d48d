/*
 * Collects social entries from SAX events: each HASHTAG, FACEBOOK, TWITTER, TUMBLR or MESSAGE
 * start tag yields a LabelPair created by the HashTagDao. startElement keeps the new item in
 * currentItem. endElement appends it to the list when any of those five names closes, then clears
 * it. HASHTAG takes its label and caption from the KEY and TOKEN attributes. The other four take
 * the label from TEXT and use the element name itself as the caption. startDocument must run
 * first, because it creates the list.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.drarimex.mev.android.ovp.database.HashTagDao;
import com.drarimex.mev.android.ovp.database.data.LabelPair;

/**
 * Extends the default handler for parsing social network entries (hashtag, Facebook, Twitter,
 * Tumblr and message) into items created by the DAO.
 *
 *
 */
public class ItemXmlHandler extends BaseXmlHandler {

	private static final String TAG = ItemXmlHandler.class.getSimpleName();

	private HashTagDao database;
	private LabelPair currentItem = null;

	protected List<LabelPair> items;

	public ItemXmlHandler(final HashTagDao database) {
		this.database = database;
	}

	/**
	 * Sets currentItem itself and also returns it, so the assignment in startElement points at the
	 * same object. A missing TEXT attribute leaves the label null, because no empty-string
	 * fallback is applied here.
	 */
	private LabelPair createItem(final String label, final String caption) {
		currentItem = database.newHashTag();

		currentItem.setLabel(label);
		currentItem.setCaption(caption);

		return currentItem;
	}

	private LabelPair createItemFromAttributes(final String tag, final Attributes attributes) {
		currentItem = database.newHashTag();

        final String key = attributes.getValue("KEY");
        final String token = attributes.getValue("TOKEN");

        // For example, a HASHTAG with KEY but no TOKEN gets its KEY value as label and "" as
        // caption.
        String label = key == null ? "" : key;
        String caption = token == null ? "" : token;

        currentItem.setLabel(label);
        currentItem.setCaption(caption);

        return currentItem;
	}

	@Override
	public List<LabelPair> getItems() {
		return items;
	}

    @Override
    public void endElement(final String uri, final String localName, final String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        if (currentItem != null) {
            // Any of the five end tags appends the pending item, whichever of the five start tags
            // created it. An end tag with another name leaves the item pending.
            if ("HASHTAG".equals(localName) || "FACEBOOK".equals(localName) || "TWITTER".equals(localName)
                    || "TUMBLR".equals(localName) || "MESSAGE".equals(localName)) {
                items.add(currentItem);
                currentItem = null;
            }
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        items = new ArrayList<LabelPair>();
    }

    @Override
    public void startElement(final String uri, final String localName, final String name, final Attributes atts) throws SAXException {
        super.startElement(uri, localName, name, atts);
        switch (localName) {
            case "HASHTAG":
                // parse the hashTag networking details
                currentItem = createItemFromAttributes(localName, atts);
                break;

            case "FACEBOOK":
                // parse the facebook
                currentItem = createItem(atts.getValue("TEXT"), "FACEBOOK");
                break;

            case "TUMBLR":
                // parse the tumblr
                currentItem = createItem(atts.getValue("TEXT"), "TUMBLR");
                break;

            case "MESSAGE":
                // parse the message
                currentItem = createItem(atts.getValue("TEXT"), "MESSAGE");
                break;

            case "TWITTER":
                // parse the twitter
                currentItem = createItem(atts.getValue("TEXT"), "TWITTER");
                break;

            default:
                break;
        }
    }
}
