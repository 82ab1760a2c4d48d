/*
 * Stores Audio models in the Audio table, reading rows by position and writing them back in
 * fillValues; findByCode looks up one row by its code column through findByColumn.
 */
package com.drarimex.mev.android.ovp.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.model.Audio;

/**
 * Data access object to Audio
 */
public class AudioDao extends BaseDao
{
	private String[] columns = {"_id", "code", "desc", "indx"};

	@Override
	public String[] getColumns()
	{
		return columns;
	}

	@Override
	protected BaseEntity readRow(Cursor cursor)
	{
		return readAudio(cursor);
	}

	protected Audio readAudio(Cursor cursor) 
	{
		Audio audio = createAudio();
		// Column names and model fields do not line up: code feeds the title, desc the author and
		// indx the model's code, mirroring fillValues.
		audio.setId(cursor.getLong(0));
		audio.setTitle(cursor.getString(1));
		audio.setAuthor(cursor.getString(2));
		audio.setCode(cursor.getString(3));
		return audio;
	}

	public Audio createAudio() 
	{
		return new Audio("0");
	}

	/**
	 * Matches the code column, which holds the model's title, not its code field.
	 */
	public synchronized Audio findByCode(String value) 
	{
		return (Audio)findByColumn("code", value);
	}

	@Override
	protected String getTableName() 
	{
		return "Audio";
	}

	@Override
	protected void fillValues(ContentValues values, BaseEntity entity) 
	{
		Audio value = (Audio)entity;
		values.put("code", value.getTitle());
		values.put("desc", value.getAuthor());
		values.put("indx", value.getCode());
	}
}
