/*
 * Builds New items from a SAX news stream. Each NEWS element starts an item, and child elements
 * copy attribute values into its fields. Text inside BODY, FLASH and EDITION is gathered through
 * characters and stored when each of those elements ends. At the NEWS end tag the item goes to the
 * top or regular list according to its selected flag. endDocument then joins the two lists, top
 * first, into allNews, which getItems returns. startElement and endElement here do not call the
 * base class.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import com.drarimex.mev.android.ovp.model.New;

import static com.drarimex.mev.android.ovp.utils.AppUtils.isAffirmative;
import static com.drarimex.mev.android.ovp.utils.AppUtils.isBlank;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler to read a news XML document.
 */
public class NewsHandler extends BaseXmlHandler {
    /**
     * Items whose selected flag was true at their NEWS end tag.
     */
    protected List<New> topNews;
    protected List<New> regularNews;
    /**
     * Filled only in endDocument, so getItems returns an empty list while a parse is still
     * running.
     */
    protected List<New> allNews;

    /**
     * Can be created on demand with id "-1" when a child element comes before any NEWS element. It
     * is not cleared at the NEWS end, so later children outside a new NEWS element write into the
     * last item.
     */
    private New currentNews;
    private StringBuilder text;
    /**
     * Each of the three flags is set by its element's start tag and cleared by its end tag; while
     * any is set, characters appends to text.
     */
    boolean inBody = false;
    boolean inFlash = false;
    boolean inEdition = false;

    /**
     * Appends a new category. Only call it on a CATEGORIES element.
     * Assumes current news is already initialized.
     */
    private void appendCategory(String qName, Attributes attributes) {
        // Category codes are kept as a comma-separated string in the video URL field. An existing
        // "A" plus CODE "B" gives "A,B", and a blank start gives just "B". A missing CODE appends
        // the text "null", because StringBuilder appends a null String that way.
        String categories = currentNews.getVideoUrl();
        StringBuilder sb = new StringBuilder(isBlank(categories) ? "" : categories + ",");
        String sCat = attributes.getValue("CODE");
        sb.append(sCat);
        categories = sb.toString();
        currentNews.setVideoUrl(categories);
    }

    @Override
    public List<New> getItems() {
        return allNews;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);

        if (inBody || inFlash || inEdition) {
            text.append(new String(ch, start, length));
        }
    }

    /**
     * Will populate data elements on XML end of file.
     */
    @Override
    public void endDocument() {
        // Top items come before regular ones, and each group keeps the order in which its NEWS
        // elements closed.
        allNews.addAll(topNews);
        allNews.addAll(regularNews);

        // When no NEWS element closed but stray children built an item on demand, that single item
        // becomes the result.
        if (allNews.isEmpty() && currentNews != null){
            allNews.add(currentNews);
        }

        // addAll copied the references into allNews, so clearing these lists leaves the result
        // intact.
        topNews.clear();
        regularNews.clear();

        text = null;
        currentNews = null;
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if ("NEWS".equals(localName)) {
            // The selected flag comes from the TOP attribute, but a FLASH element that ends before
            // NEWS ends overrides it and so decides which list the item joins.
            if (currentNews.isSelected()){
                topNews.add(currentNews);
            } else {
                regularNews.add(currentNews);
            }
        } else if ("BODY".equals(localName)) {
            inBody = false;
            // The buffer is emptied after each stored text, so FLASH and EDITION, which do not
            // reset it at their start, begin with no leftover characters.
            currentNews.setSummary(text.toString());
            text = new StringBuilder();
        } else if ("FLASH".equals(localName)) {
            inFlash = false;
            // FLASH text overrides the selected flag taken from the TOP attribute.
            currentNews.setSelected(isAffirmative(text.toString()));
            text = new StringBuilder();
        } else if ("EDITION".equals(localName)) {
            inEdition = false;
            currentNews.setLink(text.toString());
            text = new StringBuilder();
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();

        allNews = new ArrayList<>();
        regularNews = new ArrayList<>();
        topNews = new ArrayList<>();
        text = new StringBuilder();
    }

    /**
     * Process xml element depending on their name and attributes.
     */
    @Override
    public void startElement(String uri, String qName, String uuname, Attributes attributes) {
        // In this signature, the second parameter, named qName, is the SAX local name, and all
        // element matching uses it.
        if ("NEWS".equals(qName)) {

            currentNews = new New(attributes.getValue("ID"));
            currentNews.setSelected( isAffirmative(attributes.getValue("TOP")));

        } else if ("DATE".equals(qName)) {
            
            // The same on-demand creation is repeated in each child branch so that those fields
            // always have an item to write to.
            if (currentNews == null) {
                currentNews = new New("-1");
                currentNews.setSelected(false);
            }

            String valueDate = attributes.getValue("VALUE");
            currentNews.setSubtitle(valueDate);

        } else if ("BODY".equals(qName)) {

            if (currentNews == null) {
                currentNews = new New("-1");
                currentNews.setSelected(false);
            }

            inBody = true;
            text = new StringBuilder();

        } else if ("TITLE".equals(qName)){

            if (currentNews == null) {
                currentNews = new New("-1");
                currentNews.setSelected(false);
            }

            // TITLE's VALUE is stored through setDate, while DATE's VALUE above goes through
            // setSubtitle.
            String rawDate = attributes.getValue("VALUE");
            currentNews.setDate(rawDate);

        } else if ("NAME".equals(qName)) {

            if (currentNews == null) {
                currentNews = new New("-1");
                currentNews.setSelected(false);
            }

            String rawName = attributes.getValue("VALUE");
            currentNews.setBody(rawName);

        } else if ("PICTO".equals(qName)) {

            if (currentNews == null) {
                currentNews = new New("-1");
                currentNews.setSelected(false);
            }

            String sPictoName = attributes.getValue("VALUE");
            currentNews.setNote(sPictoName);

        } else if ("PHOTO".equals(qName)){

            if (currentNews == null) {
                currentNews = new New("-1");
                currentNews.setSelected(false);
            }

            // THUMBNAIL is stored through setAuthor and IMAGE through setSource. A missing
            // attribute stores null.
            String sPhoto = attributes.getValue("THUMBNAIL");
            currentNews.setAuthor(sPhoto);

            sPhoto = attributes.getValue("IMAGE");
            currentNews.setSource(sPhoto);

        } else if ("LINK".equals(qName)){

            if (currentNews == null) {
                currentNews = new New("-1");
                currentNews.setSelected(false);
            }

            String sLinkUvi = attributes.getValue("UVI");
            String sLinkTitle = attributes.getValue("TITLE");
            String sLinkImage = attributes.getValue("IMAGE");
            // The link's UVI is stored in the image URL field.
            currentNews.setImageUrl(sLinkUvi);
        } else if ("CATEGORIES".equals(qName)) {
            // CATEGORIES with no open item is ignored, because appendCategory reads currentNews.
            if (currentNews != null) {
                appendCategory(qName, attributes);
            }
        } else if ("FLASH".equals(qName)){
            // FLASH and EDITION rely on the buffer having been emptied by startDocument or by the
            // previous BODY, FLASH or EDITION end tag.
            inFlash = true;
        } else if ("EDITION".equals(qName)){
            inEdition = true;
        }
    }
}
