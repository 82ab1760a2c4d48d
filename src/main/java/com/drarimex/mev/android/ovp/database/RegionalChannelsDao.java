/*
 * Keeps regional channel rows, each with a numeric code, a region and three channels of url,
 * triple, pub and media, in the RegionalChannels table. Rows are carried in AthleteDetail objects
 * whose fields are reused as slots: order holds the code, name the region, and the twelve
 * remaining string fields hold the channel columns in sequence. readRegionalChannel and fillValues
 * must keep the same field-to-column pairing.
 */
package com.drarimex.mev.android.ovp.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarimex.mev.android.ovp.database.data.AthleteDetail;
import com.drarimex.mev.android.ovp.database.data.BaseEntity;

/**
 * Data access object to regional channels
 */
public class RegionalChannelsDao extends BaseDao 
{
	private static final String tag = RegionalChannelsDao.class.getSimpleName();

	private String[] columns = {"_id", "code", "region", 
			"ch1_url","ch1_triple","ch1_pub","ch1_media", 
			"ch2_url","ch2_triple","ch2_pub","ch2_media", 
			"ch3_url","ch3_triple","ch3_pub","ch3_media"};

	@Override
	public String[] getColumns() 
	{
		return columns;
	}

	@Override
	protected BaseEntity readRow(Cursor cursor)
	{
		return readRegionalChannel(cursor);
	}

	protected AthleteDetail readRegionalChannel(Cursor cursor) 
	{
		AthleteDetail channel = createRegionalChannel();
		channel.setId(cursor.getLong(0));
		// The integer code column is kept in the order field, matching fillValues and the int
		// lookup in findByCode.
		channel.setOrder(cursor.getInt(1));
		channel.setName(cursor.getString(2));
		// Starting at 2 makes the first ++index read column 3 (ch1_url); twelve increments end at
		// 14 (ch3_media), so firstName to birthPlace are channel 1, height to sport channel 2, and
		// discipline to imageUrl channel 3.
		int index = 2;
		channel.setFirstName(cursor.getString(++index));
		channel.setLastName(cursor.getString(++index));
		channel.setBirthDate(cursor.getString(++index));
		channel.setBirthPlace(cursor.getString(++index));
		channel.setHeight(cursor.getString(++index));
		channel.setWeight(cursor.getString(++index));
		channel.setSex(cursor.getString(++index));
		channel.setSport(cursor.getString(++index));
		channel.setDiscipline(cursor.getString(++index));
		channel.setEvent(cursor.getString(++index));
		channel.setMedal(cursor.getString(++index));
		channel.setImageUrl(cursor.getString(++index));

		return channel;
	}

	public AthleteDetail createRegionalChannel() 
	{
		return new AthleteDetail();
	}

	@Override
	protected String getTableName() 
	{
		return "RegionalChannels";
	}

	/**
	 * Looks up by the integer code column, the value read into order.
	 */
	public AthleteDetail findByCode(int code) 
	{
		return (AthleteDetail)findByColumn("code", code);
	}

	@Override
	protected void fillValues(ContentValues values, BaseEntity entity) 
	{
		AthleteDetail channel = (AthleteDetail)entity;
		// Pairs each field with the same column readRegionalChannel reads it from; changing one
		// side alone swaps channel data.
		values.put("code", channel.getOrder()); 
		values.put("region", channel.getName());
		values.put("ch1_url", channel.getFirstName());
		values.put("ch1_triple", channel.getLastName());
		values.put("ch1_pub", channel.getBirthDate());
		values.put("ch1_media", channel.getBirthPlace());
		values.put("ch2_url", channel.getHeight());
		values.put("ch2_triple", channel.getWeight());
		values.put("ch2_pub", channel.getSex());
		values.put("ch2_media", channel.getSport());
		values.put("ch3_url", channel.getDiscipline());
		values.put("ch3_triple", channel.getEvent());
		values.put("ch3_pub", channel.getMedal());
		values.put("ch3_media", channel.getImageUrl());
	}
}
