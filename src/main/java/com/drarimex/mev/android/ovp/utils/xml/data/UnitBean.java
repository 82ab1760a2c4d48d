/*
 * Wraps one content entry as a printable grid cell and binds it into a view holder. The entry is
 * held as a base item, which is built from a code or passed in, and optionally as a duplicated
 * content item. createHolder and getLayoutId pick the layout and holder from
 * AppConfig.isOmaEnabled(), and bindView reads the same flag to route to bindLiveSummary,
 * bindBaseItem or bindVideoSummary. Binding fills the title, sport icon, status and date, flag,
 * venue and thumbnail, and styles the cell as live, selected sport or other. Its click handlers
 * notify the main drawer and the ModelCallback, or are swapped for a lock handler when
 * ContentUtils.canAccess refuses the code. Some accessors prefer baseItem and others prefer item,
 * so the two can disagree when both are set with different codes.
 */
package com.drarimex.mev.android.ovp.utils.xml.data;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarimex.mev.android.ovp.ColorResources;
import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.activity.ExoPlayerHLSActivity;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.callbacks.ModelCallback;
import com.drarimex.mev.android.ovp.callbacks.TextPairHandler;
import com.drarimex.mev.android.ovp.database.VenuesDao;
import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.database.data.SportItem;
import com.drarimex.mev.android.ovp.database.data.SubscribableItem;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.BaseItem;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.model.CounterItem;
import com.drarimex.mev.android.ovp.model.LinkedItem;
import com.drarimex.mev.android.ovp.model.VideoItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppPreferences;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.ContentUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.DisplayUtils;
import com.drarimex.mev.android.ovp.utils.ImageLoader;
import com.drarimex.mev.android.ovp.views.VideoSummary;
import com.drarimex.mev.android.ovp.views.VideoSummaryChannels;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds two item references, baseItem and item. The binding methods read one or the other
 * depending on which is non-null.
 */
public class UnitBean extends BaseEntity implements PrintableElement, Serializable {

    public static final String TAG = UnitBean.class.getSimpleName();

    private ContentItem item;                               // Associated content Item
    private UnitBean parent;                                // Parent unitBean
    private String label;                                   // Label to display for the UnitBean
    private LinkedItem linkedItem;                          // Associated LinkedItem
    private List<LinkedItem> linkedItems;                   // List of associated linked items
    /**
     * Venue code. bindLiveSummary first shows it as-is, then replaces it with the description
     * found through VenuesDao.
     */
    private String venue;
    public int type = 0;                                    // Type of UnitBean
    public int layout = 2;                                  // Layout type for UnitBean
    public int depth = 0;                                   // Depth of the row in the schedule tree
    private String parentCode;                              // Rsc code of the parent event or phase
    private boolean available;                              // Availability, taken up by the parents
    private BaseItem baseItem;                              // Associated base Item

    /* Constructor de UnitBean */
    public UnitBean(BaseItem item) {
        this.baseItem = item;
    }

    /**
     * Codes starting with "VS" become a VideoItem and all other codes become a CounterItem, so
     * isVideo() is true only for the first case. A null or blank code still produces a CounterItem
     * with an empty code, so baseItem is never left null by this constructor.
     */
    public UnitBean(String code) {
        if (!AppUtils.isBlank(code)) {
            if (code.startsWith("VS")) {
                baseItem = new VideoItem(code);
            } else {
                baseItem = new CounterItem(code);
            }
        } else {
            baseItem = new CounterItem("");
        }
    }

    @Override
    public int getLayoutId() {
        // Must agree with createHolder, which checks the same flag: the OMA layout pairs with
        // LiveViewHolder and the grid item layout pairs with SummaryViewHolder.
        return AppConfig.isOmaEnabled() ? LayoutIds.video_summary_layout_oma : LayoutIds.grid_item;
    }

    /* Create a new holder. */
    @Override
    public Object createHolder(View newView) {
        return AppConfig.isOmaEnabled() ? createLiveHolder(newView) : createSummaryHolder(newView);
    }

