/*
 * Each test runs an XML string through parse into a handler, gives the parsed items to store, and
 * then queries the DAO per venue. parse and store are meant to be chained: store takes the untyped
 * item list, empties the DAO's table, inserts the items and returns them typed to the caller. Some
 * handlers are built with the DAO they parse for and ContactHandler without one; either way, the
 * rows reach the table only through store.
 */
package com.drarimex.mev.android.ovp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drarimex.mev.android.ovp.database.data.NamedTriple;
import com.drarimex.mev.android.ovp.database.data.ProgramInfo;
import com.drarimex.mev.android.ovp.database.data.QuadRecord;
import com.drarimex.mev.android.ovp.database.data.TextBlock;
import com.drarimex.mev.android.ovp.database.data.TripleRecord;
import com.drarimex.mev.android.ovp.utils.xml.XmlParser2;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.ContactHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.DocumentHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.InformationXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.LayoutXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.ServiceListHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The OMA venue screens: each task parses its feed, clears its table and stores the rows, and the
 * screens read them back per venue (a blank venue, or the catch-all venue, gives every row).
 */
@RunWith(RobolectricTestRunner.class)
public class VenueInfoDaoTest extends DatabaseTestCase {

    /**
     * Reads the XML as UTF-8 bytes, lets XmlParser2 drive the handler over them and returns what
     * the handler gathered.
     */
    private static List<?> parse(BaseXmlHandler handler, String xml) throws Exception {
        XmlParser2.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
        return handler.getItems();
    }

    /**
     * deleteAll runs first, so a second store on the same DAO replaces the rows instead of adding
     * to them. The raw cast lets any parsed list go to insertAll, and the list returned is the one
     * given in.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> store(BaseDao dao, List<?> items) {
        dao.deleteAll();
        dao.insertAll((List) items);
        return (List<T>) items;
    }

    @Test
    public void contactsOfTheFeedAreListedPerVenueByName() throws Exception {
        ContactDao dao = new ContactDao();
        store(dao, parse(new ContactHandler(),
                "<CONTACTS>"
                + "<CONTACT NAME=\"Zoe\" POSITION=\"Manager\" ORGANIZATION=\"Press\" VENUE=\"OLS\" EMAIL=\"z@x\" PHONE1=\"123\"/>"
                + "<CONTACT NAME=\"Adam\" POSITION=\"Chief\" ORGANIZATION=\"Medical\" VENUE=\"AQC\"/>"
                + "<CONTACT NAME=\"Bea\" ORGANIZATION=\"Press\" VENUE=\"OLS\"/>"
                + "</CONTACTS>"));

        // Only the two OLS contacts come back, Bea before Zoe, so a venue's rows are ordered by
        // name and not by feed order.
        List<ProgramInfo> ols = dao.findByVenue("OLS");
        assertEquals(2, ols.size());
        assertEquals("Bea", ols.get(0).getName());
        ProgramInfo zoe = ols.get(1);
        assertEquals("Zoe", zoe.getName());
        assertEquals("Press", zoe.getOrganization());
        assertEquals("OLS", zoe.getVenueCode());
        // ProgramInfo carries a contact's attributes under other getters: POSITION in nationality,
        // PHONE1 in position and EMAIL in sex.
        assertEquals("Manager", zoe.getNationality());
        assertEquals("123", zoe.getPosition());
        // A missing phone is stored as an empty text, not as null.
        assertEquals("", zoe.getTeam());
        assertEquals("z@x", zoe.getSex());

        // ALL acts as the catch-all venue here and gives all three contacts, and findAll lists
        // them sorted by name as well.
        assertEquals(3, dao.findByVenue("ALL").size());
        assertEquals(Arrays.asList("Adam", "Bea", "Zoe"), names(dao.findAll()));
    }

    @Test
    public void venueDocumentsLayoutsInformationAndServicesAreReadPerVenue() throws Exception {
        DocumentDao documents = new DocumentDao();
        store(documents, parse(new DocumentHandler(documents),
                "<DOCUMENTS><DOCUMENT VENUE=\"OLS\" NAME=\"Seating\" FILE=\"seat.pdf\"/>"
                + "<DOCUMENT VENUE=\"AQC\" NAME=\"Access\" FILE=\"acc.pdf\"/></DOCUMENTS>"));
        List<TripleRecord> olsDocuments = documents.findByVenue("OLS");
        assertEquals(1, olsDocuments.size());
        // FILE comes back as the third value of the TripleRecord.
        assertEquals("seat.pdf", olsDocuments.get(0).getThird());
        // IBC has no document of its own, yet the test expects both rows for it.
        assertEquals(2, documents.findByVenue("IBC").size());

        LayoutDao layouts = new LayoutDao();
        store(layouts, parse(new LayoutXmlHandler(layouts),
                "<LAYOUTS><LAYOUT VENUE=\"OLS\" NAME=\"Upper tier\" IMAGE=\"up.png\" LEGEND=\"leg.png\"/>"
                + "<LAYOUT VENUE=\"OLS\" NAME=\"Lower tier\" IMAGE=\"low.png\"/></LAYOUTS>"));
        List<QuadRecord> olsLayouts = layouts.getLayoutByVenue("OLS");
        // Lower tier comes before Upper tier although the feed lists it second. IMAGE reads back
        // as the second value and LEGEND as the fourth; Lower tier has no LEGEND, and Upper tier's
        // is leg.png.
        assertEquals("Lower tier", olsLayouts.get(0).getName());
        assertEquals("low.png", olsLayouts.get(0).getSecond());
        assertEquals("leg.png", olsLayouts.get(1).getFourth());
        // Layouts have no fallback: a venue without rows gives an empty list, not the rows of
        // other venues.
        assertTrue(layouts.getLayoutByVenue("AQC").isEmpty());

        InformationDao information = new InformationDao();
        store(information, parse(new InformationXmlHandler(information),
                "<EXTERIORS><INFORMATION VENUE=\"AQC\" IMAGE=\"out.png\" GENERIC_INFO=\"Gate B\"/>"
                + "<INFORMATION VENUE=\"OLS\" GENERIC_INFO=\"Gate A\"/></EXTERIORS>"));
        // A blank venue gives both rows, ordered by GENERIC_INFO, which reads back as the name.
        List<NamedTriple> exteriors = information.getInformationByVenue("");
        assertEquals(Arrays.asList("Gate A", "Gate B"), Arrays.asList(exteriors.get(0).getName(), exteriors.get(1).getName()));
        assertEquals("out.png", information.getInformationByVenue("AQC").get(0).getSecond());

        ServiceDao services = new ServiceDao();
        store(services, parse(new ServiceListHandler(services),
                "<SERVICES><SERVICE VENUE=\"OLS\" NAME=\"Bank\" SCHEDULE=\"9-17\"/>"
                + "<SERVICE VENUE=\"AQC\" NAME=\"Atm\" SCHEDULE=\"24h\"/></SERVICES>"));
        // SCHEDULE reads back as the body, and findAll still returns the AQC service too.
        List<TextBlock> olsServices = services.findByVenue("OLS");
        assertEquals(1, olsServices.size());
        assertEquals("9-17", olsServices.get(0).getBody());
        assertEquals(2, services.findAll().size());
    }

    /**
     * Keeps the contact names in the order the DAO returned them, so the assertion also checks the
     * sort.
     */
    private static List<String> names(List<ProgramInfo> contacts) {
        List<String> names = new ArrayList<String>();
        for (ProgramInfo contact : contacts) {
            names.add(contact.getName());
        }
        return names;
    }
}
