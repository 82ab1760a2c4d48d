/*
 * Extends CommonCodeDao for the Venues table, adding a parent venue and an order to each
 * ParentOrderItem. Rows can be listed sorted by description, or limited to venues whose
 * parentVenue is set.
 */
package com.drarimex.mev.android.ovp.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.database.data.ParentOrderItem;
import com.drarimex.mev.android.ovp.database.data.SubscribableItem;

import java.util.List;

/**
 * Data access object to venues
 */
public class VenuesDao extends CommonCodeDao
{

	private String[] columns = {"_id", "code", "desc", "parentVenue", "orden"};

	@Override
	public String[] getColumns()
	{
		return columns;
	}

	@Override
	protected SubscribableItem readCommonCode(Cursor cursor) 
	{
		// The cast relies on the parent building the item through newCommonCode, which returns a
		// ParentOrderItem here; columns 3 and 4 are parentVenue and orden.
		ParentOrderItem code = (ParentOrderItem)super.readCommonCode(cursor);
		code.setParent(cursor.getString(3));
		code.setOrder(cursor.getInt(4));
		return code;
	}

	@Override
	protected BaseEntity readRow(Cursor cursor)
	{
		return readCommonCode(cursor);
	}

	@Override
	public SubscribableItem newCommonCode() 
	{
		return new ParentOrderItem();
	}

	@Override
	protected String getTableName() 
	{
		return "Venues";
	}

	public synchronized List<ParentOrderItem> getAllOrderedByDesc() 
	{
		// Sorts by the desc column; no filter is applied.
		String order = "desc";
		@SuppressWarnings("unchecked")
		List<ParentOrderItem> result = (List<ParentOrderItem>)queryAll(order, null, null);
		return result;
	}

	@Override
	protected void fillCommonCodeValues(ContentValues values, SubscribableItem entity) 
	{
		values.put("parentVenue", ((ParentOrderItem)entity).getParent());
		values.put("orden", ((ParentOrderItem)entity).getOrder());
	}
	
	public List<? extends BaseEntity> findVenuesWithParent() 
	{
		// Excludes both null and empty parents, so only venues with a set parent remain, sorted by
		// desc and then code.
		String disciplinesCriteria = " parentVenue is not null and parentVenue<>'' ";
		return queryAll("desc,code", disciplinesCriteria, null);
	}
}
