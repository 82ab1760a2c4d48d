/*
 * Extends the code/desc mapping for the Discipline table with an isSport flag, written as 1 or 0
 * and read back as true when the stored value is above zero.
 */
package com.drarimex.mev.android.ovp.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.database.data.SportItem;
import com.drarimex.mev.android.ovp.database.data.SubscribableItem;

public class DisciplineDao extends CommonCodeDao {

	/**
	 * Replaces the base three-column list for all queries here, and index 3 must be isSport for
	 * readCommonCode.
	 */
	private String[] COLUMNS = new String[] { "_id", "code", "desc", "isSport" };

	@Override
	protected SubscribableItem readCommonCode(Cursor cursor) {
		// The cast holds because newCommonCode returns SportItem.
		SportItem at = (SportItem) super.readCommonCode(cursor);
		at.setSport(cursor.getInt(3) > 0);
		return at;
	};

	@Override
	protected String getTableName() {
		return "Discipline";
	}

	@Override
	protected void fillCommonCodeValues(ContentValues values, SubscribableItem entity) {
		values.put("isSport", ((SportItem) entity).isSport() ? 1 : 0);
	}

	@Override
	protected BaseEntity readRow(Cursor cursor) {
		return readCommonCode(cursor);
	}

	@Override
	public String[] getColumns() {
		return COLUMNS;
	}

	@Override
	public SubscribableItem newCommonCode() {
		return new SportItem();
	}
}
