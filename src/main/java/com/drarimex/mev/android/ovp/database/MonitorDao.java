package com.drarimex.mev.android.ovp.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.database.data.SimpleCatalogItem;
import com.drarimex.mev.android.ovp.database.data.SubscribableItem;

import java.util.List;

public class MonitorDao extends CommonCodeDao {

    private static final String TAG = MonitorDao.class.getSimpleName();

    /**
     * Insert or update an item
     * @param item
     * @return
     */
    synchronized private SubscribableItem insertOrUpdate( SQLiteDatabase alreadyOpenedDb, SubscribableItem item ) {

        SQLiteDatabase db = null;
        try {
            // Open a database for reading and writing
            db = alreadyOpenedDb;
            // The caller's database is reused so the write joins its open transaction.
            if ( db == null )
                db = DatabaseManager.getInstance().openDatabase();

            Log.w(TAG, "insertOrUpdate " + item.toString());

            // Build the row values
            ContentValues vals = new ContentValues();
            vals.put("code", item.getCode());
            vals.put( "desc", item.getDesc());
            fillCommonCodeValues( vals, item );

            long rowId = -1;

            if (item.getId() > -1) {
                vals.put( "_id", item.getId() );
                rowId =  db.replace( getTableName(), null, vals);
            }
            else {
                rowId = db.insert(getTableName(), null, vals );
            }

            if ( -1 == rowId )
                item = null;
            else {
                item.setId( rowId );
            }
        } catch (Exception e) {

            Log.e(TAG, "error on insertOrUpdate for " + item.toString(), e);
        }

        return item;
    }

    /**
     * Insert or update one item in its own database session
     * @param item
     */
    synchronized public void save( SubscribableItem item ) {
        try {
            // insertOrUpdate opens the database itself when given none
            insertOrUpdate( null, item );
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Name of the table
     * @return
     */
    @Override
    protected String getTableName() {
        return "Monitor";
    }

    /**
     * Insert a list of items
     * @param list
     */
    @Override
    synchronized public void insertAll( List<? extends BaseEntity> list ) {

        SQLiteDatabase db = null;

        try {

            db =  DatabaseManager.getInstance().openDatabase();

            db.beginTransaction();

            // A null list commits an empty transaction.
            if (list != null) {
                for (BaseEntity entity : list) {
                    // Row failures are caught inside insertOrUpdate, so the other rows still
                    // commit. An entry that is not a SubscribableItem throws here instead, which
                    // skips setTransactionSuccessful and rolls back the whole batch.
                    insertOrUpdate( db, (SubscribableItem) entity);
                }
            }
            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e(TAG, "error on insertAll for " + list, e);
        } finally {
            if ( db != null )
                db.endTransaction();

            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * We need to override this because we need a new SimpleCatalogItem
     * @return
     */
    @Override
    public SubscribableItem newCommonCode() {
        return new SimpleCatalogItem();
    }
}
