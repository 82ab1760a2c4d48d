/*
 * Looks up text tokens by key in the HashTags table and maps each row to a LabelPair, whose label
 * holds the key and whose caption holds the token. getTokenByKey is the read path, and it falls
 * back through shorter forms of the key. fillValues and cursorToHashTag are the write and read
 * mappings, and both must agree with the columns array.
 */
package com.drarimex.mev.android.ovp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.database.data.LabelPair;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.RscLevel;

public class HashTagDao extends BaseDao {

    private static final String tag = HashTagDao.class.getSimpleName();
    
    /**
     * Order matters here: cursorToHashTag reads by index, so _id, key and token must stay at
     * positions 0, 1 and 2.
     */
    private String[] columns = { "_id", "key", "token" };

    @Override
    protected String getTableName() {
        return "HashTags";
    }


    /**
     * Looks up the token for the given key, retrying with the key truncated to coarser levels.
     */
    public String getTokenByKey(String keyForRsc) {
        try {
            // The exact key is tried first. Each later lookup runs only if every earlier one found
            // no row, in the order GROUP, CATEGORY, COUNTRY, DISCIPLINE, so the first level that
            // matches wins.
            LabelPair hashTag = (LabelPair) findByColumn("key", keyForRsc);
            if (hashTag == null) {
                String prefix = AppUtils.truncateByLevel(keyForRsc, RscLevel.GROUP);
                hashTag = (LabelPair) findByColumn("key", prefix);
                
                if (hashTag == null) {
                    String prefixE = AppUtils.truncateByLevel(keyForRsc, RscLevel.CATEGORY);
                    hashTag = (LabelPair) findByColumn("key", prefixE);
                    
                    if (hashTag == null) {
                        String prefixG = AppUtils.truncateByLevel(keyForRsc, RscLevel.COUNTRY);
                        hashTag = (LabelPair) findByColumn("key", prefixG);
                        
                        if (hashTag == null) {
                            String prefixD = AppUtils.truncateByLevel(keyForRsc, RscLevel.DISCIPLINE);
                            hashTag = (LabelPair) findByColumn("key", prefixD);
                        }
                    }
                }
            }
            
            if (hashTag != null) {
                return hashTag.getCaption();
            }
        }
        catch (Exception e) {
            // Any failure in a lookup or a truncation is logged and ends in a null result, the
            // same as when no level matches.
            Log.e(tag, "error getting keyForRsc " + keyForRsc, e);
        }
        return null;
    }


    @Override
    protected void fillValues(ContentValues values, BaseEntity item) {
        LabelPair hashTag = (LabelPair) item;
        values.put("key", hashTag.getLabel());
        // The caption goes into the token column, which is why getTokenByKey returns getCaption.
        values.put("token", hashTag.getCaption());
    }


    @Override
    protected BaseEntity readRow(Cursor cursor) {
        return cursorToHashTag(cursor);
    }

    protected LabelPair cursorToHashTag(Cursor cursor) {
        LabelPair hashTag = newHashTag();
        hashTag.setId(cursor.getLong(0));
        hashTag.setLabel(cursor.getString(1));
        hashTag.setCaption(cursor.getString(2));
        return hashTag;
    }
    
    public LabelPair newHashTag() {
        return new LabelPair();
    }


    @Override
    public String[] getColumns() {
        return columns;
    }
    
    

	
}
