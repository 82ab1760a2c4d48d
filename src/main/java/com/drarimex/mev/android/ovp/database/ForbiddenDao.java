/*
 * Keeps a single-value list in the Forbidden table, with each row holding one uvi string read into
 * and written from a ValueHolder. Lookups and inserts go through the inherited BaseDao methods.
 */
package com.drarimex.mev.android.ovp.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.database.data.ValueHolder;

public class ForbiddenDao extends BaseDao {

	private static final String TAG = ForbiddenDao.class.getSimpleName();

	/**
	 * Index 1 must stay uvi because readForbidden reads the value from that position.
	 */
	private String[] COLUMNS = new String[] { "_id", "uvi" };

	protected ValueHolder readForbidden(Cursor cursor) {
		ValueHolder h = newForbidden();
		h.setId(cursor.getLong(0));
		h.setValue(cursor.getString(1));

		return h;
	}

	@Override
	protected String getTableName() {
		return "Forbidden";
	}

	@Override
	protected void fillValues(ContentValues values, BaseEntity info) {
		values.put("uvi", ((ValueHolder) info).getValue());
	}

	@Override
	protected BaseEntity readRow(Cursor cursor) {
		return readForbidden(cursor);
	}

	@Override
	public String[] getColumns() {
		return COLUMNS;
	}

	public ValueHolder newForbidden() {
		return new ValueHolder();
	}
}
