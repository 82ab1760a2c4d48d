package com.drarimex.mev.android.ovp.utils;

import com.drarimex.mev.android.ovp.database.data.SimpleCatalogItem;
import com.drarimex.mev.android.ovp.tasks.UpdateInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Class that holds versions of resources.
 */
public class UrlVersioner {

    /**
     * Process-wide state keyed by UpdateInfo path.
     */
    private static Map<String, UpdateInfo> tasksByUrl = new HashMap<String, UpdateInfo>();

    private static Map<String, SimpleCatalogItem> dataVersions = new HashMap<String, SimpleCatalogItem>();

    /**
     * Appends a version to the specified url.
     * @see #appendVersionForKey(String, String)
     * @param url the url without version.
     * @return the url with version.
     */
    public static String appendVersion(String url) {
        return appendVersionForKey(url, null);
    }

    /**
     * Appends a version to the specified url.
     * @param url the url without version. The first occurrence of {@link AppConfig#getMainDomain()} is replaced by "/" for the lookup.
     * @param key the key to find the version if it wasn't already tracked by an update task.
     * @return the url with version.
     */
    public static String appendVersionForKey(String url, String key) {
        String pathOnly = url;
        if (!AppUtils.isBlank(AppConfig.getMainDomain())) {
            pathOnly = url.replaceFirst(AppConfig.getMainDomain(), "/");
        }

        // A tracked path takes precedence; key is consulted only for untracked paths, and version
        // "1" is never appended.
        if (tasksByUrl.containsKey(pathOnly)) {
            UpdateInfo taskFound = tasksByUrl.get(pathOnly);
            if (taskFound != null) {
                // "?version=" is appended without checking for an existing query string.
                url += ("?version=" + taskFound.getVersion());
            }
        } else {
            if (key != null) {
                SimpleCatalogItem map = dataVersions.get(key);
                if (map != null && !"1".equals(map.getDesc())) {
                    url = url + ("?version=" + map.getDesc());
                }
            }
        }

        return url;
    }

    /**
     * Clears stored path version.
     */
    public static void clearTasks() {
        tasksByUrl.clear();
    }

    /**
     * Put the specified update info task.
     * @param info the task.
     */
    public static void putTask(UpdateInfo info) {
        // Replaces any earlier task for the same path.
        tasksByUrl.put(info.getPath(), info);
    }

    /**
     * Puts data versions into storage
     * @param map the data versions.
     */
    public static void putDataVersions(Map<String, SimpleCatalogItem> map) {
        // Merges into the existing map; incoming keys overwrite older entries.
        dataVersions.putAll(map);
    }

}
