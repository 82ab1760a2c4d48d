/*
 * Stores text blobs in the H2H table, one TextHolder per row in the data column. It adds an
 * exact-text lookup on top of the inherited BaseDao operations.
 */
package com.drarimex.mev.android.ovp.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.database.data.TextHolder;

public class H2hDao extends BaseDao {

	private static final String TAG = H2hDao.class.getSimpleName();

	private String[] COLUMNS = new String[] { "_id", "data" };

	protected TextHolder readH2h(Cursor cursor) {

		TextHolder h = newH2h();
		h.setId(cursor.getLong(0));
		h.setText(cursor.getString(1));

		return h;
	}

	/**
	 * Matches the data column exactly and needs a non-null argument. It returns null when the text
	 * is absent and, when several rows share the text, the last one read.
	 */
	public TextHolder findByData(String data) {
		return (TextHolder) findByColumn("data", data);
	}

	@Override
	protected String getTableName() {
		return "H2H";
	}

	@Override
	protected void fillValues(ContentValues values, BaseEntity info) {

		values.put("data", ((TextHolder) info).getText());
	}

	@Override
	protected BaseEntity readRow(Cursor cursor) {
		return readH2h(cursor);
	}

	@Override
	protected String[] getColumns() {
		return COLUMNS;
	}

	public TextHolder newH2h() {
		return new TextHolder();
	}
}
