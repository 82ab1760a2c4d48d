package com.drarimex.mev.android.ovp.fragments;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.adapters.ScheduleAdapter;
import com.drarimex.mev.android.ovp.adapters.items.UnitTreeNode;
import com.drarimex.mev.android.ovp.database.data.SportItem;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.tasks.ResultCallback;
import com.drarimex.mev.android.ovp.tasks.XmlUrlTask;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.ContentUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.DisplayUtils;
import com.drarimex.mev.android.ovp.utils.xml.data.UnitBean;

import java.util.ArrayList;
import java.util.List;

/**
 *         <p>
 *         This class defines the custom way to draw rows of OMA widget.
 *         </p>
 *         <p>
 *         This class has been designed as a reusable way to group OMA shared
 *         behaviour.
 *         </p>
 */
public class BaseOmaAdapter extends ScheduleAdapter implements
		ResultCallback {

	/**
	 * Index in rows of the row whose dropdown is expanded; -1 means none is expanded.
	 */
	int selectedRow = -1;
	/**
	 * While a row is selected, true means its dropdown keeps live programs (interviews) and false
	 * keeps non-live ones (sessions).
	 */
	boolean showInterviews = false;
	/**
	 * "ALL" and "IBC" show every row. Any other value is matched against each row's streamer id.
	 */
	private String currentFilter = "ALL";
	List<UnitBean> interviews;
	/**
	 * Unfiltered source of rows; setFilter rebuilds rows from it every time.
	 */
	protected List<UnitTreeNode> allItems;

	public BaseOmaAdapter(final FragmentActivity context, ArrayList<UnitTreeNode> allItems,
			ScheduleFragment2 adapterList, RecyclerView rv, boolean showHeader,
			boolean directInScheduleInit) {
		super(context, allItems, adapterList, rv, showHeader,
				directInScheduleInit);
		this.selectedRow = -1;
		this.showInterviews = false;
		this.interviews = new ArrayList<UnitBean>();
		// The constructor's list goes only to the superclass. This list stays empty until setItems
		// or onResult fills it.
		this.allItems = new ArrayList<UnitTreeNode>();
	}

	@Override
	public int getItemCount() {
		// The count follows the filtered rows, not allItems.
		return rows.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder pHolder, final int position) {
		// Only draw rows when there are rows
		if (this.getItemCount() > 0) {
			// Get the default venue
			String defaultValue = AppConfig.getVenue();
			if (defaultValue == null) {
				defaultValue = "";
			}
			final ScheduleViewHolder pViewHolder = (ScheduleViewHolder) pHolder;
			final UnitTreeNode node = (UnitTreeNode) this.getItem(position);
			node.getLevel();
			final UnitBean bean = (UnitBean) node.getValue();
			final ContentItem item = bean != null ? bean.getBaseItem() : null;

			// Listener for play button.
			// Only enabled for playable items on IBC or the default venue
			OnClickListener listener = null;

			Object object = node.getValue();
			SportItem sport;
			// bean must be non-null for every row; it is dereferenced without a check.
			if (bean.getItem() != null) {
				sport = bean.getSport();
			} else {
				sport = bean.getBaseSport();
			}

			String lStreamerId = ((UnitBean) node.getValue()).getVenue();
			// Same poster-URL fallback for a missing streamer id as in setFilter.
			if ((lStreamerId == null) && (object != null)
					&& (bean.getItem() != null)) {
				lStreamerId = ((UnitBean) node.getValue()).getItem().getPosterUrl();
			}

			// Playable only for live or VOD programs, and only if one of these holds: the streamer
			// id is blank, it equals the venue, or the venue is "IBC". A blank streamer id
			// therefore counts as every venue, matching setFilter.
			if (ContentUtils.isLiveOrVod(item.getProgramId())&&
					((AppUtils.isBlank(lStreamerId)) || (defaultValue
									.equals(lStreamerId)) || (defaultValue
									.equals("IBC")))) {
				listener = new OnClickListener() {
					public void onClick(View v) {
						MyApp.getInstance().notifyMainDrawer(item, position,
								getItemCount());
						scheduleFragment.onModelLoaded(item);
					}
				};
				pViewHolder.playButton.setVisibility(View.VISIBLE);
			} else {
				pViewHolder.playButton.setVisibility(View.INVISIBLE);
				listener = null;
			}

			// A null listener clears one left on a recycled holder.
			pViewHolder.playButton.setOnClickListener(listener);

			// Listener for OMA show interviews button.
			pViewHolder.interviewsButton
					.setOnClickListener(new OnClickListener() {
						// showInterviews is one adapter-wide flag, so this toggle flips the mode
						// for whichever row is expanded, not only this row.
						public void onClick(View v) {
							// "Inverse" state in order to check whether the
							// OMA dropdown has to be drawn or not.
							showInterviews = !showInterviews;
							// If showInterviews is true ==> selectedRow will be set and dropdown will be shown
							// otherwise, means interviews previously opened or none at all 
							if (showInterviews) {
								// Request interview sessions for this session
								MyApp.executeTask(
										new XmlUrlTask(context,
												BaseOmaAdapter.this, null),
										AppConfig
												.getVsessionUrl(bean.getBaseItem().getCode()));
								// Mark interviews button as selected
								selectedRow = position;
							} else {
								// Saved before selectedRow may be reset, so the previously
								// expanded row can still be passed on.
								int lastSelectedRow = selectedRow;
								// showInterviews does not accept new list of
								// interviews, but there is already a list of
								// interviews not intended to be drawn
								if (selectedRow == position
										&& showInterviews == false) {
									selectedRow = -1;
								} else {
									showInterviews = true;
								}
								// Clear current displayed interviews
								interviews.clear();
								notifyItemChanged(lastSelectedRow);
								// List of interviews already opened before
								if (selectedRow >= 0 && showInterviews == true) {
									// Send request to fetch interviews
									MyApp.executeTask(
													new XmlUrlTask(context,
															BaseOmaAdapter.this,
															null),
													AppConfig
															.getVsessionUrl(bean
																	.getBaseItem()
																	.getCode()));
									selectedRow = position;
								}
							}
						}
					}
			);

			// Listener for the OMA row.
			pViewHolder.root.setOnClickListener(new OnClickListener() {
				// With nothing expanded, this requests the row's sessions and expands it in
				// sessions mode. Clicking the same row, or any row while interviews show,
				// collapses it. Clicking another row in sessions mode moves the selection and
				// requests again.
				public void onClick(View v) {
					// Shall be there some sessions?
					if (selectedRow < 0) {
						// Request interview sessions for this session
						MyApp.executeTask(
								new XmlUrlTask(context,
										BaseOmaAdapter.this, null),
								AppConfig.getVsessionUrl(bean.getBaseItem().getCode()));
						// The mode is read when results arrive in onResult, not when the request
						// starts. Switching mode before results land changes which items are kept.
						selectedRow = position;
						showInterviews = false;
					} else {
						int lastSelectedRow = selectedRow;

						// Share a similar block of code with bigger cousin at sessionsButton
						// Click listener
						if (selectedRow == position || showInterviews == true) {
							selectedRow = -1;
						}
						showInterviews = false;
						interviews.clear();
						notifyItemChanged(lastSelectedRow);
						if (selectedRow >= 0) {
							MyApp.executeTask(
											new XmlUrlTask(context,
													BaseOmaAdapter.this,
													null),
											AppConfig.getVsessionUrl(bean
													.getBaseItem().getCode()));
							selectedRow = position;
						}
					}
				}
			});

			// Listener for OMA sessions button
			pViewHolder.sessionsButton.setOnClickListener(new OnClickListener() {
				// Same state machine as the row click; change both together.
				public void onClick(View v) {
					// Shall be there some sessions?
					if (selectedRow < 0) {
						// Request interview sessions for this session
						MyApp.executeTask(
								new XmlUrlTask(context,
										BaseOmaAdapter.this, null),
								AppConfig.getVsessionUrl(bean.getBaseItem().getCode()));
						selectedRow = position;
						showInterviews = false;
					} else {
						int lastSelectedRow = selectedRow;

						// Share a similar block of code with bigger cousin at 
						// root.setOnClickListener(...)
						// Click listener
						if (selectedRow == position || showInterviews == true) {
							selectedRow = -1;
						}
						showInterviews = false;
						interviews.clear();
						notifyItemChanged(lastSelectedRow);
						if (selectedRow >= 0) {
							MyApp.executeTask(
											new XmlUrlTask(context,
													BaseOmaAdapter.this,
													null),
											AppConfig.getVsessionUrl(bean
													.getBaseItem().getCode()));
							selectedRow = position;
						}
					}
				}
			});

			// Set sport text right next to its logo depending the CODE 
			if (sport != null) {
				pViewHolder.sport.setText(sport.getDesc());
				// Both branches build the same name, so screen width does not change the icon
				// here. Example: code "SWM" gives "sport_small_blue_swm".
				String drawableName = DisplayUtils.getSmallestScreenDp(this.context) < 480
						? "sport_small_blue_" + sport.getCode().toLowerCase()
						: "sport_small_blue_" + sport.getCode().toLowerCase();
				int id = AppUtils.findResourceId(this.context, drawableName,
						DrawableRes.class);
				// A non-positive id means no drawable has that name. The generic logo is used
				// instead, full size from a smallest width of 600dp.
				if (id <= 0) {
					if (DisplayUtils.getSmallestScreenDp(this.context) >= 600) {
						id = DrawableRes.img_logo_rio;
					} else {
						id = DrawableRes.img_logo_rio_mini;
					}
				}
				pViewHolder.sport.setCompoundDrawablesWithIntrinsicBounds(id, 0,
						0, 0);
			} else {
				pViewHolder.sport.setText("");
				int id = DrawableRes.img_logo_rio_mini;
				if (DisplayUtils.getSmallestScreenDp(this.context) >= 600) {
					id = DrawableRes.img_logo_rio;
				}
				pViewHolder.sport.setCompoundDrawablesWithIntrinsicBounds(id, 0,
						0, 0);
			}

			// Live or channel rows show the translated live label plus the start time. Others show
			// start and end times. Without a start time both are blanked, clearing recycled text.
			if (AppConfig.isLiveOrChannel(item.getCode())) {
				pViewHolder.status.setText(DatabaseCache.translate(
						"LIVE", OvpStringIds.live_video,
						MyApp.getInstance()));
				if (item.hasStartTime()) {
					pViewHolder.date.setText(item.getVideoTime());
				} else {
					pViewHolder.date.setText("");
				}
			} else if (item.hasStartTime()) {
				pViewHolder.status.setText(item.getVideoTime());
				pViewHolder.date.setText(item.getVideoEndTime());
			} else {
				pViewHolder.status.setText("");
				pViewHolder.date.setText("");
			}

			// The blank check is on the raw title, but the translated title is what gets
			// displayed.
			if (!AppUtils.isBlank(item.getTitle())) {
				pViewHolder.title.setText(item.getTitleTranslation());
			} else {
				pViewHolder.title.setText("");
			}

			String aux1 = bean.getVenue();
			String vSession = item.getCode();
			String programId = item.getProgramId();
			String pLiveId = item.getChannel();

			if (AppConfig.isLiveOrLiveVs(vSession)) {
				pViewHolder.playButton
						.setImageResource(DrawableRes.icon_video_red);
			} else {
				pViewHolder.playButton
						.setImageResource(DrawableRes.icon_video_blue);
			}

			// The interviews icon is white only on the selected row in interviews mode, and the
			// sessions icon only in sessions mode. Every other row shows both blue.
			if (position == selectedRow && showInterviews) {
				pViewHolder.interviewsButton
						.setImageResource(DrawableRes.icon_micro_white);
			} else {
				pViewHolder.interviewsButton
						.setImageResource(DrawableRes.icon_micro_blue);
			}

			if (position == selectedRow && !showInterviews) {
				pViewHolder.sessionsButton
						.setImageResource(DrawableRes.ico_sessions_white);
			} else {
				pViewHolder.sessionsButton
						.setImageResource(DrawableRes.ico_sessions_blue);
			}

			ViewGroup.LayoutParams lLayoutParams = pViewHolder.root
					.getLayoutParams();
			if (lLayoutParams == null) {
				lLayoutParams = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT);
			}

			// Shown or hidden according to interviews or
			// chosen program
			if (selectedRow == position) {
				// Only the selected row gets an adapter over interviews. Others get GONE and a
				// null adapter so recycled holders never show a stale list.
				pViewHolder.interviewsList.setVisibility(View.VISIBLE);
				com.drarimex.mev.android.ovp.fragments.ScheduleAdapter popAdapter = new com.drarimex.mev.android.ovp.fragments.ScheduleAdapter(
						interviews, scheduleFragment);
				LinearLayoutManager lm = new LinearLayoutManager(this.context);
				lm.c(true);
				// Makes items be stacked from top to bottom
				lm.setOrientation(LinearLayoutManager.VERTICAL);
				pViewHolder.interviewsList.setLayoutManager(lm);
				pViewHolder.interviewsList.setAdapter(popAdapter);
			} else {
				LinearLayoutManager lm = new LinearLayoutManager(this.context);
				lm.c(true);
				// Makes items be stacked from top to bottom
				lm.setOrientation(LinearLayoutManager.VERTICAL);
				pViewHolder.interviewsList.setLayoutManager(lm);
				pViewHolder.interviewsList.setVisibility(View.GONE);
				pViewHolder.interviewsList.setAdapter(null);
			}
		}
	}

	@Override
	public void onResult(Object pResult, List pList) {
		// Do nothing.
	}

	/**
	 * Changing the filter collapses any expanded row and replaces interviews with a new empty
	 * list.
	 */
	public void setFilter(String string) {
		this.currentFilter = string;
		selectedRow = -1;
		showInterviews = false;
		this.interviews = new ArrayList<UnitBean>();
		rows.clear();
		// Show all venue sessions
		if ("ALL".equals(this.currentFilter)
				|| "IBC".equals(this.currentFilter)) {
			rows.addAll(allItems);
		} else {
			for (UnitTreeNode treeNode : this.allItems) {
				// A node with no value, or with no streamer id and no poster URL, is blank and
				// stays visible under every venue filter.
				String lStreamerId = treeNode.getValue() == null ? ""
						: ((UnitBean) treeNode.getValue()).getVenue();
				if ((lStreamerId == null) && (treeNode.getValue() != null)
						&& (((UnitBean) treeNode.getValue()).getItem() != null)) {
					lStreamerId = ((UnitBean) treeNode.getValue()).getItem()
							.getPosterUrl();
				}
				if ((AppUtils.isBlank(lStreamerId) || this.currentFilter
						.equals(lStreamerId))) {
					rows.add(treeNode);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public void onResult(List pResult) {
		// Clear old items and show the new results
		interviews.clear();
		// pResult must be non-null and hold UnitBean elements. A bean without a program counts as
		// not live.
		for (UnitBean innerBean : (List<UnitBean>) pResult) {
			boolean newValue = false;
			if (innerBean.getItem() != null) {
				newValue = innerBean.getItem().isLive();
			}
			// Keep only live items when showing interviews, otherwise only
			// the items that are not live
			if (showInterviews && newValue) {
				interviews.add(innerBean);
			} else if (!showInterviews && !newValue) {
				interviews.add(innerBean);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup pViewGroup, int off) {
		LayoutInflater inflater = LayoutInflater.from(pViewGroup.getContext());
		View view = inflater.inflate(LayoutIds.schedule_oma_row, pViewGroup, false);
		return new ScheduleViewHolder(view);
	}

	@Override
	public void setItems(List<UnitTreeNode> items) {
		// New data reapplies the current filter, which keeps the venue choice but collapses any
		// expanded row.
		super.setItems(items);
		this.allItems.clear();
		this.allItems.addAll(items);
		setFilter(this.currentFilter);
	}

	@Override
	public Object getItem(final int position) {
		return this.rows.get(position);
	}

}
