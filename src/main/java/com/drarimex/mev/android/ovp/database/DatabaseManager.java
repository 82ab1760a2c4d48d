/*
 * Holds one process-wide SQLiteOpenHelper and reference-counts opens, so nested and concurrent
 * callers share one connection. initializeInstance2 must run before getInstance. Each openDatabase
 * must be paired with exactly one closeDatabase, and the database is closed only when the count
 * returns to zero.
 */
package com.drarimex.mev.android.ovp.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {

	private AtomicInteger openCount = new AtomicInteger();

	private static DatabaseManager instance;
	private static SQLiteOpenHelper helper;
	private SQLiteDatabase database;

	public static synchronized DatabaseManager getInstance() {
		if (instance == null) {
			throw new IllegalStateException(DatabaseManager.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
		}
		return instance;
	}

	public static synchronized void initializeInstance2(SQLiteOpenHelper context) {

		// Later calls are ignored, so the first helper passed stays in use.
		if (instance == null) {
			instance = new DatabaseManager();
			DatabaseManager.helper = context;
		}
	}

	public synchronized SQLiteDatabase openDatabase() {

		// Only the caller that moves the count from 0 to 1 opens the connection, and later callers
		// reuse it. For example, two overlapping DAO calls leave the count at 2.
		if (openCount.incrementAndGet() == 1) {
			// Opening new database
			database = helper.getWritableDatabase();
		}

		return database;
	}

	public synchronized void closeDatabase() {

		// Only the close that brings the count back to 0 closes the connection; earlier closes
		// just decrement.
		if (openCount.decrementAndGet() == 0) {
			// Closing database
			database.close();

		}
	}
}
