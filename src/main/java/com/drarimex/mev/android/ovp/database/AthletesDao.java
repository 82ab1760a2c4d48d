/*
 * Extends the shared code-table handling of CommonCodeDao for the Athletes table, adding noc,
 * short description and type to each ListingItem on read and write.
 */
package com.drarimex.mev.android.ovp.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.database.data.ListingItem;
import com.drarimex.mev.android.ovp.database.data.SubscribableItem;

/**
 * Data access object to athletes
 */
public class AthletesDao extends CommonCodeDao 
{

	private String[] columns = {"_id", "code", "desc", "noc", "sdesc", "type"};

	@Override
	public String[] getColumns()
	{
		return columns;
	}

	@Override
	protected SubscribableItem readCommonCode(Cursor cursor) 
	{
		// The cast relies on the parent building its item through newCommonCode, which here
		// returns a ListingItem; positions 3 to 5 match noc, sdesc and type in the columns array.
		ListingItem value = (ListingItem)super.readCommonCode(cursor);
		value.setNoc(cursor.getString(3));
		value.setShortDesc(cursor.getString(4));
		value.setType(cursor.getString(5));
		return value;
	}

	@Override
	protected BaseEntity readRow(Cursor cursor)
	{
		return readCommonCode(cursor);
	}

	@Override
	public SubscribableItem newCommonCode() 
	{
		return new ListingItem();
	}

	@Override
	protected String getTableName() 
	{
		return "Athletes";
	}

	@Override
	protected void fillCommonCodeValues(ContentValues values, SubscribableItem entity) 
	{
		// Only the three columns this subclass adds are put here; code and desc are not written in
		// this method.
		values.put("type", ((ListingItem)entity).getType());
		values.put("noc", ((ListingItem)entity).getNoc());
		values.put("sdesc", ((ListingItem)entity).getShortDesc());
	}
}
