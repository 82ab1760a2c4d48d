/*
 * Shows a schedule as an indented tree of units in a RecyclerView, with a header row at position 0
 * and data rows after it. setItems replaces the backing rows, then either merges child units into
 * their parents and sorts the result (full mode) or resets root depths, records expanded positions
 * and refreshes the list. onCreateViewHolder picks the empty, header or data layout from the
 * position, and onBindViewHolder fills times, day labels, the video button, a country flag, the
 * highlights star and the medals and stats buttons, then styles the row by its tree level. The
 * empty flag, the compacted flag, the rows list and the unit maps are shared between these steps,
 * so setItems must run before the refresh that reads them.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.ColorResources;
import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.adapters.items.UnitTreeNode;
import com.drarimex.mev.android.ovp.fragments.ScheduleFragment2;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.model.LinkedItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppPreferences;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.ContentUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.DateUtils;
import com.drarimex.mev.android.ovp.utils.DisplayUtils;
import com.drarimex.mev.android.ovp.utils.xml.data.EventBean;
import com.drarimex.mev.android.ovp.utils.xml.data.PhaseBean;
import com.drarimex.mev.android.ovp.utils.xml.data.UnitBean;
import com.drarimex.mev.android.ovp.views.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Positions are offset by one from rows: position 0 is the header and position n shows rows.get(n
 * - 1), which is why getItemCount adds one and getItem subtracts one.
 */