    /**
     * Caches every child view once per inflated view. bindVideoSummary and bindBaseItem then work
     * only on these fields and make no further lookups.
     */
    private Object createSummaryHolder(View newView) {
        SummaryViewHolder holder = new SummaryViewHolder();
        holder.parentVideos = (FrameLayout) newView.findViewById(OvpViewIds.parent_videos);
        holder.videoSummary = (VideoSummary) newView.findViewById(OvpViewIds.video_summary);
        holder.videoSummaryChannels = (VideoSummaryChannels) newView.findViewById(OvpViewIds.video_summary_channels);
        holder.parentLayout = (LinearLayout) newView.findViewById(OvpViewIds.parent_layout);
        holder.relativeLayoutSummary = (RelativeLayout) newView.findViewById(OvpViewIds.relative_layout_summary);
        holder.backgroundGridItem = (ImageView) newView.findViewById(OvpViewIds.background_grid_item);
        holder.relativeLayoutImgCountry = (RelativeLayout) newView.findViewById(OvpViewIds.relative_layout_img_country);
        holder.relativeLayoutTitleChannel = (RelativeLayout) newView.findViewById(OvpViewIds.relative_layout_title_channel);
        holder.homeStatus = (TextView) newView.findViewById(OvpViewIds.home_status);
        holder.homeTitle = (TextView) newView.findViewById(OvpViewIds.home_title);
        holder.videoImg = (ImageView) newView.findViewById(OvpViewIds.video_img);
        holder.playButton = (ImageButton) newView.findViewById(OvpViewIds.play_button);
        holder.homeSport = (TextView) newView.findViewById(OvpViewIds.home_sport);
        holder.imgSport = (ImageView) newView.findViewById(OvpViewIds.img_sport);
        holder.homeDate = (TextView) newView.findViewById(OvpViewIds.home_date);
        holder.imgNoc = (ImageView) newView.findViewById(OvpViewIds.img_noc);
        holder.countItem = (TextView) newView.findViewById(OvpViewIds.countItem);
        return holder;
    }

    private Object createLiveHolder(View newView) {
        return new LiveViewHolder(newView);
    }

    /* Set the associated content item */
    public void setItem(ContentItem item) {
        // Replaces baseItem, not the item field, so getItem() keeps returning whatever assignItem
        // stored. The cast requires the ContentItem to also be a BaseItem.
        this.baseItem = (BaseItem) item;
    }

    public void setLinkedItem(LinkedItem item) {
        this.linkedItem = item;
    }

    public void setCounterItem(CounterItem item) {
        this.baseItem = item;
    }

    /** Populate the holder with the required information */
    @Override
    public void bindView(Object objectHolder, final Context context, Object nuItem, final int actualItem, final Integer position, final int number_item) {
        // nuItem is the object that receives the click notifications, so it has to implement
        // ModelCallback.
        final ModelCallback cb = (ModelCallback) nuItem;
        //Item Content Item to manage
        final ContentItem item = getBaseItem() != null ? (ContentItem) getBaseItem() : getItem();
        //Item Sport to manage
        final SportItem sportItem = getItem() != null ? getSport() : getBaseSport();
        // The holder class here comes from createHolder under the same flag: with the flag on it
        // is a LiveViewHolder, with the flag off it is a SummaryViewHolder.
        if (AppConfig.isOmaEnabled()) {
            if (objectHolder instanceof LiveViewHolder) {
                bindLiveSummary((LiveViewHolder) objectHolder, cb, item, sportItem, context, actualItem, position, number_item);
            } else {
                bindBaseItem(objectHolder, context, nuItem, position, number_item);
            }
        } else {
            bindVideoSummary((SummaryViewHolder) objectHolder, cb, item, sportItem, context, actualItem, position, number_item);
        }
    }

