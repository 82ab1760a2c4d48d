/*
 * Base of the playable content items: it holds a code-identified item's text, image and timing
 * fields and derives display values from them. The code's two-letter prefix drives the type
 * checks, liveness and month. Titles that start with "$", or items that carry a title key, are
 * translated through DatabaseCache lookups. Start and end values, either epoch numbers or ISO
 * text, are parsed into a display date, a time and an ended state. Subclasses supply
 * createInstance so that duplicate can copy the shared fields into a new instance of their own
 * class, and equality and hashing use only the code.
 */
package com.drarimex.mev.android.ovp.model;

import android.util.Log;

import com.drarimex.mev.android.ovp.database.ChannelDao;
import com.drarimex.mev.android.ovp.database.data.SportEventItem;
import com.drarimex.mev.android.ovp.database.data.SubscribableItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public abstract class ContentItem implements Serializable {

    public static final String TAG = ContentItem.class.getSimpleName();

    private String code;
    private String channel;
    private String airStartTime;
    private String airEndTime;
    private String startTime;
    private String endTime;
    private String category;
    private LinkedItem linkedItem;
    private List<LinkedItem> linkedItems;
    /**
     * Only a channel-type item is kept from playing when this turns false through disable;
     * isPlayable ignores it for every other type.
     */
    private boolean enabled = true;
    private String description;
    private String subtitle;
    private String thumbnail;
    private String photoUrl;
    private String pictureUrl;
    private String posterUrl;
    private String title;
    private String parentId;
    private String titleKey;
    private boolean highlighted;
    private String version = "2";
    private String mediaUrl;
    private boolean live = false;
    private String programId;
    private String seriesId;
    /**
     * Null until addRestriction or getRestrictions creates it; hasNoRestrictions treats a null
     * list and an empty list alike.
     */
    private List<Restriction> restrictions;
    private String childStartDate;

    protected ContentItem(String code) {
        this.code = code;
    }

    /**
     * Does not call super.clone: copying goes through createInstance and copyTo, so the result is
     * whatever subclass createInstance builds.
     */
    public Object clone() {
        return duplicate();
    }

    /**
     * The new instance is built with the same code, so the copy is equal to the original under
     * equals.
     */
    public ContentItem duplicate() {
        ContentItem item = createInstance(getCode());
        copyTo(item);
        return item;
    }

    protected abstract ContentItem createInstance(String code);

    /**
     * Copies references, not the objects behind them, so the copy receives the same LinkedItem
     * object. Fields not set here keep the values the new instance starts with: channel, endTime,
     * mediaUrl, parentId, seriesId, linkedItems, restrictions and enabled. Live is copied through
     * isLive, so an "IN"-coded original gives a copy with live set to true.
     */
    protected void copyTo(ContentItem copy) {
        copy.setTitle(title);
        copy.setAirStartTime(this.airStartTime);
        copy.setAirEndTime(this.airEndTime);
        copy.setThumbnail(this.thumbnail);
        copy.setSubtitle(this.subtitle);
        copy.setLinkedItem(this.linkedItem);
        copy.setDescription(this.description);
        copy.setCategory(this.category);
        copy.setTitleKey(this.titleKey);
        copy.setHighlighted(this.highlighted);
        copy.setStartTime(this.startTime);
        copy.setVersion(this.version);
        copy.setProgramId(this.programId);
        copy.setLive(isLive());
        copy.setPictureUrl(this.pictureUrl);
        copy.setPhotoUrl(this.photoUrl);
        copy.setPosterUrl(this.posterUrl);
    }

    /**
     * The type checks look only at the start of the code, so "CH0001" is a channel; a null code
     * throws NullPointerException here.
     */
    public boolean isClipType() {
        return code.startsWith("CL");
    }

    public boolean isChannelType() {
        return code.startsWith("CH");
    }

    public boolean isVideoSeriesType() {
        return code.startsWith("VS");
    }

    public boolean isHighlightType() {
        return code.startsWith("HL");
    }

    public String getCode() {
        return code;
    }

    public String getChannel() {
        return channel;
    }

    public String getAirStartTime() {
        return airStartTime;
    }

    public String getAirEndTime() {
        return airEndTime;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    /**
     * returns video title translation
     *
     * @return video title translation
     */
    public String getTitleTranslation() {
        // use title by default
        String titleTranslation = title != null ? title : "";

        // A "$" title is a lookup key after the sign and is resolved by findEntry. Otherwise a
        // title key is looked up as an episode, and if none is found the raw title is used, even
        // when it is null. With neither case, the title (or "" for a null title) is kept.
        try {
            if (title != null && title.startsWith("$")) {
                final SubscribableItem entry = findEntry();

                if (entry != null) {
                    titleTranslation = entry.getDesc();
                }

            } else if (titleKey != null) {
                SportEventItem eventItem = DatabaseCache.getEpisode(titleKey);

                if (eventItem != null) {
                    titleTranslation = eventItem.getDesc();
                } else {
                    titleTranslation = title;
                }
            }

            // update separator
            if (titleTranslation != null) {
                // Every "|" becomes a line break, so "Final|Highlights" is shown on two lines.
                titleTranslation = titleTranslation.replace("|", "\n");
            }

            return titleTranslation;
        } catch (Exception e) {
            // Any failure in a lookup or in the replacement is caught, and the caller gets ""
            // instead.
            Log.e(TAG, "error on getTitleTranslation for video, returning empty", e);
        }

        return "";
    }

    /**
     * Drops the first character of the title (the "$") and tries the series cache, then the
     * episode cache with the same key, so "$S12" looks up "S12". It returns null if neither cache
     * holds the key, and a null or empty title throws here.
     */
    public SubscribableItem findEntry() {
        SubscribableItem entry = DatabaseCache.getSeries(getTitle().substring(1));

        if (entry == null) {
            entry = DatabaseCache.getEpisode(getTitle().substring(1));
        }

        return entry;
    }

    public String getCategory() {
        return category;
    }

    public String getTitleKey() {
        return titleKey;
    }

    public String getDescription() {
        return description;
    }

    public String getStartTime() {
        return startTime;
    }

    public LinkedItem getLinkedItem() {
        return linkedItem;
    }

    public void setLinkedItem(LinkedItem linkedItem) {
        this.linkedItem = linkedItem;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setAirStartTime(String airStartTime) {
        this.airStartTime = airStartTime;
    }

    public void setAirEndTime(String airEndTime) {
        this.airEndTime = airEndTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTitleKey(String titleKey) {
        this.titleKey = titleKey;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isLive() {
        // The item is live when set explicitly or when its code starts with "IN", so an "IN" item
        // stays live even after setLive(false).
        return this.live || ((getCode() != null) && getCode().startsWith("IN"));
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    /**
     * Returns the date as "yyyyMMdd" and the time as "HHmm", both in GMT, for the point
     * totalMinutes after the item's start. If parsing fails, both array entries stay null.
     */
    public String[] getDateAndTime(int totalMinutes) {

        String[] ret = new String[2];

        try {
            Log.d(TAG, "tweet air_starttime " + this.airStartTime);
            Log.d(TAG, "tweet start " + startTime);
            Log.d(TAG, "tweet totalMinutes reproduced " + totalMinutes);

            Calendar expDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

            if (!AppUtils.isBlank(this.airStartTime)) {
                // The air start time is epoch seconds, hence the multiplication by 1000: "3600" is
                // one hour past the epoch, and adding 90 minutes gives the time "0230".
                expDate.setTimeInMillis(Long.parseLong(this.airStartTime) * 1000);
            } else {
                // Used only when the air start time is blank; the ISO start time must then parse,
                // or the method ends in the catch with a null pair.
                expDate.setTime(DateUtils.parseIsoDateTime(startTime));
            }

            // negative values count as zero minutes
            int minutesToAdd = (totalMinutes < 0) ? 0 : totalMinutes;

            expDate.add(Calendar.MINUTE, minutesToAdd);

            Date d = expDate.getTime();
            String date = DateUtils.formatDateInZone(d, "yyyyMMdd", TimeZone.getTimeZone("GMT"));
            String time = DateUtils.formatDateInZone(d, "HHmm", TimeZone.getTimeZone("GMT"));

            ret[0] = date;
            ret[1] = time;

            Log.d(TAG, "tweet date " + date + " time" + time);

        } catch (Exception e) {
            Log.w(TAG, "problem on getDateAndTime " + this.startTime, e);
        }

        return ret;

    }

    /**
     * Prefers startTime over airStartTime, and an air start time that reads "null" in any letter
     * case counts as missing; with no usable value this getter also writes "" into airStartTime.
     */
    public String getVideoDate() {
        String dateVideo = "";

        try {
            if (!AppUtils.isBlank(this.startTime)) {
                dateVideo = formatDate(this.startTime);
            } else if (!AppUtils.isBlank(this.airStartTime) && !this.airStartTime.equalsIgnoreCase("null")) {
                dateVideo = formatDate(this.airStartTime);
            } else {
                // no usable date, clear the air start time
                this.airStartTime = "";
            }

        } catch (Exception e) {
            Log.e(TAG, "error on getDateVideo " + this.airStartTime + " " + this.startTime, e);
        }

        return dateVideo;
    }

    private String formatDate(String dateVideo) {
        String finalDate = "";

        try {
            // A value that contains "T" is parsed as an ISO date-time, and anything else goes to
            // the zoned parser. The output is the day and short month ("dd MMM"), and a parse
            // failure yields "".
            Date date = (dateVideo.contains("T")) ? DateUtils.parseIsoDateTime(dateVideo) : DateUtils.parseDateTimeWithZone(dateVideo);
            finalDate = DateUtils.formatDate(date, "dd MMM");
        } catch (Exception e) {
            Log.w(TAG, "problem on getDateFinal " + dateVideo, e);
        }

        return finalDate;
    }

    /**
     * Uses the same order as getVideoDate, but here the "null" check is case-sensitive and
     * airStartTime is left untouched.
     */
    public String getVideoTime() {
        String timeVideo = "";

        if (!AppUtils.isBlank(this.startTime)) {
            timeVideo = formatVideoTime(this.startTime);
        } else if (!AppUtils.isBlank(this.airStartTime) && !this.airStartTime.equals("null")) {
            timeVideo = formatVideoTime(this.airStartTime);
        }

        return timeVideo;
    }

    /**
     * Mirrors getVideoTime for the end: endTime first, then airEndTime unless it is blank or the
     * exact text "null".
     */
    public String getVideoEndTime() {
        String timeVideo = "";

        if (!AppUtils.isBlank(this.endTime)) {
            timeVideo = formatVideoTime(this.endTime);
        } else if (!AppUtils.isBlank(this.airEndTime) && !this.airEndTime.equals("null")) {
            timeVideo = formatVideoTime(this.airEndTime);
        }

        return timeVideo;
    }

    private String formatVideoTime(String timeVideo) {
        String finalTime = "";

        try {
            // Follows the same "T" rule as formatDate; formatHourMinute shapes the output, and any
            // parse failure leaves "".
            Date date = (timeVideo.contains("T")) ? DateUtils.parseIsoDateTime(timeVideo) : DateUtils.parseDateTimeWithZone(timeVideo);
            finalTime = DateUtils.formatHourMinute(date);
        } catch (Exception e) {
            Log.w(TAG, "problem on calculateTimeVideo " + timeVideo, e);
        }

        return finalTime;
    }

    public String getVersionValue() {
        return version;
    }

    public void disable() {
        this.enabled = false;
    }

    /**
     * A non-channel item is always playable; a channel is playable until disable runs.
     */
    public boolean isPlayable() {
        // if it is a channel, check if it's enabled
        return !isChannelType() || this.enabled;
    }

    /**
     * Keeps only items whose series id is blank or contains this player's id. An accepted item
     * becomes the current linked item and is appended. A rejected one is dropped without notice,
     * though the list is still created.
     */
    public void addLinkedItem(LinkedItem linkedItem) {
        if (this.linkedItems == null) {
            this.linkedItems = new ArrayList<>();
        }

        if (AppUtils.isBlank(linkedItem.getSeriesId()) ||
                linkedItem.getSeriesId().contains(AppConfig.getPlayerId())) {
            setLinkedItem(linkedItem);
            this.linkedItems.add(linkedItem);
        }

    }

    public void addRestriction(Restriction restriction) {
        if (this.restrictions == null) {
            this.restrictions = new ArrayList<>();
        }

        this.restrictions.add(restriction);
    }

    /**
     * Creates the list on demand and returns the stored list, so anything added through the result
     * stays on the item.
     */
    public List<Restriction> getRestrictions() {
        if (this.restrictions == null) {
            this.restrictions = new ArrayList<>();
        }

        return this.restrictions;
    }

    public boolean hasNoRestrictions() {
        return this.restrictions == null || this.restrictions.isEmpty();
    }

    public String getProgramId() {
        return this.programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    /**
     * Start of a child unit, kept on the event or phase that rolls its children up.
     */
    public void setChildStartDate(String childStartDate) {
        this.childStartDate = childStartDate;
    }

    public boolean hasStartTime() {
        // True when either the air start or the ISO start is non-blank; it does not check that the
        // value parses.
        return !AppUtils.isBlank(airStartTime) || !AppUtils.isBlank(startTime);
    }

    /**
     * A channel's video carries the channel watermark when the channels feed marks the channel
     * with DOG, which the channel row keeps as status "1". Other items have none.
     */
    public boolean hasWatermark() {
        if (isChannelType()) {
            // Each call builds a new ChannelDao and walks findAll until a row's title equals this
            // item's code. The first match decides the result, and with no match the result is
            // false.
            for (Object row : new ChannelDao().findAll()) {
                com.drarimex.mev.android.ovp.database.data.ContentItem channel = (com.drarimex.mev.android.ovp.database.data.ContentItem) row;
                if (code.equals(channel.getTitle())) {
                    return "1".equals(channel.getStatus());
                }
            }
        }
        return false;
    }

    /**
     * A live item whose end (END, else the air end time) has passed: its broadcast is over. An
     * end is epoch seconds, epoch milliseconds (13 digits or more) or an ISO date-time; "0" or an
     * end that does not parse counts as not ended.
     */
    public boolean isEnded() {
        String end = !AppUtils.isBlank(endTime) ? endTime : airEndTime;
        // An item that AppConfig does not report as a live UVI never counts as ended, whatever its
        // end time.
        if (!AppConfig.isLiveUvi(code) || AppUtils.isBlank(end)) {
            return false;
        }
        try {
            long endMillis;
            if (end.matches("\\d+")) {
                // Digit strings of 13 or more characters are used as milliseconds, and shorter
                // ones are scaled from seconds: "1000" becomes 1000000 ms, while "1000000000000"
                // is used as is. A digit string too long for a long throws and is caught as not
                // ended.
                endMillis = end.length() >= 13 ? Long.parseLong(end) : Long.parseLong(end) * 1000L;
            } else {
                endMillis = DateUtils.parseIsoDateTime(end).getTime();
            }
            return endMillis > 0 && endMillis < System.currentTimeMillis();
        } catch (Exception e) {
            Log.w(TAG, "unreadable end time " + end, e);
            return false;
        }
    }

    @Override
    public boolean equals(Object object) {
        // Two items are equal when their codes match or when both codes are null, so items of
        // different subclasses with the same code are equal.
        boolean result = false;
        if (object != null && object instanceof ContentItem) {
            if (getCode() != null) {
                result = getCode().equals(((ContentItem) object).getCode());
            } else if (((ContentItem) object).getCode() == null) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Needs a non-null code: a null code throws NullPointerException here, so items placed in
        // hash-based collections must carry a code.
        return getCode().hashCode();
    }

    /**
     * Takes the characters at indexes 5 and 6 of the code: "ABCDE07X" gives "07". A code shorter
     * than 7 characters, such as a channel's "CH0001", gives "".
     */
    public String getMonth() {
        String month = "";
        if (code != null && code.length() >= 7) {
            month = code.substring(5, 7);
        }
        return month;
    }

    /**
     * Returns the first two characters of the title key, so "EP123" gives "EP"; a null key or one
     * shorter than two characters gives "".
     */
    public String getTitleKeyPrefix() {
        String prefix = "";
        if (titleKey != null && titleKey.length() >= 2) {
            prefix = titleKey.substring(0, 2);
        }
        return prefix;
    }
}