public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public static final String TAG = ScheduleAdapter.class.getSimpleName();

    /**
     * Set to true only at the end of a successful compactUnits run, and checked at its start.
     * While it is true, later setItems calls in full mode keep the new rows exactly as passed in,
     * without merging them again.
     */
    public boolean compacted = false;
	public Context context;
    private List<UnitTreeNode> items = new ArrayList<UnitTreeNode>();
	public ScheduleFragment2 scheduleFragment;
	int selectedRow = 0;
	/**
	 * Top-level units, keyed by their base item's title key. compactUnits fills this map and later
	 * builds the rows from it, so a duplicate title key keeps only the unit stored last. It is a
	 * ConcurrentHashMap, so it can be changed while its key set is being iterated.
	 */
	private Map<String, UnitBean> unitsByKey = new ConcurrentHashMap<String, UnitBean>();
	/**
	 * Units that have a parent code, keyed by title key. compactUnits attaches each of them to a
	 * parent found in this map or in unitsByKey.
	 */
	private Map<String, UnitBean> childUnitsByKey = new ConcurrentHashMap<String, UnitBean>();
	ArrayList<String> keys = new ArrayList<String>();
	/**
	 * One slot per tree level: index 0 for level 0 and index 1 for level 1. Each slot holds the
	 * row index of an expanded node at that level, or -1 when there is none.
	 */
	ArrayList<Integer> groupPositions = new ArrayList<Integer>();
    private RecyclerView recyclerView;
	/**
	 * True when there are no rows or when the first row's key is "empty". While it is set,
	 * onCreateViewHolder inflates the empty layout for every position and onBindViewHolder only
	 * writes the no-data text.
	 */
	private boolean empty = false;
	/**
	 * Full mode makes setItems run compactUnits, shows the start and end day labels, and hides the
	 * start and end columns in both the header and the data rows.
	 */
	boolean fullMode;
    private boolean liveOnly;
	/**
	 * Both icons are decoded once here and shared by every bound row, which avoids decoding a
	 * bitmap on each bind.
	 */
	private Bitmap expandIcon;
	private Bitmap collapseIcon;


    /**
     * The list passed in is stored as rows itself, not as a copy. setItems later clears and
     * refills that same list, so the caller's list changes along with the adapter.
     */
    public ScheduleAdapter(Context context, List<UnitTreeNode> musicNodes, ScheduleFragment2 scheduleFragment, RecyclerView listView, boolean fullMode, boolean liveOnly) {
        this.fullMode=fullMode;
        this.liveOnly=liveOnly;
        this.context = context;
		this.rows = musicNodes;
		this.scheduleFragment = scheduleFragment;
		this.recyclerView = listView;
		expandIcon = BitmapFactory.decodeResource(context.getResources(), DrawableRes.ico_expand);
		collapseIcon = BitmapFactory.decodeResource(context.getResources(), DrawableRes.ico_collapse);

        // Seeds both level slots with -1 so that setItems can call set(level, index) for levels 0
        // and 1 without an index-out-of-bounds error on a list that would otherwise be empty.
        groupPositions.add(0, -1);
        groupPositions.add(1, -1);
    }

    @Override
    public int getItemCount()	{
            // The extra item is the header. For example, 3 rows give 4 items at positions 0 to 3.
            // With no rows at all the count is 1, and that single position gets the empty layout
            // when the empty flag is set.
            return this.rows.size()+1;
    }

    @Override
    public long getItemId(int position){
        // The id is the position itself, so an id follows the slot and not the unit shown in it.
        return position;
    }

    /**
     * Both fields are replaced each time a popup opens, so they refer only to the popup created
     * most recently.
     */
    private HighlightsPopupAdapter highlightsAdapter;
    private RecyclerView highlightsList;

    /**
     * Enables the view and gives it a click action over the given linked items. The list must hold
     * at least one entry, because the single-entry path reads items.get(0), and context must be an
     * Activity, because the popup path casts it.
     */
    private void bindPopupClick(View star, final List<LinkedItem> items) {
    	star.setEnabled(true);
        star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With more than one entry the user picks from a popup. With exactly one, the
                // entry is cast to ContentItem and its detail opens right away through the
                // fragment.
                if (items.size() > 1) {
                    String[] titles = new String[items.size()];
                    int i = 0;
                    for (Object item : items) {
                        titles[i] = ((LinkedItem) item).getCode();
                        i++;
                    }
                    // The screen size measured here is used only for the warning log line below.
                    // showHighlightsPopup measures the width again for its own layout.
                    int width = DisplayUtils.getScreenWidthPx(((Activity) (context)).getWindowManager());
                    int height = DisplayUtils.getScreenHeightPx(((Activity) (context)).getWindowManager());

                    Log.w(TAG, "------- SCREEN SIZE: X = " + Integer.toString(width) + ", Y = " + Integer.toString(height));

                    showHighlightsPopup(v, titles, items);

                } else {
                    if (ContentUtils.isLiveOrVod(items.get(0).getProgramId())) {
                        openDetail(((ContentItem) items.get(0)));
                    }else {
                        openDetail((((ContentItem) items.get(0))));
                    }
                }
            }
        });
    }

    /**
     * Builds a focusable popup that holds a list of the linked items, backed by a
     * HighlightsPopupAdapter that is given the fragment. The popup is anchored just below the
     * tapped view, with its right edge lined up to that view's right edge.
     */
    private void showHighlightsPopup(View star, CharSequence[] titles, List<LinkedItem> items) {

        final View popupView = ((Activity) (context)).getLayoutInflater().inflate(LayoutIds.layout_highlights_popup, null);

        int width = DisplayUtils.getScreenWidthPx(((Activity) (context)).getWindowManager());

        // WRAP_CONTENT lets the popup take its size from the list, whose width is set a few lines
        // below.
        final PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        highlightsList = (RecyclerView) popupView.findViewById(OvpViewIds.highlightsPopupList);
        highlightsAdapter = new HighlightsPopupAdapter(items, scheduleFragment);
        highlightsList.setAdapter(highlightsAdapter);

        ViewGroup.LayoutParams layoutParams = highlightsList.getLayoutParams();
        // The list gets 70% of the screen width. For example, a 1080 px wide screen gives
        // Math.round(756.0) = 756 px.
        layoutParams.width = Math.round(width * 0.70f);
        // 1 = vertical orientation
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context, 1, false);

        highlightsList.setLayoutManager(layoutManager);


        popup.setFocusable(true);
        // Together with setFocusable(true), a non-null background drawable lets a touch outside
        // the popup or the back key dismiss it on older platform versions.
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setAnimationStyle(android.R.style.Animation);


        int[] location = new int[2];
        // Get the x, y location and store it in the location[] array
        // location[0] = x, location[1] = y.
        star.getLocationOnScreen(location);


        // With Gravity.RIGHT the x offset is measured from the right edge of the screen, so the
        // star's right edge is converted into that distance. For example, width 1080 and a star at
        // x 900 that is 100 px wide give 1080 - 1000 = 80. The y offset is the star's top plus its
        // height, which places the popup just below the star.
        location[0] = width - (location[0]+star.getWidth());
        location[1] = location[1] + star.getHeight();


        // Both offsets were computed in screen coordinates, which match the TOP | RIGHT gravity
        // used here.
        popup.showAtLocation(star, Gravity.TOP | Gravity.RIGHT, location[0], location[1]);

    }

	/**
	 * Every detail opening in this adapter goes through the fragment's onModelLoaded, so the
	 * adapter itself never navigates.
	 */
	private void openDetail(ContentItem tag){
		scheduleFragment.onModelLoaded(tag);
	}


    /**
     * Backing list for the data rows. Index k in this list is shown at adapter position k + 1.
     */
    protected List<UnitTreeNode> rows;

    /**
     * Takes one of three paths: the empty holder only gets the no-data text, a ScheduleViewHolder
     * is filled from its tree node, and the header holder needs nothing here because its texts
     * were set when it was created. Every branch sets each property it depends on, because the
     * node shown at a position changes when the tree expands or collapses.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		// When empty is set, onCreateViewHolder built every holder from empty_row as a
		// ScheduleViewHolder, which is what makes this cast hold.
		if(empty){
			((ScheduleViewHolder) holder).emptyText.setText(DatabaseCache.translate("DATA_NOT_AVAILABLE", OvpStringIds.no_data, this.context));
		}else if(holder instanceof ScheduleViewHolder) {
			ScheduleViewHolder holder2 = (ScheduleViewHolder) holder;
            // getItem shifts the index by one. The node's level picks the styling branch in the
            // switch below, and its value may be null, which is handled further down.
            UnitTreeNode node = (UnitTreeNode) getItem(i);
			int type = node.getLevel();
			final UnitBean item = (UnitBean) node.getValue();
			ContentItem itemModel = null;

			boolean broadcastingNow = false;
			boolean fullVideoEnabled = false;


			if(item!=null){
				itemModel = item.getBaseItem();
			}



			// Day labels appear only in full mode, where a merged row can span several days.
			if (fullMode) {
				holder2.getStartDay().setVisibility(View.VISIBLE);
				holder2.getEndDay().setVisibility(View.VISIBLE);
			} else {
				holder2.getStartDay().setVisibility(View.GONE);
				holder2.getEndDay().setVisibility(View.GONE);
			}
            if (item != null) {


				if (itemModel != null) {
					String realModel = itemModel.getCode();
					// The live state comes from the base item's code. It takes effect only when
					// the button is also enabled, as checked further down.
					broadcastingNow = AppConfig.isLiveOrLiveVs(realModel);
					String title = itemModel.getTitleTranslation();
					holder2.getTitle().setText(title);
					// Below API 21 a long title ends in an ellipsis. From API 21 it uses a marquee
					// instead, which scrolls only while the TextView is selected, hence
					// setSelected(true).
					if(Build.VERSION.SDK_INT<21)
						holder2.getTitle().setEllipsize(TextUtils.TruncateAt.END);
					else {
						holder2.getTitle().setEllipsize(TextUtils.TruncateAt.MARQUEE);
						holder2.getTitle().setSelected(true);
					}
					String start = null;

					String startTime = "";
					String startDuration = "";
					Date startDate = null;

					Date endDate = null;
					int startDay = 0;
					int endDay = 0;

					// The start time falls back to the air start time when the first one is blank.
					start = itemModel.getStartTime();
					if(AppUtils.isBlank(start))
						start = itemModel.getAirStartTime();
					if (!AppUtils.isBlank(start)) {
						// The start is first read as Unix seconds and multiplied by 1000 for
						// Date's milliseconds, so "1500000000" becomes 1500000000000 ms. When the
						// text is not a whole number, parseLong throws and the text is parsed as
						// an ISO date-time instead.
						try {
							startDate = new Date(Long.parseLong(start) * 1000);
						}catch(Exception e) {
							Log.d(TAG, "invalid start date");

							startDate = DateUtils.parseIsoDateTime(start);

						}

						startTime = DateUtils.formatHourMinute(startDate);
						// Date.getDay gives the day of the week, 0 to 6 with Sunday as 0, in the
						// local time zone. It is compared with the fragment's current day further
						// down.
						startDay = startDate.getDay();
						if (!AppUtils.isBlank(itemModel.getSubtitle())) {
							// The subtitle is treated as a duration. DateUtils adds it to the
							// start to get the end date, and the time after that duration becomes
							// the end column text. With a blank subtitle the end stays empty
							// unless an explicit end time follows.
							endDate = DateUtils.addDurationSeconds(startDate, itemModel.getSubtitle());
							startDuration = DateUtils.formatTimeAfterDuration(startDate, itemModel.getSubtitle());
							endDay = DateUtils.addDurationSeconds(startDate, itemModel.getSubtitle()).getDay();
						} else {
							endDate = null;
							startDuration = "";
						}
					}

					holder2.getStart().setText(startTime);
					// An explicit end time overrides the duration-based end. It is parsed as ISO,
					// formatted as hour and minute, and its weekday is recorded.
					if(!AppUtils.isBlank(itemModel.getEndTime())){
						endDate = DateUtils.parseIsoDateTime(itemModel.getEndTime());
						startDuration = DateUtils.formatHourMinute(endDate);
						endDay = endDate.getDay();
					}

					if (AppUtils.isBlank(startDuration))
						startDuration = "";
					else {
						// The " (+1)" suffix is added only when there is end text, the SevGen
						// configuration is active, and the start weekday differs from the
						// fragment's current day. For example, a start weekday of 3 against a
						// current day of 2 turns "21:00" into "21:00 (+1)".
						if (AppConfig.isSevGen() && startDay != this.scheduleFragment.getCurrentDay())
							holder2.getStart().setText(holder2.getStart().getText()+" (+1)");
					}

					holder2.getEnd().setText(startDuration);

					// Day labels use the pattern "dd MMM", a two-digit day followed by a short
					// month name. The start and end labels are set separately, so a missing end
					// date leaves the end label unchanged.
					if(startDate!=null) {
						String startLongFormat = DateUtils.formatDate(startDate, "dd MMM");
						holder2.getStartDay().setText(startLongFormat);
						if(Build.VERSION.SDK_INT<21)
							holder2.getStartDay().setEllipsize(TextUtils.TruncateAt.END);
						else {
							holder2.getStartDay().setEllipsize(TextUtils.TruncateAt.MARQUEE);
							holder2.getStartDay().setSelected(true);
						}
					}
					if(endDate!=null) {
						String endLongFormat = DateUtils.formatDate(endDate, "dd MMM");
						holder2.getEndDay().setText(endLongFormat);
					}
					holder2.getLeftEmptyIcon().setBackgroundColor(Color.BLACK);
					holder2.getFullVideo().setVisibility(View.VISIBLE);

					// Striping by position: odd positions of level-0 rows get light gray and all
					// other rows get white. Because the header sits at position 0, the first data
					// row (position 1) is gray. On 10-inch tablets the header strip stays dark
					// instead.
					int backgroundGray = 0xFFF2F2F2;

					if(i%2==1 && type == 0){
						holder2.getDataLayout().setBackgroundColor(backgroundGray);
						if(!AppUtils.isTablet10(context))
							holder2.getHeaderLayout().setBackgroundColor(backgroundGray);
						else
							holder2.getHeaderLayout().setBackgroundColor(0xFF1A171B);
						holder2.getTodayButtons().setBackgroundColor(backgroundGray);
					}else{
						holder2.getDataLayout().setBackgroundColor(Color.WHITE);
						if(!AppUtils.isTablet10(context))
							holder2.getHeaderLayout().setBackgroundColor(Color.WHITE);
						else
							holder2.getHeaderLayout().setBackgroundColor(0xFF1A171B);
						holder2.getTodayButtons().setBackgroundColor(Color.WHITE);
					}


					// Without access, the button shows the premium icon and takes its click
					// listener from ContentUtils for this unit's code. With access, it shows the
					// plain video icon and opens the detail of the base item.
					if (!ContentUtils.canAccess(item.getCode(), context)) {
						Drawable draw = context.getResources().getDrawable(DrawableRes.ico_video_premium);
						((Button)holder2.getFullVideo()).setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
						holder2.fullVideo.setOnClickListener(ContentUtils.createClickListener(context, ((MainDrawerActivity)context), item.getCode()));
					}else{
						Drawable draw = context.getResources().getDrawable(DrawableRes.ico_video);
						((Button)holder2.getFullVideo()).setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
						// A final local is needed so the anonymous listener can capture the model.
						final ContentItem detailModel = itemModel;
						holder2.getFullVideo().setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								openDetail((detailModel));
							}
						});
					}


                    // Events and phases then look at their children and may switch the button to
                    // the premium icon and listener. Under an event, a unit inside a phase
                    // switches it when it has an entry and canAccess is false, while a direct
                    // non-phase child switches it when it has an entry and canAccess is true.
                    // Under a phase, a child switches it when it has an entry and canAccess is
                    // true. In every case the listener is built with the row's own code, not the
                    // child's.
                    if (node.getValue() instanceof EventBean) {
                        for (Object abstractUnitBean2 : ((EventBean) node.getValue()).getChildren()) {
                            if (abstractUnitBean2 instanceof PhaseBean) {
                                for (Object abstractUnitBean3 : ((PhaseBean) abstractUnitBean2).getChildren()) {
                                    UnitBean unitBean = (UnitBean) abstractUnitBean3;
                                    if (ContentUtils.hasEntry(unitBean.getCode()) && !ContentUtils.canAccess(unitBean.getCode(), context)) {
                                        Drawable draw = context.getResources().getDrawable(DrawableRes.ico_video_premium);
                                        ((Button) holder2.getFullVideo()).setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
                                        holder2.fullVideo.setOnClickListener(ContentUtils.createClickListener(context, ((MainDrawerActivity) context), item.getCode()));
                                    }
                                }
                            } else {
                                if (!ContentUtils.hasEntry(((UnitBean) abstractUnitBean2).getCode()) || !ContentUtils.canAccess(((UnitBean) abstractUnitBean2).getCode(), context))
                                    continue;
                                Drawable draw = context.getResources().getDrawable(DrawableRes.ico_video_premium);
                                ((Button) holder2.getFullVideo()).setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
                                holder2.fullVideo.setOnClickListener(ContentUtils.createClickListener(context, ((MainDrawerActivity) context), item.getCode()));

                            }
                        }
                    } else if (node.getValue() instanceof PhaseBean) {
                        for (Object abstractUnitBean : ((PhaseBean) node.getValue()).getChildren()) {
                            UnitBean unitBean = (UnitBean) abstractUnitBean;
                            if (ContentUtils.hasEntry(unitBean.getCode()) && ContentUtils.canAccess(unitBean.getCode(), context)) {
                                Drawable draw = context.getResources().getDrawable(DrawableRes.ico_video_premium);
                                ((Button) holder2.getFullVideo()).setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
                                holder2.fullVideo.setOnClickListener(ContentUtils.createClickListener(context, ((MainDrawerActivity) context), item.getCode()));
                            }
                        }
                    }
					// The pressed look mirrors the live state so that a live row's button appears
					// highlighted.
					holder2.getFullVideo().setPressed(broadcastingNow);
					// Since && binds tighter than ||, this reads as (full mode with a non-blank
					// code that differs from the title key) or (not full mode with a live or VOD
					// program).
					if (fullMode && !AppUtils.isBlank(realModel) && !realModel.equals(itemModel.getTitleKey())
							|| !fullMode && ContentUtils.isLiveOrVod(itemModel.getProgramId())) {
						fullVideoEnabled = true;
					} else {
						fullVideoEnabled = false;
					}
				}else{
					// Without a base item the button loses its listener. fullVideoEnabled stays
					// false, so the setEnabled call right after keeps the button disabled.
					holder2.getFullVideo().setEnabled(false);
					holder2.getFullVideo().setPressed(false);
					holder2.getFullVideo().setOnClickListener(null);
				}
				holder2.getFullVideo().setEnabled(fullVideoEnabled);


				// The red LIVE style needs both conditions. Otherwise the button shows the
				// full-video label, using a shorter translation key in portrait.
				if (broadcastingNow && fullVideoEnabled) {
					DatabaseCache.setTranslatedText((Button) holder2.fullVideo, "LIVE");
					holder2.fullVideo.setBackgroundResource(ColorResources.summary_red_live);
				}else {
					DatabaseCache.setTranslatedText((Button) holder2.fullVideo, AppConfig.isPortrait() ? "SPORT.FULL" : "SPORT.FULL_VIDEO");
					holder2.fullVideo.setBackgroundResource(DrawableRes.schedule_button_background);
				}

				// The parent id holds country codes separated by semicolons, which compactUnits
				// builds by concatenation. One matching country picks a flag drawable looked up by
				// name; getIdentifier returns 0 when no drawable has that name, and a background
				// resource of 0 leaves the flag without an image.
				String country = null;
				if (item.getBaseItem() != null && item.getBaseItem().getParentId() != null) {
					String[] countries = item.getBaseItem().getParentId().split(";");
					country = AppPreferences.findMatchingCountry(this.context, countries);
					if (!AppUtils.isBlank(country)) {
						holder2.getRowNoc().setVisibility(View.VISIBLE);
                        String noc = AppConfig.getNocName(country);
						int id = this.context.getResources().getIdentifier(noc, "drawable", this.context.getPackageName());
						holder2.getRowNoc().setBackgroundResource(id);
					} else {
						holder2.getRowNoc().setVisibility(View.GONE);
					}
				} else {
					holder2.getRowNoc().setVisibility(View.GONE);
				}


                // The star uses the unit's own linked item first and falls back to the linked item
                // of its item. On 10-inch tablets the padding view plays the star's role.
                LinkedItem pickStarItem = null;
                if (item.getLinkedItem() != null) {
                    pickStarItem = item.getLinkedItem();
                } else if (item.getItem() != null) {
                    pickStarItem = item.getItem().getLinkedItem();
                }

				if (!AppUtils.isTablet10(context)) {
					holder2.getStarButton().setEnabled(pickStarItem != null);
                } else {
					holder2.getPadding().setEnabled(pickStarItem != null);
				}


                // The full highlights list is used when it holds any, otherwise just the picked
                // highlight.
                if (pickStarItem != null && pickStarItem.getCode() != null) {
                    // A fresh list is built per bind, so each click listener keeps the entries
                    // that were current when it was bound.
                    List<LinkedItem> items = new ArrayList<>();
					if (item.getLinkedItems() != null && !item.getLinkedItems().isEmpty()) {
						for (LinkedItem linkedItem : item.getLinkedItems()) {
							items.add(linkedItem);
						}
					} else {
                        items.add(pickStarItem);
                    }

					if (!AppUtils.isTablet10(context)) {
						bindPopupClick((holder2.getStarButton()), items);
						(holder2.getStarButton()).setBackgroundResource(ColorResources.schedule_enabled_button);
						(holder2.getStarButton()).invalidate();
						(holder2.getStarButton()).requestLayout();
					} else {
						bindPopupClick((holder2.getPadding()), items);
						(holder2.getPadding()).setBackgroundResource(ColorResources.schedule_enabled_button);
                        (holder2.getPadding()).invalidate();
                    }

				} else {
					// With no usable highlight, the star or padding view turns plain gray and
					// loses its click listener. Its enabled state was already set to false above.
					if (AppUtils.isTablet10(context)) {
                        (holder2.getPadding()).setBackgroundColor(Color.rgb(193, 193, 193));
						(holder2.getPadding()).invalidate();
						(holder2.getPadding()).requestLayout();
                        (holder2.getPadding()).setOnClickListener(null);
                    } else {
						(holder2.getStarButton()).setBackgroundColor(Color.rgb(193, 193, 193));
						(holder2.getStarButton()).invalidate();
						(holder2.getStarButton()).requestLayout();
						(holder2.getStarButton()).setOnClickListener(null);
                    }
                }

				// Status "1" shows an enabled medals button. A blank value or "2" hides it while
				// keeping its space, and any other value shows it disabled. The click opens the
				// page for the base item's title key.
				String medalsStatus = item.getBaseItem() != null ? item.getBaseItem().getVersionValue() : null;
				if (!AppUtils.isBlank(medalsStatus) && !"2".equals(medalsStatus)) {
					boolean hasMedals = "1".equals(medalsStatus);
					holder2.getMedals().setVisibility(View.VISIBLE);
					holder2.getMedals().setEnabled(hasMedals);
						holder2.getMedals().setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								scheduleFragment.openRscPage(item.getBaseItem().getTitleKey());
							}
						});
				} else{
					holder2.getMedals().setVisibility(View.INVISIBLE);
				}

				// Stats appear in full mode or for highlighted items, but only highlighted items
				// make them clickable. The click notifies the fragment of a calendar change before
				// opening the detail.
				if (item.getBaseItem() != null && (fullMode || item.getBaseItem().isHighlighted())) {
					holder2.getStats().setVisibility(View.VISIBLE);
					if (item.getBaseItem().isHighlighted()) {
						holder2.getStats().setEnabled(true);
						holder2.getStats().setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								scheduleFragment.onCalendarChanged();
								scheduleFragment.openRscDetail(item.getBaseItem().getTitleKey(), item.getCode());
							}
						});
					} else {
						holder2.getStats().setOnClickListener(null);
						holder2.getStats().setEnabled(false);
					}
				}  else {
					holder2.getStats().setVisibility(View.INVISIBLE);
				}

			} else{ // null item BEAN
				// A node without a bean only hides its video button. The level styling and click
				// listener below still apply to it.
				holder2.getFullVideo().setVisibility(View.INVISIBLE);
			}
			// Styles the row by tree level, with indentation set through the widths of the left
			// icon and separator views. Level 0 uses width 0; level 1 uses 105 on phones and 100
			// on tablets; level 2 uses 210 on phones and 200 on tablets.
			switch (type) {
				case 0:
                    // A collapsed level-0 row follows the position's stripe colours. When Gigya is
                    // disabled, a colour resource then replaces that background.
                    if (!node.isExpanded()) {
                        if (!node.isLeaf()) {
                            holder2.getIconLayout().setVisibility(View.INVISIBLE);
                            if (i % 2 == 1)
                                holder2.getIconLayout().setBackgroundColor(0xFFF2F2F2);
                            else
                                holder2.getIconLayout().setBackgroundColor(Color.WHITE);
                            if (!AppConfig.isGigyaEnabled())
                                holder2.getIconLayout().setBackgroundResource(ColorResources.color_expand_empt_background);
                        } else {
                            holder2.getIconLayout().setVisibility(View.VISIBLE);
                            holder2.getIconLayout().setBackground(new ColorDrawable(context.getResources().getColor(ColorResources.color_expand_background)));
                            holder2.getOpenIcon().setVisibility(View.VISIBLE);
                            if (i % 2 == 1)
                                holder2.getIconLayout().setBackgroundColor(0xFFF2F2F2);
                            else
                                holder2.getIconLayout().setBackgroundColor(Color.WHITE);
                            if (!AppConfig.isGigyaEnabled())
                                holder2.getIconLayout().setBackgroundResource(ColorResources.color_expand_background);
                        }
                        holder2.getOpenIcon().setImageBitmap(expandIcon);
                        holder2.getStart().setTextColor(Color.BLACK);
                        holder2.getEnd().setTextColor(Color.BLACK);
                        holder2.getStartDay().setTextColor(Color.BLACK);
                        holder2.getEndDay().setTextColor(Color.BLACK);
                        holder2.getTitle().setTextColor(Color.BLACK);
                        // On tablets a collapsed level-0 row drops the separator, header and left
                        // icon. The block after this branch then shows the left icon again at zero
                        // width.
                        if (AppUtils.isTablet10(context)) {
                            holder2.getSeparator().setVisibility(View.GONE);
                            holder2.getHeaderLayout().setVisibility(View.GONE);
                            holder2.getLeftEmptyIcon().setVisibility(View.GONE);
                            if (i % 2 == 1 && type == 0) {
                                holder2.getStart().setBackgroundColor(0xFFF2F2F2);
                                holder2.getEnd().setBackgroundColor(0xFFF2F2F2);
                                holder2.getStartDay().setBackgroundColor(0xFFF2F2F2);
                                holder2.getEndDay().setBackgroundColor(0xFFF2F2F2);
                                holder2.getTitle().setBackgroundColor(0xFFF2F2F2);
                            } else {
                                holder2.getStart().setBackgroundColor(Color.WHITE);
                                holder2.getEnd().setBackgroundColor(Color.WHITE);
                                holder2.getStartDay().setBackgroundColor(Color.WHITE);
                                holder2.getEndDay().setBackgroundColor(Color.WHITE);
                                holder2.getTitle().setBackgroundColor(Color.WHITE);
                            }
                        } else {
                            holder2.getSeparator().setVisibility(View.VISIBLE);
                            holder2.getHeaderLayout().setVisibility(View.VISIBLE);
                            holder2.getStartText().setTextColor(Color.BLACK);
                            holder2.getEndText().setTextColor(Color.BLACK);
                            if (i % 2 == 1 && type == 0) {
                                holder2.getStartText().setBackgroundColor(0xFFF2F2F2);
                                holder2.getEndText().setBackgroundColor(0xFFF2F2F2);
                                holder2.getStart().setBackgroundColor(0xFFF2F2F2);
                                holder2.getEnd().setBackgroundColor(0xFFF2F2F2);
                                holder2.getStartDay().setBackgroundColor(0xFFF2F2F2);
                                holder2.getEndDay().setBackgroundColor(0xFFF2F2F2);
                                holder2.getTextLayout().setBackgroundColor(0xFFF2F2F2);
                                holder2.getTitle().setBackgroundColor(0xFFF2F2F2);
                            } else {
                                holder2.getStartText().setBackgroundColor(Color.WHITE);
                                holder2.getEndText().setBackgroundColor(Color.WHITE);
                                holder2.getStart().setBackgroundColor(Color.WHITE);
                                holder2.getEnd().setBackgroundColor(Color.WHITE);
                                holder2.getStartDay().setBackgroundColor(Color.WHITE);
                                holder2.getEndDay().setBackgroundColor(Color.WHITE);
                                holder2.getTextLayout().setBackgroundColor(Color.WHITE);
                                holder2.getTitle().setBackgroundColor(Color.WHITE);
                            }
                            holder2.getSeparator2().setBackgroundColor(0xFF1A171B);
                        }
                    } else {
                        // An expanded level-0 row switches to the first-expand colours and the
                        // collapse icon. The left spacer is 100 px on tablets and 0 elsewhere.
                        holder2.getIconLayout().setVisibility(View.VISIBLE);
                        holder2.getOpenIcon().setVisibility(View.VISIBLE);
                        holder2.getIconLayout().setBackgroundResource(ColorResources.schedule_first_expand_background);
                        holder2.getOpenIcon().setImageBitmap(collapseIcon);
                        holder2.getDataLayout().setBackgroundResource(ColorResources.schedule_first_expand_background);
                        holder2.getTodayButtons().setBackgroundResource(ColorResources.schedule_first_expand_background);
                        if (AppUtils.isTablet10(context)){
							holder2.getLeftEmpty().getLayoutParams().width = 100;
                            holder2.getStart().setTextColor(context.getResources().getColor(ColorResources.schedule_first_expand_text));
                            holder2.getEnd().setTextColor(context.getResources().getColor(ColorResources.schedule_first_expand_text));
                            holder2.getStartDay().setTextColor(context.getResources().getColor(ColorResources.schedule_first_expand_text));
                            holder2.getEndDay().setTextColor(context.getResources().getColor(ColorResources.schedule_first_expand_text));
                            holder2.getTitle().setTextColor(context.getResources().getColor(ColorResources.schedule_first_expand_text));
							holder2.getLeftEmptyIcon().setVisibility(View.GONE);
							holder2.getStart().setBackgroundResource(ColorResources.schedule_first_expand_background);
                            holder2.getEnd().setBackgroundResource(ColorResources.schedule_first_expand_background);
                            holder2.getStartDay().setBackgroundResource(ColorResources.schedule_first_expand_background);
                            holder2.getEndDay().setBackgroundResource(ColorResources.schedule_first_expand_background);
                            holder2.getHeaderLayout().setBackgroundResource(ColorResources.schedule_first_expand_background);
                        } else{
							holder2.getLeftEmpty().getLayoutParams().width = 0;
                            holder2.getStart().setTextColor(context.getResources().getColor(ColorResources.schedule_first_expand_text));
                            holder2.getEnd().setTextColor(context.getResources().getColor(ColorResources.schedule_first_expand_text));
                            holder2.getStartDay().setTextColor(context.getResources().getColor(ColorResources.schedule_first_expand_text));
                            holder2.getEndDay().setTextColor(context.getResources().getColor(ColorResources.schedule_first_expand_text));
                            holder2.getTitle().setTextColor(context.getResources().getColor(ColorResources.schedule_first_expand_text));
                            holder2.getStartText().setTextColor(context.getResources().getColor(ColorResources.schedule_first_expand_text));
                            holder2.getEndText().setTextColor(context.getResources().getColor(ColorResources.schedule_first_expand_text));
                            holder2.getStartText().setBackgroundResource(ColorResources.schedule_first_expand_background);
                            holder2.getEndText().setBackgroundResource(ColorResources.schedule_first_expand_background);
                            holder2.getStart().setBackgroundResource(ColorResources.schedule_first_expand_background);
                            holder2.getEnd().setBackgroundResource(ColorResources.schedule_first_expand_background);
                            holder2.getStartDay().setBackgroundResource(ColorResources.schedule_first_expand_background);
                            holder2.getEndDay().setBackgroundResource(ColorResources.schedule_first_expand_background);
                            holder2.getHeaderLayout().setBackgroundResource(ColorResources.schedule_first_expand_background);
							holder2.getTextLayout().setBackgroundResource(ColorResources.schedule_first_expand_background);
                        }
                        holder2.getTitle().setBackgroundResource(ColorResources.schedule_first_expand_background);
						holder2.getHeaderLayout().setVisibility(View.VISIBLE);
						holder2.getSeparator().setVisibility(View.VISIBLE);
                        holder2.getSeparator().setBackgroundResource(ColorResources.schedule_first_expand_background);
                        holder2.getOpenHeaderIcon().setVisibility(View.INVISIBLE);
                        holder2.getLeftEmpty().setBackgroundResource(ColorResources.schedule_first_expand_background);
                    }
					// These lines run for every level-0 row, expanded or not, and leave the left
					// icon and separator at zero width so top-level rows have no indent.
					holder2.getLeftEmptyIcon().setVisibility(View.VISIBLE);
					(holder2.getLeftEmptyIcon()).getLayoutParams().width = 0;
					(holder2.getLeftEmptyIcon()).invalidate();
					(holder2.getLeftEmptyIcon()).requestLayout();
					((holder2.getSeparator())).getLayoutParams().width = 0;
					break;
				case 1:
                    // A collapsed level-1 row ends at the break after its gray styling and never
                    // reaches the expanded styling below.
                    if (!node.isExpanded()) {
                        if (node.isLeaf()) {
                            holder2.getOpenIcon().setVisibility(View.VISIBLE);
                            holder2.getIconLayout().setVisibility(View.VISIBLE);
                            if (!AppConfig.isGigyaEnabled())
                                holder2.getIconLayout().setBackgroundResource(ColorResources.color_expand_background);
                            else {
                                if(i%2==1)
                                	holder2.getIconLayout().setBackgroundColor(0xFFF2F2F2);
                                else
                                	holder2.getIconLayout().setBackgroundColor(0xFFFFFFFF);
                            }
                        } else {
                            holder2.getOpenIcon().setVisibility(View.INVISIBLE);
                            holder2.getIconLayout().setVisibility(View.VISIBLE);
                            holder2.getIconLayout().setBackgroundResource(ColorResources.color_expand_empt_background);
                        }
                        if(AppUtils.isTablet10(context)){
                            holder2.getHeaderLayout().setVisibility(View.GONE);
                            holder2.getLeftEmptyIcon().setVisibility(View.VISIBLE);
                            holder2.getLeftEmptyIcon().getLayoutParams().width = 100;
                            holder2.getStart().setTextColor(Color.WHITE);
                            holder2.getLeftEmptyIcon().setBackgroundColor(0xFF1A171B);
                            holder2.getEnd().setTextColor(Color.WHITE);
                            holder2.getStartDay().setTextColor(Color.WHITE);
                            holder2.getEndDay().setTextColor(Color.WHITE);
                        }else{
                            holder2.getHeaderLayout().setVisibility(View.VISIBLE);
                            holder2.getLeftEmptyIcon().setVisibility(View.VISIBLE);
                            (holder2.getLeftEmptyIcon()).getLayoutParams().width = 105;
                            (holder2.getLeftEmptyIcon()).invalidate();
                            (holder2.getLeftEmptyIcon()).requestLayout();
                            (holder2.getSeparator()).setVisibility(View.VISIBLE);
                            (holder2.getSeparator()).getLayoutParams().width = 105;
                            holder2.getOpenHeaderIcon().setVisibility(View.INVISIBLE);
                            holder2.getHeaderLayout().setBackgroundColor(0xFF1A171B);
                            holder2.getStartText().setTextColor(Color.WHITE);
                            holder2.getStartText().setBackgroundColor(0xFF808080);
                            holder2.getEndText().setTextColor(Color.WHITE);
                            holder2.getLeftEmptyIcon().setBackgroundColor(0xFF1A171B);
                            holder2.getDataLayout().setBackgroundColor(0xFF808080);
                            holder2.getEndText().setBackgroundColor(0xFF808080);
                            holder2.getStart().setTextColor(Color.WHITE);
                            holder2.getEnd().setTextColor(Color.WHITE);
                            holder2.getStartDay().setTextColor(Color.WHITE);
                            holder2.getEndDay().setTextColor(Color.WHITE);
                            holder2.getTextLayout().setBackgroundColor(0xFF808080);
                            holder2.getTitleHeader().setBackgroundColor(0xFF1A171B);
                        }
                        holder2.getOpenIcon().setImageBitmap(expandIcon);
                        holder2.getDataLayout().setBackgroundColor(0xFF808080);
                        holder2.getTitle().setBackgroundColor(0xFF808080);
                        holder2.getStart().setBackgroundColor(0xFF808080);
                        holder2.getEnd().setBackgroundColor(0xFF808080);
                        holder2.getStartDay().setBackgroundColor(0xFF808080);
                        holder2.getEndDay().setBackgroundColor(0xFF808080);
                        holder2.getTitle().setBackgroundColor(0xFF808080);
                        holder2.getTodayButtons().setBackgroundColor(0xFF808080);
                        holder2.getTitle().setTextColor(Color.WHITE);
                        break;
                    }
                    // Expanded level-1 row: collapse icon, dark icon area and gray data area. The
                    // phone path ends at its own break, so the lines after it run only on tablets.
                    holder2.getOpenIcon().setVisibility(View.VISIBLE);
                    holder2.getIconLayout().setVisibility(View.VISIBLE);
                    holder2.getIconLayout().setBackground(new ColorDrawable(0xFF1A171B));
                    holder2.getOpenIcon().setImageBitmap(collapseIcon);
                    holder2.getLeftEmptyIcon().setBackgroundColor(0xFF1A171B);
                    holder2.getDataLayout().setBackgroundColor(0xFF808080);
                    holder2.getTodayButtons().setBackgroundColor(0xFF808080);
                    holder2.getStart().setTextColor(Color.WHITE);
                    holder2.getEnd().setTextColor(Color.WHITE);
                    holder2.getStartDay().setTextColor(Color.WHITE);
                    holder2.getEndDay().setTextColor(Color.WHITE);
                    holder2.getTitle().setTextColor(Color.WHITE);
                    holder2.getTitle().setBackgroundColor(0xFF808080);
                    holder2.getHeaderLayout().setVisibility(View.VISIBLE);
                    if (AppUtils.isTablet10(context)) {
                        holder2.getStart().setTextColor(Color.WHITE);
                        holder2.getEnd().setTextColor(Color.WHITE);
                        holder2.getStartDay().setTextColor(Color.WHITE);
                        holder2.getEndDay().setTextColor(Color.WHITE);
                        holder2.getTitle().setTextColor(Color.WHITE);
                    } else {
                        holder2.getStart().setTextColor(Color.WHITE);
                        holder2.getEnd().setTextColor(Color.WHITE);
                        holder2.getStartDay().setTextColor(Color.WHITE);
                        holder2.getEndDay().setTextColor(Color.WHITE);
                        holder2.getTitle().setTextColor(Color.WHITE);
                        holder2.getStartText().setTextColor(Color.WHITE);
                        holder2.getEndText().setTextColor(Color.WHITE);
                        holder2.getHeaderLayout().setBackgroundColor(0xFF808080);
                    }
                    holder2.getLeftEmpty().setBackgroundColor(0xFF1A171B);
                    if (!AppUtils.isTablet10(context)) {
                        holder2.getSeparator().setVisibility(View.VISIBLE);
                        holder2.getLeftEmptyIcon().setVisibility(View.VISIBLE);
                        (holder2.getLeftEmptyIcon()).getLayoutParams().width = 105;
                        (holder2.getSeparator()).getLayoutParams().width = 105;
                        holder2.getSeparator().setBackgroundColor(0xFF1A171B);
                        holder2.getHeaderLayout().setBackgroundColor(0xFF1A171B);
                        holder2.getTextLayout().setBackgroundColor(0xFF808080);
                        holder2.getStart().setBackgroundColor(0xFF808080);
                        holder2.getStartText().setBackgroundColor(0xFF808080);
                        holder2.getEnd().setBackgroundColor(0xFF808080);
                        holder2.getEndText().setBackgroundColor(0xFF808080);
                        holder2.getStartDay().setBackgroundColor(0xFF808080);
                        holder2.getEndDay().setBackgroundColor(0xFF808080);
                        holder2.getOpenHeaderIcon().setVisibility(View.INVISIBLE);
                        break;
                    }
                    holder2.getEnd().setBackgroundColor(0xFF808080);
                    holder2.getStart().setBackgroundColor(0xFF808080);
                    holder2.getEndDay().setBackgroundColor(0xFF808080);
                    holder2.getStartDay().setBackgroundColor(0xFF808080);
                    holder2.getOpenHeaderIcon().setVisibility(View.GONE);
                    holder2.getSeparator().setVisibility(View.GONE);
                    // The tablet indent for an expanded level-1 row is a 200 px spacer plus a 100
                    // px left icon.
                    holder2.getLeftEmpty().getLayoutParams().width = 200;
                    holder2.getLeftEmptyIcon().setVisibility(View.VISIBLE);
                    (holder2.getLeftEmptyIcon()).getLayoutParams().width = 100;
                    (holder2.getLeftEmptyIcon()).invalidate();
                    (holder2.getLeftEmptyIcon()).requestLayout();
					break;
				case 2:
                    // Level-2 rows never show an expand icon and use the darkest gray, 0xFF595959.
                    holder2.getOpenIcon().setVisibility(View.INVISIBLE);
                    holder2.getIconLayout().setBackgroundColor(0xFF1A171B);
                    holder2.getIconLayout().setVisibility(View.GONE);
                    if(!AppUtils.isTablet10(context)) {
                        holder2.getHeaderLayout().setVisibility(View.VISIBLE);
                        (holder2.getSeparator()).getLayoutParams().width = 210;
						(holder2.getLeftEmptyIcon()).getLayoutParams().width = 210;
                        holder2.getTextLayout().setBackgroundColor(0xFF595959);
                        holder2.getStartText().setBackgroundColor(0xFF595959);
                        holder2.getEndText().setTextColor(Color.WHITE);
                        holder2.getStartText().setTextColor(Color.WHITE);
                        holder2.getHeaderLayout().setBackgroundColor(0xFF1A171B);
                        holder2.getEndText().setBackgroundColor(0xFF595959);
                        holder2.getTitleHeader().setBackgroundColor(0xFF1A171B);
                    }else {
                        holder2.getHeaderLayout().setVisibility(View.GONE);
						holder2.getLeftEmptyIcon().setVisibility(View.VISIBLE);
						(holder2.getLeftEmptyIcon()).getLayoutParams().width = 200;
						(holder2.getLeftEmptyIcon()).invalidate();
						(holder2.getLeftEmptyIcon()).requestLayout();
                    }

                    holder2.getOpenHeaderIcon().setVisibility(View.GONE);
                    holder2.getStart().setTextColor(Color.WHITE);
                    holder2.getEnd().setTextColor(Color.WHITE);
                    holder2.getStartDay().setTextColor(Color.WHITE);
                    holder2.getEndDay().setTextColor(Color.WHITE);
                    holder2.getTitle().setTextColor(Color.WHITE);
                    holder2.getStart().setBackgroundColor(0xFF595959);
                    holder2.getTitle().setBackgroundColor(0xFF595959);
                    holder2.getEnd().setBackgroundColor(0xFF595959);
                    holder2.getStartDay().setBackgroundColor(0xFF595959);
                    holder2.getEndDay().setBackgroundColor(0xFF595959);
                    holder2.getLeftEmptyIcon().setBackgroundColor(0xFF1A171B);
                    holder2.getDataLayout().setBackgroundColor(0xFF1A171B);
                    holder2.getTodayButtons().setBackgroundColor(0xFF595959);

					break;
				default:
					break;
			}
            // A new listener is built on each bind from the current position and level, so a click
            // reports where the row sits now. The icon area and the data area share it.
            TreeItemClickListener listener = new TreeItemClickListener(this, this, i, type);
            holder2.getIconLayout().setOnClickListener(listener);
            holder2.getDataLayout().setOnClickListener(listener);

            // The start and end captions are translated only when the layout has them.
            if (holder2.getStartText() != null) {
				DatabaseCache.setTranslatedText(holder2.getStartText(), "TODAY.START");
				DatabaseCache.setTranslatedText(holder2.getEndText(), "TODAY.END");
            }
            // Tablet-only captions. Medals and stats get their labels only in landscape.
            if (AppUtils.isTablet10(context)) {
				DatabaseCache.setTranslatedText(holder2.getTitleHeader(), "TODAY.TITLE");
                if (!AppConfig.isPortrait()) {
                    DatabaseCache.setTranslatedText((Button) holder2.medals, "TODAY.MEDALS");
                    DatabaseCache.setTranslatedText((Button) holder2.stats, "TODAY.STATS");
                }
                DatabaseCache.setTranslatedText((Button) holder2.highlight, "TODAY.HIGHLIGHT");
            }
        }else if(holder instanceof AdapterViewHolder){
		}
    }


    /**
     * Using the position as the view type lets onCreateViewHolder tell the header (type 0) from
     * data rows. It also means RecyclerView reuses a holder only at the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        RecyclerView.ViewHolder vh;
		View v=null;
		// si está vacío
		if(empty){
			v  = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.empty_row, parent, false);
			vh = new ScheduleViewHolder(ScheduleAdapter.this, v);
		// cabecera
		} else if (position == 0) {
			 v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.schedule_tree_header, parent, false);
			vh = new AdapterViewHolder(ScheduleAdapter.this, v);

			// Header captions are set once, here, because onBindViewHolder does nothing for the
			// header holder.
			final TextView cabeceraInicio = (TextView) v.findViewById(OvpViewIds.sch_start_header);

			// The null check guards header layout variants that lack these captions. Only the
			// start caption is checked, so the end and title views are assumed present whenever it
			// exists.
			if (cabeceraInicio != null) {

				cabeceraInicio.setText(DatabaseCache.translate("TODAY.START", OvpStringIds.start, this.context));
				TextView cabeceraFin = (TextView) v.findViewById(OvpViewIds.sch_end_header);
				cabeceraFin.setText(DatabaseCache.translate("TODAY.END", OvpStringIds.duration, this.context));
				TextView title = (TextView) v.findViewById(OvpViewIds.sch_title_header);
				title.setText(DatabaseCache.translate("TODAY.TITLE", OvpStringIds.title, this.context));
			}

			// In full mode the header hides its start and end columns and the separators between
			// them, to match the data rows.
			if (fullMode) {
				View startHeader = v.findViewById(OvpViewIds.sch_start_header);
				if (startHeader != null) {
					startHeader.setVisibility(View.GONE);
					v.findViewById(OvpViewIds.sch_end_header).setVisibility(View.GONE);
					v.findViewById(OvpViewIds.sep1).setVisibility(View.GONE);
					v.findViewById(OvpViewIds.sep2).setVisibility(View.GONE);
				}
			}

		} else {
			v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.schedule_row_fullitem, parent, false);
			vh = new ScheduleViewHolder(ScheduleAdapter.this, v);

			// On phones the columns become INVISIBLE, which keeps their space. On tablets they
			// become GONE, which frees it.
			if (fullMode) {
				if (!AppUtils.isTablet10(context)) {
					v.findViewById(OvpViewIds.sch_start_lay).setVisibility(View.INVISIBLE);
					v.findViewById(OvpViewIds.sch_end_lay).setVisibility(View.INVISIBLE);
					v.findViewById(OvpViewIds.sep1_i).setVisibility(View.INVISIBLE);
					v.findViewById(OvpViewIds.sep2_i).setVisibility(View.INVISIBLE);
				} else {
					v.findViewById(OvpViewIds.sch_start_linear).setVisibility(View.GONE);
					v.findViewById(OvpViewIds.sch_end_linear).setVisibility(View.GONE);
					v.findViewById(OvpViewIds.sep1_i).setVisibility(View.GONE);
					v.findViewById(OvpViewIds.sep2_i).setVisibility(View.GONE);
					v.findViewById(OvpViewIds.sep1).setVisibility(View.GONE);
					v.findViewById(OvpViewIds.sep2).setVisibility(View.GONE);
					v.findViewById(OvpViewIds.sch_start_header).setVisibility(View.GONE);
					v.findViewById(OvpViewIds.sch_end_header).setVisibility(View.GONE);
				}
			}
		}

		return vh;

    }

    /**
     * Runs in non-full mode only. Every unit without a parent gets depth 0; rows with a null value
     * are skipped.
     */
    public void resetRootFlags() {
        for (UnitTreeNode rowObj: rows) {
            UnitBean unit = (UnitBean) rowObj.getValue();
            if (unit != null && unit.getParent() == null)
                unit.depth = 0;
        }
    }
	/**
	 * Order matters: the rows are replaced, the empty flag is decided, the tree is compacted or
	 * root depths are reset, expanded positions are recorded, and only then is the list refreshed.
	 */
	public void setItems(List<UnitTreeNode> rowObjects) {
		rows.clear();
		rows.addAll(rowObjects);

		// The isEmpty test short-circuits, so rows.get(0) is reached only when at least one row
		// exists. For example, a single row keyed "empty" sets the flag even though the list has
		// one element.
		empty = rows.isEmpty() || "empty".equals(rows.get(0).getKey());
		if(empty){
			if(rows.isEmpty()) {
			}
		} else {
			if (fullMode)
				compactUnits();
			else {
                resetRootFlags();
            }
		}
        // When several rows at the same level are expanded, the last one wins its slot. indexOf
        // finds the first equal row.
        for (UnitTreeNode rowObj : rows) {
            if (rowObj.isExpanded())
                groupPositions.set(rowObj.getLevel(), rows.indexOf(rowObj));
        }

		notifyDataSetChanged();

    }

    /**
     * In one pass, rebuilds rows as a tree: splits units into top-level and child maps, attaches
     * children, lifts single-child chains, passes country ids and end times up the tree, builds
     * one row per top-level unit, and sorts. A unit without a base item throws in the first loop,
     * outside any try, so the exception reaches setItems and compacted stays false.
     */
    public void compactUnits() {
		if(!compacted) {

			// Units are keyed by their base item's title key. Those without a parent code are top
			// level and the rest are children.
			for (UnitTreeNode rowObj : rows) {
				UnitBean eventBean = (UnitBean) rowObj.getValue();
				if (eventBean != null) {
					if (eventBean.getParentCode() == null) {
						unitsByKey.put(eventBean.getBaseItem().getTitleKey(), eventBean);
					} else {
						childUnitsByKey.put(eventBean.getBaseItem().getTitleKey(), eventBean);
					}
				}
			}

			// Level-1 children attach to the top-level EventBean under their parent key and deeper
			// children to a PhaseBean child. A level-1 child without a top-level EventBean parent
			// is skipped. Any other deeper parent shape throws here, outside the try
			// blocks, and aborts the compaction before compacted is set.
			for (String key : childUnitsByKey.keySet()) {

				String szParent = childUnitsByKey.get(key).getParentCode();

				if (childUnitsByKey.get(key).getLevel() == 1) {
					if (ContentUtils.hasEntry(key)){
					}
					if (unitsByKey.get(szParent) instanceof EventBean)
						((EventBean) unitsByKey.get(szParent)).addChild(childUnitsByKey.get(key));

				} else {
					((PhaseBean) childUnitsByKey.get(szParent)).addChild(childUnitsByKey.get(key));
				}
			}

			// Only exact EventBean instances are considered. Any child with exactly one child is
			// replaced by that grandchild at depth 1, appended after the remaining children. For
			// example, phases P1 (one unit U) and P2 (three units) leave children P2 and U.
			try {
				for (String key : unitsByKey.keySet()) {
					if (unitsByKey.get(key).getClass().equals(EventBean.class)) {
						if (unitsByKey.get(key).hasChildren()) {

							EventBean eb = (EventBean) unitsByKey.get(key);

							ArrayList<UnitBean> childs = new ArrayList<UnitBean>();
							ArrayList<UnitBean> grandChilds = new ArrayList<UnitBean>();


							for (UnitBean unitBean : unitsByKey.get(key).getChildren()) {
								if (unitBean.hasChildren() && unitBean.getChildren().size() == 1) {
									childs.add(unitBean);
									grandChilds.add(unitBean.getChildren().get(0));
								}
							}
							for (UnitBean child : childs) {
								eb.removeChild(child);
							}
							for (UnitBean grandChild : grandChilds) {
								grandChild.depth = 1;
								eb.addChild(grandChild);
							}

							// An event left with a single child is replaced at top level by that
							// child at depth 0, with its children at depth 1. For example, an
							// event holding one phase of three units becomes a row for the phase.
							// Changing the ConcurrentHashMap during iteration does not throw,
							// though the promoted key may or may not be visited later in the same
							// loop.
							if (eb.getChildren().size() == 1) {
								eb.getChildren().get(0).depth = 0;
								if (eb.getChildren().get(0).hasChildren()) {
									for (UnitBean _child : eb.getChildren().get(0).getChildren()) {
										_child.depth = 1;
									}
								}

								unitsByKey.put(eb.getChildren().get(0).getBaseItem().getTitleKey(), eb.getChildren().get(0));
								unitsByKey.remove(eb.getBaseItem().getTitleKey());
							}
						}

					}
				}
			} catch(Exception e){
				// An exception here is only logged. Any changes made before it stay in place and
				// the later steps still run.
				Log.e(TAG, "Error on Rollback ByE");
			}

			// Rows are rebuilt from scratch, one node per entry that remains in unitsByKey.
			rows.clear();
			try {
				for (String key : unitsByKey.keySet()) {
					// Null fields become empty strings so the concat and compareToIgnoreCase calls
					// below have non-null values. The air start time is normalized only at top
					// level.
					if (unitsByKey.get(key).getBaseItem().getParentId() == null) {
						unitsByKey.get(key).getBaseItem().setParentId("");
					}
					if (unitsByKey.get(key).getBaseItem().getAirStartTime() == null) {
						unitsByKey.get(key).getBaseItem().setAirStartTime("");
					}
					if (unitsByKey.get(key).getBaseItem().getEndTime() == null) {
						unitsByKey.get(key).getBaseItem().setEndTime("");
					}
					if (unitsByKey.get(key).hasChildren()) {

						for (UnitBean unitBeanChild : unitsByKey.get(key).getChildren()) {
								if (unitBeanChild.getBaseItem().getParentId() == null) {
									unitBeanChild.getBaseItem().setParentId("");
								}
								if (unitBeanChild.getBaseItem().getEndTime() == null) {
									unitBeanChild.getBaseItem().setEndTime("");
								}


								if (unitBeanChild.hasChildren()) {
									for (UnitBean unit : unitBeanChild.getChildren()) {

										if (unit.getBaseItem().getParentId() == null) {
											unit.getBaseItem().setParentId("");
										}
										if (unit.getBaseItem().getEndTime() == null) {
											unit.getBaseItem().setEndTime("");
										}
										// The child's id collects each grandchild's id followed by
										// ";". For example, a child with id "" and grandchildren
										// "ESP" and "FRA" gets "ESP;FRA;".
										unitBeanChild.getBaseItem().setParentId(unitBeanChild.getBaseItem().getParentId().concat(unit.getBaseItem().getParentId())+";");

										// Set on every pass of the loop, so the last grandchild's
										// air start time is the one kept.
										unitBeanChild.getBaseItem().setChildStartDate(unit.getBaseItem().getAirStartTime());
										String date = unit.getBaseItem().getEndTime();

										// End times are compared as text, case-insensitively, so
										// only same-format, fixed-width timestamps order
										// correctly. The largest one is kept, and any non-empty
										// end beats an empty one.
										if (date != null && date.compareToIgnoreCase(unitBeanChild.getBaseItem().getEndTime()) > 0) {
											unitBeanChild.getBaseItem().setEndTime(date);
										}
									}
								}


								// The top-level id appends each child's id plus another ";". For
								// example, "" with a child "ESP;FRA;" becomes "ESP;FRA;;".
								// String.split drops trailing empty strings, so binding sees ESP
								// and FRA.
								unitsByKey.get(key).getBaseItem().setParentId(unitsByKey.get(key).getBaseItem().getParentId().concat(unitBeanChild.getBaseItem().getParentId()+";"));

								unitsByKey.get(key).getBaseItem().setChildStartDate(unitBeanChild.getBaseItem().getAirStartTime());
								String date = unitBeanChild.getBaseItem().getEndTime();
								if (date != null && date.compareToIgnoreCase(unitsByKey.get(key).getBaseItem().getEndTime()) > 0 ) {
									unitsByKey.get(key).getBaseItem().setEndTime(date);
								}
						}
					}
					// The node's key is the same title key used for the map.
					UnitTreeNode node = new UnitTreeNode(key, unitsByKey.get(key));
					rows.add(node);
				}
			} catch(Exception e){
				// An exception here stops the loop, so rows holds only the nodes added before it.
				Log.e(TAG, "Error on NOC compact");
			}

			// Rows are ordered by title key with its first two characters removed, using an item's
			// main item and falling back to its base item. Order is ascending once the competition
			// is finished and descending before that. For example, "XX003" and "XX010" compare
			// "003" with "010".
			Collections.sort(rows, new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					return compareItems((UnitTreeNode) o1, (UnitTreeNode) o2);
				}
                public int compareItems(UnitTreeNode item1, UnitTreeNode item2) {
					int result=0;
					try {

						String key1 = "", key2 = "";

						ContentItem model1 = ((UnitBean) item1.getValue()).getItem();
						if (model1 == null)
							model1 = ((UnitBean) item1.getValue()).getBaseItem();

						ContentItem model2 = ((UnitBean) item2.getValue()).getItem();
						if (model2 == null)
							model2 = ((UnitBean) item2.getValue()).getBaseItem();


						if (model1 != null && !AppUtils.isBlank(model1.getTitleKey())) {
							// A key shorter than two characters makes substring throw. The catch
							// below then treats the pair as equal.
							key1 = model1.getTitleKey().substring(2);
						}

						if (model2 != null && !AppUtils.isBlank(model2.getTitleKey())) {
							key2 = model2.getTitleKey().substring(2);
						}


						result= key1.compareTo(key2);
						result = (AppConfig.isCompetitionFinished() ? 1 : -1) * result;

					} catch (Exception e) {
						Log.e(TAG, "error on sorting list on addChildsToElement", e);
						result = 0;
					}
					return result;
                }
            });

            // Reached once the merge and sort finish. Exceptions in the middle steps are caught
            // and logged, so only a throw in the first two loops leaves this flag false.
            compacted = true;
        }
	}

	/**
	 * Converts an adapter position to a row index. Position 0 is the header and would ask for
	 * index -1, so it must never be passed here.
	 */
	public Object getItem(int position){
        return rows.get(position-1);
    }

	/**
	 * Creates an empty list when rows is null, so callers never receive null.
	 */
	public List<UnitTreeNode> getItems() {
		if(rows == null){
			rows = new ArrayList<UnitTreeNode>();
		}
		return rows;
	}
}
