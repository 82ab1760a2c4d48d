package com.drarimex.mev.android.ovp.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.database.data.TextEntry;

import java.util.List;

public class NotificationDao extends BaseDao {

    private static final String TAG = NotificationDao.class.getSimpleName();

    // Symbolic names of each column
    private String[] COLUMNS = { "_id", "code", "name", "desc", "positio" };

    /**
     * Read a cursor
     * @param cursor
     * @return
     */
    protected TextEntry readNotification(Cursor cursor) {

        // Indexes 0 to 4 follow COLUMNS order. Keep readNotification and fillValues in step with
        // it.
        TextEntry item = createNotification();
        item.setId(cursor.getLong(0));
        item.setCode(cursor.getString(1));
        item.setTitle(cursor.getString(2));
        item.setText(cursor.getString(3));
        item.setPosition(cursor.getInt(4));

        return item;
    }

    /**
     * Return name of table
     *
     * @return
     */
    @Override
    protected String getTableName() {
        return "NotificationOMA";
    }

    /**
     * Fill ContentValues with values from baseEntity
     * @param vals
     * @param item
     */
    @Override
    protected void fillValues(ContentValues vals, BaseEntity item) {

        TextEntry o = (TextEntry) item;

        vals.put( "code", o.getCode() );
        // name is NOT NULL in the table, so a null title fails to insert.
        vals.put( "name", o.getTitle() );
        vals.put( "desc", o.getText() );
        vals.put( "positio", o.getPosition() );
    }

    /**
     * Read a cursor. Use the table specific method
     * @param cursor
     * @return
     */
    @Override
    protected BaseEntity readRow(Cursor cursor) {

        return readNotification( cursor );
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
    public TextEntry createNotification() {

        return new TextEntry();
    }

    /**
     * Get all the notifications, ordered by position
     * @return
     */
    @Override
    synchronized public List<? extends BaseEntity> findAll() {

        // positio is INTEGER, so ordering is numeric: 9 comes before 10.
        return queryAll("positio", null, null);
    }
}
