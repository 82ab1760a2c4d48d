/*
 * In-memory indexes of the lists read from the SQLite database, each keyed by the item's
 * getCode(). initMaps must run before any other method: the maps start null, and every setter,
 * getter and has-check dereferences them. Each setter clears its map and refills it from a raw
 * list, so a null list just empties it. setEpisodes also sorts episode codes into live and VOD
 * maps, which getItems merges into search lists. The channel map doubles as the label table read
 * by translate and applyTranslatedText.
 */
package com.drarimex.mev.android.ovp.utils;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.database.LabelDao;
import com.drarimex.mev.android.ovp.database.data.BasicListItem;
import com.drarimex.mev.android.ovp.database.data.ListingItem;
import com.drarimex.mev.android.ovp.database.data.NocTeamItem;
import com.drarimex.mev.android.ovp.database.data.ParentOrderItem;
import com.drarimex.mev.android.ovp.database.data.SimpleListItem;
import com.drarimex.mev.android.ovp.database.data.SportEventItem;
import com.drarimex.mev.android.ovp.database.data.SportItem;
import com.drarimex.mev.android.ovp.database.data.SubscribableItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Keeps methods and containers that aid in managing every type of item used across the application when the SQLite database
 * is queried.
 * 
 */
public class DatabaseCache {
	
	private static final String TAG = DatabaseCache.class.getSimpleName();
	
	// Every list from the SQLite database is indexed with their respective String code
	private static Map<String, NocTeamItem> categoriesByKey;
	private static Map<String, SportItem> subcategoriesByKey;
	private static Map<String, BasicListItem> channelsByKey;
	private static Map<String, SportEventItem> episodesByKey;
	/**
	 * Subsets of episodesByKey, filled only by setEpisodes; a code matching neither pattern stays
	 * only in episodesByKey.
	 */
	private static Map<String, SportEventItem> liveEpisodesByKey;
	private static Map<String, SportEventItem> vodEpisodesByKey;
	private static Map<String, SimpleListItem> seriesByKey;
	private static Map<String, ParentOrderItem> bannersByKey;
	private static Map<String, ListingItem> itemsByKey;
	
	public static boolean hasItems() {
		return !itemsByKey.isEmpty();
	}
	
	public static void setItems(final List<?> items) {
		itemsByKey.clear();
		if (items != null) {
			// The unchecked cast means every element must be a ListingItem; when codes repeat, the
			// last item wins.
			for (final ListingItem item : (List<ListingItem>) items)
				itemsByKey.put(item.getCode(), item);
		}
	}
	
	public static ListingItem getItem(final String id) {
		return itemsByKey.get(id);
	}
	
	public static String getItemName(final String id) {
		// Falls back to the id itself when no item is cached, so a missing item still yields a
		// displayable string.
		String value = id;
		final ListingItem item = getItem(id);
		if (item != null)
			value = item.getDesc();
		return value;
	}
	
	public static boolean hasCategories() {
		return !categoriesByKey.isEmpty();
	}
	
	public static void setCategories(final List<?> categories) {
		categoriesByKey.clear();
		if (categories != null) {
			for (final NocTeamItem category : (List<NocTeamItem>) categories)
				categoriesByKey.put(category.getCode(), category);
		}
	}
	
	public static NocTeamItem getCategory(final String id) {
		return categoriesByKey.get(id);
	}
	
	public static String getCategoryName(final String id) {
		String value = id;
		final NocTeamItem category = getCategory(id);
		if (category != null)
			value = category.getDesc();
		return value;
	}
	
	public static boolean hasSubcategories() {
		return !subcategoriesByKey.isEmpty();
	}
	
	public static void setSubcategories(final List<?> subcategories) {
		subcategoriesByKey.clear();
		if (subcategories != null) {
			for (final SportItem subcategory : (List<SportItem>) subcategories)
				subcategoriesByKey.put(subcategory.getCode(), subcategory);
		}
	}
	
	public static SportItem getSubcategory(final String id) {
		return subcategoriesByKey.get(id);
	}
	
	public static boolean hasChannels() {
		return !channelsByKey.isEmpty();
	}
	
	public static void setChannels(final List<?> channels) {
		channelsByKey.clear();
		if (channels != null) {
			for (final BasicListItem channel : (List<BasicListItem>) channels)
				channelsByKey.put(channel.getCode(), channel);
		}
	}
	
	public static BasicListItem getChannel(final String id) {
		return channelsByKey.get(id);
	}
	
	public static boolean hasEpisodes() {
		return !episodesByKey.isEmpty();
	}
	
