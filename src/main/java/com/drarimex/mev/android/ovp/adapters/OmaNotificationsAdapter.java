/*
 * Binds OMA notification entries to switch rows. Each row's on or off state is one character of a
 * topic string, stored as the first element of the OmaNewNotifications preference set. An entry's
 * position minus one picks the character, and '1' means on. Flipping a switch rewrites that
 * character, swaps the stored string, unsubscribes the old topic and subscribes the new one
 * through SnsTopicManager with this adapter as callback; onResult then rebinds every row.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.database.data.TextEntry;
import com.drarimex.mev.android.ovp.services.SnsTopicManager;
import com.drarimex.mev.android.ovp.services.TopicCallback;
import com.drarimex.mev.android.ovp.utils.AppPreferences;
import com.drarimex.mev.android.ovp.utils.AppUtils;

import java.util.List;
import java.util.Set;

/** The adapter for the OMA notifications list. */
public class OmaNotificationsAdapter extends RecyclerView.Adapter<OmaViewHolder> implements TopicCallback {
    private static final String TAG = OmaNotificationsAdapter.class.getSimpleName();

    private List<TextEntry> notifications;
    private Context context;

    public OmaNotificationsAdapter(Context context, List<TextEntry> notifications) {
	this.context = context;
	this.notifications = notifications;
    }

    @Override
    public int getItemCount() {
	return notifications.size();
    }

    @Override
    public OmaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	return createOmaViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(OmaViewHolder holder, int position) {
	bindOmaViewHolder(holder, position);
    }

    public OmaViewHolder createOmaViewHolder(ViewGroup parent, int viewType){
	View view = LayoutInflater.from(parent.getContext())
		.inflate(LayoutIds.notifications_oma_item, parent, false);
	return new OmaViewHolder(view);
    }

    public void bindOmaViewHolder(OmaViewHolder holder, final int index){
	final TextEntry entry = notifications.get(index);

	// Positions start at 1, so position 1 maps to character 0. Entries at position 0 or below, and
	// stored strings shorter than nine characters, leave the switch off. Example: stored
	// '010000000' with position 2 gives omaOrder 1, character '1', so the switch starts on.
	int omaOrder = entry.getPosition() - 1;
	boolean isActivated = false;
	if (omaOrder >= 0) {
	    Set<String> oldTopics = AppPreferences.getStringSetFor(context, "OmaNewNotifications");
	    if (oldTopics != null && !oldTopics.isEmpty()) {
		String oldTopic = (String) oldTopics.toArray()[0];
		isActivated = oldTopic.length() >= 9 && oldTopic.charAt(omaOrder) == '1';
	    }
	}

	String entryCode = entry.getCode();
	// The icon resource name is the entry code with hyphens turned into underscores and
	// lowercased, so 'AB-CD' becomes 'ab_cd'. A lookup result that is not above 0 falls back to
	// bt_oma_alerts.
	String drawableName = entryCode == null ? "" : entryCode.replaceAll("-", "_").toLowerCase();
	int drawableResId = AppUtils.findResourceId(context, drawableName, DrawableRes.class);
	if (drawableResId > 0) {
	    holder.iconImage.setImageResource(drawableResId);
	} else {
	    holder.iconImage.setImageResource(DrawableRes.bt_oma_alerts);
	}

	holder.titleText.setText(entry.getTitle());
	holder.descriptionText.setText(entry.getText());

	try {
	    // The listener is removed before setChecked, so restoring a recycled row's state does not
	    // fire updateSubscription for the entry the row showed before.
	    holder.toggle.setOnCheckedChangeListener(null);
	    holder.toggle.setChecked(isActivated);
	} catch (Exception e) {
	    Log.e(TAG, "error on setChecked notification", e);
	}
	// A new listener on each bind captures this row's entry, so a toggle always updates the
	// character for the entry now shown.
	holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	    @Override
	    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String code = entry.getCode();
		updateSubscription(code, entry.getPosition(), isChecked);
	    }
	});

	// The row background follows the same activated flag as the switch.
	if (isActivated) {
	    holder.rootView.setBackgroundResource(DrawableRes.oma_background_seleccionado);
	} else {
	    holder.rootView.setBackgroundResource(DrawableRes.oma_background_noseleccionado);
	}

    }

    /**
     * Receives results from the SnsTopicManager calls made with this adapter as callback.
     * Rebinding every row lets the switches and backgrounds reread the stored topic.
     */
    @Override
    public void onResult(Boolean value) {
	notifyDataSetChanged();
    }

    /**
     * synchronized on the adapter, so two calls never interleave their read and rewrite of the
     * stored topic. Example: stored '100000000' and position 3 checked give omaOrder 2, then '10'
     * + '1' + '000000' = '101000000'. The tail after the changed character is appended only while
     * omaOrder is below 9. Any exception is logged and the change is dropped.
     */
    private synchronized void updateSubscription(String code, int position, boolean isChecked) {
	int omaOrder = position - 1;
	if (omaOrder >= 0) {
	    try {
		Set<String> oldTopics = AppPreferences.getStringSetFor(context, "OmaNewNotifications");
		if (oldTopics != null && !oldTopics.isEmpty()) {
		    String oldTopic = (String) oldTopics.toArray()[0];
		    // The old string is removed and unsubscribed before the new one is added and
		    // subscribed, so the replacement takes the old string's place in the set.
		    AppPreferences.removeFromStringSet(context, oldTopic, "OmaNewNotifications");
		    SnsTopicManager.unsubscribeTopic(context, oldTopic, this);

		    String newTopic = oldTopic.substring(0, omaOrder) + (isChecked ? "1" : "0") ;
		    if (omaOrder < 9) {
			newTopic = newTopic + oldTopic.substring(omaOrder + 1);
		    }

		    AppPreferences.addToStringSet(context, newTopic, "OmaNewNotifications");
		    SnsTopicManager.subscribeTopic(context, newTopic, this);
		}

	    } catch (Exception e) {
		Log.e(TAG, "error notificationOMAFragment subscribing", e);
	    }
	}
    }

    /**
     * Empties and refills, in place, the list object given to the constructor, so the caller's
     * list changes too, and then rebinds all rows.
     */
    public void setNotifications(List<TextEntry> notifications) {
	this.notifications.clear();
	this.notifications.addAll(notifications);
	this.notifyDataSetChanged();
    }
}
