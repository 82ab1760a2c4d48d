/*
 * Reads and writes Layout table rows as QuadRecord objects and filters them by venue the same way
 * InformationDao does. The record's field order differs from the column order: second is image,
 * third is name and fourth is legend.
 */
package com.drarimex.mev.android.ovp.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.database.data.QuadRecord;
import com.drarimex.mev.android.ovp.utils.AppUtils;

import java.util.List;

public class LayoutDao extends BaseDao {

    private String[] columns = { "_id", "venue", "name", "image", "legend" };
    
    @Override
    protected String getTableName() {
        return "Layout";
    }


    /**
     * Returns all layouts, or only those of the venue unless it is blank or "IBC".
     */
    public List<QuadRecord> getLayoutByVenue(String venue) {
        String where = null;
        String[] args = null;
        // A blank venue or "IBC" means no filter, so every layout is returned. Any other venue is
        // bound as the single argument of "venue=?".
        if (!AppUtils.isBlank(venue) && !"IBC".equals(venue) ) {
            where = "venue=?";
            args = new String[] { venue };
        }
        List<QuadRecord> jDaoLayoutList = (List<QuadRecord>) queryAll("name", where, args);
        return jDaoLayoutList;
    }
    

    @Override
    protected void fillValues(ContentValues values, BaseEntity item) {
        QuadRecord layout = (QuadRecord) item;
        values.put("venue", layout.getFirst());
        values.put("image", layout.getSecond());
        values.put("name", layout.getThird());
        values.put("legend", layout.getFourth());
    }


    @Override
    protected BaseEntity readRow(Cursor cursor) {
        return cursorToLayout(cursor);
    }

    protected QuadRecord cursorToLayout(Cursor cursor) {
        QuadRecord layout = newLayout();
        layout.setId(cursor.getLong(0));
        layout.setFirst(cursor.getString(1));
        // The columns array lists name before image, so index 2 goes to setThird and index 3 to
        // setSecond. This keeps the pairing that fillValues uses, with second as image and third
        // as name.
        layout.setThird(cursor.getString(2));
        layout.setSecond(cursor.getString(3));
        layout.setFourth(cursor.getString(4));
        return layout;
    }
    
    public QuadRecord newLayout() {
        return new QuadRecord();
    }


    @Override
    public String[] getColumns() {
        return columns;
    }

    @Override
    public List<QuadRecord> findAll() {
        return getLayoutByVenue((String) null);
    }
    
	
}
