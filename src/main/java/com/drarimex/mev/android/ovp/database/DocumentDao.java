/*
 * Maps the Documents table to TripleRecord objects, with venue, name and file in the first, second
 * and third slots. findAll reuses the venue filter with no venue, so both results are sorted by
 * name.
 */
package com.drarimex.mev.android.ovp.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.database.data.TripleRecord;
import com.drarimex.mev.android.ovp.utils.AppUtils;

import java.util.List;

public class DocumentDao extends BaseDao {

	private String[] COLUMNS = new String[] { "_id", "venue", "name", "file" };

	/**
	 * Position matters here: index 1 goes to first, index 2 to second and index 3 to third,
	 * mirroring fillValues.
	 */
	protected TripleRecord readDocument(Cursor cursor) {

		TripleRecord doc = newDocument();
		doc.setId(cursor.getLong(0));
		doc.setFirst(cursor.getString(1));
		doc.setSecond(cursor.getString(2));
		doc.setThird(cursor.getString(3));

		return doc;
	}

	@Override
	protected String getTableName() {
		return "Documents";
	}

	@SuppressWarnings("unchecked")
	public List<TripleRecord> findByVenue(String venue) {
		// A blank venue or the literal "IBC" returns every document, and any other value returns
		// only rows whose venue equals it. Either way results are ordered by name.
		return (!AppUtils.isBlank(venue) && !"IBC".equals(venue)) ? (List<TripleRecord>) queryAll("name", "venue=?", new String[] { venue }) : (List<TripleRecord>) queryAll("name", null, null);
	}

	@Override
	protected void fillValues(ContentValues values, BaseEntity info) {

		TripleRecord trd = (TripleRecord) info;
		values.put("venue", trd.getFirst());
		values.put("name", trd.getSecond());
		values.put("file", trd.getThird());
	}

	@Override
	protected BaseEntity readRow(Cursor cursor) {
		return readDocument(cursor);
	}

	@Override
	public String[] getColumns() {
		return COLUMNS;
	}

	public TripleRecord newDocument() {
		return new TripleRecord();
	}

	@Override
	public List<TripleRecord> findAll() {
		return this.findByVenue(null);
	}

}
