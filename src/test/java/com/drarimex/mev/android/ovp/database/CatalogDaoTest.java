/*
 * Checks the catalog DAOs against a database under Robolectric. Most tests fill a table with
 * deleteAll then insertAll, as the refill tasks do, and read rows back with findByCode, findAll or
 * a DAO's own query. Other tests check how an update picks its row, by id once one is set and by
 * code otherwise, and how items sort. The feed side is covered by reading items from JSON through
 * readXml and parsing alert categories with XmlParser2 into a handler whose items go straight into
 * the notification table.
 */
package com.drarimex.mev.android.ovp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import com.drarimex.mev.android.ovp.database.data.ListingItem;
import com.drarimex.mev.android.ovp.database.data.NocTeamItem;
import com.drarimex.mev.android.ovp.database.data.ParentOrderItem;
import com.drarimex.mev.android.ovp.database.data.SimpleCatalogItem;
import com.drarimex.mev.android.ovp.database.data.SportItem;
import com.drarimex.mev.android.ovp.database.data.StringPair;
import com.drarimex.mev.android.ovp.database.data.SubscribableItem;
import com.drarimex.mev.android.ovp.database.data.TextEntry;
import com.drarimex.mev.android.ovp.utils.xml.XmlParser2;
import com.drarimex.mev.android.ovp.utils.xml.data.NamedList;
import com.drarimex.mev.android.ovp.utils.xml.handlers.CategoryHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import g.a.c_2;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The code tables that the JSON code tasks refill (delete all, insert all) and the screens read
 * back by code, plus the monitor and discipline-day tables of the update and calendar tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogDaoTest extends DatabaseTestCase {

    /**
     * The short description is the first four characters of desc, so desc needs at least four
     * characters or substring throws; "Jane Doe" gives "Jane".
     */
    private static ListingItem athlete(String code, String desc, String noc, String type) {
        ListingItem item = new ListingItem(code, desc);
        item.setNoc(noc);
        item.setShortDesc(desc.substring(0, 4));
        item.setType(type);
        return item;
    }

    @Test
    public void athletesRefilledFromTheFeedAreFoundByCodeAndDeletedById() {
        AthletesDao dao = new AthletesDao();
        List<ListingItem> feed = Arrays.asList(athlete("ATH001", "Jane Doe", "ESP", "A"), athlete("TEAM01", "Spain relay", "ESP", "T"));
        // Emptying the table first mirrors the refill; otherwise rows left by an earlier insert
        // could change the count.
        dao.deleteAll();
        dao.insertAll(feed);

        // Both feed items become rows: 2.
        assertEquals(2, dao.count());
        ListingItem jane = (ListingItem) dao.findByCode("ATH001");
        assertEquals("Jane Doe", jane.getDesc());
        assertEquals("ESP", jane.getNoc());
        assertEquals("Jane", jane.getShortDesc());
        // Type "A" reads back as not a team and gets the category ListAthletes; type "T" gives a
        // team and ListTeams.
        assertFalse(jane.isTeam());
        assertEquals("ListAthletes", jane.getCategory());
        // insertAll gives the feed item the id of its new row, which is the id read back.
        assertEquals(feed.get(0).getId(), jane.getId());
        ListingItem team = (ListingItem) dao.findByCode("TEAM01");
        assertTrue(team.isTeam());
        assertEquals("ListTeams", team.getCategory());

        // The row is deleted by its id; the team row is left, so count is 1 and hasRows is true.
        dao.deleteObject(jane);
        assertEquals(1, dao.count());
        assertNull(dao.findByCode("ATH001"));
        assertTrue(dao.hasRows());
    }

    @Test
    public void eachItemReadsTheFieldsOfItsColumnsFromTheCodeFeed() throws Exception {
        ListingItem athlete = new ListingItem();
        // readXml takes the item's fields from the JSON keys CODE, NOC, SDESC and TYPE.
        athlete.readXml(new c_2("{\"CODE\":\"TEAM01\",\"NOC\":\"ESP\",\"SDESC\":\"ESP relay\",\"TYPE\":\"T\"}"));
        assertEquals("ESP", athlete.getNoc());
        assertEquals("ESP relay", athlete.getShortDesc());
        assertTrue(athlete.isTeam());

        NocTeamItem country = new NocTeamItem();
        // ISNOC "0" reads as false.
        country.readXml(new c_2("{\"CODE\":\"EUR\",\"ISNOC\":\"0\"}"));
        assertFalse(country.isNoc());
        SportItem sport = new SportItem();
        // With no flag in the JSON, the sport flag reads as true.
        sport.readXml(new c_2("{\"CODE\":\"SW\"}"));
        assertTrue(sport.isSport());

        ParentOrderItem venue = new ParentOrderItem();
        // ORDEN "x" is not a number, so the order is 0.
        venue.readXml(new c_2("{\"PARENTVENUE\":\"OLP\",\"ORDEN\":\"x\"}"));
        assertEquals("OLP", venue.getParent());
        assertEquals(0, venue.getOrder());
        // The leading space in " 3" is accepted and the order is 3.
        venue.readXml(new c_2("{\"ORDEN\":\" 3\"}"));
        assertEquals(3, venue.getOrder());
    }

    @Test
    public void anUnstoredItemUpdatesTheRowOfItsCodeAndAStoredOneItsOwnRow() {
        CountryDao dao = new CountryDao();
        NocTeamItem spain = new NocTeamItem();
        spain.setCode("ESP");
        spain.setDesc("Spain");
        dao.insert(spain);

        // A new item has no id yet, so the row is matched by its code.
        NocTeamItem renamed = new NocTeamItem();
        renamed.setCode("ESP");
        renamed.setDesc("Espana");
        renamed.setNoc(false);
        // renamed has no id, so the row with code ESP is updated in place; count stays 1, so no
        // row is added.
        dao.updateCommonCode(renamed);
        NocTeamItem stored = (NocTeamItem) dao.findByCode("ESP");
        assertEquals("Espana", stored.getDesc());
        assertFalse(stored.isNoc());
        assertEquals(1, dao.count());

        // Once read back, the row is matched by its id, even when the code changes.
        stored.setCode("SPA");
        // stored carries its row id, so that row is updated even though its code moves from ESP to
        // SPA.
        dao.updateCommonCode(stored);
        assertNull(dao.findByCode("ESP"));
        assertEquals("Espana", dao.findByCode("SPA").getDesc());
    }

    @Test
    public void disciplinesKeepTheirSportFlagAndSortByOrderThenName() {
        DisciplineDao dao = new DisciplineDao();
        SportItem swimming = new SportItem();
        swimming.setCode("SW");
        swimming.setDesc("Swimming");
        SportItem athletics = new SportItem();
        athletics.setCode("AT");
        athletics.setDesc("athletics");
        SportItem marathon = new SportItem();
        marathon.setCode("MS");
        marathon.setDesc("Marathon swimming");
        marathon.setSport(false);
        // The three disciplines share the default order, so their names decide; marathon swimming
        // is stored with its sport flag off.
        dao.insertAll(Arrays.asList(swimming, athletics, marathon));

        List<SportItem> sports = new ArrayList<SportItem>();
        for (Object o : dao.findAll()) {
            sports.add((SportItem) o);
        }
        java.util.Collections.sort(sports);
        // Sorted result: athletics (AT), Marathon swimming (MS), Swimming (SW).
        assertEquals(Arrays.asList("AT", "MS", "SW"), codes(sports));
        assertFalse(sports.get(1).isSport());
        // The discipline stored with its sport flag off reads back as not enabled, while Swimming
        // does.
        assertFalse(sports.get(1).isEnabled());
        assertTrue(sports.get(2).isEnabled());

        // An order of -1 sorts ahead of the default order, so SW comes first whatever its name.
        sports.get(2).setOrder(-1);
        java.util.Collections.sort(sports);
        assertEquals("SW", sports.get(0).getCode());
    }

    @Test
    public void venuesComeByDescriptionAndOnlyThoseWithAParentWhenAsked() {
        VenuesDao dao = new VenuesDao();
        ParentOrderItem stadium = new ParentOrderItem("OLS", "Olympic Stadium");
        ParentOrderItem pool = new ParentOrderItem("AQC", "Aquatics Centre");
        pool.setParent("OLP");
        pool.setOrder(2);
        ParentOrderItem park = new ParentOrderItem("OLP", "Olympic Park");
        // An empty parent counts as no parent, like the stadium's unset one, so only the pool is
        // listed with a parent.
        park.setParent("");
        dao.insertAll(Arrays.asList(stadium, pool, park));

        // By description: Aquatics Centre, Olympic Park, Olympic Stadium, that is AQC, OLP, OLS.
        List<ParentOrderItem> all = dao.getAllOrderedByDesc();
        assertEquals(Arrays.asList("AQC", "OLP", "OLS"), codes(all));
        assertEquals("OLP", all.get(0).getParent());
        assertEquals(2, all.get(0).getOrder());
        assertEquals("Aquatics Centre", all.get(0).getName());

        List<? extends SubscribableItem> withParent = (List<? extends SubscribableItem>) dao.findVenuesWithParent();
        assertEquals(Arrays.asList("AQC"), codes(withParent));
    }

    @Test
    public void monitorRecordsAreSavedInPlaceAndANewRecordNeverReplacesAStoredCode() {
        MonitorDao dao = new MonitorDao();
        // A new record has no id, so save inserts it.
        dao.save(new SimpleCatalogItem("LAST_UPDATE", "100"));
        SimpleCatalogItem stored = (SimpleCatalogItem) dao.findByCode("LAST_UPDATE");
        long id = stored.getId();

        stored.setDesc("200");
        // stored carries its id, so save updates that row: the count stays 1 and the id is
        // unchanged.
        dao.save(stored);
        assertEquals(1, dao.count());
        assertEquals("200", dao.findByCode("LAST_UPDATE").getDesc());
        assertEquals(id, dao.findByCode("LAST_UPDATE").getId());

        // A record built anew has no id: its insert is refused by the unique code, the others go in.
        dao.insertAll(Arrays.asList(new SimpleCatalogItem("LAST_UPDATE", "300"), new SimpleCatalogItem("CONTACTS", "7")));
        // Only CONTACTS was added, so the count goes from 1 to 2.
        assertEquals(2, dao.count());
        assertEquals("200", dao.findByCode("LAST_UPDATE").getDesc());
        assertEquals("7", dao.findByCode("CONTACTS").getDesc());
    }

    @Test
    public void disciplineDaysAreReplacedPerDisciplineAndListedOncePerDay() {
        DisciplineDayDao dao = new DisciplineDayDao();
        NamedList swimming = new NamedList("SW");
        swimming.addItem("20160807");
        swimming.addItem("20160806");
        // A repeated day in one discipline is listed once by findDays.
        swimming.addItem("20160807");
        NamedList golf = new NamedList("GL");
        golf.addItem("20160811");

        // As the calendar task caches them: each discipline's days are deleted, then inserted.
        for (NamedList discipline : Arrays.asList(swimming, golf)) {
            // Deleting a discipline's days before inserting its items replaces them without
            // touching other disciplines.
            dao.deleteByDiscipline(discipline.getName());
            dao.insertAll(discipline.getItems());
        }
        // The days come sorted ascending, each once: 20160806, 20160807.
        assertEquals(Arrays.asList("20160806", "20160807"), dao.findDays("SW"));
        // findGlDays returns only the golf discipline's days.
        assertEquals(Arrays.asList("20160811"), dao.findGlDays());

        dao.deleteByDiscipline("SW");
        dao.insertAll(Arrays.asList(new StringPair("SW", "20160812")));
        assertEquals(Arrays.asList("20160812"), dao.findDays("SW"));
        // The three SW rows were replaced by one, and GL keeps its one: 2 rows.
        assertEquals(2, dao.count());
    }

    @Test
    public void alertCategoriesKeepTheirCodeAndNameFromTheFeedToTheTable() throws Exception {
        NotificationDao dao = new NotificationDao();
        CategoryHandler handler = new CategoryHandler(dao);
        // The handler collects one TextEntry per CATEGORY element: CODE gives the code and NAME
        // the title.
        XmlParser2.parse(new ByteArrayInputStream("<CATEGORIES><CATEGORY CODE=\"SCH\" NAME=\"Schedule\" DESC=\"Changes\" POS=\"1\"/></CATEGORIES>"
                .getBytes(StandardCharsets.UTF_8)), handler);
        TextEntry parsed = handler.getItems().get(0);
        assertEquals("SCH", parsed.getCode());
        assertEquals("Schedule", parsed.getTitle());

        // As the categories task caches them: the table is emptied, then refilled.
        dao.deleteAll();
        dao.insertAll(handler.getItems());
        // A raw query on the NotificationOMA table shows the code stored in its own column; the
        // database opened here is closed right after.
        assertEquals("SCH", DatabaseUtils.stringForQuery(DatabaseManager.getInstance().openDatabase(), "select code from NotificationOMA", null));
        DatabaseManager.getInstance().closeDatabase();
        TextEntry stored = (TextEntry) dao.findAll().get(0);
        assertEquals("SCH", stored.getCode());
        assertEquals("Schedule", stored.getTitle());
    }

    /**
     * Collects the codes in list order, for comparing lists in one assertion.
     */
    private static List<String> codes(List<? extends SubscribableItem> items) {
        List<String> codes = new ArrayList<String>();
        for (SubscribableItem item : items) {
            codes.add(item.getCode());
        }
        return codes;
    }
}
