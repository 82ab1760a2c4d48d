/*
 * CommonCodeDao bound to the Labels table, whose rows are built as BasicListItem objects through
 * newCommonCode.
 */
package com.drarimex.mev.android.ovp.database;

import com.drarimex.mev.android.ovp.database.data.BasicListItem;
import com.drarimex.mev.android.ovp.database.data.SubscribableItem;

public class LabelDao extends CommonCodeDao {

    @Override
    protected String getTableName() {
        return "Labels";
    }

    @Override
    public SubscribableItem newCommonCode() {
        return new BasicListItem();
    }

    
    
}
