/*
 * Binds one OMA channel entry inside a channel widget: bindView gives the play button, the logo
 * and the whole item one shared click action, which tells the main drawer about the widget's base
 * item and then passes that item to the caller's model callback. It also fills in the title.
 * createHolder supplies the LiveChannelViewHolder that bindView expects.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.drarimex.mev.android.ovp.callbacks.ModelCallback;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.BaseItem;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.views.widgets.ChannelWidgetView;

/**
 * A {@link ChannelWidgetView} for OMA channels that performs some customized
 * binding logic.
 */
public class ChannelOMAView extends ChannelWidgetView {

	/**
	 * The six channel strings go unchanged to ChannelWidgetView.
	 */
	public ChannelOMAView(final String pInitialChannel,
			final String pOneCodeChannel, final String pTwoCodesChannel,
			final String pOneImageChannel, final String pOneTextFieldChannel,
			final String pOneIdChannel) {
		super(pInitialChannel, pOneCodeChannel, pTwoCodesChannel,
				pOneImageChannel, pOneTextFieldChannel, pOneIdChannel);
	}

	@Override
	public Object createHolder(View pView) {
		// bindView casts the holder back to LiveChannelViewHolder, so holders for this view must
		// come from here.
		return new LiveChannelViewHolder(pView);
	}

	@Override
	public void bindView(final Object pHolder, final Context context,
			final Object modelObject, final int columns, final Integer index, final int position) {
		// modelObject must implement ModelCallback, or this cast throws before any listener is
		// attached.
		ModelCallback callback = (ModelCallback) modelObject;
		// The item comes from the widget itself, not from modelObject, so all three click targets
		// act on the same item whatever the row's model is.
		final BaseItem item = this.getBaseItem();
		LiveChannelViewHolder holder = (LiveChannelViewHolder) pHolder;

		// When clicking play image
		holder.playButton2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The drawer is notified first, and only then does notifyModelLoaded hand the item
				// to the callback; the other two listeners keep the same order.
				MyApp.getInstance().notifyMainDrawer(item, index, position);
				notifyModelLoaded(context, callback, item);
			}
		});

		// When clicking logo image
		holder.logoImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MyApp.getInstance().notifyMainDrawer(item, index, position);
				notifyModelLoaded(context, callback, item);
			}
		});

		// When clicking the whole item
		holder.itemView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MyApp.getInstance().notifyMainDrawer(item, index, position);
				notifyModelLoaded(context, callback, item);
			}
		});

		// A blank title is set to an empty string instead of being skipped, so a holder bound
		// again does not keep the text from its last bind.
		if (!AppUtils.isBlank(item.getTitle())) {
			holder.liveTitle.setText(item.getTitle());
		} else {
			holder.liveTitle.setText("");
		}
	}

}
