/*
 * Provides the shared SQLite data-access logic that the table-specific subclasses build on. Each
 * subclass supplies a table name, a column list, a fillValues mapping from entity to ContentValues
 * and a readRow mapping from cursor to entity. The methods here run queries, inserts and deletes
 * using those hooks. Every operation brackets its work with DatabaseManager.openDatabase and
 * closeDatabase, so the shared connection stays open while any call is in flight. Most methods are
 * synchronized on the DAO instance, and most failures are logged and turned into null, false, zero
 * or an empty list instead of being thrown.
 */
package com.drarimex.mev.android.ovp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.drarimex.mev.android.ovp.database.data.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao {

	private static final String TAG = BaseDao.class.getSimpleName();

	public synchronized BaseEntity findById(long id) {
		// Looks up by the _id primary key and returns null when no row matches.
		return findByColumn("_id", id);
	}

	/**
	 * Opens its own connection and stores one row through insertRow. On success the same instance
	 * comes back with its generated id set; otherwise the result is null.
	 */
	public synchronized BaseEntity insert(BaseEntity info) {

		boolean success = false;
		try {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			success = insertRow(db, info);
		} catch (Exception e) {
			Log.e(TAG, "error on insertObject CC for " + info.toString(), e);
		} finally {
			// Runs even when insertRow throws, so every open stays paired with a close and the
			// shared open count stays balanced.
			DatabaseManager.getInstance().closeDatabase();
		}

		return success ? info : null;
	}

	/**
	 * The value is bound through its toString, so it must not be null. When several rows match,
	 * the loop reads each one and keeps only the last, so the result is the final row in cursor
	 * order, or null when nothing matches.
	 */
	protected synchronized BaseEntity findByColumn(String column, Object value) {

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = db.query(getTableName(), this.getColumns(), column + " = ? ", new String[] { value.toString() }, null, null, null);

		BaseEntity result = null;
		if (cursor.moveToFirst()) {
			do {
				result = readRow(cursor);
			} while (cursor.moveToNext());
		}

		cursor.close();
		DatabaseManager.getInstance().closeDatabase();

		return result;
	}

	protected abstract String getTableName();

	protected synchronized List<? extends BaseEntity> queryAll(String orderCol, String selection, String[] selectionArgs) {
		return queryAllWithLimit(orderCol, selection, selectionArgs, null);
	}

	/**
	 * orderCol, selection, selectionArgs and limit go straight to SQLiteDatabase.query, and null
	 * means unordered, all rows and no limit. On an exception the rows read so far are returned,
	 * so a failing query yields a partial or empty list and never null.
	 */
	protected synchronized List<? extends BaseEntity> queryAllWithLimit(String orderCol, String selection, String[] selectionArgs, String limit) {

		List<BaseEntity> objects = new ArrayList<BaseEntity>();

		try {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			Cursor cursor = db.query(this.getTableName(), getColumns(), selection, selectionArgs, null, null, orderCol, limit);

			if (cursor.moveToFirst()) {
				do {
					objects.add(readRow(cursor));
				} while (cursor.moveToNext());
			}

			cursor.close();
		} catch (Exception e) {
			Log.e(TAG, "error on getAllObjects", e);
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}

		return objects;
	}

	protected abstract void fillValues(ContentValues values, BaseEntity info);

	/**
	 * Inserts every entity inside one transaction on a single connection. insertRow catches its
	 * own failures, so a row that breaks a UNIQUE constraint is skipped while the rest still
	 * commit. A null list commits an empty transaction.
	 */
	public synchronized void insertAll(List<? extends BaseEntity> objects) {

		SQLiteDatabase db = null;
		try {
			db = DatabaseManager.getInstance().openDatabase();
			db.beginTransaction();
			if (objects != null) {
				for (BaseEntity entity : objects) {
					insertRow(db, entity);
				}
			}
			// Reached only when no exception escaped. endTransaction below commits only when this
			// flag is set and otherwise rolls back.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(TAG, "error on insertAll for " + objects, e);
		} finally {
			// db stays null when openDatabase threw, and in that case no transaction was begun.
			if (db != null) {
				db.endTransaction();
			}

			DatabaseManager.getInstance().closeDatabase();
		}
	}

	/**
	 * On success the generated row id is stored on entity. db.insert returns -1 when no row was
	 * written.
	 */
	protected synchronized boolean insertRow(SQLiteDatabase db, BaseEntity entity) {

		// Uses the caller's connection without opening or closing it, which lets insertAll run it
		// inside one transaction.
		boolean success = false;
		ContentValues values = new ContentValues();
		try {
			this.fillValues(values, entity);

			long insertId = db.insert(getTableName(), null, values);
			success = insertId != -1;

			if (success) {
				entity.setId(insertId);
			}
		} catch (SQLiteConstraintException e) {
			Log.w(TAG, "error insert BasicDAO " + this.getClass().getSimpleName() + " " + entity, e);
			// exceptions are only logged; the row counts as not stored
			success = false;
		} catch (RuntimeException e) {
			Log.w(TAG, "error insert BasicDAO " + this.getClass().getSimpleName() + " " + entity, e);
			success = false;
		} catch (Exception e) {
			Log.w(TAG, "error insert BasicDAO " + this.getClass().getSimpleName() + " " + entity, e);
			success = false;
		}
		return success;
	}

	protected abstract BaseEntity readRow(Cursor cursor);

	public synchronized void deleteObject(BaseEntity info) {

		try {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			long id = info.getId();

			Log.d(this.getClass().getName(), "deleted with id: " + id);
			// The id is concatenated into the where clause, so an id of 7 becomes "_id = 7".
			// Deleting an id that no row has removes nothing and raises no error.
			db.delete(getTableName(), "_id = " + id, null);
		} catch (Exception e) {
			Log.e(TAG, "error on delete object for " + info.toString(), e);
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	protected abstract String[] getColumns();

	public synchronized List<? extends BaseEntity> findAll() {
		// No filter, no order and no limit, so rows come back in whatever order SQLite returns
		// them.
		return queryAll(null, null, null);
	}

	public synchronized void deleteAll() {
		try {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			Log.i(this.getClass().getName(), "deleted all");
			// A null where clause removes every row but keeps the table.
			db.delete(getTableName(), null, null);
		} catch (Exception e) {
			Log.e(TAG, "error on deleteAll", e);
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	/**
	 * Counts rows with queryNumEntries. An error is logged and reported as false, the same answer
	 * as for an empty table.
	 */
	public boolean hasRows() {

		long rowCount = 0;
		try {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			rowCount = DatabaseUtils.queryNumEntries(db, getTableName());
			Log.i(this.getClass().getName(), "rowcount for " + getTableName() + " " + rowCount);
		} catch (Exception e) {
			Log.e(TAG, "error on hasResults for " + getTableName(), e);
			return false;
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}

		return rowCount > 0;
	}

	/**
	 * Returns 0 when the count fails, which callers cannot tell apart from an empty table.
	 */
	public long count() {

		long rowCount = 0;
		try {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			rowCount = DatabaseUtils.queryNumEntries(db, getTableName());
		} catch (Exception e) {
			Log.e(TAG, "error on getCount", e);
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}

		return rowCount;
	}

}
