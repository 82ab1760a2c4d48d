/*
 * Maps the Channels table to ContentItem objects through the BaseDao hooks and narrows findAll to
 * rows whose active value equals "1".
 */
package com.drarimex.mev.android.ovp.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.database.data.ContentItem;

import java.util.List;

public class ChannelDao extends BaseDao {

	private static final String TAG = ChannelDao.class.getSimpleName();

	/**
	 * This order fixes the cursor indexes that readChannel reads, and index 0 must stay _id.
	 */
	private String[] COLUMNS = new String[] { "_id", "uvi", "title", "active", "th", "tv", "mh", "mt", "url", "dog" };

	/**
	 * Reads by position, so column i of COLUMNS lands in the setter at the same index: uvi into
	 * title, title into subtitle, active into description, and so on through dog into status.
	 * fillValues writes back with the same pairing, so a row round-trips unchanged.
	 */
	public ContentItem readChannel(Cursor cursor) {
		ContentItem tm = newChannel();
		tm.setId(cursor.getLong(0));// _id
		tm.setTitle(cursor.getString(1));
		tm.setSubtitle(cursor.getString(2));
		tm.setDescription(cursor.getString(3));
		tm.setImageUrl(cursor.getString(4));
		tm.setUrl(cursor.getString(5));
		tm.setDate(cursor.getString(6));
		tm.setTime(cursor.getString(7));
		tm.setSport(cursor.getString(8));
		tm.setStatus(cursor.getString(9));
		return tm;
	}

	@Override
	protected String getTableName() {
		return "Channels";
	}

	@Override
	protected void fillValues(ContentValues values, BaseEntity info) {
		ContentItem ii = (ContentItem) info;
		values.put("uvi", ii.getTitle());
		values.put("title", ii.getSubtitle());
		values.put("active", ii.getDescription());
		values.put("th", ii.getImageUrl());
		values.put("tv", ii.getUrl());
		values.put("mh", ii.getDate());
		values.put("mt", ii.getTime());
		values.put("url", ii.getSport());
		values.put("dog", ii.getStatus());
	}

	@Override
	public BaseEntity readRow(Cursor cursor) {
		return readChannel(cursor);
	}

	@Override
	public String[] getColumns() {
		return COLUMNS;
	}

	public ContentItem newChannel() {
		return new ContentItem();
	}

	@Override
	public List<? extends BaseEntity> findAll() {

		// Only rows whose active value equals "1" are returned, in no set order.
		return queryAll(null, "active=?", new String[] { "1" });
	}

}
