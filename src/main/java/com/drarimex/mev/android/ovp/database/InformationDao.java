/*
 * Reads and writes rows of the Information table as NamedTriple objects, whose first, second and
 * third fields hold venue, image and generic_info. getInformationByVenue builds an optional venue
 * filter and passes it to queryAll. findAll reuses it with no venue, so it returns every row.
 */
package com.drarimex.mev.android.ovp.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.database.data.NamedTriple;
import com.drarimex.mev.android.ovp.utils.AppUtils;

import java.util.List;

public class InformationDao extends BaseDao {

    private String[] columns = { "_id", "venue", "image", "generic_info" };
    
    @Override
    protected String getTableName() {
        return "Information";
    }


    /**
     * Returns all information entries, or only those of the venue unless it is blank or "IBC".
     */
    public List<NamedTriple> getInformationByVenue(String venue) {
        String where = null;
        String[] args = null;
        // A blank venue or the literal "IBC" leaves where and args null, so no filter applies. Any
        // other venue, for example "AQU", gives where "venue=?" with args {"AQU"}, and the venue
        // is bound as a parameter rather than pasted into the SQL.
        if (!AppUtils.isBlank(venue) && !"IBC".equals(venue) ) {
            where = "venue=?";
            args = new String[] { venue };
        }
        List<NamedTriple> jDaoInfoList = (List<NamedTriple>) queryAll("generic_info", where, args);
        return jDaoInfoList;
    }
    

    @Override
    protected void fillValues(ContentValues values, BaseEntity item) {
        NamedTriple info = (NamedTriple) item;
        values.put("venue", info.getFirst());
        values.put("image", info.getSecond());
        values.put("generic_info", info.getThird());
    }


    @Override
    protected BaseEntity readRow(Cursor cursor) {
        return cursorToInformation(cursor);
    }

    protected NamedTriple cursorToInformation(Cursor cursor) {
        NamedTriple info = newInformation();
        info.setId(cursor.getLong(0));
        // Indexes 1 to 3 follow the columns array, which gives the same field-to-column pairing
        // that fillValues writes.
        info.setFirst(cursor.getString(1));
        info.setSecond(cursor.getString(2));
        info.setThird(cursor.getString(3));
        return info;
    }
    
    public NamedTriple newInformation() {
        return new NamedTriple();
    }

    @Override
    public String[] getColumns() {
        return columns;
    }

    @Override
    public List<NamedTriple> findAll() {
        return getInformationByVenue((String) null);
    }
    
	
}
