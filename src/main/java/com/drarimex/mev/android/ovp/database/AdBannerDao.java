package com.drarimex.mev.android.ovp.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.database.data.ContactInfo;

import java.util.List;

/**
 * Stores ad banners through ContactInfo objects. Each banner column is carried in a ContactInfo
 * field, in COLUMNS order.
 */
public class AdBannerDao extends BaseDao {

    private static final String TAG = AdBannerDao.class.getSimpleName();

    // Symbolic names of each column
    private String[] COLUMNS = { "_id", "code", "refresh", "orden",
            "link", "th", "tv", "mh", "mv" };

    /**
     * Read a cursor
     * @param cursor
     * @return
     */
    protected ContactInfo readAdBanner(Cursor cursor) {

        ContactInfo item = createAdBanner();
        // Indexes 0 to 8 follow COLUMNS. fillValues writes the same fields to the same columns, so
        // change both together.
        item.setId(cursor.getLong(0));
        item.setName(cursor.getString(1));
        item.setPhone(cursor.getString(2));
        item.setEmail(cursor.getString(3));
        item.setFax(cursor.getString(4));
        item.setMobile(cursor.getString(5));
        item.setAddress(cursor.getString(6));
        item.setPostcode(cursor.getString(7));
        item.setCity(cursor.getString(8));
        return item;
    }

    /**
     * Return name of table
     *
     * @return
     */
    @Override
    protected String getTableName() {
        return "AdBanner";
    }

    /**
     * Fill ContentValues with values from baseEntity
     * @param vals
     * @param item
     */
    @Override
    protected void fillValues(ContentValues vals, BaseEntity item) {

        ContactInfo o = (ContactInfo) item;

        // code is NOT NULL in the AdBanner table, so an item with a null name fails to insert.
        vals.put( "code", o.getName() );
        vals.put( "refresh", o.getPhone() );
        vals.put( "orden", o.getEmail() );
        vals.put( "link", o.getFax() );
        vals.put( "th", o.getMobile() );
        vals.put( "tv", o.getAddress() );
        vals.put( "mh", o.getPostcode() );
        vals.put( "mv", o.getCity() );
    }

    /**
     * Read a cursor. Use the table specific method
     * @param cursor
     * @return
     */
    @Override
    protected BaseEntity readRow(Cursor cursor) {

        return readAdBanner( cursor );
    }

    /**
     * Return colunm names
     * @return
     */
    @Override
    public String[] getColumns() {
        return COLUMNS;
    }

    /**
     * Create a new object
     * @return
     */
    public ContactInfo createAdBanner() {

        return new ContactInfo();
    }

    /**
     * Get all the ad banners, ordered by code and order
     * @return
     */
    @Override
    public List<? extends BaseEntity> findAll() {

        // orden is a TEXT column, so the sort compares strings: "10" comes before "9".
        return queryAll( "code,orden", null, null  );
    }

}
