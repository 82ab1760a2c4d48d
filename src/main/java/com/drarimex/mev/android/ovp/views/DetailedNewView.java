/*
 * Shows one news item from a New object: a title, an author name and picture, a main image, the
 * summary as HTML in a WebView, a time label, and a play button when the item has a playable URL.
 * Callers set the item and the alert, flash and category settings through the setters and then
 * call refresh, which reads everything again; the setters alone change nothing on screen. In alert
 * mode the time is copied into the alert date view, the left column is hidden, the background
 * follows the flash flag and each category code becomes an icon in a horizontal RecyclerView. The
 * inflated layout depends on AppConfig.isOmaMode, and several optional views are looked up with
 * null checks because they may be absent from it.
 */
package com.drarimex.mev.android.ovp.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.ColorResources;
import com.drarimex.mev.android.ovp.Dimens;
import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.adapters.CategoryAlertAdapter;
import com.drarimex.mev.android.ovp.database.data.SportItem;
import com.drarimex.mev.android.ovp.model.CounterItem;
import com.drarimex.mev.android.ovp.model.New;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.ContentUtils;
import com.drarimex.mev.android.ovp.utils.DateUtils;
import com.drarimex.mev.android.ovp.utils.DisplayUtils;
import com.drarimex.mev.android.ovp.utils.ImageLoader;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DetailedNewView extends LinearLayout{

	public static final String TAG = DetailedNewView.class.getSimpleName();
	
	private TextView authorNameView;
	private TextView timeView;
	private TextView titleView;
	private ImageView imageView, authorImageView;
	private FrameLayout playButton;
	private LinearLayout aboveLayout, leftLayout;
	private RelativeLayout rightLayout;
	private View parentLayout;
	
	private New newItem;
	
	/**
	 * Read by refresh and setTimeText, so a change only shows after the next refresh.
	 */
	private boolean isAlert = false;
	/**
	 * Comma-separated category codes, one alert icon per code; a blank value shows no icons.
	 */
	private String categories = "";

    private boolean isFlash = false;

	WebView webView;

	public DetailedNewView(Context context){
		this(context, null);
	}
	
	public DetailedNewView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}
	
	/**
	 * The shorter constructors delegate here with null attributes and style 0; views are found
	 * before setupLayoutWidths, which needs the two column layouts.
	 */
	public DetailedNewView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(
				AppConfig.isOmaMode() ? LayoutIds.new_item1_oma : LayoutIds.new_item1, 
				this, true);
        findViews();
        setupLayoutWidths();
	}
	
	private void findViews(){
		aboveLayout = (LinearLayout) findViewById(OvpViewIds.layout_above_newDetailed);
        leftLayout = (LinearLayout) findViewById(OvpViewIds.left_layout);
        rightLayout = (RelativeLayout) findViewById(OvpViewIds.right_layout);
		timeView = (TextView)findViewById(OvpViewIds.new_time);
		authorNameView = (TextView)findViewById(OvpViewIds.author_name);
		titleView = (TextView)findViewById(OvpViewIds.title);
		imageView = (ImageView)findViewById(OvpViewIds.image);
		authorImageView = (ImageView)findViewById(OvpViewIds.author_image);
		webView = (WebView)findViewById(OvpViewIds.new_data);
        parentLayout = findViewById(OvpViewIds.parent_new_item_layout);
        playButton = (FrameLayout)findViewById(OvpViewIds.play_button);
	}

    private void setupLayoutWidths() {
        // Two thirds of the screen width in pixels, split 60/40. For example, 600 gives 402, which
        // splits into 241 right and 160 left after truncation.
        int fullLayoutWidth = (int) (DisplayUtils.getDpWidth(getContext()) * 0.67f);

        int rightLayoutWidth = (int) (fullLayoutWidth * 0.60f);
        int leftLayoutWidth = (int) (fullLayoutWidth * 0.40f);

        // The widths are written into the existing layout params during construction, before the
        // first layout pass reads them.
        rightLayout.getLayoutParams().width = rightLayoutWidth;
        leftLayout.getLayoutParams().width = leftLayoutWidth;
    }

	/* Get size of the text with the screen density and sw*/
	private void getFontWebViewSize(){
		float pixelsDPI = DisplayUtils.getDensity(getContext());
		float sw = DisplayUtils.getSmallestScreenDp(getContext());
		// Screens 720dp or wider set both title and body sizes, cut between density 1 or below and
		// above; narrower screens set only the body size, cut at density 2, and keep the title at
		// its layout size.
		if(sw >= 720){
			if(pixelsDPI <= 1){
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(Dimens.text_size_title_newDetailed_lowDensity));
				// setDefaultFontSize takes an int, so the pixel dimension is truncated.
				webView.getSettings().setDefaultFontSize((int)(getResources().getDimension(Dimens.text_size_webView_newDetailed_lowDensity)));
			}
			else {			
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(Dimens.text_size_title_newDetailed_HighDensity));
				webView.getSettings().setDefaultFontSize((int)(getResources().getDimension(Dimens.text_size_webView_newDetailed_HighDensity)));
			}
		}
		else{
			if(pixelsDPI <= 2){
				webView.getSettings().setDefaultFontSize((int)(getResources().getDimension(Dimens.text_size_webView_newDetailed_lowDensity)));
			}
			else{
				webView.getSettings().setDefaultFontSize((int)(getResources().getDimension(Dimens.text_size_webView_newDetailed_HighDensity)));
			}
		}
	}
	
	/**
	 * Takes the item's subtitle as an ISO date-time and shows either minutes since publication or
	 * a formatted date.
	 */
	private void setTimeText(New newObject){
		String dateStr = "";
		Date date = DateUtils.parseIsoDateTime(newObject.getSubtitle());
		Date today = new Date();
		if (date != null) {
			long diffDate = today.getTime() - date.getTime();
			// For example, an item 25 minutes old gives 1,500,000 ms, divided to 25, shown as 25
			// followed by the minutes_ago string on the live background.
			if (diffDate > 0 && diffDate < 1 * (60 * 60 * 1000)) {// published less than an hour ago
				diffDate = diffDate / (60 * 1000) ;
				timeView.setBackgroundResource(DrawableRes.bck_frame_news_time_live);
	            timeView.setTextColor(getResources().getColor(ColorResources.white));
				dateStr = "" + diffDate + getContext().getResources().getString(OvpStringIds.minutes_ago);
			} else {
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				dateStr = DateUtils.formatDate(date, "dd MMM | h:mm a");
				timeView.setBackgroundResource(DrawableRes.bck_frame_news_time);
	            timeView.setTextColor(getResources().getColor(ColorResources.black));
			}
			timeView.setText(dateStr);
			timeView.setVisibility(View.VISIBLE);
		} else {
			timeView.setText("");
			timeView.setVisibility(View.INVISIBLE);
		}
		
		// This runs after the time text is set so the text, even an empty one, can be copied into
		// alert_date before timeView is hidden.
		if(isAlert){
			findViewById(OvpViewIds.left_layout).setVisibility(View.GONE);
			if(findViewById(OvpViewIds.alert_extra) != null){
				findViewById(OvpViewIds.alert_extra).setVisibility(View.VISIBLE);
			}
			String time = timeView.getText().toString();
			timeView.setVisibility(View.GONE);
			if(findViewById(OvpViewIds.alert_date) != null){
				((TextView)findViewById(OvpViewIds.alert_date)).setText(time);
			}

            if(isFlash){
                setBackgroundResource(DrawableRes.oma_background_live);
            }else{
                setBackgroundResource(DrawableRes.oma_background_seleccionado);
            }

			if(!AppUtils.isBlank(categories)){
				if(findViewById(OvpViewIds.alert_icon) != null){
					
					RecyclerView alertIconView = ((RecyclerView)findViewById(OvpViewIds.alert_icon));
					LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
					alertIconView.setLayoutManager(horizontalLayoutManager);
					
					CategoryAlertAdapter adapter = new CategoryAlertAdapter(getContext(), null);
					List<SportItem> items = new ArrayList<SportItem>();
					// Each code becomes a SportItem with an empty name, so "a,b" gives two icons.
					for(String cat : categories.split(",")){
						SportItem sp = new SportItem();
						sp.setCode(cat);
						sp.setName("");
						items.add(sp);
					}
					// A new layout manager and adapter are attached on every refresh, replacing
					// any from an earlier one.
					alertIconView.setHasFixedSize(true);
					alertIconView.setAdapter(adapter);
					adapter.setSports(items);
				}
			}
		}
	}
	
	public void refresh(){
		
		// With no item set, refresh changes nothing.
		if(newItem != null){
			
			String chainTitle = "";
			// The title is getDate, prefixed in alert mode by getLink and three spaces when the
			// link is not blank; a blank getDate clears the title in every mode.
			if(!AppUtils.isBlank(newItem.getDate())){
				if(isAlert){
					chainTitle = newItem.getLink();
					if(AppUtils.isBlank(chainTitle) && !AppUtils.isBlank(newItem.getLink())){
						chainTitle = newItem.getLink();
					}
					if(!AppUtils.isBlank(chainTitle)){
						chainTitle = chainTitle+"   ";	
					}
				}
				this.titleView.setText(chainTitle+newItem.getDate());
			}else{
				this.titleView.setText("");
			}
			// getNote is resolved through AppConfig.getImagesUrl into the author picture; a blank
			// value clears the picture so an earlier item's one does not stay.
			if(!AppUtils.isBlank(newItem.getNote())){
				ImageLoader.loadImageCached(AppConfig.getImagesUrl(newItem.getNote()), this.authorImageView, getContext());
			}else{
				authorImageView.setImageDrawable(null);
			}
			// The name's parent is hidden with INVISIBLE rather than GONE, so the row keeps its
			// space when there is no name.
			if(!AppUtils.isBlank(newItem.getBody())) {
                ((View)authorNameView.getParent()).setVisibility(VISIBLE);
				this.authorNameView.setText(newItem.getBody());
            }else{
                ((View)authorNameView.getParent()).setVisibility(INVISIBLE);
            }
			// getSource is used as a full URL when it starts with http and otherwise passed
			// through AppConfig.getImagesUrl.
			if(!AppUtils.isBlank(newItem.getSource())){
				String imgUrl = AppConfig.getImagesUrl(newItem.getSource());
				if(newItem.getSource().startsWith("http")){
					imgUrl = newItem.getSource();
				}
				imageView.setImageDrawable(null);
				if (findViewById(OvpViewIds.top_layout_detailedNew) != null) {
					findViewById(OvpViewIds.top_layout_detailedNew).setVisibility(View.VISIBLE);
				}
				imageView.setVisibility(View.VISIBLE);
				ImageLoader.clearImage(imgUrl, imageView);
				ImageLoader.loadImageCached(imgUrl, this.imageView, getContext());
			}else{
				imageView.setImageDrawable(null);
				// Without a source only alert mode collapses the image area; in other modes the
				// image is emptied and its visibility is left as it was.
				if(isAlert) {
					if (findViewById(OvpViewIds.top_layout_detailedNew) != null) {
                        findViewById(OvpViewIds.top_layout_detailedNew).setVisibility(View.GONE);
                    }
                    imageView.setVisibility(View.GONE);
                }
			}
			
			int transparent = getContext().getResources().getColor(ColorResources.transparent);
	        webView.setBackgroundColor(transparent);
	        // Font sizes are set again on every refresh from the current screen metrics.
	        getFontWebViewSize();

            StringBuilder sb = null;
	        if (newItem != null) {
				if(!AppUtils.isBlank(newItem.getSummary())){
			        // The body colour is the new_text_color string placed after a #, so that
			        // string must hold the hex digits of the colour.
			        sb = new StringBuilder("<html><head><style type=\"text/css\">body{color: #");
					sb.append(getContext().getString(OvpStringIds.new_text_color));
					sb.append("; }</style></head><body>");
					sb.append(newItem.getSummary());
					sb.append("</body></html>");
					// Loading about:blank first drops the previous item's page before the new data
					// loads.
					webView.loadUrl("about:blank");
					// loadData reads its data as URL-encoded, so each # is escaped to %23;
					// unescaped, the colour and any text after it would be read as a URL fragment.
					webView.loadData(sb.toString().replace("#", "%23"), "text/html; charset=utf-8", "UTF-8");
					
					webView.invalidate();
					webView.requestLayout();
					webView.forceLayout();
				}else{
					// A blank summary leaves the web view empty.
					webView.loadUrl("about:blank");
				}
			}else{
				webView.loadUrl("about:blank");
			}
	        // stretch the web view and its parent to the height of the enclosing scroll view
	        webView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
	            
				@Override
				public boolean onPreDraw() {
					int actualWebViewHeight = webView.getMeasuredHeight();
					// Assumes the web view's parent is a LinearLayout directly inside a
					// ScrollView; any other parent chain throws ClassCastException here.
					LinearLayout detailedNewLayout = (LinearLayout) webView.getParent();
					ScrollView scrollview = (ScrollView) detailedNewLayout.getParent();
					int scrollviewHeight = scrollview.getHeight();
					// A zero height means the scroll view is not laid out yet, so the listener
					// stays and tries again on the next drawing pass.
					if (scrollviewHeight != 0) {
						ViewGroup.LayoutParams paramForWebView = webView.getLayoutParams();
						paramForWebView.height = scrollviewHeight;
						int actualThisHeight = detailedNewLayout.getHeight();
						// Once the parent already matches the scroll view height the listener
						// removes itself; until then it sets the parent's height and requests
						// another layout.
						if (actualThisHeight == scrollviewHeight) {
							ViewTreeObserver obs = webView.getViewTreeObserver();
			       
							obs.removeOnPreDrawListener(this);
						} else {
							ViewGroup.LayoutParams paramThisLayout = detailedNewLayout.getLayoutParams();
							paramThisLayout.height = scrollviewHeight;
							detailedNewLayout.invalidate();
							detailedNewLayout.requestLayout();
						}
					}

					// Returning false cancels each drawing pass this listener sees, including the
					// one where it removes itself; the next pass then draws normally.
					return false;
				}
	        });
	        
	        // getImageUrl is the playable content; a blank value hides the play button and clears
	        // both click listeners.
	        final String url = newItem.getImageUrl();

            boolean playMode = !com.drarimex.mev.android.ovp.utils.AppUtils.isBlank(url);

            if(playMode){
                playButton.setVisibility(View.VISIBLE);

                // With access, tapping the whole item or the button plays the URL through a
                // CounterItem; without it, both use ContentUtils.createClickListener and the
                // button shows the lock drawable.
                if(ContentUtils.canAccess(url, getContext())){

                    parentLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CounterItem item = new CounterItem(url);
                            AppConfig.playContent(item, v.getContext());
                        }
                    });
                    playButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CounterItem item = new CounterItem(url);
                            AppConfig.playContent(item, v.getContext());
                        }
                    });

                    // Screens narrower than 480dp at their smallest width get the 320dp play
                    // drawable.
                    if(DisplayUtils.getSmallestScreenDp(getContext()) < 480){
                        playButton.setBackground(getResources().getDrawable(DrawableRes.but_frame_play_event320dp));
                    }else{
                        playButton.setBackground(getResources().getDrawable(DrawableRes.but_frame_play_event));
                    }

                }else{
                    // This cast requires the view's context to be a MainDrawerActivity, otherwise
                    // it throws ClassCastException.
                    parentLayout.setOnClickListener(ContentUtils.createClickListener(getContext(), (MainDrawerActivity) getContext(), url));
                    playButton.setOnClickListener(ContentUtils.createClickListener(getContext(), (MainDrawerActivity) getContext(), url));
                    playButton.setBackground(getResources().getDrawable(DrawableRes.lock_big));
                }
            }else{
                playButton.setOnClickListener(null);
                parentLayout.setOnClickListener(null);
                playButton.setVisibility(View.GONE);
            }


			// setTimeText also applies the alert-mode layout, so that layout is refreshed on every
			// call too.
			setTimeText(newItem);
		}
	}

	public New getNewItem(){
		return newItem;
	}
	
	public void setCategories(String cat){
		categories = cat;
	}
	
	public void setIsAlert(boolean isAlert){
		this.isAlert = isAlert;
	}

    public void setIsFlash(boolean isFlash){
        this.isFlash = isFlash;
    }

	public void setNewObject(New newObject){
		this.newItem = newObject;
	}
	
	public void setNewObject(PrintableElement newElement){
		// The cast is unchecked, so an element that is not a New throws ClassCastException.
		this.newItem = (New) newElement;
	}
}
