/*
 * Lists ParentOrderItem objects as the groups of an expandable list, drawing each group's name in
 * bold in the shared combo-item layout. Every group reports zero children and getChild returns
 * null, so groups expand to nothing. Group ids are just positions.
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
import com.drarimex.mev.android.ovp.database.data.ParentOrderItem;

import java.util.List;

public class GroupExpandableAdapter extends BaseExpandableListAdapter {
	
	Context context;
	private List<ParentOrderItem> groups;

	public GroupExpandableAdapter(Context context,
			List<ParentOrderItem> groups) {
		this.context = context;
		this.groups = groups;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// No children exist, which matches the zero count from getChildrenCount.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Fixed text, since this adapter has no child data; with a child count of zero, the list
		// has no child row to ask for.
		String childText = "Child";
		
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
		// Zero for every group, so expanding a group adds no rows.
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Positions serve as ids; hasStableIds returns false, so ids do not follow an item after
		// the list changes.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Each group must be a ParentOrderItem, or this cast throws.
		String name = ((ParentOrderItem) getGroup(groupPosition)).getName();
		// Inflation happens only without a recycled row, so the text is set on every call.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layout.contacts_oma_combo_item, null);
		}

		TextView lblListHeader = (TextView) convertView
				.findViewById(id.contacts_combo_item_text);
		// Bolds the group title in the combo-item layout.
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
