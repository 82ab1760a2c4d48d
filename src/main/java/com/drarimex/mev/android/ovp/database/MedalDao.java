/*
 * Stores each country's medal counts and ranks in the Medals table as Medal objects and builds the
 * short list a medal widget shows. getTopMedals takes the three best rows from a limited query and
 * may append the caller's own country, using containsNoc to avoid listing it twice. fillValues and
 * cursorToMedal map the same ten columns in the order of the columns array.
 */
package com.drarimex.mev.android.ovp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.database.data.Medal;
import com.drarimex.mev.android.ovp.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MedalDao extends BaseDao {

    private static final String tag = MedalDao.class.getSimpleName();
    
    private String[] columns =  { "_id", "noc", "gold", "silver", "bronze", "total",
            "population", "rankgold", "ranktotal", "rankpopu" };

    @Override
    protected String getTableName() {
        return "Medals";
    }

    /**
     * Returns the top three countries, plus the given country if it is not among them and has medals.
     */
    public List<Medal> getTopMedals(String myCountry) {
        List<Medal> medals = new ArrayList<Medal>();
        try {
            // Rows are ordered by gold, then silver, then bronze, then population, all descending.
            // Population breaks ties only when all three counts are equal, and the limit "3" caps
            // this part at three rows.
            medals = (List<Medal>) queryAllWithLimit("gold DESC,silver DESC,bronze DESC,population DESC ", null, null, "3");
            // The own country is added at most once, so the list holds at most four entries. For
            // example, with A, B and C on top and D holding 1 gold and 2 bronze, D is appended as
            // the fourth entry.
            if(!AppUtils.isBlank(myCountry) &&  (!containsNoc(medals, myCountry) ) ) {
                Medal myMedal = (Medal) findByColumn("noc", myCountry);
                if (myMedal == null) {
                    // A country with no row gets a Medal of zeros, whose total is 0, so it is
                    // never appended.
                    myMedal = new Medal(myCountry, 0, 0, 0, 0, 0, 0, 0, 0);
                }
                int total = 0;
                try {
                    // The total is summed from the three counts rather than read from the stored
                    // total column. A null count fails when unboxed; the failure is logged and
                    // total stays at 0.
                    total = myMedal.getGold() + myMedal.getSilver() + myMedal.getBronze();
                }
                catch (Exception ex) {
                    Log.e(tag, "unable to get total medals for medal widget", ex);
                }
                if (total > 0) {
                    medals.add(myMedal);
                }
            }
        } catch (Exception e) {
            // A failure returns whatever the list held at that point, which is an empty list when
            // the top-three query itself fails.
            Log.e(tag, "error on getTopMedals " + myCountry, e);
        }
        return medals;
    }
    private boolean containsNoc(List<Medal> medals, String myCountry) {
        boolean containsNoc = false;
        if (medals != null) {
            for (Medal medal : medals) {
                // The |= keeps the result true once set, so a match anywhere in the list is found.
                // A null list counts as not containing the country.
                containsNoc |= myCountry.equals(medal.getNoc());
            }
        }
        return containsNoc;
    }

    @Override
    protected void fillValues(ContentValues values, BaseEntity item) {
        Medal medal = (Medal)item;
        values.put("noc", medal.getNoc());
        values.put("gold", medal.getGold());
        values.put("silver", medal.getSilver());
        values.put("bronze", medal.getBronze());
        values.put("total", medal.getTotal());
        values.put("population", medal.getPopulation());
        values.put("rankgold", medal.getRankGold());
        values.put("ranktotal", medal.getRankTotal());
        values.put("rankpopu", medal.getRankPopulation());
    }

    @Override
    protected BaseEntity readRow(Cursor cursor) {
        return cursorToMedal(cursor);
    }


    /**
     * @param cursor
     * @return a Medal instance decoded from the cursor pointer
     */
    protected Medal cursorToMedal(Cursor cursor) {
        // Indexes follow the columns array, so changing that order requires changing this method
        // and the column list together.
        Medal medal = newMedal();
        medal.setId(cursor.getLong(0));
        medal.setNoc(cursor.getString(1));
        medal.setGold(cursor.getInt(2));
        medal.setSilver(cursor.getInt(3));
        medal.setBronze(cursor.getInt(4));
        medal.setTotal(cursor.getInt(5));
        medal.setPopulation(cursor.getInt(6));
        medal.setRankGold(cursor.getInt(7));
        medal.setRankTotal(cursor.getInt(8));
        medal.setRankPopulation(cursor.getInt(9));
        return medal;
    }
    
    public Medal newMedal() {
        return new Medal();
    }

    @Override
    public String[] getColumns() {
        return columns;
    }


}
