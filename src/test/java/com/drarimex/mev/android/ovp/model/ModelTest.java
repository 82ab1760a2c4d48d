/*
 * Tests two models under Robolectric without the back end. One test checks that a highlight whose
 * title is the series marker takes its title from the cached series with the same code. The other
 * checks that a page layout parsed from a resources feed keeps its timeline level and camera
 * angles through Java serialization.
 */
package com.drarimex.mev.android.ovp.model;

import static org.junit.Assert.assertEquals;

import com.drarimex.mev.android.ovp.database.data.SimpleListItem;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.xml.XmlParser2;
import com.drarimex.mev.android.ovp.utils.xml.handlers.ResourceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The models that the feeds fill and the screens show or pass on.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    @Test
    public void aHighlightWithASeriesTitleShowsTheSeriesOfItsCode() {
        // The cache maps must be set up before series can be stored in them.
        DatabaseCache.initMaps();
        SimpleListItem series = new SimpleListItem();
        series.setCode("SWM100F01H");
        series.setDesc("Swimming: the 100 m final");
        DatabaseCache.setSeries(Arrays.asList(series));

        LinkedItem highlight = new LinkedItem("SWM100F01H");
        // The title is a marker, not a text, so the translation comes from the cached series whose
        // code, SWM100F01H, equals the item's code.
        highlight.setTitle("$HIGHLIGHT");
        assertEquals("Swimming: the 100 m final", highlight.getTitleTranslation());
    }

    @Test
    public void aLayoutWithItsTimelineAndCameraAnglesCanBeSerialized() throws Exception {
        ResourceHandler handler = new ResourceHandler();
        XmlParser2.parse(new ByteArrayInputStream(("<RSCS><RSC CODE=\"HO0000000\"><TIMELINE><WHEN_MORE VALUE=\"3\"/></TIMELINE>"
                + "<MULTIANGLE><COURT IMAGE=\"multiangle/hockey.png\" WIDTH=\"1000\" HEIGHT=\"600\"/>"
                + "<ANGLE ID=\"1\" X=\"100\" Y=\"300\" TYPE=\"1\" WIDTH=\"80\" HEIGHT=\"80\"/></MULTIANGLE></RSC></RSCS>")
                .getBytes(StandardCharsets.UTF_8)), handler);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Only the first parsed item is written, and the round trip throws if anything it holds
        // cannot be serialized.
        new ObjectOutputStream(bytes).writeObject(handler.getItems().get(0));
        PageLayout copy = (PageLayout) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // WHEN_MORE VALUE="3" comes back as the settings level, and the single ANGLE's ID comes
        // back as the first stream entry.
        assertEquals(Integer.valueOf(3), copy.getSettings().getLevel());
        assertEquals("1", copy.getStream().getEntries().get(0).getId());
    }
}
