/*
 * A non-cancelable dialog fragment that tells the user the login has expired. It inflates a custom
 * layout on the app's current activity and fills the title and message through
 * DatabaseCache.translate with string-resource fallbacks. Its single button ends the session and
 * restarts the activity's flow.
 */
package com.drarimex.mev.android.ovp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.main.MyApp;

public class KeepAliveDialog extends DialogFragment {

	public static KeepAliveDialog newInstance() {
		return new KeepAliveDialog();
	}

	/**
	 *
	 * KeepAlive dialog.
	 *
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		final Activity activity = (Activity) MyApp.getInstance().getCurrentActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();

		View view = inflater.inflate(LayoutIds.keep_alive_dialog, null);

		String titleMsg = DatabaseCache.translate("MESSAGE.LOGIN_EXPIRED", OvpStringIds.keep_alive_title, activity);
		String msg = DatabaseCache.translate("LOGIN_EXPIRED", OvpStringIds.keep_alive_msg, activity);
		((TextView) view.findViewById(OvpViewIds.title_keep)).setText(titleMsg);
		((TextView) view.findViewById(OvpViewIds.desc_keep)).setText(msg);

		builder.setView(view);

		// Back presses and outside touches cannot close it, so the button is the only way out.
		this.setCancelable(false);
		final AlertDialog dialog = builder.create();

		((Button) view.findViewById(OvpViewIds.keepAliveDialog_button)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The session is cleared and the unique check cancelled before analytics and the
				// activity are told; the current activity must implement StatusListener for the
				// cast to succeed.
				AppConfig.clearSession(activity);
				AppConfig.cancelUniqueCheck();

				AnalyticsManager.updateUserInfo();
				((StatusListener) MyApp.getInstance().getCurrentActivity()).onStarted();

				dialog.dismiss();
				dismiss();
			}
		});

		// Create the AlertDialog object and return it
		return builder.create();
	}

}
