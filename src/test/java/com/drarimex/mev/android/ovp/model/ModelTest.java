package com.drarimex.mev.android.ovp.model;

import static org.junit.Assert.assertEquals;

import com.drarimex.mev.android.ovp.database.data.SimpleListItem;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The models that the feeds fill and the screens show or pass on.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    @Test
    public void aHighlightWithASeriesTitleShowsTheSeriesOfItsCode() {
        DatabaseCache.initMaps();
        SimpleListItem series = new SimpleListItem();
        series.setCode("SWM100F01H");
        series.setDesc("Swimming: the 100 m final");
        DatabaseCache.setSeries(Arrays.asList(series));

        LinkedItem highlight = new LinkedItem("SWM100F01H");
        highlight.setTitle("$HIGHLIGHT");
        assertEquals("Swimming: the 100 m final", highlight.getTitleTranslation());
    }
}
