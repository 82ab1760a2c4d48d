/*
 * Stores discipline/day pairs as StringPair rows in the DisciplineDay table. It adds queries that
 * work on the discipline column directly: deleting every row of one discipline and listing its
 * days. findDays opens its own connection and returns plain strings instead of entities.
 */
package com.drarimex.mev.android.ovp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.database.data.StringPair;

import java.util.ArrayList;
import java.util.List;

public class DisciplineDayDao extends BaseDao {

	private static final String TAG = DisciplineDayDao.class.getSimpleName();

	/**
	 * Index 1 maps to the pair's first value and index 2 to its second, in both readDisciplineDay
	 * and fillValues.
	 */
	private String[] COLUMNS = new String[] { "_id", "discipline", "day" };

	protected StringPair readDisciplineDay(Cursor cursor) {

		StringPair idv = newDisciplineDay();
		idv.setId(cursor.getLong(0));
		idv.setFirst(cursor.getString(1));
		idv.setSecond(cursor.getString(2));
		return idv;
	}

	@Override
	protected String getTableName() {
		return "DisciplineDay";
	}

	@Override
	protected void fillValues(ContentValues values, BaseEntity info) {

		StringPair idv = (StringPair) info;
		values.put("discipline", idv.getFirst());
		values.put("day", idv.getSecond());
	}

	/**
	 * Removes every row whose discipline equals code; a code with no rows deletes nothing. Errors
	 * are logged and not thrown.
	 */
	public void deleteByDiscipline(String code) {

		try {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			Log.d(this.getClass().getName(), "deleted with discipline: " + code);
			db.delete(getTableName(), "discipline =? ", new String[] { code });
		} catch (Exception e) {
			Log.e(TAG, "error on delete object for discipline " + code, e);
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	@Override
	protected BaseEntity readRow(Cursor cursor) {
		return readDisciplineDay(cursor);
	}

	/**
	 * Selects only the day column, sorted by its text value, so days order as strings and
	 * duplicates are kept. A failing query returns the days read so far, which is an empty list at
	 * worst.
	 */
	public List<String> findDays(String code) {

		List<String> dates = new ArrayList<String>();

		try {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			Cursor cursor = db.query(this.getTableName(), new String[] { "day" }, "discipline =? ", new String[] { code }, null, null, "day");
			if (cursor.moveToFirst()) {
				do {
					dates.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			Log.e(TAG, "error on getAllObjects", e);
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}

		return dates;
	}

	@Override
	public String[] getColumns() {
		return COLUMNS;
	}

	public StringPair newDisciplineDay() {
		return new StringPair();
	}

	/**
	 * Shortcut for findDays with the fixed code "GL".
	 */
	public List<String> findGlDays() {
		return findDays("GL");
	}

}
