/*
 * Extends ForbiddenDao for the Premium table, storing RangeItem entries whose max and min go to
 * the level and length columns. readForbidden and newForbidden are routed back to readPremium and
 * createPremium, so the parent's read and create steps yield RangeItems.
 */
package com.drarimex.mev.android.ovp.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.database.data.RangeItem;
import com.drarimex.mev.android.ovp.database.data.ValueHolder;

/**
 * Data access object to premium entries
 */
public class PremiumDao extends ForbiddenDao 
{

	private static final String tag = PremiumDao.class.getSimpleName();

	private String[] columns = {"_id", "uvi", "level", "length"};

	@Override
	public String[] getColumns()
	{
		return columns;
	}

	@Override
	protected BaseEntity readRow(Cursor cursor)
	{
		return readPremium(cursor);
	}

	protected RangeItem readPremium(Cursor cursor) 
	{
		// super is required here: calling readForbidden without it would reach this class's
		// override, which calls readPremium again and never returns.
		RangeItem premium = (RangeItem)super.readForbidden(cursor);
		premium.setMax(cursor.getInt(2));
		premium.setMin(cursor.getInt(3));
		return premium;
	}

	public RangeItem createPremium() 
	{
		return new RangeItem();
	}

	@Override
	protected String getTableName() 
	{
		return "Premium";
	}

	@Override
	protected void fillValues(ContentValues values, BaseEntity entity) 
	{
		RangeItem premium = (RangeItem)entity;
		// The parent fills its own columns first; level and length are then added on top.
		super.fillValues(values, entity);
		values.put("level",premium.getMax());
		values.put("length", premium.getMin());
	}

	@Override
	protected ValueHolder readForbidden(Cursor cursor) 
	{
		return readPremium(cursor);
	}

	@Override
	public ValueHolder newForbidden() 
	{
		return createPremium();
	}
}
