package com.drarimex.mev.android.ovp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.drarimex.mev.android.ovp.database.data.AdData;
import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.database.data.CodePair;
import com.drarimex.mev.android.ovp.database.data.Sport;
import com.drarimex.mev.android.ovp.database.data.SportItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Data Access Object to ads
 */
public class AdsDao extends BaseDao 
{
	private static final String tag = AdsDao.class.getSimpleName();

	private static final String COL_UID = "uvi";
	private static final String COL_PLAYERS = "players";
	private static final String COL_BROADCASTER = "broadcast";
	private static final String COL_PICTOGRAM = "content";
	private static final String COL_ROLL = "roll";
	private static final String COL_PRIORITY = "skip";
	private String[] columns = {"_id", COL_UID, COL_PLAYERS, COL_PICTOGRAM, COL_BROADCASTER, COL_ROLL, COL_PRIORITY};

	@Override
	public String[] getColumns()
	{
		return columns;
	}

	@Override
	protected BaseEntity readRow(Cursor cursor)
	{
		return readAd(cursor);
	}

	protected Sport readAd(Cursor cursor) 
	{
		// Column mapping: uvi to sportCode, players to iconName, content to pictogram, broadcast
		// to title, roll to description, skip to order.
		Sport item = createAd();
		item.setId(cursor.getLong(0));
		item.setSportCode(cursor.getString(1));
		item.setIconName(cursor.getString(2));
		item.setPictogram(cursor.getString(3));
		item.setTitle(cursor.getString(4));
		item.setDescription(cursor.getString(5));
		item.setOrder(cursor.getInt(6));
		return item;
	}

	public Sport createAd() 
	{
		return new Sport("");
	}

	/**
	 * Returns a randomly chosen valid ad for the given RSC code
	 */
	public Sport findRandomAdByRsc(String rsc, String roll, String broadcaster) 
	{ 
	
		// Stays null when rsc is null or no row is kept.
		Sport itemSelected = null;
		if (rsc != null) 
		{
			List<Sport> items = new ArrayList<Sport>();
			try 
			{
				String rscPrefix = AppUtils.firstTwoChars(rsc);
				// The arguments follow the placeholders in order: b.rsc, b.broadcast, then a.roll,
				// which is appended last.
				String[] selectionArgs = {"%"+rscPrefix+"%","%"+broadcaster+"%","%"+roll+"%"};
				String whereCondition = "";
				SportItem sportRSC = DatabaseCache.getSubcategory(rscPrefix);
				if (sportRSC == null) 
				{//If no Sport RSC found it will search for ads with ALLSPORTS (CL)
					whereCondition = " (a."+COL_PICTOGRAM+"=?) ";
					// This branch has only two placeholders, content = 'CL' and roll, so the roll
					// argument must still come last.
					selectionArgs = new String[]{"CL", "%"+roll+"%"};
				}
				else
				{//If there is a Sport RSC it will search for ads with this sport RSC or without RSC
					whereCondition = "( b.rsc LIKE ? or b.rsc is null)  AND (b.broadcast LIKE ? "
					+ "or b.broadcast='ALL' or b.broadcast is null) ";
				}

				// The LEFT JOIN keeps ads with no AdsRSC row; their b.rsc and b.broadcast are null
				// and match the "is null" alternatives.
				Cursor cursor = DatabaseManager.getInstance().openDatabase()
						.rawQuery(
								"SELECT a."+COL_UID+",a."+COL_PRIORITY+",a."
										+ COL_BROADCASTER + ",b.rsc,a."+COL_PLAYERS+" FROM "
										+ "Ads a LEFT JOIN AdsRSC b ON (a."+COL_UID+"=b."+COL_UID+") WHERE " + whereCondition
										+ " AND (a."+ COL_ROLL+" LIKE ? )", selectionArgs);

				if (cursor.moveToFirst())
				{
					final String ALL = "ALL";
					/* Length of the longest RSC accepted so far */
					int maxRscLength = 0;
					do 
					{
						String uid = cursor.getString(0);
						int priority = cursor.getInt(1);
						String broadcaster1 = cursor.getString(2);
						String rsc1 = cursor.getString(3);
						String players = cursor.getString(4);
						// A null or "*" players value means the ad applies to all players.
						if (players==null ||players.equals("*")) players=ALL;
						// A null rsc becomes "" so its length counts as 0.
						if(rsc1==null) rsc1="";
						CodePair codePair = new CodePair(uid, rsc1);
						codePair.setExtra(broadcaster1);

						/* Keep ads without RSC, or with a longer RSC for all players or the current one */
						if (AppUtils.isBlank(rsc1) || (maxRscLength < codePair.getValue().length()) && 
								(ALL.equals(players) || players.equals(AppConfig.getPlayerId())
								))
						{ 
							// A blank RSC resets the threshold to 0. For RSC lengths 2, 4, 3 all
							// three rows are kept: 2 (max 2), 4 (max 4), then 3 is dropped. For 2,
							// blank, 3, all three are kept.
							maxRscLength = codePair.getValue().length();
							itemSelected = new Sport(uid);
							itemSelected.setOrder(priority);
							itemSelected.addAthlete(codePair);
							itemSelected.setIconName(players);

							items.add(itemSelected);
						} 
					} while (cursor.moveToNext());
				}

				cursor.close();

			} catch (Exception ex) { 
				Log.e(tag, "error on getAllObjects", ex); 
			} 
			finally 
			{ 
				// Pairs with openDatabase above; runs on both success and failure.
				DatabaseManager.getInstance().closeDatabase(); 
			} 

			if (!items.isEmpty())
			{
				Random rand = new Random();
				// nextInt(n) returns 0..n-1, so each kept ad is equally likely.
				int index = rand.nextInt(items.size() + 0) + 0;
				Log.i(tag, "Ads on findByRSC " +items.size()+" and selected "+index + " "+ items.get(index).getSportCode());		
				itemSelected = items.get(index);						
			}			 
		} 

		return itemSelected;
	}

	/**
	 * Returns a randomly chosen ad of the roll for the unit, as findRandomAdByRsc selects it with
	 * the unit code as RSC and the status as broadcaster, or null when there is none. The ad keeps
	 * its uvi as program id and its priority as skip seconds.
	 */
	public AdData getAd(String unitCode, String roll, String status)
	{
		Sport ad = findRandomAdByRsc(unitCode, roll, status);
		return ad == null ? null : new AdData(ad.getSportCode(), ad.getOrder());
	}

	@Override
	protected String getTableName() 
	{
		return "Ads";
	}

	@Override
	protected void fillValues(ContentValues values, BaseEntity entity) 
	{
		Sport sport = (Sport)entity;
		values.put(COL_UID, sport.getSportCode());
		values.put(COL_PLAYERS, sport.getIconName());
		values.put(COL_PICTOGRAM, sport.getPictogram());
		values.put(COL_BROADCASTER, sport.getTitle());
		values.put(COL_ROLL, sport.getDescription());
		values.put(COL_PRIORITY, sport.getOrder());
	}
}
