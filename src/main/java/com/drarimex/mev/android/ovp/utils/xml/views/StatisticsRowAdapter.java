/*
 * RecyclerView adapter that draws each SectionRow as a RelativeLayout holding one inflated view
 * per statistic cell, sized by percentage width. onBindViewHolder sizes the row by its stack count
 * and walks each StatisticRow's cells. For each cell it derives width, row span and border
 * margins, gets positioning rules from createLayoutParams and a styled view from createItemView,
 * then adds the view. createItemView reads short codes on the cell and row to pick text through
 * calculateText, images, alignment, typeface, colors and text size. It also attaches a
 * SectionClickListener when a cell has a # destination. setSelectedId changes the id used to
 * highlight matching rows and rebinds them.
 */
package com.drarimex.mev.android.ovp.utils.xml.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsRowAdapter extends RecyclerView.Adapter {

    private static final String logTag = StatisticsRowAdapter.class
	    .getSimpleName();

    /**
     * Used by roundValue to keep at most two decimals. The second pattern is only a fallback when
     * the first result cannot be parsed back.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");
    private DecimalFormat commaDecimalFormat = new DecimalFormat("#,##");

    private List<SectionRow> rows;
    private Context context;
    
    private String selectedId;
    
    PrintableSectionRecyclerDataView dataView;
    

    public StatisticsRowAdapter(PrintableSectionRecyclerDataView dataView, Context context,
	    List<SectionRow> rows, String selectedId) {
	super();
	this.rows = rows;
	this.context = context;
	this.dataView = dataView;
	this.selectedId = selectedId;
    }
    
    /**
     * Rounds by formatting and parsing back, so 33.333f gives 33.33. The fallback runs when
     * Float.valueOf rejects the first text, as happens when the default locale writes a comma for
     * the decimal point.
     */
    private float roundValue(float value) {
	float toReturn;
	try {
	    toReturn = Float.valueOf(decimalFormat.format(value));
	} catch (Exception ex) {
	    Log.d(logTag, "taking decimal with comma", ex);
	    toReturn = Float.valueOf(commaDecimalFormat.format(value));
	}
	return toReturn;
    }

    @Override
    public int getItemCount() {
	return rows.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * stackCount is the index of the StatisticRow within its SectionRow and amountOfStacks is the
     * section row's max count. Cells therefore chain horizontally inside a row, while rows stack
     * vertically.
     */
    protected ViewGroup.MarginLayoutParams createLayoutParams(int stackCount, 
            float widthPercent, boolean isFirst, boolean isLast, 
            int QId, Integer aboveId, int amountOfStacks) {
	PercentRelativeLayout.LayoutParams layoutParams = new PercentRelativeLayout.LayoutParams(
	        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	
	// widthPercent arrives on a 0 to 100 scale and is stored as a fraction, so 25 becomes 0.25 of
	// the parent width. The caller sets width to 0 and leaves the size to the percent layout.
	layoutParams.getPercentLayoutInfo().widthPercent = widthPercent / 100;

    // A single stack fills the full height and the first of several sits at the top. The second of
    // exactly two sits at the bottom, and any later one goes BELOW aboveId when one is given.
    if (amountOfStacks == 1) {
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    } else if (stackCount == 0) {
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    } else if (amountOfStacks == 2) {
	    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	} else if (aboveId != null) {
	    layoutParams.addRule(RelativeLayout.BELOW, aboveId);
	}
	
        // The last cell is pinned to the parent's right edge. A row with a single cell is
        // therefore pinned to both edges.
        if(isLast) {
    	    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
	if(isFirst){
	    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	}
	else {
	    // Every cell after the first is placed RIGHT_OF the previous cell's generated id, which
	    // forms a left-to-right chain.
	    layoutParams.addRule(RelativeLayout.RIGHT_OF, QId);
	}

	return layoutParams;
    }

    protected RelativeLayout createItemView(
            com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticCell item, 
            ViewGroup.MarginLayoutParams layoutParams, 
            com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticRow statisticRow,
            boolean isHeader) {
	LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	// Inflated without a parent, so the view only gets the layout params set explicitly below.
	RelativeLayout itemLayout = (RelativeLayout) inflater.inflate(
		LayoutIds.gridlayout_statistics_item_recycler, null);
	// A fresh generated id lets the next cell in the row refer to this view through RIGHT_OF, and
	// a later stack refer to it through BELOW.
	itemLayout.setId(ViewIdGenerator.generateViewId());
	
	// A #bio. ratio becomes the row's id, which the selectedId comparison further down uses to
	// highlight the row.
	if(!AppUtils.isBlank(item.getRatio())
	        && item.getRatio().startsWith("#bio.")) {
	    statisticRow.setId(item.getRatio());
	}
	
	itemLayout.setLayoutParams(layoutParams);
	TextView textView = (TextView) itemLayout
		.findViewById(OvpViewIds.text_grid);
	ImageView imageView = (ImageView) itemLayout
		.findViewById(OvpViewIds.image_grid);

	RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) textView
		.getLayoutParams();

	RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) imageView
		.getLayoutParams();

	String value = calculateText(item);
	textView.setText(value);

	if(!AppUtils.isBlank(item.getSecondary())) {
	    ImageLoader.loadImageBackground(context, 
	            AppConfig.getImagesUrl(item.getSecondary()), 
	            itemLayout);
	}

	// The subtitle is split on dots. #flag.X resolves a drawable named by AppConfig's NOC URL,
	// #photo uses the athlete placeholder, #img.X maps through StatisticImageCodes, and anything
	// else is loaded as an image URL. Only a positive resource id is applied, so a failed lookup
	// leaves the image untouched.
	if(!AppUtils.isBlank(item.getSubtitle())) {
	    String[] split = item.getSubtitle().split("\\.");
	    int resourceId = -1;
	    switch (split[0]) {
	        case "#flag":
	            String noc = AppConfig.getNocUrl(split[1]);
	            resourceId = AppUtils.getResourceId(context, noc);
	            break;
	        case "#photo":
	            resourceId = DrawableRes.img_athlete;
	            break;
	        case "#img":
	            resourceId = StatisticImageCodes.imageForCode(split[1]);
	            break;
	        default:
	            String url = AppConfig.getImagesUrl(item.getSubtitle());
	            ImageLoader.loadImageWithPlaceholder(context, url, imageView);
	    }
	    if(resourceId > 0) {
	        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	        imageView.setImageResource(resourceId);
	    }
	}
	
	// The count code sets the image's scale: L aligns it to the start, R to the end, and anything
	// else centers it.
	if(!AppUtils.isBlank(item.getCount())) {
	    switch (item.getCount()) {
		case "L":
	                    imageView.setScaleType(ImageView.ScaleType.FIT_START);
		    break;
		case "R":
	                    imageView.setScaleType(ImageView.ScaleType.FIT_END);
	            break;
	        default:
	                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	    }
	}
	
	// The title holds a text placement code relative to the image: L, R, LC, RC or C. A null title
	// is treated as empty and falls to the default branch.
	String titlePosition = item.getTitle();
	if(item.getTitle() == null) {
	    titlePosition = "";
	}	
	
	switch (titlePosition) {
	    case "L":        
	        if(AppUtils.isBlank(item.getValue())) {
		        imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);    
		}
		else {
		        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}
		textLayoutParams.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
    	        textView.setGravity(textView.getGravity() | Gravity.LEFT);
        	break;
	    case "R":
	    	    textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        	    textLayoutParams.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
        	    textView.setGravity(textView.getGravity() | Gravity.RIGHT);
        	    break;
	    case "LC":
	    	    textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    	    imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		    textLayoutParams.addRule(RelativeLayout.LEFT_OF, imageView.getId());
		    textView.setGravity(textView.getGravity() | Gravity.RIGHT);
        	    break;
	    case "RC":
        	    textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        	    imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        	    textLayoutParams.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
        	    textView.setGravity(textView.getGravity() | Gravity.LEFT);
        	    break;
	    default:
	    	    // In the default branch, C centers the text and any other code left-aligns it. The
	    	    // count code then places the image left of the text, right of it, or centered.
	    	    if("C".equals(titlePosition)) {
	    		    textView.setGravity(textView.getGravity()
	    			    | Gravity.CENTER_HORIZONTAL);
	    		textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    	    }
	    	    else {
	    		    textView.setGravity(textView.getGravity()
	    			    | Gravity.LEFT);
	    	    }
	    	    if(!AppUtils.isBlank(item.getCount())) {
		    switch (item.getCount()) {
			case "L":
		            imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			    textLayoutParams
				    .addRule(RelativeLayout.RIGHT_OF, imageView.getId());
		            textView.setGravity(Gravity.CENTER);
                    	break;
			case "R":
			    imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		            imageLayoutParams.addRule(RelativeLayout.RIGHT_OF, textView.getId());
                    	break;
			default:
			    imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    	        }
	    	    }
	}
	
	textView.setLayoutParams(textLayoutParams);
	imageView.setLayoutParams(imageLayoutParams);

	if (item.getPrimary() != null) {
	    switch (item.getPrimary()) {
	        case "B":
	    	textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
	    	break;
	        case "I":
	    	textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
	    	break;
	        case "U":
	    	textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
	    	textView.setPaintFlags(textView.getPaintFlags()
	    		| Paint.UNDERLINE_TEXT_FLAG);
	    	break;
	        case "S":
	    	textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
	    	textView.setPaintFlags(textView.getPaintFlags()
	    		| Paint.STRIKE_THRU_TEXT_FLAG);
	    	break;
	        default:
	    	textView.setTypeface(null, Typeface.NORMAL);
	    }
	}

	// Colors are resolved in layers, each later one overriding the earlier. The row label sets the
	// background, and the foreground too for Header and Selected. The cell color then overrides
	// that. Next the row extra and then the cell icon set the foreground. Finally, a row whose id
	// equals selectedId gets the selected colors whatever came before.
	String background = statisticRow.getLabel();
	int foreground = context.getResources().getColor(ColorResources.text_color);
	int itemBackground = context.getResources().getColor(ColorResources.black);
	
	if (!AppUtils.isBlank(background)) {
	    switch (background) {
	        case "Header":
	    	itemBackground = context.getResources().getColor(
	    		ColorResources.header_background_color);
	    	foreground = context.getResources().getColor(
	    		ColorResources.header_text_color);
	    	break;
	        case "Selected":
	    	itemBackground = context.getResources().getColor(
	    		ColorResources.blue_button_color);
	    	foreground = context.getResources().getColor(
	    		ColorResources.text_color);
	    	break;
	        case "Odd":
	    	itemBackground = context.getResources().getColor(
	    		ColorResources.background_odd_color);
	    	break;
	        case "Even":
	    	itemBackground = context.getResources().getColor(
	    		ColorResources.background_eve_color);
	    	break;
	        default:
	    	if (!background.isEmpty() && background.startsWith("#")) {
	    	    itemBackground = Color.parseColor(background);
	    	}
	    	else {
	    	    // A label that is neither a keyword nor a #color falls back to stripes by row key.
	    	    // Key 0 takes the header background, an even key such as 2 the odd color, and an
	    	    // odd key such as 3 the even color. An unparsable key counts as 0.
	    	    int rowIndex = 0;
	    	    
	    	    try {
	    		rowIndex = Integer.parseInt(statisticRow.getKey());
	    	    }
	    	    catch(Exception ex) {
	    		Log.w(logTag, "error parsing rowIndex " + statisticRow.getKey(), ex);
	    	    }
	    	    itemBackground = rowIndex == 0 ? context.getResources()
	    		    .getColor(ColorResources.header_background_color)
	    		    : (rowIndex % 2 == 0) ? context.getResources().getColor(
	    			    ColorResources.background_odd_color) : context
	    			    .getResources().getColor(ColorResources.background_eve_color);
	    	}
        }
            
    }
	
	if(!AppUtils.isBlank(item.getColor())) {        
        switch (item.getColor()) {
            case "Header":
        	itemBackground = context.getResources().getColor(
        	    ColorResources.header_background_color);
        	foreground = context.getResources().getColor(
        	    ColorResources.header_text_color);
        	break;
            case "Selected":
        	itemBackground = context.getResources().getColor(
        	    ColorResources.blue_button_color);
        	foreground = context.getResources().getColor(
        	    ColorResources.text_color);
        	break;
            case "Odd":
        	itemBackground = context.getResources().getColor(
        	    ColorResources.background_odd_color);
        	break;
            case "Even":
        	itemBackground = context.getResources().getColor(
        	    ColorResources.background_eve_color);
        	break;
            default:
        	if (item.getColor().startsWith("#")) {
        	    itemBackground = Color.parseColor(item.getColor());
        	}
        	break;
        }
	}
	
	if(!AppUtils.isBlank(statisticRow.getExtra())) {        
        switch (statisticRow.getExtra()) {
	        case "Header":
        	foreground = context.getResources().getColor(
        	    ColorResources.header_text_color);
        	break;
	        case "Selected":
        	foreground = context.getResources().getColor(
        	    ColorResources.text_color);
        	break;
	        default:
        	if (statisticRow.getExtra().startsWith("#")) {
        	    foreground = Color.parseColor(statisticRow.getExtra());
        	}
        	break;
        }
	}

	if(!AppUtils.isBlank(item.getIcon())) {        
        switch (item.getIcon()) {
	        case "Header":
        	    foreground = context.getResources().getColor(
        		ColorResources.header_text_color);
        	    break;
	        case "Selected":
        	foreground = context.getResources().getColor(
        	    ColorResources.text_color);
        	break;
	        default:
        	if (item.getIcon().startsWith("#")) {
        	    foreground = Color.parseColor(item.getIcon());
        	}
	    }
	}
	
	// selectedId is dereferenced here, so the constructor and setSelectedId must supply a non-null
	// value.
	if (selectedId.equals(statisticRow.getId())) {
	        itemBackground = context.getResources().getColor(
        	    ColorResources.blue_button_color);
        foreground = context.getResources().getColor(
        	ColorResources.text_color);
	}
	
	itemLayout.findViewById(OvpViewIds.container_item).setBackgroundColor(itemBackground);
	
	// Define background grey cell holes
	if(statisticRow.getCells() != null
	        && statisticRow.getCells().containsKey(0)
	        && "$GO.HOLE".equals(statisticRow.getCells().get(0).getValue())) {
	    // The test is on the row's cell 0, so every cell of such a row has its fill color replaced
	    // by a grey 5-pixel stroked outline.
	    ShapeDrawable sd = new ShapeDrawable();
            Paint paint = sd.getPaint();
    
            paint.setColor(Color.GRAY);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5);
        
            itemLayout.findViewById(OvpViewIds.container_item).setBackgroundDrawable(sd);
	}
	
	textView.setTextColor(foreground);

	// Tertiary picks the L, M or S size integer, applied in sp. Any other value keeps the small
	// default.
	int result = context.getResources().getInteger(
		Integers.stat_text_s);
	if(!AppUtils.isBlank(item.getTertiary())) {        
        switch (item.getTertiary()) {
        case "L":
            result = context.getResources().getInteger(
                Integers.stat_text_l);
            break;
        case "M":
            result = context.getResources().getInteger(
                Integers.stat_text_m);
            break;
        case "S":
            result = context.getResources().getInteger(
                Integers.stat_text_s);
            break;
        default:
            break;
        }
	}
	textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, result);
	
	// Any ratio containing # makes the whole cell clickable. SectionClickListener receives the
	// full ratio and the row.
	if(!AppUtils.isBlank(item.getRatio()) 
	        && item.getRatio().contains("#")) {
	    String destination = item.getRatio();
	    
	    itemLayout.setClickable(true);
	    itemLayout.setOnClickListener(new SectionClickListener(this, destination, statisticRow));
	}

	return itemLayout;
    }
    
    /**
     * Blank values become empty. A value starting with $ is a channel reference: the text after $,
     * up to the first space, is looked up in DatabaseCache and replaced by its display name.
     * Without a space the whole remainder is replaced. When nothing is cached, "$ABC pts" comes
     * back as "ABC pts". Lookup errors are logged, and the partly processed value is returned.
     */
    protected String calculateText(com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticCell ListItem) {
        String value = ListItem.getValue();
        try {
            if(AppUtils.isBlank(value)) {
                value = "";
            }
            else if(value.startsWith("$")) {
                value = value.substring(1);

                if (value.contains(" ")) {
                    int index = value.indexOf(" ");
                    String substring = value.substring(0, index);

                    BasicListItem data = DatabaseCache.getChannel(substring);
                    if (data != null && data.getDisplayName() != null) {
                    	value = value.replace(substring, data.getDisplayName());
                    }
                } 
                else {
                    BasicListItem data = DatabaseCache.getChannel(value);
                    if(data != null) {
                	value = data.getDisplayName();
                    }
                }
            }
        }
        catch(Exception e) {
            Log.e(logTag, "error calculateText", e);
        }
        return value;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
	StatisticsRowHolder rowView = (StatisticsRowHolder) viewHolder;
	// Cells are rebuilt on every bind. Clearing first stops a recycled row from keeping the cells
	// of its previous position.
	rowView.itemLayout.removeAllViews();

	SectionRow sectionRow = rows.get(position);
	// Row height is the configured stat row height in dp, converted to pixels, times maxCount. A
	// height of 30 with a max count of 2 gives the pixel size of 60dp.
	rowView.itemLayout.getLayoutParams().height = DisplayUtils
		.dpToPx(context, context.getResources().getInteger(
			Integers.row_stat_height)) * sectionRow.getMaxCount();
	
	// A positive span is applied as a top margin in pixels, separating this row from the one
	// above.
	if(sectionRow.getSpan() > 0) {
	    ((RecyclerView.LayoutParams)rowView.itemLayout.getLayoutParams())
	                .setMargins(0, sectionRow.getSpan(), 0, 0);
	}

	// counter is the stack index passed to createLayoutParams. hiddenRows maps a cell key to how
	// many following stacks its row span still covers. alignAbove maps a key to the view id of the
	// last cell with that key.
	int counter = 0;
	Map<String, Integer> hiddenRows = new HashMap<String, Integer>();
	Map<String, Integer> alignAbove = new HashMap<String, Integer>();
	for(com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticRow row : sectionRow.getItems()) {
	    float weight = 0;
	    int previousId = RelativeLayout.NO_ID;
	    boolean hasEmptyVal = false;
	    // The #bio id is set in a first pass before any view is built. This way the selection
	    // check in createItemView sees it for every cell, not only for cells after the #bio one.
	    for(int i=0;i<row.getCells().size();i++) {
	        com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticCell cell = row.getCells().get(i);
	        if(cell != null && !AppUtils.isBlank(cell.getRatio())
	                && cell.getRatio().startsWith("#bio.")) {
	            row.setId(cell.getRatio());
	        }
	    }
	    for(int i=0;i<row.getCells().size();i++) {
		boolean last = (i == (row.getCells().size() - 1));
	        com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticCell toShow = row.getCells().get(i);
		    if(toShow != null) {
		        float cellWeight;
		        // Percent strings such as "25%" lose their last character and parse to 25. Any
		        // failure makes the cell zero-width.
		        try {
			    cellWeight = Float.parseFloat(toShow.getPercent().substring(0, 
			            toShow.getPercent().length() - 1));
			}
		        catch(Exception e) {
		            Log.w(logTag, "error getting weight taking 0", e);
		            cellWeight = 0;
		        }
		        Integer idToLink = alignAbove.get(toShow.getKey());
		        // A cell covered by an earlier row span is still built but hidden, so it keeps its
		        // slot in the chain. With label 3 on key K, the next two cells with key K are
		        // hidden.
		        Integer toFill = hiddenRows.get(toShow.getKey());
		        boolean toHide = false;
		        if(toFill != null && toFill > 0) {
		            toHide = true;
		            toFill--;
		            if(toFill == 0) {
		                hiddenRows.remove(toShow.getKey());
		            }
		            else {
			        hiddenRows.put(toShow.getKey(), toFill);
		            }
		        }
		        int verticalSpan = 1;
		        
		        if(!AppUtils.isBlank(toShow.getLabel())) {
		            try {
		                verticalSpan = Integer.parseInt(toShow.getLabel());
		                if(verticalSpan > 1) {
		                    hiddenRows.put(toShow.getKey(), verticalSpan - 1);
		                }
		            }
		            catch(Exception ex) {
		                Log.d(logTag, "taking default rowspan", ex);
		            }
		        }
		        // The last cell takes the remaining width
		        if(last) {
		            // With earlier cells at 33.33 and 33.33, the last cell gets 33.34, whatever
		            // its own percent says.
		            cellWeight = roundValue(100f - weight);
		        }
		        ViewGroup.MarginLayoutParams layoutParams = 
			        createLayoutParams(counter, cellWeight, i == 0, last, 
				    previousId, idToLink, sectionRow.getMaxCount());
		        
		            // Height is multiplied by the span, so a spanning cell reaches over the
		            // following stacks.
		            layoutParams.height = DisplayUtils.dpToPx(context,
		                context.getResources().getInteger(
		                Integers.row_stat_height)) * verticalSpan;
		        
		        layoutParams.width = 0;
			    // The running total is rounded after each cell to keep it at two decimals.
			    weight = roundValue(weight + cellWeight);

			// Header rows start with 1px margins on every side and drop a side when the cell has
			// it: sum for top, min for bottom, avg for left, max for right. Other rows start with
			// none and add a side when the matching Missing flag is set.
			boolean adjustTop = true;
			boolean adjustBottom = true;
			boolean adjustRight = true;
			boolean adjustLeft =  true;
			if(!sectionRow.isHeader()) {
			    adjustTop = false;
			    adjustBottom = false;
			    adjustRight = false;
			    adjustLeft =  false;

			    if(toShow.isSumMissing()) {
				adjustTop = true;
			    }

			    if(toShow.isMinMissing()) {
				adjustBottom = true;
			    }

			    if(toShow.isAvgMissing()) {
		                adjustLeft = true;
			    }

			    if(toShow.isMaxMissing()) {
				adjustRight = true;
			    }
			}
			else {
			    if(toShow.hasSum()) {
				adjustTop = false;
			    }

			    if(toShow.hasMin()) {
				adjustBottom = false;
			    }

			    if(toShow.hasAvg()) {
				adjustLeft = false;
			    }

			    if(toShow.hasMax()) {	
				adjustRight =  false;
			    }
			}
			hasEmptyVal = adjustTop ? true : hasEmptyVal;
			
			int marginLeft = adjustLeft ? 1 : 0;

			int marginRight = adjustRight ? 1 : 0;

			int marginTop = adjustTop ? 1 : 0;

			int marginBottom = adjustBottom ? 1 : 0;
			
			// A zero-width cell gets no margins at all.
			if(Float.compare(cellWeight, 0) == 0) {
			        marginLeft = 0;
			        marginRight = 0;
			        marginTop = 0;
			        marginBottom = 0;
			}
			
		        View item = createItemView(toShow, layoutParams, 
		            row, sectionRow.isHeader());
		                
		        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) 
		                    item.findViewById(OvpViewIds.container_item).getLayoutParams();
		        containerParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
		        
                    // After these updates, alignAbove maps the key to this cell's id in every
                    // case. The next stack's cell with the same key uses that id for BELOW.
                    previousId = item.getId();
                    if(verticalSpan > 1) {
                        alignAbove.put(toShow.getKey(), previousId);
                    }
                    if(verticalSpan > 1) {
                        alignAbove.put(toShow.getKey(), previousId);
                    }
                    else {
                        alignAbove.remove(toShow.getKey());
                    }
                    alignAbove.put(toShow.getKey(), previousId);                  
                    
                    // INVISIBLE, unlike GONE, keeps the view's space, so cells chained through
                    // RIGHT_OF stay in place.
                    if(toHide) {
                        item.setVisibility(View.INVISIBLE);
                    }
                    else {
                        item.setVisibility(View.VISIBLE);
                    }
		                
		        rowView.itemLayout.addView(item, layoutParams);
		    }
	    }
	    counter++;
	}
    }
    
    /**
     * Highlighting is applied only while views are built in onBindViewHolder. Each row is
     * therefore notified so it is rebuilt with the new id.
     */
    public void setSelectedId(String selectedId) {
	this.selectedId = selectedId;
	for (SectionRow sectionRow : rows) {
	    int index = rows.indexOf(sectionRow);
	    notifyItemChanged(index);
	}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
	    int viewType) {
	// The parent is passed only for layout params, with attachToRoot false, because RecyclerView
	// attaches the view itself.
	View view = LayoutInflater.from(parent.getContext()).inflate(
		LayoutIds.empty_compact_row, parent, false);
	return new StatisticsRowHolder(this, view);
    }
}