	public static void setEpisodes(final List<?> episodes) {
		episodesByKey.clear();
		liveEpisodesByKey.clear();
		vodEpisodesByKey.clear();
		if (episodes != null) {
			SportEventItem episode;
			for (final SportEventItem item : (List<SportEventItem>) episodes) {
				episode = item;
				episodesByKey.put(episode.getCode(), episode);
				// Live is tested first, so a code matching both patterns is filed only as live.
				if (isLiveEpisode(episode.getCode()))
					liveEpisodesByKey.put(episode.getCode(), episode);
				else if (isVodEpisode(episode.getCode()))
					vodEpisodesByKey.put(episode.getCode(), episode);
			}
		}
	}
	
	public static SportEventItem getEpisode(final String id) {
		return episodesByKey.get(id);
	}
		
	public static boolean hasSeries() {
		return !seriesByKey.isEmpty();
	}
	
	public static void setSeries(final List<?> series) {
		seriesByKey.clear();
		if (series != null) {
			for (final SimpleListItem item : (List<SimpleListItem>) series)
				seriesByKey.put(item.getCode(), item);
		}
	}
	
	public static SimpleListItem getSeries(final String id) {
		return seriesByKey.get(id);
	}
	
	public static String getSeriesName(final String id) {
		// Unlike getItemName, a missing series gives "", and getDisplayName relies on this to try
		// the episode path.
		String value = "";
		final SimpleListItem series = getSeries(id);
		if (series != null)
			value = series.getDesc();
		return value;
	}
	
	public static boolean hasBanners() {
		return !bannersByKey.isEmpty();
	}
	
	public static void setBanners(final List<?> banners) {
		bannersByKey.clear();
		if (banners != null) {
			for (final ParentOrderItem banner : (List<ParentOrderItem>) banners)
				bannersByKey.put(banner.getCode(), banner);
		}
	}
	
	public static List<SubscribableItem> getItems(final boolean includeTeams, final boolean emptyList) {
		final List<SubscribableItem> items = new ArrayList<SubscribableItem>();
		for (final ListingItem item : itemsByKey.values()) {
			// Team items are dropped unless includeTeams is set.
			if (!item.isTeam() || includeTeams)
				items.add(item);
		}
		// When emptyList is false, includeTeams adds live episodes, and its absence adds
		// categories and VOD episodes instead. For example, getItems(false, true) returns only
		// non-team listing items.
		if (!emptyList) {
			if (includeTeams)
				items.addAll(liveEpisodesByKey.values());
			else {
				items.addAll(categoriesByKey.values());
				items.addAll(vodEpisodesByKey.values());
			}
		}
		return items;
	}
	
	public static List<SubscribableItem> filterEpisodes(final String query, final Collection<? extends SubscribableItem> vodEpisodes) {
		Log.e(TAG, "Search filter start for " + query);
		String text;
		String upperText;
		String subSport;
		String subcategoryText;
		SportItem subcategory;
		boolean valid;
		final List<SubscribableItem> filteredVodEpisodes = new ArrayList<SubscribableItem>();
		// The upper-cased query is split on single spaces; an empty word, from an empty query or
		// doubled spaces, is contained in every text.
		final String[] words = query.toUpperCase().split(" ");
		for (final SubscribableItem episode : vodEpisodes) {
			text = episode.getDesc();
			// Items without a description, or whose description equals their code, are never
			// matched.
			if (text != null && !text.equals(episode.getCode())) {
				upperText = text.toUpperCase();
				subSport = AppUtils.firstTwoChars(episode.getCode());
				subcategoryText = "";
				// Only SportEventItem episodes get a second text to match: the description of the
				// subcategory looked up by the first two code characters.
				if (episode instanceof SportEventItem && subSport != null) {
					subcategory = DatabaseCache.getSubcategory(subSport);
					if (subcategory != null && !AppUtils.isBlank(subcategory.getDesc()))
						subcategoryText = subcategory.getDesc().toUpperCase();
				}
				valid = true;
				for (final String currentWord : words) {
					// Every word must appear in the description or the subcategory text. The query
					// "final tennis" passes an episode described "Men's Final" whose subcategory
					// is "Tennis".
					if (!(valid = upperText.contains(currentWord)))
						valid = subcategoryText.contains(currentWord);
					
					if (!valid)
						break;
				}
				if (valid)
					filteredVodEpisodes.add(episode);
			}
			// At most 50 results are returned
			if (filteredVodEpisodes.size() >= 50)
				return filteredVodEpisodes;
		}
		// Reached only with fewer than 50 matches, since hitting the limit returns early without
		// this log.
		Log.e(TAG, "Search filter end for " + query + " #" + filteredVodEpisodes.size());
		return filteredVodEpisodes;
	}
	
	public static Map<String, BasicListItem> getChannelMap() {
		// These getters hand out the cached maps themselves, not copies, so caller changes alter
		// the cache.
		return channelsByKey;
	}
	
