/*
 * Maps the Contacts table to ProgramInfo objects by position. It offers a venue filter that
 * findAll reuses with no venue, so both results are sorted by the name column.
 */
package com.drarimex.mev.android.ovp.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.database.data.ProgramInfo;
import com.drarimex.mev.android.ovp.utils.AppUtils;

import java.util.List;

public class ContactDao extends BaseDao {

	/**
	 * This order must match the cursor indexes in readContact. fillValues writes each column
	 * except _id from the getter that pairs with readContact's setter.
	 */
	private String[] COLUMNS = new String[] { "_id", "name", "position", "location", "venue", "organization", "phone1", "phone2", "email", "image" };

	/**
	 * Each column goes to a fixed setter: name to alias, position to nationality, location to
	 * country, and onward until image goes to height.
	 */
	public ProgramInfo readContact(Cursor cursor) {

		ProgramInfo contact = newContact();
		contact.setId(cursor.getLong(0));
		contact.setAlias(cursor.getString(1));
		contact.setNationality(cursor.getString(2));
		contact.setCountry(cursor.getString(3));
		contact.setWeight(cursor.getString(4));
		contact.setBirthplace(cursor.getString(5));
		contact.setPosition(cursor.getString(6));
		contact.setTeam(cursor.getString(7));
		contact.setSex(cursor.getString(8));
		contact.setHeight(cursor.getString(9));

		return contact;
	}

	@Override
	protected String getTableName() {
		return "Contacts";
	}

	@SuppressWarnings("unchecked")
	public List<ProgramInfo> findByVenue(String venue) {
		// A blank venue or the literal "ALL" drops the filter and returns every contact. Any other
		// value must equal venue exactly, for example "X" binds venue=? to "X". The unchecked cast
		// holds because readRow always builds ProgramInfo.
		return (!AppUtils.isBlank(venue) && !"ALL".equals(venue)) ? (List<ProgramInfo>) queryAll("name", "venue=?", new String[] { venue }) : (List<ProgramInfo>) queryAll("name", null, null);
	}

	@Override
	protected void fillValues(ContentValues values, BaseEntity info) {

		ProgramInfo contact = (ProgramInfo) info;
		values.put("name", contact.getAlias());
		values.put("position", contact.getNationality());
		values.put("location", contact.getCountry());
		values.put("venue", contact.getWeight());
		values.put("organization", contact.getBirthplace());
		values.put("phone1", contact.getPosition());
		values.put("phone2", contact.getTeam());
		values.put("email", contact.getSex());
		values.put("image", contact.getHeight());
	}

	@Override
	public BaseEntity readRow(Cursor cursor) {
		return readContact(cursor);
	}

	@Override
	public String[] getColumns() {
		return COLUMNS;
	}

	public ProgramInfo newContact() {
		return new ProgramInfo();
	}

	@Override
	public List<ProgramInfo> findAll() {
		// Passes null, which findByVenue treats as no filter.
		return this.findByVenue(null);
	}

}
