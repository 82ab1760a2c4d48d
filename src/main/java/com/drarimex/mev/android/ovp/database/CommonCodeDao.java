/*
 * Serves as the base for lookup tables keyed by a unique code with a description. It supplies the
 * code/desc column mapping, lookup by code and update, and lets subclasses add extra columns
 * through fillCommonCodeValues and by extending readCommonCode. It also builds the CREATE TABLE
 * statements for the generic code tables and for the extended ones. Subclasses pick the table and
 * entity type through getTableName and newCommonCode.
 */
package com.drarimex.mev.android.ovp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.database.data.SubscribableItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class CommonCodeDao extends BaseDao {

	private static final String TAG = CommonCodeDao.class.getSimpleName();

	protected static String[] TABLE_NAMES = { "Monitor", "Units", "Labels", "Videos" };

	/**
	 * XXXXX is replaced with each name in TABLE_NAMES. code is UNIQUE, so inserting a second row
	 * with the same code makes insertRow log the error and report failure.
	 */
	private static final String CREATE_BASE = "create table XXXXX(_id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT UNIQUE NOT NULL, desc TEXT NOT NULL);";

	/**
	 * Tables with columns beyond code/desc are created from these fixed statements instead of from
	 * CREATE_BASE.
	 */
	protected static String[] CREATE_STATEMENTS = { "create table Athletes(_id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT UNIQUE NOT NULL, desc DEFAULT ' ', noc DEFAULT ' ', sdesc DEFAULT ' ', type DEFAULT ' ');",
			"create table Discipline(_id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT UNIQUE NOT NULL, desc DEFAULT ' ', isSport INTEGER DEFAULT 1);",
			"create table Country(_id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT UNIQUE NOT NULL, desc DEFAULT ' ', isNOC INTEGER DEFAULT 1);",
			"create table Venues(_id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT NOT NULL, desc DEFAULT ' ', parentVenue TEXT, orden INTEGER);" };

	/**
	 * Returns one statement per TABLE_NAMES entry, in that order, followed by CREATE_STATEMENTS.
	 * For example, "Units" yields create table Units(...) with the same three columns as the
	 * template.
	 */
	public static List<String> buildCreateStatements() {

		List<String> ret = new ArrayList<String>();
		for (String table : TABLE_NAMES) {
			String st = CREATE_BASE.replaceFirst("XXXXX", table);
			ret.add(st);
		}
		Collections.addAll(ret, CREATE_STATEMENTS);
		return ret;
	}

	@Override
	protected abstract String getTableName();

	private String[] COLUMNS = new String[] { "_id", "code", "desc" };

	/**
	 * Fills only indexes 0 to 2. Subclasses that read more columns call this first and then cast
	 * the result, so newCommonCode must return the type they cast to.
	 */
	protected SubscribableItem readCommonCode(Cursor cursor) {

		SubscribableItem ci = newCommonCode();
		ci.setId(cursor.getLong(0));
		ci.setCode(cursor.getString(1));
		ci.setDesc(cursor.getString(2));

		return ci;
	}

	/**
	 * Selects the target row by _id when the id is zero or more, and by code otherwise. For
	 * example, an id of -1 with code "X" updates the row whose code is "X". fillCommonCodeValues
	 * adds subclass columns to the same update. The input object is returned whether or not a row
	 * changed.
	 */
	public synchronized SubscribableItem updateCommonCode(SubscribableItem info) {
		try {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

			ContentValues values = new ContentValues();
			values.put("code", info.getCode());
			values.put("desc", info.getDesc());
			this.fillCommonCodeValues(values, info);

			if (info.getId() >= 0) { // tengo el id seteado
				db.update(getTableName(), values, "_id =? ", new String[] { Long.toString(info.getId()) });
			} else {
				db.update(getTableName(), values, "code =? ", new String[] { info.getCode() });
			}
		} catch (Exception e) {
			Log.e(TAG, "error on updateCommonCode for " + info.toString(), e);
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}
		return info;
	}

	protected void fillCommonCodeValues(ContentValues values, SubscribableItem entity) {
		// nothing by default
	}

	/**
	 * Returns null when no row has this code. In a table where code is not UNIQUE, such as Venues,
	 * the last matching row is returned.
	 */
	public synchronized SubscribableItem findByCode(String code) {
		return (SubscribableItem) this.findByColumn("code", code);
	}

	@Override
	protected void fillValues(ContentValues values, BaseEntity info) {
		SubscribableItem item = (SubscribableItem) info;

		values.put("code", item.getCode());
		values.put("desc", item.getDesc());

		this.fillCommonCodeValues(values, (SubscribableItem) info);
	}

	@Override
	protected BaseEntity readRow(Cursor cursor) {
		return this.readCommonCode(cursor);
	}

	@Override
	public String[] getColumns() {
		return COLUMNS;
	}

	public abstract SubscribableItem newCommonCode();
}
