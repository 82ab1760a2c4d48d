/*
 * Abstract base for data that draws itself as a statistics view. render asks the subclass for a
 * view through createView, then passes this object, the panel and the language into it with
 * setData. The class also carries a text value and a source URL. writeToParcel writes nothing, so
 * neither field survives parceling.
 */
package com.drarimex.mev.android.ovp.tasks.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drarimex.mev.android.ovp.activity.StatsPanel;
import com.drarimex.mev.android.ovp.utils.xml.views.AbstractStatisticsView;

public abstract class PrintableData implements Parcelable {
    private String text = null;
    private String metadataUrl = null;
    /**
     * Must return a non-null view, because render calls setData on it without a check.
     */
    protected abstract AbstractStatisticsView createView(Context context,
                                                         StatsPanel stats);

    public PrintableData() {
    }

    public AbstractStatisticsView render(Context context, StatsPanel panel, String lang) {
        AbstractStatisticsView item = createView(context, panel);

        item.setData(this, panel, lang);

        return item;
    }

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // empty
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The URL the data was loaded from. StatsPanel keys its views by it.
     */
    public String getMetadataUrl() {
        return metadataUrl;
    }

    /**
     * Sets the value that getMetadataUrl returns.
     */
    public void setUrl(String url) {
        this.metadataUrl = url;
    }
}
