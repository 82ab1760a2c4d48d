/*
 * Reuses CommonCodeDao unchanged for the Videos table, only choosing SimpleListItem as the entity
 * each row is read into.
 */
package com.drarimex.mev.android.ovp.database;

import com.drarimex.mev.android.ovp.database.data.SimpleListItem;
import com.drarimex.mev.android.ovp.database.data.SubscribableItem;

/**
 * Data access object to videos
 */
public class VideosDao extends CommonCodeDao
{

	@Override
	public SubscribableItem newCommonCode() 
	{
		return new SimpleListItem();
	}

	@Override
	protected String getTableName() 
	{
		return "Videos";
	}
}
