/*
 * Describes a live channel as a UnitBean entry. The constructor fills the base item with the fixed
 * program id "LIVE", the name, the description and a title key, then disables it. When the model
 * item loads, notifyModelLoaded sets the item's category to the label and passes the item and the
 * target to AppConfig.
 */
package com.drarimex.mev.android.ovp.views.widgets;

import android.content.Context;

import com.drarimex.mev.android.ovp.callbacks.ModelCallback;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.xml.data.UnitBean;

public class ChannelWidgetView extends UnitBean {

    public static final String TAG = ChannelWidgetView.class.getSimpleName();

    private String target;
    private String label;
    /**
     * Set from the constructor's text argument, and true only when AppUtils.isAffirmative accepts
     * it.
     */
    private boolean enabled;

    /**
     * A channelId shorter than five characters throws StringIndexOutOfBoundsException at the title
     * key step. The base item ends up disabled whatever the enabled argument says.
     */
    public ChannelWidgetView(String channelId, String target, String label, String name,
            String description, String enabled) {
        super(channelId);

        getBaseItem().setProgramId("LIVE");
        getBaseItem().setTitle(name);
        getBaseItem().setDescription(description);
        // A channel has no event: its title key is the code without its first five characters, as
        // for any item without RSC, e.g. "CH0001" gives "1".
        getBaseItem().setTitleKey(channelId.substring(5));
        this.target = target;
        this.label = label;
        this.enabled = AppUtils.isAffirmative(enabled);

        getBaseItem().disable();

    }

    @Override
    public void notifyModelLoaded(Context context, ModelCallback callback, ContentItem item) {
        item.setCategory(label);
        AppConfig.setChannelTarget(target, item, context);
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean isChannel() {
        return true;
    }

}
