/*
 * Reads a server handshake reply into a single VenueDetail. startDocument creates the object and
 * startElement records which element is open, also reading attributes from the handshake and error
 * tags. characters copies the open element's text into the matching field, and endElement clears
 * the open element. getConfig returns the object once the parse is done.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import com.drarimex.mev.android.ovp.database.data.VenueDetail;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Handler for server configuration.
 */
public class ServerConfigHandler extends DefaultHandler {

    /** The config. */
    private VenueDetail config;

    /** The current element. */
    private String currentElement = "";

    /**
     * Gets the config.
     *
     * @return the config
     */
    public VenueDetail getConfig() {
        // Null until a parse has reached startDocument.
        return config;
    }

    /*
     * (non-Javadoc)
     *
     * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
     */
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);

        // currentElement holds the open element and is cleared by endElement, so text after a
        // closing tag is not credited to it.
        if ("status".equals(currentElement)) {
            // Each text element maps to one field: status to venue name, error text to status,
            // address to address, country to city, n_param to start time, ini_url to end time,
            // default_ak to phone and default_group to email. Each call overwrites its field with
            // the chunk it receives.
            config.setVenueName(new String(ch, start, length));
        }
        if ("error".equals(currentElement)) {
            config.setStatus(new String(ch, start, length));
        }
        if ("address".equals(currentElement)) {
            config.setAddress(new String(ch, start, length));
        }
        if ("country".equals(currentElement)) {
            config.setCity(new String(ch, start, length));
        }
        if ("n_param".equals(currentElement)) {
            config.setStartTime(new String(ch, start, length));
        }
        if ("ini_url".equals(currentElement)) {
            config.setEndTime(new String(ch, start, length));
        }
        if ("default_ak".equals(currentElement)) {
            config.setPhone(new String(ch, start, length));
        }
        if ("default_group".equals(currentElement)) {
            config.setEmail(new String(ch, start, length));
        }
        if ("auth_url".equals(currentElement)) {
            // auth_url text is appended to what the website already holds, so chunks split by the
            // parser are joined. For example, chunks "ab" then "cd" give "abcd"; while the website
            // is still null, the first chunk starts it.
            String url = new String(ch, start, length);
            String web = config.getWebsite();
            if (web != null) {
                web += url;
            } else {
                web = url;
            }
            config.setWebsite(web);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String,
     * java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        // Clearing here means whitespace between a closing tag and the next opening tag matches no
        // element.
        currentElement = "";
    }

    /*
     * (non-Javadoc)
     *
     * @see org.xml.sax.helpers.DefaultHandler#startDocument()
     */
    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        config = new VenueDetail();
    }

    /*
     * (non-Javadoc)
     *
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String,
     * java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        currentElement = localName;
        if ("handshake".equals(localName)) {
            // The handshake timestamp is kept as the venue code. The error element's code
            // attribute is kept as the name, while its text is read as the status in characters.
            config.setVenueCode(attributes.getValue("timestamp"));
        }
        if ("error".equals(localName)) {
            config.setName(attributes.getValue("code"));
        }
    }
}
