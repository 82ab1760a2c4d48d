package com.drarimex.mev.android.ovp.database;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Gives each test an empty ovp.db, opened the way AppUtils.initDatabase opens it. DatabaseManager
 * keeps its first helper for the life of the class, so the singleton is dropped between tests.
 */
public abstract class DatabaseTestCase {

    protected Context context;

    @Before
    public void openDatabase() throws Exception {
        context = RuntimeEnvironment.getApplication();
        context.deleteDatabase("ovp.db");
        resetManager();
        DatabaseManager.initializeInstance2(new OvpDatabaseHelper(context));
    }

    @After
    public void closeDatabase() throws Exception {
        resetManager();
    }

    private static void resetManager() throws Exception {
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
