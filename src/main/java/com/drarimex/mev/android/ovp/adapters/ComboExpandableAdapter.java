/*
 * Supplies an expandable list whose groups are plain title strings and whose children exist only
 * at group positions 2 and 4. Position 2 draws children from the QuadRecord list and position 4
 * from the NamedTriple list. getChildrenCount, getChild and getChildView all branch on those same
 * two positions, so every other group expands to nothing. Group and child rows share one
 * combo-item layout, and group rows set their text in bold.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.R.id;
import com.drarimex.mev.android.ovp.R.layout;
import com.drarimex.mev.android.ovp.database.data.NamedTriple;
import com.drarimex.mev.android.ovp.database.data.ParentOrderItem;
import com.drarimex.mev.android.ovp.database.data.QuadRecord;

import java.util.List;

public class ComboExpandableAdapter extends BaseExpandableListAdapter {
	
	Context context;
	private ParentOrderItem header;
	private List<String> groupTitles;
	private List<QuadRecord> typeTwoItems;
	private List<NamedTriple> typeFourItems;

	public ComboExpandableAdapter(Context context, ParentOrderItem header,
			List<String> groups, List<QuadRecord> children,
			List<NamedTriple> childs) {
		this.context = context;
		this.header = header;
		groupTitles = groups;
		typeTwoItems = children;
		typeFourItems = childs;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Object item = null;
		// Any group other than 2 or 4 returns null; getChildrenCount reports zero children for
		// those groups.
		if (groupPosition == 2) {
			item = typeTwoItems.get(childPosition);
		} else if (groupPosition == 4){
			item = typeFourItems.get(childPosition);
		}
		return item;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are only positions, and hasStableIds returns false, so an id says nothing about
		// which item a row held after the data changes.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Stays empty for other groups, which have no children to draw.
		String childText = "";
		if (groupPosition == 2) {
			childText = typeTwoItems.get(childPosition).getName();
		} else if (groupPosition == 4) {
			childText = typeFourItems.get(childPosition).getName();
		}

		// The layout is inflated only when the list offers no recycled row, so the text must be
		// set on every call to replace what a reused row showed before.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(layout.contacts_oma_combo_item,
					null);
		}

		TextView txtListChild = (TextView) convertView
				.findViewById(id.contacts_combo_item_text);
		txtListChild.setText(childText);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int size = 0;
		// Must branch on the same positions as getChild and getChildView, or the list would ask
		// for children those methods cannot supply.
		if (groupPosition == 2) {
			size = typeTwoItems.size();
		} else if (groupPosition == 4) {
			size = typeFourItems.size();
		}
		return size;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupTitles.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String name = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layout.contacts_oma_combo_item, null);
		}

		TextView lblListHeader = (TextView) convertView
				.findViewById(id.contacts_combo_item_text);
		// Group rows are bolded here, while child rows in the same layout never set a typeface.
		lblListHeader.setTypeface(null, Typeface.BOLD);
		lblListHeader.setText(name);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
