/*
 * Persists schedule hierarchy beans in the Schedule table and reads them back, choosing the bean
 * class from the level column. insertRow walks each bean's children so one call saves a whole
 * tree, each row linking its parent through the parent's rsc. Highlights are packed into one text
 * column as '#'-separated uvi_owner_title records and unpacked on read. Queries select by rsc
 * prefix, optionally limited to one day of start times, and deleteBySport removes by the same
 * prefix.
 */
package com.drarimex.mev.android.ovp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.model.LinkedItem;
import com.drarimex.mev.android.ovp.utils.DateUtils;
import com.drarimex.mev.android.ovp.utils.xml.data.EventBean;
import com.drarimex.mev.android.ovp.utils.xml.data.PhaseBean;
import com.drarimex.mev.android.ovp.utils.xml.data.UnitBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Data access object to schedule units
 */
public class ScheduleDao extends BaseDao 
{

	private static final String tag = ScheduleDao.class.getSimpleName();

	private static final String COL_PCODE = "parent";
	private static final String COL_PRIORITY = "level";
	private static final String COL_RIGHTS = "stats";

	private static final String COL_NOC = "noc";
	private static final String COL_START = "start";
	private static final String COL_END = "end";
	private static final String COL_HIGHLIGHT = "highlight";
	private static final String COL_MEDAL = "medal";

	private String[] columns = {"_id", "rsc", "uvi", COL_RIGHTS, COL_NOC, COL_START, COL_END, COL_HIGHLIGHT, COL_PCODE, COL_PRIORITY, COL_MEDAL};

	@Override
	public String[] getColumns()
	{
		return columns;
	}

	@Override
	protected BaseEntity readRow(Cursor cursor)
	{
		return readBean(cursor);
	}

	protected UnitBean readBean(Cursor cursor) 
	{
		// Level picks the bean class: 1 gives a PhaseBean, 2 an EventBean, and any other value a
		// plain UnitBean.
		int level = cursor.getInt(9);
		String uvi = cursor.getString(2);
		UnitBean owner = null;
		switch (level) 
		{
		case 1:
			owner = new PhaseBean(uvi);
			break;
			
		case 2:
			owner = new EventBean(uvi);
			break;
			
		default:
			owner = new UnitBean(uvi);
			break;
		}

		// The whole highlight text becomes the single linked item; only when it contains '#' is it
		// also split into separate linked items.
		owner.setLinkedItem(new LinkedItem(cursor.getString(7)));
		if(cursor.getString(7)!=null && cursor.getString(7).contains("#")){
			Log.w(tag, "TESTING HIGHLIGHT SPLITS - ALL HIGHLIGHTS: "+cursor.getString(7));
			int i=1;
			// split drops trailing empty strings, so the '#' that fillValues appends after the
			// last record adds no empty entry: "u1_o1_t1#u2__t2#" yields two records.
			for(String highlight: cursor.getString(7).split("#")){
				Log.w(tag, "TESTING HIGHLIGHT SPLITS - HIGHLIGHT "+i);
				// A limit of 3 keeps any further underscores inside the title: "u1_o1_a_b" gives
				// uvi u1, owner o1 and title "a_b"; an empty owner from "u2__t2" comes back as an
				// empty string.
				String highlightData[]=highlight.split("_", 3);
				//El primer argumento es el UVI
				LinkedItem li= new LinkedItem(highlightData[0]);
				Log.w(tag, "TESTING HIGHLIGHT SPLITS -     UVI: "+highlightData[0]);
				//El segundo argumento es el Campo OWNER
				li.setOwner(highlightData[1]);
				Log.w(tag, "TESTING HIGHLIGHT SPLITS -     OWNER: "+highlightData[1]);
				//El tercer argumento es el TÍTULO
				li.setTitle(highlightData[2]);
				Log.w(tag, "TESTING HIGHLIGHT SPLITS -     TITLE: "+highlightData[2]);
				owner.addLinkedItem(li);
				i++;
			}
			Log.w(tag, "HIGHLIGHTS LIST: "+ owner.getLinkedItems().size() +" - "+ owner.getLinkedItems().toString());
		}


		owner.setId(cursor.getLong(0));
		// rsc becomes the title key, noc the parent id, stats equal to 1 the highlighted flag, and
		// medal the version, the reverse of fillValues.
		owner.getBaseItem().setTitleKey(cursor.getString(1));
		owner.getBaseItem().setParentId(cursor.getString(4));
		owner.getBaseItem().setHighlighted(1 == cursor.getInt(3));
		owner.getBaseItem().setStartTime(cursor.getString(5));
		owner.getBaseItem().setEndTime(cursor.getString(6));
		owner.setParentCode(cursor.getString(8));
		owner.getBaseItem().setVersion(cursor.getString(10));
		return owner;
	}