    /**
     * Simpler binding used when the flag is on but the holder is not a LiveViewHolder. It sets
     * only the click handlers, title, image height, background and image, and it casts the holder
     * to SummaryViewHolder.
     */
    public void bindBaseItem(Object objectHolder, final Context context, Object nuItem, final Integer position, final int number_item) {
        final ModelCallback cb = (ModelCallback) nuItem;
        final BaseItem baseItem = getBaseItem();
        final SummaryViewHolder holder = (SummaryViewHolder) objectHolder;
        // Set click listeners
        OnClickListener onClickListener = new View.OnClickListener() {
            // Unlike bindVideoSummary, the listener is attached whatever the item's live state is,
            // and no premium check runs on click.
            @Override
            public void onClick(View v) {
                // Notify MainDrawer
                MyApp.getInstance().notifyMainDrawer((ContentItem) baseItem, position, number_item);
                notifyModelLoaded(context, cb, (ContentItem) baseItem);
            }
        };

        holder.playButton.setOnClickListener(onClickListener);
        holder.videoImg.setOnClickListener(onClickListener);

        // Set texts
        if (!AppUtils.isBlank(baseItem.getTitle()))
            holder.homeTitle.setText(baseItem.getTitle());
        else
            holder.homeTitle.setText("");

        // Image height is a fraction of the scaled screen height. With a scaled height of 1200,
        // wide screens get 150 in landscape (/8) or 100 in portrait (/12), and narrower screens
        // get 133 (/9, integer division) plus the small play button frame.
        if (DisplayUtils.getSmallestScreenDp(context) > 480) {
            if (Configuration.ORIENTATION_LANDSCAPE == DisplayUtils.getOrientation()) {
                holder.videoImg.getLayoutParams().height = (DisplayUtils.getScaledHeight(context) / 8);
            } else {
                holder.videoImg.getLayoutParams().height = (DisplayUtils.getScaledHeight(context) / 12);
            }
        } else {
            holder.videoImg.getLayoutParams().height = (DisplayUtils.getScaledHeight(context) / 9);
            holder.playButton.setBackground(holder.playButton.getResources().getDrawable(DrawableRes.but_frame_play_live_320dp));
        }

        // The red summary background is applied whatever the item state, with none of the live or
        // selected-sport styling of the other paths.
        holder.relativeLayoutSummary.setBackgroundColor(context.getResources().getColor(ColorResources.summary_red));
        if (!AppUtils.isBlank(baseItem.getImageUrl())) {
            ImageLoader.loadImageWithPlaceholder(context, AppConfig.getImagesUrl(baseItem.getImageUrl()), holder.videoImg);
        } else {
            // Clearing the drawable stops a recycled view from showing the previous row's image.
            holder.videoImg.setImageDrawable(null);
        }
    }

    /* Set a label to be displayed for the UnitBean */
    public void setLabel(String label) {
        this.label = label;
    }

    /* Check if provided object is a summaryholder */
    @Override
    public boolean matches(Object holder) {
        // Compares exact classes, so a subclass of SummaryViewHolder would not match. A
        // LiveViewHolder made by createLiveHolder does not match either.
        return holder != null && SummaryViewHolder.class.equals(holder.getClass());
    }

    /* Return the id of the associated content item */
    @Override
    public long getItemId() {
        // The id is the String hashCode of item's code when present, otherwise of baseItem's code.
        // This is the reverse of getCode, which tries baseItem first. The initial -1 is
        // overwritten on both branches.
        long id = -1;
        if (getItem() != null && getItem().getCode() != null) {
            id = getItem().getCode().hashCode();
        } else {
            id = getBaseItem().getCode().hashCode();
        }
        return id;
    }

    /* Assign an item and copy main information */
    public void assignItem(ContentItem item) {
        // this.item must be set before copyDetails runs, because copyDetails reads this.item (the
        // duplicate) and not the argument it receives.
        this.item = item.duplicate();
        copyDetails(item);
    }

