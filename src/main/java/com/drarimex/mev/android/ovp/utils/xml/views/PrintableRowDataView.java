/*
 * Draws a rowing race track from GPS statistics. createRowLayout builds the striped lane rows and
 * the distance lines, then addRowCells adds a distance header once and one boat row per statistic
 * entry, placing each boat across the row by its offset. Tapping a boat selects it, shows a speed
 * and distance panel beside it and reveals the activity's zoom button, which opens a zoom view fed
 * with copies of the boats. The fields stats, boatList, rowHeight, rowCount and lastDistance are
 * shared by these steps, so createRowLayout must run before addRowCells, and the header must be
 * built before any boat row.
 */
package com.drarimex.mev.android.ovp.utils.xml.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.ColorResources;
import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.activity.ExoPlayerHLSActivity;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.DisplayUtils;
import com.drarimex.mev.android.ovp.utils.ViewIdGenerator;
import com.drarimex.mev.android.ovp.utils.xml.data.BoatData;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticRow;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticTable;
import com.drarimex.mev.android.ovp.utils.xml.handlers.PrintableGpsStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintableRowDataView extends StatisticsGridView {
    /**
     * Statistics that drive the layout; filled lazily from getStatistics() in createRowLayout
     * unless set earlier through setStats.
     */
    PrintableGpsStatistics stats;
    RelativeLayout headerLayout ;
    /**
     * Boats built so far from statistic rows, or a list supplied through setBoatList and drawn all
     * at once when addRowCells gets a null row.
     */
    List<BoatData> boatList;
    /**
     * Base row height in dp; row heights for crowded races are derived from it by division in
     * computeRowSizes.
     */
    final int baseRowHeight = 40;
    final int headerHeight = 20;
    /**
     * Height of each lane stripe and boat row, in dp, chosen by computeRowSizes.
     */
    int rowHeight;
    int rowWeight;
    int rowCount;
    /**
     * Boat icons of every row, so that selecting one boat can reset the highlight on all the
     * others.
     */
    List<ImageView> boatImages;
    /**
     * True until the distance header has been added, so the header is built only once however many
     * rows are added.
     */
    boolean headerPending = true;
    LinearLayout contentLayout= null ;
    View infoView;
    View zoomView;
    /**
     * Key of the selected boat; an empty string means no boat is selected.
     */
    String selectedBoat="";
    int viewWidth;
    /**
     * Count of statistic rows added so far; used to detect the last row, which triggers attaching
     * contentLayout.
     */
    int boatsAdded=0;
    /**
     * Numeric value of the last header label, used as the weight sum of each boat row so that
     * offsets map to a share of the row width.
     */
    int lastDistance=0;
    /**
     * When zero, boat rows use lastDistance as their weight sum; otherwise this value is used.
     */
    int layWeightSum=0;

    ImageView zoomButton;

    public PrintableRowDataView(Context context) {
        super(context);
    }

    public PrintableRowDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrintableRowDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Toggles selection of a tapped boat: tapping the selected boat again clears it and removes
     * the info panel, tapping another boat moves the highlight there and shows its panel. Needs
     * zoomButton, so createRowLayout must have run first.
     */
    private void toggleBoat(final ImageView boatImage, String index, String speed, String distance)
    {
        // Only the full-race view rewires the zoom button to open the zoom; a zoom view leaves it
        // alone.
        if (getClass().equals(PrintableRowDataView.class))
        {
            zoomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showZoomView();
                }
            });
        }
        if (selectedBoat == index)
        {
            selectedBoat="";
            boatImage.setImageResource(DrawableRes.img_rowbt);
            if (getClass().equals(PrintableRowDataView.class)) {
                zoomButton.setVisibility(View.INVISIBLE);
            }
            container.removeView(infoView);
        }
        else {
            selectedBoat = index;

            // Reset every icon first so that at most one boat shows as selected.
            for(ImageView boat_img: boatImages)
            {
                boat_img.setImageResource(DrawableRes.img_rowbt);
            }
            zoomButton.setVisibility(View.VISIBLE);
            boatImage.setImageResource(DrawableRes.img_rowbt_sel);
            showRowInfo(boatImage,speed, distance , index);
        }
    }

    /**
     * Fills and positions the info panel for one boat. The panel is inflated once and reused; on
     * later calls it is detached first, because a view that already has a parent cannot be added
     * to another.
     */
    private void showRowInfo(ImageView boatImage, String speed, String distance, String index){
        RelativeLayout.LayoutParams infoParams = null;
        if (infoView == null)
        {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            infoView= inflater.inflate(LayoutIds.rowing_info_layout, null);
        }else
        {
            container.removeView(infoView);
        }
        ((TextView)infoView.findViewById(OvpViewIds.speed_row_tv)).setText(getResources().getString(OvpStringIds.speed)+speed+"m/s");
        ((TextView)infoView.findViewById(OvpViewIds.distance_row_tv)).setText(getResources().getString(OvpStringIds.distance)+distance);
        // Before API 21 long texts are cut with an ellipsis; from 21 on they scroll as a marquee
        // instead.
        if (Build.VERSION.SDK_INT<21)
        {
            ((TextView)infoView.findViewById(OvpViewIds.speed_row_tv)).setEllipsize(TextUtils.TruncateAt.END);
            ((TextView)infoView.findViewById(OvpViewIds.distance_row_tv)).setEllipsize(TextUtils.TruncateAt.END);
        }else
        {
            ((TextView)infoView.findViewById(OvpViewIds.speed_row_tv)).setEllipsize(TextUtils.TruncateAt.MARQUEE);
            infoView.findViewById(OvpViewIds.speed_row_tv).setSelected(true);  // required for activate marquee
            ((TextView)infoView.findViewById(OvpViewIds.distance_row_tv)).setEllipsize(TextUtils.TruncateAt.MARQUEE);
            infoView.findViewById(OvpViewIds.distance_row_tv).setSelected(true);  // required for activate marquee
        }

        int[] boatLocation =new int[2];
        boatImage.getLocationInWindow(boatLocation);
        infoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the panel one row below the boat's row, assuming equal row heights: a boat with
        // key 2 and a 60 px icon gets a top margin of (2+1)*60 = 180 px. The key must parse as an
        // integer.
        infoParams.topMargin = (Integer.parseInt(index)+1)*boatImage.getHeight();
        // Puts the panel just right of the icon, using the icon's x position in the window plus
        // its width.
        infoParams.leftMargin = boatLocation[0]+boatImage.getWidth();

        infoView.setLayoutParams(infoParams);
        container.addView(infoView);
    }

    /**
     * Picks a fixed dimension from orientation and aspect ratio: landscape gives 475 when the
     * ratio is at least 1.6, otherwise 235; portrait gives 600 when it is at least 1.4, otherwise
     * 500.
     */
    public static int getRowDimension() {
        float ratio = DisplayUtils.getAspectRatio(MyApp.getContext());
        if (DisplayUtils.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            if (ratio >= 1.6f) {
                return 475;
            }else
            {
                return 235;
            }
        } else if (ratio >= 1.4f) {
            return 600;
        }
        return 500;
    }

    /**
     * Sets rowCount from the entry count, or 5 when there are none, then picks rowHeight. Portrait
     * (single lane) uses fixed heights from 45 to 65 dp; landscape divides baseRowHeight, e.g. 8
     * entries give (int)(40/1.33) = 30 dp. Counts of 5 or less and above 10 fall to the default of
     * 71 dp in portrait and 46 dp in landscape.
     */
    private void computeRowSizes() {
        rowCount = stats.getEntryCount();
        if (rowCount <= 0)
            rowCount = 5;
        switch (rowCount) {
            case 10:
                if (isSingleLane())
                    rowHeight = 45;
                else
                    rowHeight = baseRowHeight/2;
                rowWeight = 100;
                break;
            case 9:
                if (isSingleLane())
                    rowHeight = 50;
                else
                    rowHeight = (int) (baseRowHeight/1.6);
                rowWeight = 100;
                break;
            case 8:
                if (isSingleLane())
                    rowHeight = 55;
                else
                    rowHeight = (int) (baseRowHeight/1.33);
                rowWeight = 100;
                break;
            case 7:
                if (isSingleLane())
                    rowHeight = 60;
                else
                    rowHeight = (int) (baseRowHeight/1.14);
                rowWeight = 100;
                break;
            case 6:
                if (isSingleLane())
                    rowHeight = 65;
                else
                    rowHeight = baseRowHeight;
                rowWeight = 100;
                break;
            default:
                if (isSingleLane())
                    rowHeight = headerHeight+51;
                else
                    rowHeight = headerHeight+26;
                rowWeight = 100;
                break;
        }
    }

    /**
     * Ids of the boat rows in the order getCellText created them.
     */
    List<Integer> rowIds;
    /**
     * Boat rows keyed by boat key.
     */
    Map<String, RelativeLayout> rowsById;
    /**
     * Root view built by createRowLayout; the info panel and zoom view are added to and removed
     * from it.
     */
    ViewGroup container =null;

    /**
     * Opens the zoom view over the track and turns the zoom button into a zoom-out button that
     * calls hideZoomView. The inflated layout's root must be a PrintableRowZoomDataView, or the
     * casts below fail.
     */
    final void showZoomView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        zoomView = inflater.inflate(LayoutIds.boats_statistics_zoom, null);
        container.addView(zoomView);
        zoomButton.setImageResource(DrawableRes.zoomout_white);
        zoomButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideZoomView();
            }
        });

        // Each boat is copied so that the zoom view can hide boats and rewrite offsets without
        // changing the boats shown on the full track.
        List<BoatData> zoomBoatList=new ArrayList<BoatData>();
        for (BoatData boat : boatList) {
            zoomBoatList.add(new BoatData(boat.getRank(), boat.getOffset(),boat.getLane(), boat.getTime(), boat.getNoc(), boat.getSpeed(), boat.getIndex()));
        }
        ((PrintableRowZoomDataView)zoomView).setStats(stats);
        ((PrintableRowZoomDataView)zoomView).setBoatList(zoomBoatList);
        ((PrintableRowZoomDataView)zoomView).zoomToBoat(selectedBoat);
    }

    /**
     * Number of distance lines to draw: the label count, or 4 when there are no labels.
     */
    private int getNumberCompetitors() {
        int competitors = stats.getLabelCount();
        if (competitors <= 0)
            competitors = 4;
        return competitors;
    }

    /**
     * Reads only the image bounds, so the width is known without allocating the bitmap.
     */
    private int getViewSize() {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), DrawableRes.img_rowbt_half, bounds);
        viewWidth= bounds.outWidth;
        return viewWidth;
    }

    /**
     * Restores the zoom-in button. On the full-race view it removes the zoom view; when called on
     * a zoom view itself, that view hides itself.
     */
    final void hideZoomView() {
        container.requestLayout();
        zoomButton.setImageResource(DrawableRes.zoomin_white);
        zoomButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showZoomView();
            }
        });

        if (getClass().equals(PrintableRowDataView.class)) {
            container.removeView(zoomView);
            zoomView=null;
        }else
        {
            setVisibility(View.GONE);
            removeView(this);
        }

    }

    @Override
    protected ViewGroup createRowLayout(StatisticTable table) {
        if (stats == null)
            stats = (PrintableGpsStatistics) getStatistics();
        if (rowIds == null)
            rowIds = new ArrayList<Integer>();
        if (rowsById == null)
            rowsById = new HashMap<String, RelativeLayout>();
        if (boatImages == null)
            boatImages = new ArrayList<ImageView>();
        computeRowSizes();
        container = createGroupView();
        container.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout rowAdditional = (RelativeLayout) inflater.inflate(LayoutIds.rowing_track_row, null);
        // The line area spans all rows: rowHeight in px times rowCount, e.g. 6 landscape rows of
        // 40 dp give 240 dp.
        RelativeLayout.LayoutParams rowDimens = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(getContext(), rowHeight)*rowCount);
        rowDimens.addRule(RelativeLayout.BELOW,OvpViewIds.top_bars_points);
        rowAdditional.findViewById(OvpViewIds.row_below).setLayoutParams(rowDimens);
        rowAdditional.setId(ViewIdGenerator.generateViewId());
        LinearLayout intermidiate_lines_layout = (LinearLayout) rowAdditional.findViewById(OvpViewIds.intermidiate_lines_layout);
        // A zoom view spans a 150-unit window, so its lines share a weight sum of 150; the full
        // view gives each label one unit.
        if (!getClass().equals(PrintableRowDataView.class)) {
            intermidiate_lines_layout.setWeightSum(150);
        }
        else
        {
            intermidiate_lines_layout.setWeightSum(stats.getLabelCount());
        }

        // One line per label. In a zoom view with more than two labels, the line created when the
        // countdown reaches 2 takes the gap between the first two labels as its weight: labels 925
        // and 1000 give 75 of the 150 units.
        for (int competitors = getNumberCompetitors(); competitors > 0; competitors--) {
            LinearLayout.LayoutParams lineParams = null;
            LinearLayout row_line_layout = (LinearLayout) inflater.inflate(LayoutIds.row_line, null);
            lineParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lineParams.weight = 1;
            if (!getClass().equals(PrintableRowDataView.class)) {
                if (stats.getLabelCount()>2) {
                    if (competitors == 2) {
                        lineParams.weight = Integer.parseInt(stats.getLabels().get(1)) - Integer.parseInt(stats.getLabels().get(0));
                   }
                    else {
                        ((LinearLayout)row_line_layout.findViewById(OvpViewIds.linear_boat_line_container)).setWeightSum(1);
                    }


                }
            }
            row_line_layout.setLayoutParams(lineParams);
            intermidiate_lines_layout.addView(row_line_layout);
        }

        LinearLayout clickableLayout = new LinearLayout(getContext());
        clickableLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        clickableLayout.setOrientation(LinearLayout.VERTICAL);
        clickableLayout.setId(ViewIdGenerator.generateViewId());
        // Stripes alternate by parity counting down from rowCount, so odd counts get one color and
        // even counts the other.
        for (int nRows = rowCount; nRows > 0; nRows--) {
            LinearLayout rowView = new LinearLayout(getContext());
            rowView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(getContext(), rowHeight)));
            if (nRows%2==1)
            {
                rowView.setBackgroundColor(getContext().getResources().getColor(ColorResources.background_eve_color_boat));
            }else
            {
                rowView.setBackgroundColor(getContext().getResources().getColor(ColorResources.background_odd_color_boat));
            }
            clickableLayout.addView(rowView);
        }
        // Top padding equal to the header height keeps the stripes aligned with the boat rows
        // under the header.
        clickableLayout.setPadding(0,DisplayUtils.dpToPx(getContext(),headerHeight),0,0);
        clickableLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rowAdditional.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        container.addView(clickableLayout);
        container.addView(rowAdditional);
        // Requires the context to be an ExoPlayerHLSActivity, otherwise this cast throws; the
        // button lives in the activity layout, not in this view.
        zoomButton = (ImageView) ((ExoPlayerHLSActivity) getContext()).findViewById(OvpViewIds.zoom_in);
        return container;
    }

    /**
     * Builds one boat row: country flag and code, and the boat icon placed across the row by
     * weights. The left part's weight is the boat offset over a weight sum of lastDistance or
     * layWeightSum, so offset 1000 on a 2000 m course fills half the row. Registers the icon and
     * the row for selection and lookup.
     */
    protected RelativeLayout getCellText(final BoatData boat) {
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout row = (RelativeLayout) inflater.inflate(LayoutIds.boat_item, null);
        row.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(getContext(), rowHeight)));
        row.setId(ViewIdGenerator.generateViewId());
        LinearLayout leftBoatLayout = (LinearLayout) row.findViewById(OvpViewIds.left_boat_layout);
        TextView nocBoatView = (TextView) row.findViewById(OvpViewIds.noc_boat);
        ImageView image = (ImageView) row.findViewById(OvpViewIds.noc_boat_image);
        final ImageView boatImage = ((ImageView) row.findViewById(OvpViewIds.boat));
        RelativeLayout boatLayout =  (RelativeLayout) row.findViewById(OvpViewIds.boat_layout);
        LinearLayout weightLayout = (LinearLayout) row.findViewById(OvpViewIds.layout_boat_weight);
        boatImages.add(boatImage);
        int nocUrlId;
        String url= AppConfig.getNocUrl(boat.getNoc());
        nocUrlId = AppUtils.getResourceId(getContext(), url);
        image.setImageResource(nocUrlId);
        // lastDistance is only set once the header is built, so the header must come before any
        // boat row.
        if (layWeightSum == 0) {
            weightLayout.setWeightSum(lastDistance);
        }else
        {
            weightLayout.setWeightSum(layWeightSum);
        }
        RelativeLayout.LayoutParams parms=(RelativeLayout.LayoutParams)image.getLayoutParams();
        parms.addRule(RelativeLayout.CENTER_VERTICAL);
        image.setLayoutParams(parms);
        nocBoatView.setText(boat.getNoc().toUpperCase());
        // The offset must parse as a number, or parseFloat throws.
        LinearLayout.LayoutParams boatParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, Float.parseFloat(boat.getOffset()));
        leftBoatLayout.setLayoutParams(boatParams);
        boatLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBoat(boatImage, boat.getIndex(), boat.getSpeed(), boat.getDistance());
            }
        });
        rowsById.put(boat.getIndex(), row);
        rowIds.add(row.getId());
        return row;
    }

    @Override
    protected void reset() {
    }

    @Override
    protected void configureGrid(ViewGroup grid) {

    }

    @Override
    protected boolean addRowCells(ViewGroup group, StatisticRow row, int i, Map<String, Integer> map, boolean zoom) {
        if (contentLayout==null)
        {
            contentLayout = new LinearLayout(getContext());
            contentLayout.setOrientation(LinearLayout.VERTICAL);
        }
        if (stats.getEntryCount()>0) {
            if (headerPending) {
                LayoutInflater inflaterHr = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                headerLayout = (RelativeLayout) inflaterHr.inflate(LayoutIds.rowing_stats_header, null);
                LinearLayout rowHeaderIn = (LinearLayout) headerLayout.findViewById(OvpViewIds.row_header_lines_lay);
                rowHeaderIn.setWeightSum(stats.getLabelCount());
                rowHeaderIn.setGravity(Gravity.CENTER_VERTICAL);
                // without a row there is no "start" label: the header shows only the distance labels
                boolean close = row == null;
                // With a row, the loop runs labelCount+1 times, and the first text is the start
                // label; with a null row it runs labelCount times. For labels 500, 1000, 1500 and
                // 2000 with a row, the texts are Start, 500m, 1000m, 1500m, 2000m, and
                // lastDistance becomes 2000.
                int lowestLabel = row == null ? 1 : 0;
                int is = row == null ? 0 : -1;
                for (int ifor = stats.getLabelCount(); ifor >= lowestLabel; ifor = ifor - 1) {
                    TextView mevHe = new TextView(getContext());
                    TableRow.LayoutParams rlpp = new TableRow.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(getContext(), headerHeight));
                    rlpp.weight = 1;
                    mevHe.setLayoutParams(rlpp);
                    // The last text added is right-aligned so it ends at the finish edge; the
                    // others are left-aligned.
                    if (ifor == 0 || (ifor == 1 && close)) {
                        mevHe.setGravity(Gravity.RIGHT);
                    } else {
                        mevHe.setGravity(Gravity.LEFT);
                    }
                    mevHe.setTextColor(Color.BLACK);
                    mevHe.setTypeface(Typeface.DEFAULT_BOLD);
                    if (is == -1) {
                        mevHe.setText(getResources().getString(OvpStringIds.start));
                    } else {
                        mevHe.setText(stats.getLabels().get(is) + "m");
                        lastDistance = Integer.parseInt(stats.getLabels().get(stats.getLabels().size() - 1));
                    }
                    is++;
                    rowHeaderIn.addView(mevHe);
                }
                contentLayout.addView(headerLayout);
                headerPending = false;
            }
            lastViewId = -1;
            if (boatList == null)
                boatList = new ArrayList<BoatData>();
            // A null row means boatList was supplied ready-made, as the zoom view does; boats
            // flagged not visible keep their space but are not shown.
            if (row == null) {
                for (BoatData boat : boatList) {
                    View rowView = getCellText(boat);
                    if (!boat.isVisible())
                        rowView.setVisibility(View.INVISIBLE);
                    contentLayout.addView(rowView);
                }
                group.addView(contentLayout);
            } else {
                // Cells are read by fixed position: rank, offset, lane, time, country code and
                // speed; the row key becomes the boat key.
                String rank = row.getCells().get(0).getValue();
                String offset = row.getCells().get(1).getValue();
                String lane = row.getCells().get(2).getValue();
                String timePrint = row.getCells().get(3).getValue();
                String noc = row.getCells().get(4).getValue();
                String speed = row.getCells().get(5).getValue();
                String index = row.getKey();
                BoatData boat = new BoatData(rank, offset, lane, timePrint, noc, speed, index);
                boatList.add(boat);
                View rowView = getCellText(boat);
                contentLayout.addView(rowView);
                // contentLayout is attached only with the last expected row: with 6 entries that
                // is the call where boatsAdded is still 5.
                if ((stats.getEntryCount() - 1) == boatsAdded) {
                    group.addView(contentLayout);
                }
                boatsAdded++;
            }
            rowViewId = lastViewId;
        }else
        {
            LayoutInflater inflaterNDA = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            headerLayout = (RelativeLayout) inflaterNDA.inflate(LayoutIds.rowing_stats_header, null);
            LinearLayout rowHeaderInNDA = (LinearLayout) headerLayout.findViewById(OvpViewIds.row_header_lines_lay);
            rowHeaderInNDA.setWeightSum(stats.getLabelCount());
            rowHeaderInNDA.setGravity(Gravity.CENTER_VERTICAL);
            TextView mevHeNDA = new TextView(getContext());
            TableRow.LayoutParams rlppNDA = new TableRow.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(getContext(), headerHeight));
            rlppNDA.weight = 1;
            mevHeNDA.setLayoutParams(rlppNDA);
            mevHeNDA.setTextColor(Color.BLACK);
            mevHeNDA.setGravity(Gravity.CENTER);
            mevHeNDA.setText(DatabaseCache.translate("DATA_NOT_AVAILABLE", OvpStringIds.data_unavailable, MyApp.getContext()));
            rowHeaderInNDA.addView(mevHeNDA);
            contentLayout.addView(headerLayout);
            group.addView(contentLayout);

            contentLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        return false;
    }


    /**
     * Portrait counts as single-lane, which gets taller rows in computeRowSizes.
     */
    public boolean isSingleLane() {
        return DisplayUtils.getOrientation() == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    protected ViewGroup createGroupView() {
        return new RelativeLayout(getContext());
    }

    public List<BoatData> getBoatList() {
        return boatList;
    }

    /**
     * Returns lastDistance, the numeric value of the last header label, not layWeightSum.
     */
    public int getLayWeightSum() {
        return lastDistance;
    }

    public PrintableGpsStatistics getStats() {
        return stats;
    }

    public void setBoatList(List<BoatData> boatList) {
        this.boatList = boatList;
    }

    public void setLayWeightSum(int layWeightSum) {
        this.layWeightSum = layWeightSum;
    }

    public void setStats(PrintableGpsStatistics stats) {
        this.stats = stats;
    }
}
