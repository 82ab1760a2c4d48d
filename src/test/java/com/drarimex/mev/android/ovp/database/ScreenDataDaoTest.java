/*
 * Builds XML feeds, parses them with a MedalHandler or a VideoItemHandler through XmlParser2, and
 * stores the rows with deleteAll before insertAll. It then checks what each DAO hands back. The
 * medal test pins the ranking and the rule for appending the user's country. The channel test pins
 * which parsed attribute lands in which ContentItem getter.
 */
package com.drarimex.mev.android.ovp.database;

import static org.junit.Assert.assertEquals;

import com.drarimex.mev.android.ovp.database.data.ContentItem;
import com.drarimex.mev.android.ovp.database.data.Medal;
import com.drarimex.mev.android.ovp.utils.xml.XmlParser2;
import com.drarimex.mev.android.ovp.utils.xml.handlers.MedalHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.VideoItemHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The cached feeds that the home and live screens read: the medal table and the live channels.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenDataDaoTest extends DatabaseTestCase {

    /**
     * Builds one COMPETITOR element whose TOTAL is the sum of the three counts, so USA with 10, 5
     * and 2 gets TOTAL 17.
     */
    private static String competitor(String noc, int gold, int silver, int bronze, int population) {
        return "<COMPETITOR NOC=\"" + noc + "\" GOLD=\"" + gold + "\" SILVER=\"" + silver + "\" BRONZE=\"" + bronze
                + "\" TOTAL=\"" + (gold + silver + bronze) + "\" POPULATION=\"" + population + "\"/>";
    }

    @Test
    public void theMedalTileShowsTheTopThreeAndTheUsersCountryWhenItHasMedals() throws Exception {
        MedalHandler handler = new MedalHandler();
        XmlParser2.parse(new ByteArrayInputStream(("<MEDALS>"
                + competitor("USA", 10, 5, 2, 300) + competitor("CHN", 10, 5, 2, 1300) + competitor("GBR", 10, 6, 0, 60)
                + competitor("ESP", 2, 0, 1, 46) + competitor("POR", 0, 0, 1, 10) + competitor("AND", 0, 0, 0, 1)
                + "</MEDALS>").getBytes(StandardCharsets.UTF_8)), handler);
        // As the medals task caches them: the table is emptied, then refilled.
        MedalDao dao = new MedalDao();
        dao.deleteAll();
        dao.insertAll(handler.getItems());

        // GBR leads with 10, 6 and 0 over CHN and USA with 10, 5 and 2, even though its total of
        // 16 is lower, so silver decides before bronze or total. CHN and USA tie on every count,
        // and the test expects CHN first.
        assertEquals(list("GBR", "CHN", "USA"), nocs(dao.getTopMedals("")));
        // POR is outside the top three but has one bronze, so it is appended as a fourth row; CHN
        // is already among the three and is not repeated.
        assertEquals(list("GBR", "CHN", "USA", "POR"), nocs(dao.getTopMedals("POR")));
        assertEquals(list("GBR", "CHN", "USA"), nocs(dao.getTopMedals("CHN")));
        // A country without medals, or not in the table, is left out.
        assertEquals(list("GBR", "CHN", "USA"), nocs(dao.getTopMedals("AND")));
        assertEquals(list("GBR", "CHN", "USA"), nocs(dao.getTopMedals("XXX")));
        // count still sees every stored row, including AND with no medals.
        assertEquals(6, dao.count());
    }

    @Test
    public void theLiveScreenListsOnlyTheActiveChannels() throws Exception {
        ChannelDao dao = new ChannelDao();
        VideoItemHandler handler = new VideoItemHandler(dao);
        XmlParser2.parse(new ByteArrayInputStream(("<CHANNELS>"
                + "<VIDEO_UNIT UVI=\"CH01\" TITLE=\"Channel 1\" ACTIVE=\"1\" TH=\"ch1.png\" MV=\"10:00\" URL=\"SW\" DOG=\"0\"/>"
                + "<VIDEO_UNIT UVI=\"CH02\" TITLE=\"Channel 2\" ACTIVE=\"0\" URL=\"AT\"/>"
                + "</CHANNELS>").getBytes(StandardCharsets.UTF_8)), handler);
        dao.deleteAll();
        dao.insertAll(handler.getItems());

        // Both channels are stored, but findAll returns only the one with ACTIVE 1.
        assertEquals(2, dao.count());
        List<?> active = dao.findAll();
        assertEquals(1, active.size());
        ContentItem channel = (ContentItem) active.get(0);
        // The attributes sit under other getters: UVI in title, TITLE in subtitle, TH in imageUrl,
        // MV in time, the URL attribute in sport and DOG in status, while url itself reads back
        // empty.
        assertEquals("CH01", channel.getTitle());
        assertEquals("Channel 1", channel.getSubtitle());
        assertEquals("ch1.png", channel.getImageUrl());
        assertEquals("", channel.getUrl());
        assertEquals("10:00", channel.getTime());
        assertEquals("SW", channel.getSport());
        assertEquals("0", channel.getStatus());
    }

    /**
     * Builds an ArrayList of the given values in their order, to compare with the output of nocs
     * by list equality.
     */
    private static List<String> list(String... values) {
        List<String> list = new ArrayList<String>();
        for (String value : values) {
            list.add(value);
        }
        return list;
    }

    /**
     * Keeps only the NOC of each medal row, in the order getTopMedals returned them, so the
     * assertions check the order as well.
     */
    private static List<String> nocs(List<Medal> medals) {
        List<String> nocs = new ArrayList<String>();
        for (Medal medal : medals) {
            nocs.add(medal.getNoc());
        }
        return nocs;
    }
}