    /** Add a linked item associated to the UnitBean */
    public void addLinkedItem(LinkedItem linkedItem) {
        // The list is created lazily, so getLinkedItems() returns null until the first add.
        // Duplicates are kept.
        if (linkedItems == null) {
            linkedItems = new ArrayList<LinkedItem>();
        }
        linkedItems.add(linkedItem);
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    /* Get the grid span size */
    @Override
    public int getSpanSize() {
        return 1;
    }

    /**
     * Notify client that the model has been populated
     */
    protected void notifyModelLoaded(final Context context, ModelCallback cb, final ContentItem item) {
        // Protected hook called from every click handler after the main drawer has been notified.
        // It hands the bound item to the callback.
        cb.onModelLoaded(item);
    }

    /* Copy some values from item */
    protected void copyDetails(ContentItem item) {

        // Air start and end times overwrite baseItem's values only when the duplicate has them.
        // Title and title key are copied only when baseItem has none. The version is copied
        // unconditionally once item is set, even when its value is null. baseItem must be non-null
        // here.
        if (this.item != null && this.item.getAirStartTime() != null) {
            baseItem.setAirStartTime(this.item.getAirStartTime());
        }

        if (this.item != null && this.item.getAirEndTime() != null) {
            baseItem.setAirEndTime(this.item.getAirEndTime());
        }

        if (baseItem.getTitle() == null && this.item != null) {
            baseItem.setTitle(this.item.getTitle());
        }

        if (baseItem.getTitleKey() == null && this.item != null) {
            baseItem.setTitleKey(this.item.getTitleKey());
        }

        if (this.item != null) {
            String videoDefinition = this.item.getVersionValue();
            baseItem.setVersion(videoDefinition);
        }
    }

    /* Set the parent UnitBean */
    public void setParent(UnitBean parent) {
        this.parent = parent;
    }

    /* Returns an integer representing the Unitbean view type. */
    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /* Returns true if the associated item is a videoItem */
    public boolean isVideo() {
        return baseItem instanceof VideoItem;
    }

    /* Level in the schedule tree: 0 for a unit, 1 for a phase, 2 for an event */
    public int getLevel() {
        // Always 0 in this class; overriding classes may return other levels.
        return 0;
    }

    /* Returns true if the unit has child units. A plain unit has none. */
    public boolean hasChildren() {
        return false;
    }

    /**
     * In the schedule tree a "leaf" row is one that opens: it has child units to show.
     */
    public boolean isLeaf() {
        // Delegates to hasChildren, which returns false in this class, so a plain unit never
        // opens.
        return hasChildren();
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    /* Rsc code of the parent event or phase, null for a top-level unit */
    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    /* Return a list of unitbeans associated to this one. Default implementation returns null. */
    public List<? extends UnitBean> getChildren() {
        return null;
    }

    public int getType() {
        return type;
    }

    public ContentItem getItem() {
        return item;
    }

    public BaseItem getBaseItem() {
        return baseItem;
    }

    /*
     * Returns the item Sport associated to this unitbean
     */
    public SportItem getSport() {
        // Requires item to be non-null. A non-blank title key is looked up by its prefix,
        // otherwise the month is used as the subcategory key.
        return !AppUtils.isBlank(item.getTitleKey()) ?
                DatabaseCache.getSubcategory(item.getTitleKeyPrefix()) :
                DatabaseCache.getSubcategory(item.getMonth());
    }

    /**
     * Returns the Sport associated to the base item of this unitbean
     */
    public SportItem getBaseSport() {
        // Same lookup as getSport but on baseItem, keyed by channel and falling back to month.
        return !AppUtils.isBlank(baseItem.getChannel()) ?
                DatabaseCache.getSubcategory(baseItem.getChannel()) :
                DatabaseCache.getSubcategory(baseItem.getMonth());
    }

    public String getDiscipline() {
        String month = "";
        try {
            // Any exception, such as both items being null, is logged and the method returns ""
            // instead of failing.
            month = (getItem() == null) ? getBaseItem().getMonth() : getItem().getMonth();
        } catch (Exception e) {
            Log.w(TAG, "error reading discipline for unitbean " + getId() + toString(), e);
        }
        return month;
    }

    public UnitBean getParent() {
        return parent;
    }

    public LinkedItem getLinkedItem() {
        return linkedItem;
    }

    public List<LinkedItem> getLinkedItems() {
        return linkedItems;
    }

    public String getLabel() {
        return label;
    }

    /* Returns the code of the image to display in the image section. Null if no image shall be displayed */
    protected String getImageCode() {
        return null;
    }

    /* Returns the code of the associated item */
    public String getCode() {
        // Prefers baseItem's code over item's and returns null when both are null. isChannel
        // relies on that null.
        String uvi = null;
        if (getBaseItem() != null) {
            uvi = getBaseItem().getCode();
        } else if (getItem() != null) {
            uvi = getItem().getCode();
        }
        return uvi;
    }

    /**
     * Checks whether this unit is a channel summary or not
     *
     * @return true if it is a channel summary, false otherwise
     */
    public boolean isChannel() {
        // For example, a code "CH01" is a channel while "VS01" or null is not.
        return getCode() != null && getCode().startsWith("CH");
    }

    /**
     * Metodo que devuelve el nombre de la venue
     *
     * @return String
     */

    public String getVenue() {
        return venue;
    }


    /**
     * Picks one of three styles: live codes, entries whose title key matches a selected sport, and
     * everything else. Within each style, actualItem == 2 chooses the video background variant,
     * and a videoSummary narrower than 480 dp chooses the smaller play button drawable.
     */
    private void applyPlaybackStyle(Context context, String uvi, String titleKey, SummaryViewHolder videoHolder, int actualItem, String programId) {
        // Live videos
        if (AppConfig.isLiveOrLiveVs(uvi)) {
            if (actualItem == 2) {
                videoHolder.backgroundGridItem.setImageResource(DrawableRes.bck_frame_info_video_live);
            } else {
                videoHolder.backgroundGridItem.setImageResource(DrawableRes.bck_frame_info_live);
            }
            if (videoHolder.videoSummary.getNumDeviceDP() < 480) {
                videoHolder.playButton.setBackground(context.getResources().getDrawable(DrawableRes.but_frame_play_live_320dp));
            } else {
                videoHolder.playButton.setBackground(context.getResources().getDrawable(DrawableRes.but_frame_play_live));
            }

        } else {
            //Sport selected
            if (AppPreferences.isSportSelected(context, titleKey)) {
                if (actualItem == 2) {
                    videoHolder.backgroundGridItem.setImageResource(DrawableRes.bck_frame_info_video_sport_selected);
                } else {
                    videoHolder.backgroundGridItem.setImageResource(DrawableRes.bck_frame_info_selected_sport);
                }
                if (videoHolder.videoSummary.getNumDeviceDP() < 480) {
                    videoHolder.playButton.setBackground(context.getResources().getDrawable(DrawableRes.but_frame_play_selected_sport_320dp));
                } else {
                    videoHolder.playButton.setBackground(context.getResources().getDrawable(DrawableRes.but_frame_play_selected_sport));
                }

            } else {
                if (actualItem == 2) {
                    videoHolder.backgroundGridItem.setImageResource(DrawableRes.bck_frame_info_video_event);
                } else {
                    videoHolder.backgroundGridItem.setImageResource(DrawableRes.bck_frame_info_event);
                }
                if (videoHolder.videoSummary.getNumDeviceDP() < 480) {
                    videoHolder.playButton.setBackground(context.getResources().getDrawable(DrawableRes.but_frame_play_event320dp));
                } else {
                    videoHolder.playButton.setBackground(context.getResources().getDrawable(DrawableRes.but_frame_play_event));
                }
            }
        }
    }

    private void applyPremiumLock(Context context, SummaryViewHolder videoHolder, String uvi) {
        // Runs after the listeners and playback style are set, so the lock drawable and the lock
        // click handler replace them. The context must implement TextPairHandler.
        if (!ContentUtils.canAccess(uvi, context)) {
            Log.d(TAG, "Video with UVI " + uvi + " is PREMIUM");
            videoHolder.playButton.setBackground(context.getResources().getDrawable(DrawableRes.lock_big));
            videoHolder.playButton.setOnClickListener(ContentUtils.createClickListener(context, (TextPairHandler) context, uvi));
            videoHolder.videoImg.setOnClickListener(ContentUtils.createClickListener(context, (TextPairHandler) context, uvi));
        }
    }

    private void bindVideoSummary(SummaryViewHolder videoHolder, final ModelCallback cb, final ContentItem item,
                                  final SportItem sportItem, final Context context, int actualItem, final Integer position, final int number_item) {
        OnClickListener onClickListener = null;
        // Set click listeners
        if (AppConfig.isLiveOrLiveVs(item.getCode()) || ContentUtils.isLiveOrVod(item.getProgramId())) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Check permissions
                    if (context != null && context instanceof ExoPlayerHLSActivity
                            && !AppConfig.isPremium(context) && ContentUtils.hasEntry(item.getCode())) {
                        String or = DatabaseCache.translate("NOT_ALLOWED", OvpStringIds.error_not_premium, context);
                        Toast.makeText(context, or, Toast.LENGTH_LONG).show();
                    } else {
                        // Notify MainDrawer
                        MyApp.getInstance().notifyMainDrawer(item, position, number_item);
                        // On anything but a 10-inch tablet, the player screen is backed out of
                        // before the callback loads the new model.
                        if (!AppUtils.isTablet10(context) && context instanceof ExoPlayerHLSActivity) {
                            ((ExoPlayerHLSActivity) context).backButton(null);
                        }
                        notifyModelLoaded(context, cb, item);
                    }
                }
            };
            videoHolder.playButton.setVisibility(View.VISIBLE);
        } else {
            videoHolder.playButton.setVisibility(View.INVISIBLE);
        }