	@Override
	protected String getTableName() 
	{
		return "Schedule";
	}

	 
	/**
	 * The order argument is ignored: this always passes -1 and no date, so it returns every unit
	 * under the rsc prefix, sorted by start.
	 */
	public List<UnitBean> findBySport(String rsc, int order) 
	{
		return queryBySportAndDate(rsc, null, -1);
	}

	public List<UnitBean> queryBySportAndDate(String sportRsc, String date, int order) 
	{

		List<UnitBean> result = new ArrayList<UnitBean>();
		try 
		{
			List<String> filters = new ArrayList<String>();
			StringBuilder criteria = new StringBuilder();

			// The rsc is used as a prefix, so "AB" matches every rsc starting with "AB".
			filters.add(sportRsc+"%");
			// Both branches add the same clause; order only decides whether a trailing space
			// follows, and it is not used for sorting.
			if (order < 0)
			{
				criteria.append("rsc").append(" like ").append("?");
			}
			if (order >= 0)
			{
				criteria.append("rsc").append(" like ").append("?").append(" ");
			}
			if (date != null) 
			{
				// The yyyyMMdd day becomes a half-open range from that day to the next in
				// yyyy-MM-dd form, so start values on that day pass the >= and < tests.
				Date day = DateUtils.parseDateWithFormat(date, "yyyyMMdd");
				Calendar c = Calendar.getInstance();
				c.setTime(day);
				String fromDate = DateUtils.formatDate(c.getTime(), "yyyy-MM-dd");
				c.add(Calendar.DATE, 1);
				String toDate = DateUtils.formatDate(c.getTime(), "yyyy-MM-dd");
				filters.add(fromDate);
				filters.add(toDate);
				criteria.append(" and ").append(COL_START).append(">=").append("?").append(" and ").append(COL_START).append("<").append("?").append(" ");
			}
			// Results are sorted by the start column; the filter array order matches the ?
			// placeholders: prefix, then from and to dates.
			result = (List<UnitBean>) queryAll(COL_START, criteria.toString(), filters.toArray(new String[filters.size()]));
		}
		catch (Exception e)
		{
			// Any failure, including an unparsable date, is logged and yields an empty list rather
			// than an exception.
			Log.e(tag, "error on getBySportAndDate " + sportRsc + " " + date, e);
			return result;
		}
		return result;
	}

	 

	@Override
	protected void fillValues(ContentValues values, BaseEntity entity) 
	{
		UnitBean bean = (UnitBean)entity;

		values.put("rsc", bean.getBaseItem().getTitleKey()); 
		values.put("uvi", bean.getCode()); 
	    // The flag is stored as 1 or 0 so readBean can restore it with its == 1 test.
	    values.put(COL_RIGHTS, bean.getBaseItem().isHighlighted() ? 1 : 0);
		values.put(COL_NOC, bean.getBaseItem().getParentId());
		values.put(COL_START, bean.getBaseItem().getStartTime());
		values.put(COL_END, bean.getBaseItem().getEndTime());
		// Each linked item is written as code_owner_title followed by '#', with a null owner or
		// title written empty, matching the split in readBean.
		if(bean.getLinkedItems()!=null){
			String highlight="";
			for(LinkedItem li:bean.getLinkedItems()){
				highlight+= li.getCode()+"_"+ 
							(li.getOwner()!=null?li.getOwner():"")+"_"+
							(li.getTitle()!=null?li.getTitle():"")+"#";
			}
			values.put(COL_HIGHLIGHT, highlight);	
		}else{
			// Without a list, only the single linked item's code is stored, or null when there is
			// none.
			values.put(COL_HIGHLIGHT, (bean.getLinkedItem()!=null)?bean.getLinkedItem().getCode():null);			
		}
		// The parent is recorded by its rsc, read back as the parent code; a root bean stores
		// null.
		values.put(COL_PCODE, ((bean.getParent()!=null)?bean.getParent().getBaseItem().getTitleKey():null));
		values.put(COL_PRIORITY, bean.getLevel()); 
		values.put(COL_MEDAL, bean.getBaseItem().getVersionValue());
	}

	public void deleteBySport(String rsc) 
	{

		try
		{
			SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
			Log.d(getClass().getName(), "deleteBySport: "+rsc);
			// Deletes every row whose rsc starts with the given value, the same prefix rule
			// queryBySportAndDate uses.
			database.delete(getTableName(), "rsc like ?", new String[]{rsc + "%"});
		}
		catch (Exception e)
		{
			Log.e(tag, "error on deleteBySport: " + rsc, e);
		}
		finally
		{

			// Runs even after a failure, pairing the openDatabase call above.
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	@Override
	protected boolean insertRow(SQLiteDatabase database, BaseEntity entity) 
	{

		// Children are inserted recursively on the same database, so a whole tree is written at
		// any depth; the result reports only this row's insert.
		boolean result = super.insertRow(database, entity);
		if (((UnitBean)entity).getChildren() != null)
		{
			for (UnitBean bean : ((UnitBean)entity).getChildren())
			{
				insertRow(database, bean);
			}
		}
		return result;
	}
}
