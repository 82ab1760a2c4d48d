/*
 * Checks the shared SAX entry point XmlParser2.parse against several handlers, and the session
 * status reader. Each handler is filled by one parse and then read through getItems. The tests
 * cover namespaced element names, elements outside their expected parent, broken documents, and
 * status elements that are missing or empty.
 */
package com.drarimex.mev.android.ovp.utils.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.drarimex.mev.android.ovp.database.data.StringPair;
import com.drarimex.mev.android.ovp.utils.xml.data.NamedList;
import com.drarimex.mev.android.ovp.utils.xml.data.UnitBean;
import com.drarimex.mev.android.ovp.utils.xml.handlers.CompetitionHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.MedalsXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.VideoSessionXmlHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.SAXException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The SAX parse that every XML task runs, and the status read of the session responses.
 */
@RunWith(RobolectricTestRunner.class)
public class XmlParser2Test {

    /**
     * Encodes the text as UTF-8 bytes, parses it into a new handler and returns that handler for
     * its items.
     */
    private static CompetitionHandler parseCalendar(String xml) throws Exception {
        CompetitionHandler handler = new CompetitionHandler();
        XmlParser2.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
        return handler;
    }

    @Test
    public void theCalendarFeedGivesTheDaysOfEachDisciplineByElementName() throws Exception {
        List<NamedList> days = parseCalendar("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<CALENDAR xmlns:o=\"urn:ovp\">"
                + "<COMPETITION CODE=\"XX\"><DAY DATE=\"20160805\"/><DAY DATE=\"20160806\"/></COMPETITION>"
                + "<o:DISCIPLINE CODE=\"SW\"><o:DAY DATE=\"20160807\"/></o:DISCIPLINE>"
                + "<DAY DATE=\"20160808\"/>"
                + "</CALENDAR>").getItems();

        // Only two lists result: one for the competition and one for the discipline. The DAY
        // directly under CALENDAR forms neither.
        assertEquals(2, days.size());
        // The whole competition is filed under the golf code GL, whatever its CODE says.
        assertEquals("GL", days.get(0).getName());
        assertEquals(2, days.get(0).getItems().size());
        // Each day is a pair of the list's code and the DATE value.
        StringPair day = days.get(0).getItems().get(1);
        assertEquals("GL", day.getFirst());
        assertEquals("20160806", day.getSecond());
        // Prefixed elements are matched by their local name; a DAY outside a discipline is dropped.
        assertEquals("SW", days.get(1).getName());
        assertEquals("20160807", days.get(1).getItems().get(0).getSecond());
    }

    @Test
    public void aBrokenFeedStopsTheParseWithAnError() throws Exception {
        try {
            // The DAY and DISCIPLINE elements are never closed, so the parse throws SAXException.
            parseCalendar("<CALENDAR><DISCIPLINE CODE=\"SW\"><DAY DATE=\"20160807\"></CALENDAR>");
            fail("a broken document must not parse");
        } catch (SAXException expected) {
            // XmlTask logs it and leaves the cached data as it was
        }
    }

    @Test
    public void theSessionStatusIsTheTextOfTheStatusElement() {
        assertEquals("OK", new StatusXmlParser("<response><status>OK</status><errorMsg>none</errorMsg></response>").getStatus());
        assertEquals("EXPIRED", new StatusXmlParser("<?xml version=\"1.0\"?><r><accessKey>k</accessKey><status>EXPIRED</status></r>").getStatus());
        // An empty status element gives an empty string, while a missing one, or input that is not
        // XML, gives null.
        assertEquals("", new StatusXmlParser("<response><status/></response>").getStatus());
        assertNull(new StatusXmlParser("<response><errorMsg>no session</errorMsg></response>").getStatus());
        assertNull(new StatusXmlParser("not xml").getStatus());
    }

    @Test
    public void aSecondCompetitorOfAMedalDoesNotStopTheMedalsOfAUnit() throws Exception {
        MedalsXmlHandler handler = new MedalsXmlHandler();
        XmlParser2.parse(new ByteArrayInputStream(("<EVENT_MEDALS RSC=\"JUM001F01\">"
                + "<MEDALS CODE=\"BRONZE\"><COMPETITOR CODE=\"1\" NOC=\"FRA\"/><COMPETITOR CODE=\"2\" NOC=\"JPN\"/></MEDALS>"
                + "<MEDALS CODE=\"GOLD\"><COMPETITOR CODE=\"3\" NOC=\"GBR\"/></MEDALS>"
                + "</EVENT_MEDALS>").getBytes(StandardCharsets.UTF_8)), handler);

        // Three competitors give two items, one for each MEDALS element, and the second competitor
        // of BRONZE does not stop GOLD from being read.
        assertEquals(2, handler.getItems().size());
        assertEquals("GOLD", handler.getItems().get(1).getDiscipline());
        assertEquals("GBR", handler.getItems().get(1).getCountry());
    }

    @Test
    public void theUnitsOfAProgramWithoutASessionElementAreRead() throws Exception {
        VideoSessionXmlHandler handler = new VideoSessionXmlHandler();
        XmlParser2.parse(new ByteArrayInputStream(("<OVPMESSAGE>"
                + "<UNIT UVI=\"SWM100F01\" TITLE=\"The final\" RSC=\"SWM100F00\" STATUS=\"VOD\" START=\"1722540600\" END=\"1722541200\"/>"
                + "</OVPMESSAGE>").getBytes(StandardCharsets.UTF_8)), handler);

        // The UNIT directly under the root is read, and its UVI attribute becomes the code.
        assertEquals(1, handler.getItems().size());
        assertEquals("SWM100F01", ((UnitBean) handler.getItems().get(0)).getCode());
    }
}