        videoHolder.playButton.setOnClickListener(onClickListener);
        videoHolder.videoImg.setOnClickListener(onClickListener);

        // Position is shown as a 1-based count while the special picture takes a 0-based index:
        // position 3 gives index 2. When position is null, both views keep their previous values.
        if (position != null) {
            videoHolder.countItem.setText(Integer.toString(position.intValue()));
            videoHolder.videoSummary.setPositionSpecialPicture(position.intValue() - 1);
        }
        videoHolder.videoSummary.setType(actualItem);
        if (sportItem != null) {
            videoHolder.homeSport.setText(sportItem.getDesc());

            // The drawable name is built from the lowercased sport code. Code "XYZ" looks up
            // "sport_small_white_xyz_320dp" below 480 dp and "sport_small_white_xyz" otherwise. A
            // result of 0 or less means no such drawable, and the default logo is sized by a 600
            // dp smallest width.
            String iconName = videoHolder.videoSummary.getNumDeviceDP() < 480 ? "sport_small_white_" + sportItem.getCode().toLowerCase() + "_320dp" : "sport_small_white_" + sportItem.getCode().toLowerCase();
            int imgname = AppUtils.findResourceId(context, iconName, DrawableRes.class);
            if (imgname > 0) {
                videoHolder.imgSport.setImageResource(imgname);
            } else {
                if (DisplayUtils.getSmallestScreenDp(context) >= 600) {
                    videoHolder.imgSport.setImageResource(DrawableRes.img_logo_rio);
                } else {
                    videoHolder.imgSport.setImageResource(DrawableRes.img_logo_rio_mini);
                }
            }
        } else {
            videoHolder.homeSport.setText("");
            if (DisplayUtils.getSmallestScreenDp(context) >= 600) {
                videoHolder.imgSport.setImageResource(DrawableRes.img_logo_rio);
            } else {
                videoHolder.imgSport.setImageResource(DrawableRes.img_logo_rio_mini);
            }
        }

