/*
 * Renders statistic sections as stacked grids of styled cells. loadData picks a section, and
 * renderGroups builds one GridLayout per table. addRowCells walks each row's cells, turning
 * percentage widths into column spans and tracking cells that cover several rows, and
 * createCellView inflates and styles each cell from string codes on the cell and its row.
 * viewIdsByKey, lastViewId and rowViewId are shared state, reset at the start of each table and
 * updated as cells are added, so the rows of one table must be rendered in order.
 */
package com.drarimex.mev.android.ovp.utils.xml.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.ColorResources;
import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.Integers;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.database.data.BasicListItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.DisplayUtils;
import com.drarimex.mev.android.ovp.utils.ImageLoader;
import com.drarimex.mev.android.ovp.utils.ViewIdGenerator;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.PrintableStatistics;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticCell;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticRow;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticSection;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticTable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StatisticsGridView extends AbstractStatisticsView implements Serializable {

    static final String TAG = StatisticsGridView.class.getSimpleName();
    /**
     * Maps each cell key to the id of the view created for it and is rebuilt for each table. A
     * cell that continues a row span reuses the id stored here when its first row was drawn.
     */
    protected HashMap<String, Integer> viewIdsByKey;
    /**
     * Id of the latest cell view in the current row, or of a spanned cell it passed over; it is -1
     * before any cell of the row.
     */
    protected Integer lastViewId;
    /**
     * Takes the value of lastViewId after each row finishes.
     */
    protected Integer rowViewId;
    protected Integer pendingId;
    protected String statisticTitle;
    /**
     * Number of grid columns in each table. A cell's percent times 10 gives its column span, so
     * 100% fills all 1000 columns and 0.1% is the finest step.
     */
    protected final int maxColumns = 1000;


    public StatisticsGridView(Context context) {
        this(context, null);
    }

    public StatisticsGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatisticsGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Vertical, because each table is added as its own child stacked below the previous one.
        setOrientation(LinearLayout.VERTICAL);
    }


    /**
     * Builds GridLayout params that place a cell at (row, col), spanning rowspan rows and width
     * columns. The row weight equals rowspan, so a cell covering three rows also gets three times
     * the row weight. The column weight is the percent-derived weight computed in addRowCells.
     */
    protected ViewGroup.MarginLayoutParams createCellParams(String key, int rowspan, int row,
                                                            int col, int width, float weight) {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        float weightV = weight;
        // FILL alignment stretches the cell across the whole area it spans.
        params.rowSpec = GridLayout.spec(row, rowspan, GridLayout.FILL, rowspan);
        params.columnSpec = GridLayout.spec(col, width, GridLayout.FILL, weightV);
        return params;
    }

    /**
     * Creates the container for one table: a full-width GridLayout that wraps its content height.
     * Its line-colored background shows through the 1-pixel cell margins set in addRowCells and
     * appears as grid lines.
     */
    protected ViewGroup createRowLayout(StatisticTable statisticTable) {
        ViewGroup view = createGroupView();
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setBackgroundColor(getContext().getResources().getColor(ColorResources.lines_background_color));
        if (statisticTable != null && statisticTable.getColumns() > 0) {
            ((LinearLayout.LayoutParams) view.getLayoutParams()).setMargins(0, statisticTable.getColumns(), 0, 0);
        }
        return view;
    }


    /**
     * Inflates one cell view and styles it from the cell and its row, with each cell field acting
     * as a code. The value is the text, the subtitle the icon, the secondary a background image,
     * the title the text alignment, the count the icon alignment, the primary the font style, the
     * tertiary the text size, the color and icon the colors, and the ratio a click target. The
     * view gets a freshly generated id so that layout rules and viewIdsByKey can refer to it.
     */
    protected RelativeLayout createCellView(StatisticCell cell, ViewGroup.MarginLayoutParams params,
                                            StatisticRow statisticRow, boolean updateOnly) {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the params passed in are applied explicitly on the next
        // lines.
        RelativeLayout gridView = (RelativeLayout) inflater.inflate(LayoutIds.gridlayout_statistics_item, null);
        gridView.setId(ViewIdGenerator.generateViewId());
        gridView.setLayoutParams(params);

        TextView cellText = (TextView) gridView.findViewById(OvpViewIds.text_grid);
        ImageView cellIcon = (ImageView) gridView.findViewById(OvpViewIds.image_grid);

        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) cellText.getLayoutParams();
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) cellIcon.getLayoutParams();
        // set the cell text
        cellText.setText(getCellText(cell));

        //set the cell background image
        if (!AppUtils.isBlank(cell.getSecondary())) {
            // The secondary value is resolved to an images URL and loaded as the background of the
            // whole cell.
            String bgUrl = AppConfig.getImagesUrl(cell.getSecondary());
            ImageLoader.loadImageBackground(getContext(), bgUrl, gridView);

        }
        //set the cell icon, code, flag ,photo
        if (!AppUtils.isBlank(cell.getSubtitle())) {
            // The subtitle is split on dots into a prefix and a value. "#flag.X" looks up a local
            // resource from the NOC URL for X, "#photo" uses the athlete drawable, "#img.X" goes
            // through StatisticImageCodes, and any other subtitle is loaded as a remote image with
            // a placeholder.
            String[] code = cell.getSubtitle().split("\\.");
            int imgRes = -1;
            switch (code[0]) {
                case "#flag":
                    String countryUrl = AppConfig.getNocUrl(code[1]);
                    imgRes = AppUtils.getResourceId(getContext(), countryUrl);
                    break;
                case "#photo":
                    imgRes = DrawableRes.img_athlete;
                    break;
                case "#img":
                    imgRes = StatisticImageCodes.imageForCode(code[1]);
                    break;
                default:
                    String iconUrl = AppConfig.getImagesUrl(cell.getSubtitle());
                    ImageLoader.loadImageWithPlaceholder(getContext(), iconUrl, cellIcon);
            }
            // The remote-image branch leaves imgRes at -1. Any id not above zero, such as an
            // unknown image code, leaves the icon as it is.
            if (imgRes > 0) {
                cellIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                cellIcon.setImageResource(imgRes);
            }
        }

        // image alignment inside the cell
        if (!AppUtils.isBlank(cell.getCount())) {
            // This runs after the icon block, so a count of "L" or "R" overrides the FIT_CENTER
            // set for a local resource.
            switch (cell.getCount()) {
                case "L":
                    cellIcon.setScaleType(ImageView.ScaleType.FIT_START);
                    break;
                case "R":
                    cellIcon.setScaleType(ImageView.ScaleType.FIT_END);
                    break;
                default:
                    cellIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
            }
        }

        //text alignment of the cell
        String alignment = cell.getTitle() == null ? "" : cell.getTitle();

        switch (alignment) {
            case "L":
                // With no text, an "L" cell centres its icon instead of pinning it left.
                if (AppUtils.isBlank(cell.getValue())) {
                    imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                } else {
                    imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                // RIGHT_OF and LEFT_OF use the icon's id from the inflated layout to place the
                // text beside the icon.
                textParams.addRule(RelativeLayout.RIGHT_OF, cellIcon.getId());
                cellText.setGravity(cellText.getGravity() | Gravity.LEFT);
                break;
            case "LC":
                textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                textParams.addRule(RelativeLayout.LEFT_OF, cellIcon.getId());
                cellText.setGravity(cellText.getGravity() | Gravity.RIGHT);
                break;
            default:

                //text defaults to left unless centered
                if ("C".equals(alignment)) {
                    cellText.setGravity(cellText.getGravity() | Gravity.CENTER_HORIZONTAL);
                    textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }else {
                    cellText.setGravity(cellText.getGravity() | Gravity.LEFT);
                }

                if (!AppUtils.isBlank(cell.getCount())) {
                    switch (cell.getCount()) {
                        case "L":
                            imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            textParams.addRule(RelativeLayout.RIGHT_OF, cellIcon.getId());
                            // Setting gravity to CENTER replaces, rather than adds to, the gravity
                            // chosen above.
                            cellText.setGravity(Gravity.CENTER);
                            break;
                        case "R":
                            imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            // RIGHT_OF uses the text view's id from the inflated layout.
                            imageParams.addRule(RelativeLayout.RIGHT_OF, cellText.getId());
                            break;
                        default:
                            imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            break;
                    }
                }
                break;
            case "RC":
                textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                textParams.addRule(RelativeLayout.RIGHT_OF, cellIcon.getId());
                cellText.setGravity(cellText.getGravity() | Gravity.LEFT);
                break;
            case "R":
                textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                textParams.addRule(RelativeLayout.RIGHT_OF, cellIcon.getId());
                cellText.setGravity(cellText.getGravity() | Gravity.RIGHT);
                break;

        }
        // The params are set again so the added rules take effect.
        cellText.setLayoutParams(textParams);
        cellIcon.setLayoutParams(imageParams);

        //Text variance of the cell
        if (cell.getPrimary() != null) {
            // "U" and "S" add paint flags on top of the existing typeface. Any other non-null code
            // resets the typeface to the default normal one, while null keeps the layout's style.
            switch (cell.getPrimary()) {
                case "B":
                    cellText.setTypeface(cellText.getTypeface(), Typeface.BOLD);
                    break;
                case "I":
                    cellText.setTypeface(cellText.getTypeface(), Typeface.ITALIC);
                    break;
                case "U":
                    cellText.setTypeface(cellText.getTypeface(), Typeface.NORMAL);
                    cellText.setPaintFlags(cellText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case "S":
                    cellText.setTypeface(cellText.getTypeface(), Typeface.NORMAL);
                    cellText.setPaintFlags(cellText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    break;
                default:
                    cellText.setTypeface(null, Typeface.NORMAL);
                    break;
            }
        }

        // Row colors
        String background = statisticRow.getLabel();
        // Colors are decided in layers. The row label and then the cell color set the cell
        // background, held in foregroundColor. The row extra and then the cell icon set the text
        // color, held in backgroundColor. A later layer overrides an earlier one, so a cell color
        // of "Odd" beats a row label of "Header" for the background, while the header text color
        // stays.
        int backgroundColor = getContext().getResources().getColor(ColorResources.text_color);
        int foregroundColor = getContext().getResources().getColor(ColorResources.black);
        if (!AppUtils.isBlank(background)) {
            switch (background) {
                case "Header":
                    foregroundColor = getContext().getResources().getColor(ColorResources.header_background_color);
                    backgroundColor = getContext().getResources().getColor(ColorResources.header_text_color);
                    break;
                case "Selected":
                    foregroundColor = getContext().getResources().getColor(ColorResources.blue_button_color);
                    backgroundColor = getContext().getResources().getColor(ColorResources.text_color);
                    break;
                case "Odd":
                    foregroundColor = getContext().getResources().getColor(ColorResources.background_odd_color);
                    break;
                case "Even":
                    foregroundColor = getContext().getResources().getColor(ColorResources.background_eve_color);
                    break;
                default:
                    // A label starting with "#" goes to Color.parseColor, which throws
                    // IllegalArgumentException on a malformed color string.
                    if (!background.isEmpty() && background.startsWith("#")) {
                        foregroundColor = Color.parseColor(background);
                    } else {
                        // Any other label gives striping by row key: key 0 gets the header
                        // background, key 2 the odd color and key 3 the even color. A non-numeric
                        // key is logged and treated as 0, so it also gets the header background.
                        int rowIndex;

                        try {
                            rowIndex = Integer.parseInt(statisticRow.getKey());
                        } catch (Exception ex) {
                            Log.e(TAG, "error parsing rowIndex " + statisticRow.getKey(), ex);
                            rowIndex = 0;
                        }
                        foregroundColor = rowIndex == 0 ?
                                getContext().getResources().getColor(ColorResources.header_background_color) :
                                rowIndex % 2 == 0 ?
                                        getContext().getResources().getColor(ColorResources.background_odd_color) :
                                        getContext().getResources().getColor(ColorResources.background_eve_color);
                    }
                    break;
            }
        }

        //cell colors
        if (!AppUtils.isBlank(cell.getColor())) {
            switch (cell.getColor()) {
                case "Header":
                    foregroundColor = getContext().getResources().getColor(ColorResources.header_background_color);
                    backgroundColor = getContext().getResources().getColor(ColorResources.header_text_color);
                    break;
                case "Selected":
                    foregroundColor = getContext().getResources().getColor(ColorResources.blue_button_color);
                    backgroundColor = getContext().getResources().getColor(ColorResources.text_color);
                    break;
                case "Odd":
                    foregroundColor = getContext().getResources().getColor(ColorResources.background_odd_color);
                    break;
                case "Even":
                    foregroundColor = getContext().getResources().getColor(ColorResources.background_eve_color);
                    break;
                default:
                    // Unlike the row label, a cell color that is neither a named value nor starts
                    // with "#" leaves the background unchanged.
                    if (cell.getColor().startsWith("#")) {
                        foregroundColor = Color.parseColor(cell.getColor());
                    }
                    break;
            }
        }

        // The row extra only affects the text color. "Odd" and "Even" have no case here and change
        // nothing.
        if (!AppUtils.isBlank(statisticRow.getExtra())) {
            switch (statisticRow.getExtra()) {
                case "Header":
                    backgroundColor = getContext().getResources().getColor(ColorResources.header_text_color);
                    break;
                case "Selected":
                    backgroundColor = getContext().getResources().getColor(ColorResources.text_color);
                    break;
                default:
                    if (statisticRow.getExtra().startsWith("#")) {
                        backgroundColor = Color.parseColor(statisticRow.getExtra());
                    }
                    break;
            }
        }

        // The cell icon is the last text-color layer, so it overrides the row's extra.
        if (!AppUtils.isBlank(cell.getIcon())) {
            switch (cell.getIcon()) {
                case "Header":
                    backgroundColor = getContext().getResources().getColor(ColorResources.header_text_color);
                    break;
                case "Selected":
                    backgroundColor = getContext().getResources().getColor(ColorResources.text_color);
                    break;
                default:
                    if (cell.getIcon().startsWith("#")) {
                        backgroundColor = Color.parseColor(cell.getIcon());
                    }
                    break;
            }
        }

        // foregroundColor becomes the cell background and backgroundColor becomes the text color.
        gridView.setBackgroundColor(foregroundColor);
        cellText.setTextColor(backgroundColor);

        //set the cell text size
        int size = getResources().getInteger(Integers.stat_text_s);

        if (!AppUtils.isBlank(cell.getTertiary())) {
            switch (cell.getTertiary()) {
                case "S":
                    size = getResources().getInteger(Integers.stat_text_s);
                    break;
                case "M":
                    size = getResources().getInteger(Integers.stat_text_m);
                    break;
                case "L":
                    size = getResources().getInteger(Integers.stat_text_l);
                    break;

                default:
                    break;
            }
        }

        cellText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);

        // Only ratios containing "#" make the cell clickable. The intent comes from AppUtils, and
        // a null intent makes the tap do nothing.
        if (!AppUtils.isBlank(cell.getRatio()) && cell.getRatio().contains("#")) {

            final String ratioTo = cell.getRatio();
            gridView.setClickable(true);
            gridView.setOnClickListener(new View.OnClickListener() {

                public void onClick(final View v) {
                    String ratio = ratioTo;
                    if (ratio == null) {
                        return;
                    }
                    Intent dest = AppUtils.destinationIntentFromRatio(ratio, getContext());
                    if (dest == null) {
                        return;
                    }
                    getContext().startActivity(dest);
                }
            });
        }

        return gridView;
    }

    /**
     * Returns the cell's value as display text, and a blank value becomes empty. A value starting
     * with "$" loses the "$" and is looked up as a channel after every "IH" is replaced with "HB".
     * The channel name is shown when found, otherwise the stripped value: "$IH12" looks up "HB12"
     * and falls back to "IH12".
     */
    protected String getCellText(StatisticCell cell) {
        String cellText = cell.getValue();
        if (AppUtils.isBlank(cellText)) {
            cellText = "";
        } else if (cellText.startsWith("$")) {
            cellText = cellText.substring(1);
            BasicListItem item = DatabaseCache.getChannel(cellText.replace("IH", "HB"));
            if (item != null) {
                cellText = item.getName();
            }
        }
        return cellText;
    }

    @Override
    protected void reset() {
        // Removes every table grid so the view can be rebuilt from scratch.
        removeAllViews();
    }

    /**
     * Every table gets 1000 columns, so percent widths map straight to column spans. Default
     * margins are off, so only the margins set in addRowCells separate the cells.
     */
    protected void configureGrid(ViewGroup layout) {
        ((GridLayout) layout).setColumnCount(maxColumns);
        ((GridLayout) layout).setUseDefaultMargins(false);
        ((GridLayout) layout).setAlignmentMode(GridLayout.ALIGN_MARGINS);
    }

    protected void renderAll(StatisticSection statictic) {
        renderGroups(statictic);
    }

    @Override
    public void loadData(String section) {
        // Renders the named section when it exists. A null or unknown name falls back to the
        // current section.
        PrintableStatistics s = (PrintableStatistics) getStatistics();
        StatisticSection all = s.getCurrentSection();
        if (section != null && s.getSection(section) != null) {
            all = s.getSection(section);
        }
        this.renderAll(all);
    }

    /**
     * Adds one row's cells at grid row currentRow and returns true when any cell starts a span
     * over more than one row. rowSpans holds, per cell key, how many more rows a spanning cell
     * still covers. A cell whose key has a count above zero is not drawn but still moves the
     * column position forward, so the cells after it land beyond the spanned area.
     */
    protected boolean addRowCells(ViewGroup layout, StatisticRow statisticRow, int currentRow,
                                  Map<String, Integer> rowSpans, boolean visible) {
        boolean rowspan = false;
        int currCell = 0;
        lastViewId = -1;
        float currWeight = 0;
        for (int cellIndex = 0; cellIndex < statisticRow.getCells().size(); cellIndex++) {
            boolean lastCell = cellIndex == statisticRow.getCells().size() - 1;
            StatisticCell cell = statisticRow.getCells().get(cellIndex);
            // Cells without a percent take no column.
            if (cell == null || cell.getPercent() == null) {
                continue;
            }
            Integer cellLeft;
            // A cell with label "3" stores 2 here. The next row's cell with that key lowers it to
            // 1, and the row after lowers it to 0 and removes the key.
            if ((cellLeft = rowSpans.get(cell.getKey())) != null && cellLeft > 0) {

                cellLeft--;
                if (cellLeft == 0) {
                    rowSpans.remove(cell.getKey());
                } else {
                    rowSpans.put(cell.getKey(), cellLeft);
                }
                // The percent string loses its last character and the number is multiplied by 10,
                // so "25%" gives 250 columns and a weight of 250.
                float w = Float.parseFloat(cell.getPercent().substring(0, cell.getPercent().length() - 1)) * 10;
                currCell += (int) (Float.parseFloat(cell.getPercent().substring(0, cell.getPercent().length() - 1)) * 10);
                // lastViewId points at the spanning cell's view from an earlier row.
                lastViewId = viewIdsByKey.get(cell.getKey());
                currWeight += w;
            } else {
                float weight = Float.parseFloat(cell.getPercent().substring(0, cell.getPercent().length() - 1)) * 10;
                int w = (int) (Float.parseFloat(cell.getPercent().substring(0, cell.getPercent().length() - 1)) * 10);
                int h = 1;
                if (!AppUtils.isBlank(cell.getLabel())) {
                    try {
                        // A label that is not an integer is logged, and the cell keeps a one-row
                        // height.
                        h = Integer.parseInt(cell.getLabel());
                        if (h > 1) {
                            rowspan = true;
                            rowSpans.put(cell.getKey(), h - 1);
                        }
                    } catch (Exception ex) {
                        Log.d(TAG, "getting default rowspan ", ex);
                    }
                }
                // compute weight and width
                if (lastCell) {
                    w = maxColumns - currCell;
                    weight = 1000 - currWeight;
                }

                ViewGroup.MarginLayoutParams params = createCellParams(cell.getKey(), h, currentRow, currCell, w, weight);

                // The height is the configured row height in dp, converted to pixels and
                // multiplied by the rows spanned. A width of 0 lets the column weights size the
                // cell.
                params.height = DisplayUtils.dpToPx(getContext(), getResources().getInteger(Integers.row_stat_height)) * h;
                params.width = 0;
                currCell += w;
                currWeight += weight;
                // Margins are in pixels, and each side set to 1 shows the line-colored grid
                // background as a border. Visible tables draw every border except the sides a cell
                // marks with hasSum, hasMin, hasAvg or hasMax (top, bottom, left, right). Hidden
                // tables draw none except the sides marked by the matching Missing flags.
                int t = 1, b = 1, l = 1, r = 1;
                if (!visible) {
                    t = 0;
                    b = 0;
                    l = 0;
                    r = 0;
                    if (cell.isSumMissing()) t = 1;
                    if (cell.isMinMissing()) b = 1;
                    if (cell.isAvgMissing()) l = 1;
                    if (cell.isMaxMissing()) r = 1;
                } else {
                    if (cell.hasSum()) t = 0;
                    if (cell.hasMin()) b = 0;
                    if (cell.hasAvg()) l = 0;
                    if (cell.hasMax()) r = 0;
                }
                params.setMargins(l, t, r, b);

                View cellView = createCellView(cell, params, statisticRow, visible);
                lastViewId = cellView.getId();
                // Stored under the cell key so later rows continuing its span can find this view.
                viewIdsByKey.put(cell.getKey(), lastViewId);
                layout.addView(cellView, params);
            }
        }
        rowViewId = lastViewId;
        return rowspan;
    }

    /**
     * Builds one grid per table, in the section's key order, and appends each grid to this view.
     * State shared with addRowCells is reset per table, so view ids and pending spans never carry
     * from one table to the next. Row indices run from 0 without gaps, and addRowCells, not this
     * loop, skips the later rows of a spanning cell.
     */
    protected void renderGroups(StatisticSection statistic) {
        for (String tableKey : statistic.getKeys()) {
            lastViewId = -1;
            rowViewId = -1;
            pendingId = -1;
            viewIdsByKey = new HashMap<>();
            StatisticTable statisticTable = statistic.getTables().get(tableKey);
            Map<String, Integer> rowSpans = new HashMap<String, Integer>();
            StatisticRow statisticRow;
            ViewGroup table = createRowLayout(statisticTable);
            configureGrid(table);
            addView(table, table.getLayoutParams());
            int rowspan = 0;
            int row = 0;
            int numTableRows = statisticTable.getRows().size();
            for (int i = 0; i < numTableRows; i++) {
                statisticRow = statisticTable.getRows().get(i);
                boolean rSpan = addRowCells(table, statisticRow, row, rowSpans, statisticTable.isVisible());
                rowspan += rSpan ? 1 : 0;
                row++;
            }
        }
        // The section name is recorded after all its tables are added.
        statisticTitle = statistic.getName();
    }

    /**
     * Subclasses can override this to supply another group view. configureGrid casts it to
     * GridLayout, so it must be one.
     */
    protected ViewGroup createGroupView() {
        return new GridLayout(getContext());
    }

}
