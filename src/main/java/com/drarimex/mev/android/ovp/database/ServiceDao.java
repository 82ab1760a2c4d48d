/*
 * Keeps text blocks for services in the Service table, with venue, name and schedule mapped to
 * title, subtitle and body. findByVenue filters by venue unless it is blank or "IBC", in which
 * case all services are returned; findAll uses that same path, so both sort by name.
 */
package com.drarimex.mev.android.ovp.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.database.data.TextBlock;
import com.drarimex.mev.android.ovp.utils.AppUtils;

import java.util.List;

/**
 * Data access object to services
 */
public class ServiceDao extends BaseDao 
{

	private String[] columns = {"_id", "venue", "name", "schedule"};

	@Override
	public String[] getColumns()
	{
		return columns;
	}

	@Override
	protected BaseEntity readRow(Cursor cursor)
	{
		return readService(cursor);
	}

	protected TextBlock readService(Cursor cursor) 
	{
		TextBlock block = createService();
		block.setId(cursor.getLong(0));
		block.setTitle(cursor.getString(1));
		block.setSubtitle(cursor.getString(2));
		block.setBody(cursor.getString(3));

		return block;
	}
	
	public TextBlock createService() 
	{
		return new TextBlock();
	}

	@Override
	protected String getTableName() 
	{
		return "Service";
	}

	public List<TextBlock> findByVenue(String venue) 
	{
		// A blank venue or "IBC" skips the filter and returns every service, sorted by name.
		if (AppUtils.isBlank(venue) || "IBC".equals(venue))
		{
			return (List<TextBlock>) queryAll("name", null, null);
		}
		else
		{
			return (List<TextBlock>) queryAll("name", "venue=?", new String []{venue});
		}
	}

	@Override
	protected void fillValues(ContentValues values, BaseEntity entity) 
	{
		TextBlock block = (TextBlock)entity;
		values.put("venue", block.getTitle()); 
		values.put("name", block.getSubtitle()); 
		values.put("schedule", block.getBody());
	}

	/**
	 * Passing null routes through the blank-venue branch, so findAll returns all services sorted
	 * by name.
	 */
	@Override
	public List<TextBlock> findAll() 
	{
		return findByVenue((String)null);
	}
}