        // For channels the sport icon is replaced by the clip image and then by the image code's
        // picture. getImageCode returns null in this class, so here the channel icon ends up
        // cleared.
        if (isChannel()) {
            videoHolder.imgSport.setImageResource(DrawableRes.clip);
            if (!AppUtils.isBlank(getImageCode())) {
                ImageLoader.loadImageWithPlaceholder(context, AppConfig.getImagesUrl(this.getImageCode()), videoHolder.imgSport);
            } else {
                videoHolder.imgSport.setImageDrawable(null);
            }
        }

        // Set proper style
        applyPlaybackStyle(context, item.getCode(), item.getTitleKey(), videoHolder, actualItem, item.getProgramId());
        applyPremiumLock(context, videoHolder, item.getCode());
        boolean showDate = true;
        // showDate stays true only when the item is neither live nor a channel and has no start
        // time. That is the one case where a highlight can show its duration.
        if (AppConfig.isLiveOrChannel(item.getCode())) {
            videoHolder.homeStatus.setText(DatabaseCache.translate("LIVE", OvpStringIds.live_video, MyApp.getInstance()));
            videoHolder.homeDate.setText("");
            showDate = false;
        } else if (item.hasStartTime()) {
            videoHolder.homeStatus.setText(item.getVideoDate());
            videoHolder.homeDate.setText(item.getVideoTime());
            showDate = false;
        } else {
            videoHolder.homeStatus.setText("");
            videoHolder.homeDate.setText("");
        }
        int duration = AppUtils.parseDuration(item.getSubtitle());
        // A clip with a positive parsed duration shows that duration and clears the status even if
        // it is live. A highlight does so only when no start time or live label was set above.
        if ((item.isClipType() || (showDate && item.isHighlightType())) && duration > 0) {
            videoHolder.homeDate.setText(AppUtils.formatDuration(item.getSubtitle()));
            videoHolder.homeStatus.setText("");
        }
        // The flag views are hidden first so a recycled view does not keep a previous flag. They
        // are shown only when the semicolon-separated parent ids contain a country that
        // AppPreferences matches, and never when actualItem is 5.
        videoHolder.imgNoc.setVisibility(View.GONE);
        videoHolder.relativeLayoutImgCountry.setVisibility(View.GONE);

