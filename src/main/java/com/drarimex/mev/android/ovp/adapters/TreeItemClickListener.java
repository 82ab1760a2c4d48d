/*
 * Handles clicks on one row of a schedule tree that is held as a flat list, toggling the row
 * between expanded and collapsed by inserting or removing the rows below it. The listener shares
 * state with the ScheduleAdapter: the items list, the keys of expanded parents, groupPositions
 * holding the open row index for each level (-1 when none) and the selectedRow counter. Expanding
 * first collapses any open row on the same level and shifts its own position by the rows that
 * collapse removed. It then adds children either straight from the UnitBean in full mode or
 * through an XmlUrlTask whose result arrives in onResult.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.util.Log;
import android.view.View;

import com.drarimex.mev.android.ovp.adapters.items.UnitTreeNode;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.tasks.ResultCallback;
import com.drarimex.mev.android.ovp.tasks.XmlUrlTask;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.xml.data.UnitBean;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TreeItemClickListener implements View.OnClickListener,
		ResultCallback<PrintableElement> {
	final ScheduleAdapter host;
	private ArrayList<UnitTreeNode> items;
	private ScheduleAdapter adapter;
	private int removedCount;
	private int position;
	private int depth;

	/**
	 * The host field takes the first argument, while items and adapter come from the second; the
	 * stored position is one less than the position passed in, so it indexes items directly.
	 */
	public TreeItemClickListener(ScheduleAdapter adapter, ScheduleAdapter host,
			int position, int depth) {
		this.host = adapter;
		this.items = (ArrayList) host.getItems();
		this.adapter = host;
		this.position = position - 1;
		this.depth = depth;
		this.removedCount = 0;

	}

	/**
	 * Removes each row after the level's open group position whose level is deeper than this
	 * item's, stopping at the first row at the same or a shallower level; e.g. with
	 * groupPositions[0] = 2, rows 3 and 4 at level 1 and row 5 at level 0, rows 3 and 4 go and
	 * removedCount grows by 2. Always returns 0.
	 */
	private int collapse(UnitTreeNode item) {

		if (!item.isExpanded()) {
			return 0;
		}
		item.setExpanded(false);

		if (host.keys.contains(item.getKey())) {
			host.keys.remove(item.getKey());
		}

		ArrayList<UnitTreeNode> toRemove = new ArrayList<UnitTreeNode>();
		int i = host.groupPositions.get(item.getLevel()) + 1;

		while (i < items.size() && item.getLevel() < items.get(i).getLevel()) {
			items.get(i).setExpanded(false);
			toRemove.add(items.get(i));
			i++;
		}
		items.removeAll(toRemove);
		host.groupPositions.set(item.getLevel(), -1);
		// Closing a top-level row also clears the open second-level position, since those rows
		// were removed with it.
		if (item.getLevel() == 0) {// pel cas del primer nivell que existeix un
									// segon
			host.groupPositions.set(item.getLevel() + 1, -1);
		}

		// expand reads this count to shift its own position when the collapsed rows lay above it.
		removedCount += toRemove.size();
		adapter.notifyDataSetChanged();
		return 0;
	}

	private void addChildren(UnitTreeNode item, List<?> treeChildren) {

		if (host.fullMode) {
			Collections.sort(treeChildren, new Comparator<Object>() {
				@Override
				public int compare(Object first, Object second) {
					int res = 0;
					try {

						String firstKey = "";
						String secondKey = "";
						ContentItem firstItem = ((UnitBean) first).getBaseItem();// first
						if (firstItem == null) {
							firstItem = ((UnitBean) first).getItem();
						}
						ContentItem secondItem = ((UnitBean) second)
								.getBaseItem();
						if (secondItem == null) {
							secondItem = ((UnitBean) second).getItem();
						}

						if (firstItem != null && !AppUtils.isBlank(firstItem.getTitleKey())) {
							firstKey = firstItem
									.getTitleKey()
									.substring(firstItem.getTitleKey().length() - 3,
											firstItem.getTitleKey().length());
						}
						if (secondItem != null && !AppUtils.isBlank(secondItem.getTitleKey())) {
							secondKey = secondItem
									.getTitleKey()
									.substring(secondItem.getTitleKey().length() - 3,
											secondItem.getTitleKey().length());
						}

						// Orders by the last three characters of each title key, descending while
						// the competition is running and ascending once it has finished; a key
						// shorter than three characters throws, is logged, and compares as 0.
						res = ((!AppConfig.isCompetitionFinished()) ? -1 : 1)
								* firstKey.compareTo(secondKey);

					} catch (Exception e) {
						Log.e(ScheduleAdapter.TAG,
								"error on sorting list on addChildsToElement",
								e);
					}
					return res;
				}

			});
		}
		int depth = item.getLevel() + 1;

		int i = 0;
		for (UnitBean child : (List<UnitBean>) treeChildren) {
			addChild(child, item, depth, i);
			i++;
		}
		adapter.notifyDataSetChanged();
	}

	private void addChild(UnitBean child, UnitTreeNode father, int depth,
			int position) {
		UnitTreeNode node = null;
		if (child != null) {
			String code = child.getCode();
			node = new UnitTreeNode(code, child);
		} else {
			// A null child gets a generated key taken from the adapter's selectedRow counter,
			// which advances on each use.
			node = new UnitTreeNode(
					Integer.toString(host.selectedRow++),
					null);
		}
		father.addChild(node);
		node.setLevel(depth);
		node.setExpanded(false);

		if (!host.keys.contains(father.getKey())) {
			host.keys.add(father.getKey());
		}

		// Children land right below the clicked row in list order, the i-th at position + 1 + i.
		items.add(this.position + 1 + position, node);
	}

	private void expand(UnitTreeNode item) {
		UnitBean unit = (UnitBean) item.getValue();
		int index = host.groupPositions.get(item.getLevel());
		if (host.groupPositions.get(item.getLevel()) >= 0) {
			collapse(items.get(host.groupPositions.get(item.getLevel())));
			if (item.getLevel() == 0) {
				host.groupPositions.set(1, -1);
			}
		}
		// If the collapsed group sat above this row, its removed rows moved this row up; e.g. open
		// group at 2, this row at 6 and 3 rows removed gives 3.
		if (position > index) {
			position -= removedCount;
		}
		removedCount = 0;
		host.groupPositions.set(item.getLevel(), position);

		if (!item.isExpanded()) {

			if (host.fullMode) {// versio moble on arriben nivells
								// extres
								// amb informacio completa de fills
				if (item.isLeaf() && unit.getChildren() != null) {
					addChildren(item, unit.getChildren());
				}

			} else {
				// Children then arrive asynchronously through onResult(List), which adds them
				// under the row at the stored position.
				MyApp.executeTask(new XmlUrlTask(host.context, this, null),
						AppConfig.getVsessionUrl(unit.getItem().getCode()));
			}
			item.setExpanded(true);
		}

	}

	@Override
	public void onResult(Object src, List<PrintableElement> result) {

	}

	@Override
	public void onResult(List<PrintableElement> result) {
		addChildren(items.get(this.position), result);

	}

	/**
	 * Listeners compare and hash by row position only.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj != null && obj instanceof TreeItemClickListener
				&& position == ((TreeItemClickListener) obj).position;
	}

	@Override
	public int hashCode() {
		return position;
	}

	@Override
	public void onClick(View v) {

		// Only rows whose node reports isLeaf can be toggled; TreeNode sets that flag when a child
		// is added, and UnitTreeNode may also take it from the UnitBean.
		if (items.get(position).isLeaf()) {
			if (items.get(position).isExpanded()) {
				collapse(items.get(position));
			} else {
				position -= 0;
				expand(items.get(position));
			}
		}

	}

}
