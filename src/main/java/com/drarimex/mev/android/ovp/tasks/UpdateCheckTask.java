/*
 * Update check that reads an update array from a JSON response and rebuilds UrlVersioner's task
 * list from the entries whose player passes verifyPlayer. On delivery it unregisters itself from
 * the application and calls checkStartRoute on MainActivity. isMonitorEnabled returns false for
 * this subclass.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.activity.MainActivity;
import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.database.MonitorDao;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.utils.UrlVersioner;

import java.util.List;

import g.a.a_2;
import g.a.b_2;
import g.a.c_2;

public class UpdateCheckTask extends UpdateTask {
	
	private static final String TAG = UpdateCheckTask.class.getSimpleName();

	public UpdateCheckTask(Context context, MonitorDao monitorDao, VenueCallback listener) {
		super(context, monitorDao, listener);
	}
	
	@Override
	protected boolean isMonitorEnabled() {
		return false;
	}
	
	@Override
	protected void parseObject(c_2 objReader, List<Object> list) throws b_2 {
		
		// The list is cleared before reading, so a response with no update key leaves UrlVersioner
		// with no tasks.
		UrlVersioner.clearTasks();
		
		if (objReader.i("update")) {
				
			a_2 updateArray = objReader.e("update");
			int size = updateArray.a();
			for (int i = 0; i < size; i++) {
				c_2 o = updateArray.e(i);
				String type = o.h("type");
				String player = o.h("player");
				String path = o.h("path");
				String version = o.h("version");
				// The constructor takes path, player, type, version, which is not the order in
				// which the fields are read above.
				UpdateInfo info = new UpdateInfo(path, player, type, version);
				if (verifyPlayer(info.getPlayer())) {
					UrlVersioner.putTask(info);
				}
			}
		}
	}
	
	@Override
	protected void deliverResult(List<?> results) {
		// Does not call super.deliverResult. The context is cast, so it must be a MainActivity.
		MyApp.getInstance().unregisterTask(this);
		((MainActivity)this.context).checkStartRoute();
	}
}