        if (!AppUtils.isBlank(item.getParentId()) && actualItem != 5) {

            String country = AppPreferences.findMatchingCountry(context, item.getParentId().split(";"));

            if (!AppUtils.isBlank(country)) {
                videoHolder.imgNoc.setVisibility(View.VISIBLE);
                videoHolder.relativeLayoutImgCountry.setVisibility(View.VISIBLE);
                // getIdentifier returns 0 for a missing drawable, which leaves the flag background
                // empty while the frame is still shown.
                int idContry = context.getResources().getIdentifier(AppConfig.getNocName(country), "drawable", context.getPackageName());
                videoHolder.imgNoc.setBackground(idContry != 0 ? context.getResources().getDrawable(idContry) : null);
                videoHolder.relativeLayoutImgCountry.setBackgroundResource(DrawableRes.bck_frame_info_flag);
            }
        }

        // Titulo
        if (!AppUtils.isBlank(item.getTitle())) {
            // The blank check uses the raw title, but the text shown is the translated title.
            videoHolder.homeTitle.setText(item.getTitleTranslation());
        } else {
            videoHolder.homeTitle.setText("");
        }

        // Estamos mostrando el thumbnail del video
        String code = "";
        if (!AppUtils.isBlank(item.getDescription())) {
            code = item.getDescription();
        }

