/*
 * Each test runs on the empty database that DatabaseTestCase opens, so every DAO is created and
 * filled inside the test itself. The ads test feeds an XML string through XmlParser2 into a
 * VideoUnitHandler and stores the units and their RSC pairs. It then fills DatabaseCache with one
 * subcategory and asks getAd for one roll after another. The other two tests insert rows they
 * build by hand and read them back, checking which lookups match exactly, fall back to a wider
 * code or give null.
 */
package com.drarimex.mev.android.ovp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.drarimex.mev.android.ovp.database.data.AdData;
import com.drarimex.mev.android.ovp.database.data.CodePair;
import com.drarimex.mev.android.ovp.database.data.LabelPair;
import com.drarimex.mev.android.ovp.database.data.RangeItem;
import com.drarimex.mev.android.ovp.database.data.Sport;
import com.drarimex.mev.android.ovp.database.data.SportItem;
import com.drarimex.mev.android.ovp.database.data.TextHolder;
import com.drarimex.mev.android.ovp.database.data.ValueHolder;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.xml.XmlParser2;
import com.drarimex.mev.android.ovp.utils.xml.handlers.VideoUnitHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * What the player reads while it plays: the ads of a roll, the premium and forbidden uvis, the
 * hashtag of an event and the head-to-head events.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerDataDaoTest extends DatabaseTestCase {

    private static final String ADS = "<VIDEO_UNITS>"
            + "<VIDEO_UNIT UVI=\"AD_SW\" ROLL=\"PREROLL,MIDROLL\" CONTENT=\"SW\" PLAYERS=\"*\" SECONDS_TO_SKIP=\"5\">"
            + "<RSCS RSC=\"SW\" BROADCAST=\"ALL\"/></VIDEO_UNIT>"
            + "<VIDEO_UNIT UVI=\"AD_ALL\" ROLL=\"POSTROLL\" CONTENT=\"CL\" PLAYERS=\"*\" SECONDS_TO_SKIP=\"x\"/>"
            + "</VIDEO_UNITS>";

    @Test
    public void theAdOfARollIsChosenBySportBroadcasterAndRoll() throws Exception {
        // As the ads task stores them: every unit in Ads and each of its RSC pairs in AdsRSC.
        AdsDao ads = new AdsDao();
        AdsRscDao rscs = new AdsRscDao();
        VideoUnitHandler handler = new VideoUnitHandler(ads);
        XmlParser2.parse(new ByteArrayInputStream(ADS.getBytes(StandardCharsets.UTF_8)), handler);
        // Each parsed unit is inserted first, then the pairs from its getAthletes go to AdsRSC;
        // AD_ALL has no RSCS child, so the inner loop adds nothing for it.
        for (Sport unit : handler.getItems()) {
            ads.insert(unit);
            for (CodePair pair : unit.getAthletes()) {
                rscs.insert(pair);
            }
        }
        // Both units are counted, so a unit without RSC rows is stored all the same; the one RSC
        // row read next is AD_SW's pair, with the unit's UVI as its key.
        assertEquals(2, ads.count());
        CodePair rsc = (CodePair) rscs.findAll().get(0);
        assertEquals("AD_SW", rsc.getKey());
        assertEquals("SW", rsc.getValue());
        assertEquals("ALL", rsc.getExtra());

        // The cache is reset by initMaps and then holds SW as its single subcategory; every getAd
        // call below comes after this.
        DatabaseCache.initMaps();
        SportItem swimming = new SportItem();
        swimming.setCode("SW");
        DatabaseCache.setSubcategories(Arrays.asList(swimming));

        // ROLL lists PREROLL and MIDROLL separated by a comma, and the test expects either roll to
        // find AD_SW for a unit code starting with SW on broadcaster TV1.
        AdData preroll = ads.getAd("SWM400100", "PREROLL", "TV1");
        assertEquals("AD_SW", preroll.getProgramId());
        assertEquals(5, preroll.getSkipSeconds());
        assertEquals("AD_SW", ads.getAd("SWM400100", "MIDROLL", "TV1").getProgramId());
        // An ad without RSC rows is open to every sport and broadcaster.
        AdData postroll = ads.getAd("SWM400100", "POSTROLL", "TV1");
        assertEquals("AD_ALL", postroll.getProgramId());
        // SECONDS_TO_SKIP of x is not a number, and the test expects it to read back as 0 skip
        // seconds, where AD_SW's 5 read back as 5.
        assertEquals(0, postroll.getSkipSeconds());

        // A unit of a sport not in the cache only gets the ads for all sports (content CL).
        assertNull(ads.getAd("ATM100100", "PREROLL", "TV1"));
        assertEquals("AD_ALL", ads.getAd("ATM100100", "POSTROLL", "TV1").getProgramId());
        // A null unit code finds no ad at all, even for the roll that AD_ALL serves.
        assertNull(ads.getAd(null, "POSTROLL", "TV1"));
    }

    @Test
    public void premiumUvisReadBackWithTheirRangeAndForbiddenUvisOnce() {
        PremiumDao premium = new PremiumDao();
        RangeItem item = new RangeItem();
        item.setCode("SWM400100");
        item.setMin(0);
        item.setMax(3);
        // The code set on the RangeItem is read back through getValue, and min and max come back
        // as Integer objects.
        premium.insertAll(Arrays.asList(item));
        List<?> stored = premium.findAll();
        RangeItem read = (RangeItem) stored.get(0);
        assertEquals("SWM400100", read.getValue());
        assertEquals(Integer.valueOf(3), read.getMax());
        assertEquals(Integer.valueOf(0), read.getMin());

        ForbiddenDao forbidden = new ForbiddenDao();
        ValueHolder uvi = new ValueHolder();
        uvi.setValue("SWM400200");
        ValueHolder again = new ValueHolder();
        again.setValue("SWM400200");
        // The same uvi is given twice but stored once, so count is 1.
        forbidden.insertAll(Arrays.asList(uvi, again));
        assertEquals(1, forbidden.count());
        assertEquals("SWM400200", ((ValueHolder) forbidden.findAll().get(0)).getValue());
    }

    @Test
    public void theHashtagOfAnEventFallsBackToItsWiderCodes() {
        HashTagDao dao = new HashTagDao();
        LabelPair discipline = new LabelPair();
        discipline.setLabel("SW0000000");
        discipline.setCaption("#swimming");
        LabelPair event = new LabelPair();
        event.setLabel("SWM400000");
        event.setCaption("#400free");
        dao.insertAll(Arrays.asList(discipline, event));

        // An exact code gets its own hashtag. SWM400101 has no row of its own, and the test
        // expects the SWM400000 tag for it. SWW100101 falls further back, to SW0000000.
        assertEquals("#400free", dao.getTokenByKey("SWM400000"));
        assertEquals("#400free", dao.getTokenByKey("SWM400101"));
        assertEquals("#swimming", dao.getTokenByKey("SWW100101"));
        // No stored code covers ATM100101, so the lookup gives null rather than an empty text.
        assertNull(dao.getTokenByKey("ATM100101"));

        H2hDao h2h = new H2hDao();
        TextHolder tag = new TextHolder();
        tag.setText("TEM000000");
        h2h.insert(tag);
        // findByData has no fallback: SWM000000 gives null even though TEM000000 is stored.
        assertEquals("TEM000000", h2h.findByData("TEM000000").getText());
        assertNull(h2h.findByData("SWM000000"));
    }
}
