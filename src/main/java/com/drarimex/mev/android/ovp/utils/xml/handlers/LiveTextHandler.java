/*
 * Builds one Notification per LIVE_TEXT element of a SAX stream. Child elements DATE, TITLE, NAME,
 * PICTO, LINK and PHOTO fill its fields from their attributes. BODY text is gathered through
 * characters while the inBody flag is set, and is stored when BODY ends. The finished notification
 * is added to the list when LIVE_TEXT ends. The list is created with the handler and is not reset
 * by startDocument, so parsing several documents with one handler keeps adding to the same list.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import com.drarimex.mev.android.ovp.model.Notification;

import static com.drarimex.mev.android.ovp.utils.AppUtils.isBlank;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LiveTextHandler extends BaseXmlHandler {

    /**
     * Created once per handler instance; nothing here clears it, so its contents build up across
     * parses.
     */
    protected List<Notification> notifications = new ArrayList<>();

    protected Notification currentNotification;
    /**
     * Set at a BODY start tag and cleared at its end tag; characters keeps text only while it is
     * true.
     */
    protected boolean inBody = false;

    /**
     * A new buffer at each BODY start, so one notification's body never carries text from another.
     */
    private StringBuilder text;

    /**
     * Read notification id.
     */
    private void readId(Attributes attributes) {
        currentNotification.setId(attributes.getValue("ID"));
    }

    /**
     * Will read date and will update current notification date field.
     */
    private void readDate(Attributes attributes) {
        currentNotification.setDate(attributes.getValue("VALUE"));
    }

    private void readTitle(Attributes attributes) {
        currentNotification.setTitle(attributes.getValue("VALUE"));
    }

    private void readName(Attributes attributes){
        currentNotification.setName(attributes.getValue("VALUE"));
    }

    private void readPicto(Attributes attributes){
        currentNotification.setPicto(attributes.getValue("VALUE"));
    }

    private void readLink(Attributes attributes){
        String sLinkImage = attributes.getValue("IMAGE");
        // A LINK without IMAGE keeps any image URL set earlier, for example by a PHOTO element;
        // when both are present, the later element wins.
        if (sLinkImage != null){
            currentNotification.setImageUrl(sLinkImage);
        }

        currentNotification.setLinkTitle(attributes.getValue("TITLE"));
        currentNotification.setUvi(attributes.getValue("UVI"));
    }

    @Override
    public List<?> getItems() {
        return notifications;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // SAX can deliver one element's text in several chunks, so the chunks are appended rather
        // than replaced.
        if (inBody) {
            text.append(new String(ch, start, length));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);

        if ("BODY".equals(localName)) {

            inBody = false;
            currentNotification.setBody(text.toString());

        } else if ("LIVE_TEXT".equals(localName)) {

            // this is end of this notification, time for collecting result
            notifications.add(currentNotification);
            currentNotification = null;

        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        // Every branch below except BODY and AUTHOR writes to currentNotification, so those
        // elements are expected inside an open LIVE_TEXT element.
        if ("LIVE_TEXT".equals(localName)) {

            currentNotification = new Notification();
            readId(attributes);

        } else if ("DATE".equals(localName)) {

            readDate(attributes);

        } else if ("TITLE".equals(localName)) {

            readTitle(attributes);

        } else if ("BODY".equals(localName)) {

            inBody = true;
            text = new StringBuilder();

        } else if ("AUTHOR".equals(localName)) {

            // Skipping
            return;

        } else if ("NAME".equals(localName)) {

            readName(attributes);

        } else if ("PICTO".equals(localName)) {

            readPicto(attributes);

        } else if ("LINK".equals(localName)) {

            readLink(attributes);

        } else if ("PHOTO".equals(localName)) {

            String sPhoto = attributes.getValue("IMAGE");
            // A blank or missing IMAGE leaves the current image URL unchanged.
            if (!isBlank(sPhoto)) {
                currentNotification.setImageUrl(sPhoto);
            }
        }

    }
}
