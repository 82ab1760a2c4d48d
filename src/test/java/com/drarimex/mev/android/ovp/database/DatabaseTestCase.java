package com.drarimex.mev.android.ovp.database;

import android.content.Context;

import com.drarimex.mev.android.ovp.StartHarness;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Gives each test an empty ovp.db, opened the way AppUtils.initDatabase opens it. DatabaseManager
 * keeps its first helper for the life of the class, so the singleton is dropped between tests.
 */
public abstract class DatabaseTestCase {

    protected Context context;

    @Before
    public void openDatabase() throws Exception {
        context = RuntimeEnvironment.getApplication();
        StartHarness.newInstall();
        DatabaseManager.initializeInstance2(new OvpDatabaseHelper(context));
    }

    @After
    public void closeDatabase() throws Exception {
        StartHarness.dropDatabaseManager();
    }
}
