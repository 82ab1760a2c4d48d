/*
 * Maps rows of the AdsRSC table to CodePair entities and back for BaseDao: readRow passes each
 * cursor row to readAdRsc, which reads fields by position in the order of the columns array, and
 * fillValues writes key, value and extra into the uvi, rsc and broadcast columns.
 */
package com.drarimex.mev.android.ovp.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.database.data.CodePair;

/**
 * Data Access Object to RSC of the ads per sport and/or broadcaster
 */
public class AdsRscDao extends BaseDao 
{

	private static final String tag = AdsRscDao.class.getSimpleName();

	private String[] columns = {"_id", "uvi", "rsc","broadcast"};

	@Override
	public String[] getColumns()
	{
		return columns;
	}

	@Override
	protected BaseEntity readRow(Cursor cursor)
	{
		return readAdRsc(cursor);
	}

	/**
	 * Indexes 0 to 3 must follow the columns array order (_id, uvi, rsc, broadcast); reordering
	 * that array shifts every field read here.
	 */
	protected CodePair readAdRsc(Cursor cursor) 
	{
		CodePair item = createAdRsc();
		item.setId(cursor.getLong(0));
		item.setKey(cursor.getString(1));
		item.setValue(cursor.getString(2));
		item.setExtra(cursor.getString(3));
		return item;
	}
	
	public CodePair createAdRsc() 
	{
		return new CodePair("", "");
	}

	@Override
	protected String getTableName() 
	{
		return "AdsRSC";
	}

	@Override
	protected void fillValues(ContentValues values, BaseEntity entity) 
	{
		CodePair code = (CodePair)entity;
		values.put("uvi", code.getKey()); 
		values.put("rsc", code.getValue());
		values.put("broadcast", code.getExtra());
	}
}