	public static Map<String, ListingItem> getItemMap() {
		return itemsByKey;
	}
	
	public static Map<String, SportItem> getSubcategoryMap() {
		return subcategoriesByKey;
	}
	
	public static Map<String, NocTeamItem> getCategoryMap() {
		return categoriesByKey;
	}
	
	public static String getEpisodeDescription(final String id) {
		String value = "";
		if (episodesByKey.containsKey(id))
			value = episodesByKey.get(id).getDesc();
		// Missing ids give "", and each "|" becomes a line break, so "Final|Day 2" shows on two
		// lines.
		return value.replace("|", "\n");
	}
	
	public static String getDisplayName(final String id) {
		String value = getSeriesName(id);
		if (AppUtils.isBlank(value))
			value = getEpisodeDescription(id.substring(5, id.length()));
		return value;
	}
	
	public static String translate(final String labelCode, final int resourceId, final Context context) {
		String value = labelCode;
		try {
			// Try to get it from cache
			BasicListItem basicListItem = DatabaseCache.getChannel(labelCode);

			// If it wasn't found and the cache is empty, get it from database
			if (basicListItem == null && (channelsByKey == null || channelsByKey.isEmpty())) {
				// The database is read only while the whole channel cache is empty; once it is
				// loaded, a code missing from it is not looked up again.
				final LabelDao labelDao = new LabelDao();
				basicListItem = (BasicListItem) labelDao.findByCode(labelCode);
			}
			
			// Fallback order: a non-blank cached or database description, then the string resource
			// unless resourceId is -1, then labelCode itself.
			if (basicListItem != null && !AppUtils.isBlank(basicListItem.getDesc()))
				value = basicListItem.getDesc();
			else if (resourceId != -1)
				value = context.getResources().getString(resourceId);
		} catch (Exception e) {
			// Any exception, a null context with a resource id included, leaves value as it stood,
			// usually labelCode.
			Log.w(TAG, "Error getting translation for " + labelCode, e);
		}
		return value;
	}
	
	public static void setTranslatedText(final TextView textView, final String labelCode) {
		// Empties the text view when no cached description exists.
		applyTranslatedText(textView, labelCode, true);
	}
	
	/**
	 * Only the cache is read, never the database. Without a cached, non-blank description the text
	 * view is emptied when setEmptyOnNull is set, and otherwise left as it was.
	 */
	public static void applyTranslatedText(final TextView textView, final String labelCode, final Boolean setEmptyOnNull) {
		if (textView != null) {
			// Only the cached value is used
			final BasicListItem basicListItem = DatabaseCache.getChannel(labelCode);
			if (basicListItem != null && !AppUtils.isBlank(basicListItem.getDesc()))
				textView.setText(basicListItem.getDesc());
			else if (Boolean.TRUE.equals(setEmptyOnNull))
				textView.setText("");
		}
	}
	
	private static boolean isLiveEpisode(String code) {
		boolean isLive = false;
		// Codes shorter than nine characters are never live. Longer ones are live when the
		// AppUtils middle part is not "000" and the level plus suffix parts are exactly "000".
		if (code != null && code.length() >= 9) {
			final String monthDay = AppUtils.getCodeMiddle(code);
			final String hourMin = AppUtils.getCodeLevel(code) + AppUtils.getCodeSuffix(code);
			isLive = !"000".equals(monthDay) && "000".equals(hourMin);
		}
		return isLive;
	}
	
	private static boolean isVodEpisode(String code) {
		// For a nine-character code, positions 7 and 8 must hold the last "00" and the last "000"
		// must not start at 6, and position 6 must not be 'M'. No run of six zeros may start last
		// at index 3. "ABCDEFX00" passes, while "ABCDEF000" and "ABCDEFM00" fail.
		return code != null && code.length() >= 9 && code.lastIndexOf("00") == 7 && code.lastIndexOf("000") != 6 
				&& code.lastIndexOf("000000") != 3 && code.charAt(6) != 'M';
	}
	
	/**
	 * One-time static data initialization
	 */
	public static void initMaps() {
		// Init databaseCache structures
		itemsByKey = new HashMap<String, ListingItem>();
		// Each call installs new empty maps, so a second call drops all cached data.
		categoriesByKey = new HashMap<String, NocTeamItem>();
		subcategoriesByKey = new HashMap<String, SportItem>();
		channelsByKey = new HashMap<String, BasicListItem>();
		episodesByKey = new HashMap<String, SportEventItem>();
		liveEpisodesByKey = new HashMap<String, SportEventItem>();
		vodEpisodesByKey = new HashMap<String, SportEventItem>();
		seriesByKey = new HashMap<String, SimpleListItem>();
		bannersByKey = new HashMap<String, ParentOrderItem>();
	}
}
