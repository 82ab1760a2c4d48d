/*
 * Reuses CommonCodeDao unchanged for the Units table, only choosing SportEventItem as the entity
 * each row is read into.
 */
package com.drarimex.mev.android.ovp.database;

import com.drarimex.mev.android.ovp.database.data.SportEventItem;
import com.drarimex.mev.android.ovp.database.data.SubscribableItem;

/**
 * Data access object to Units
 */
public class UnitsDao extends CommonCodeDao 
{

	@Override
	public SubscribableItem newCommonCode() 
	{
		return new SportEventItem();
	}


	@Override
	protected String getTableName() 
	{
		return "Units";
	}
}