        // For actualItem 2 the thumbnail is cleared instead of loaded. On screens up to 480 dp the
        // container gets a 2 dp padding converted to pixels, for example 4 px per side at density
        // 2.0.
        if (actualItem != 2) {
            ImageLoader.loadImage(context, AppConfig.getImageUrl(code), videoHolder.videoImg, DrawableRes.video_empty);
        } else {
            videoHolder.videoImg.setImageURI(null);
            if (DisplayUtils.getSmallestScreenDp(context) <= 480) {
                videoHolder.parentVideos.setPadding((int) (2 * DisplayUtils.getDensity(context)), (int) (2 * DisplayUtils.getDensity(context)), (int) (2 * DisplayUtils.getDensity(context)), (int) (2 * DisplayUtils.getDensity(context)));
            }
        }
    }

    /**
     * Mirrors bindVideoSummary for the OMA layout. The click condition uses item.isLive() instead
     * of AppConfig.isLiveOrLiveVs, there is no premium toast on click, the whole root is
     * clickable, and the sport icon is drawn as the left compound drawable of the sport text.
     */
    private void bindLiveSummary(final LiveViewHolder liveViewHolder, final ModelCallback cb, final ContentItem item, final SportItem sportItem, final Context context, int actualItem, final Integer position, final int number_item) {
        OnClickListener onClickListener = null;
        // Set click listeners
        if (item.isLive() || ContentUtils.isLiveOrVod(item.getProgramId())) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Notify MainDrawer
                    MyApp.getInstance().notifyMainDrawer(item, position, number_item);
                    notifyModelLoaded(context, cb, item);
                }
            };
            liveViewHolder.playButton.setVisibility(View.VISIBLE);
        } else {
            liveViewHolder.playButton.setVisibility(View.INVISIBLE);
        }

        liveViewHolder.playButton.setOnClickListener(onClickListener);
        liveViewHolder.root.setOnClickListener(onClickListener);

        // Set texts
        if (sportItem != null) {
            liveViewHolder.sport.setText(sportItem.getDesc());

            int sportItemCode = -1;
            // The 480 dp threshold here uses the smallest screen width, not
            // videoSummary.getNumDeviceDP as in the summary path.
            String subCategoryIconRes = DisplayUtils.getSmallestScreenDp(context) < 480 ? "sport_small_white_" + sportItem.getCode().toLowerCase() + "_320dp" : "sport_small_white_" + sportItem.getCode().toLowerCase();
            sportItemCode = AppUtils.findResourceId(context, subCategoryIconRes, DrawableRes.class);

            if (sportItemCode <= 0) {
                // Use default drawable icon
                if (DisplayUtils.getSmallestScreenDp(context) >= 600) {
                    sportItemCode = DrawableRes.img_logo_rio;
                } else {
                    sportItemCode = DrawableRes.img_logo_rio_mini;
                }
            }

            liveViewHolder.sport.setCompoundDrawablesWithIntrinsicBounds(sportItemCode, 0, 0, 0);

        } else {
            liveViewHolder.sport.setText("");

            int imgId = DrawableRes.img_logo_rio_mini;
            if (DisplayUtils.getSmallestScreenDp(context) >= 600) {
                imgId = DrawableRes.img_logo_rio;
            }
            liveViewHolder.sport.setCompoundDrawablesWithIntrinsicBounds(imgId, 0, 0, 0);
        }

        boolean shouldDisplayDate = true;

        if (AppConfig.isLiveOrChannel(item.getCode())) {
            liveViewHolder.status.setText(DatabaseCache.translate("LIVE", OvpStringIds.live_video, MyApp.getInstance()));
            liveViewHolder.date.setText("");
            shouldDisplayDate = false;
        } else if (item.hasStartTime()) {
            liveViewHolder.status.setText(item.getVideoDate());
            liveViewHolder.date.setText(item.getVideoTime());
            shouldDisplayDate = false;
        } else {
            // No start time: clear status and date
            liveViewHolder.status.setText("");
            liveViewHolder.date.setText("");
        }

        final int duration = AppUtils.parseDuration(item.getSubtitle());
        if ((item.isClipType() || (shouldDisplayDate && item.isHighlightType())) && duration > 0) {
            liveViewHolder.date.setText(AppUtils.formatDuration(item.getSubtitle()));
            liveViewHolder.status.setText(""); // Clear the status
        }

        if (!AppUtils.isBlank(item.getTitle())) {
            liveViewHolder.title.setText(item.getTitleTranslation());
        } else {
            liveViewHolder.title.setText("");
        }

        String venueCode = this.getVenue();
        if (!AppUtils.isBlank(venueCode)) {
            // The raw code is set first, so it stays visible if the lookup throws, including when
            // findByCode returns null and getDesc fails.
            liveViewHolder.venue.setText(venueCode);
            try {
                VenuesDao venuesDao = new VenuesDao();
                SubscribableItem sportItemVenue = venuesDao.findByCode(venueCode);
                liveViewHolder.venue.setText(sportItemVenue.getDesc());
            } catch (Exception e) {
                Log.w(TAG, "unable to get venue translation for " + venueCode, e);
            }
        } else {
            liveViewHolder.venue.setText("");
        }

        String uvi = item.getCode();
        String programId = item.getProgramId();
        String titleKey = item.getTitleKey();
        ViewGroup.LayoutParams params = liveViewHolder.root.getLayoutParams();
        // A root without layout params gets match-parent by wrap-content list params, so the
        // height below always has something to be written into.
        if (params == null) {
            params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        }
        // Live videos
        if (AppConfig.isLiveOrLiveVs(uvi)) {
            // The live background is a color resource while the other two cases use drawables.
            liveViewHolder.root.setBackgroundResource(ColorResources.summary_red_opaque);
            liveViewHolder.playButton.setImageResource(DrawableRes.but_frame_play_live);
        } else {
            // Selected sport
            if (AppPreferences.isSportSelected(context, titleKey)) {
                liveViewHolder.root.setBackgroundResource(DrawableRes.bck_frame_info_video_sport_selected);
                liveViewHolder.playButton.setImageResource(DrawableRes.but_frame_play_selected_sport);
            } else {
                // No selected sport
                liveViewHolder.root.setBackgroundResource(DrawableRes.bck_frame_info_video_event);
                liveViewHolder.playButton.setImageResource(DrawableRes.but_frame_play_event);
            }
        }
        // Row height is a fifth of the scaled screen height, for example 1920 / 5 = 384.
        params.height = (DisplayUtils.getScaledHeight(context) / 5);
        liveViewHolder.root.setLayoutParams(params);

        // If the asset is not accessible (PREMIUM), we use the padlock image
        if (!ContentUtils.canAccess(uvi, context)) {
            Log.d(TAG, "Video with UVI " + uvi + " is PREMIUM");
            liveViewHolder.playButton.setImageResource(DrawableRes.lock_big);
            liveViewHolder.playButton.setOnClickListener(ContentUtils.createClickListener(context, (MainDrawerActivity) context, uvi));
            liveViewHolder.root.setOnClickListener(ContentUtils.createClickListener(context, (MainDrawerActivity) context, uvi));
        }
    }


}
