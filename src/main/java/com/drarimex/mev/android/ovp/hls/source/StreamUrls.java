/*
 * Maps two-letter channel codes to playlist URLs and holds one CookieManager that can be installed
 * as the default CookieHandler for the whole JVM. Each channel has a two-URL array in channelUrls.
 * channelIndexByCode, filled in the static block, gives the row of that array. getUrl looks up the
 * code and returns the first URL of the row. installCookieManager switches the default handler to
 * the shared manager only when that manager is not already in place.
 */
package com.drarimex.mev.android.ovp.hls.source;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;
import java.util.Map;

public class StreamUrls {

	// HLS channels with start/end windows
	private static final String[] sochiMuseumFeed1 = { "http://media.archive-streams.example/i/20140223S0_1@146207/master.m3u8?start=1393156833&end=1393165605&custom-mdt=on",
			"http://media.archive-streams.example/i/20140223S0_1@146208/master.m3u8?start=1393156833&end=1393165695&custom-mdt=on"};

	private static final String[] sochiMuseumFeed2 = { "http://media.archive-streams.example/i/20140208S0_1@145668/master.m3u8?start=1391850927&end=1391853144&custom-mdt=on",
			"http://media.archive-streams.example/i/20140208S0_1@145670/master.m3u8?start=1391850927&end=1391853234&custom-mdt=on" };

	private static final String[] sochiMuseumFeed3 = { "http://media.archive-streams.example/i/20140209S0_1@145668/master.m3u8?start=1391965869&end=1391968653&custom-mdt=on",
			"http://media.archive-streams.example/i/20140209S0_1@145670/master.m3u8?start=1391965869&end=1391968743&custom-mdt=on" };

	private static final String[] sochiMuseumFeed4 = { "http://media.archive-streams.example/i/20140222S0_1@175556/master.m3u8?start=1393078832&end=1393084185&custom-mdt=on",
			"http://media.archive-streams.example/i/20140222S0_1@175563/master.m3u8?start=1393078832&end=1393084275&custom-mdt=on" };

	private static final String[] sochiMuseumFeed5 = { "http://media.archive-streams.example/i/20140221S0_1@175555/master.m3u8?start=1392989435&end=1392997290&custom-mdt=on",
			"http://media.archive-streams.example/i/20140221S0_1@175562/master.m3u8?start=1392989435&end=1392997380&custom-mdt=on" };

	private static final String[] sochiMuseumFeed6 = { "http://media.archive-streams.example/i/20140217S0_1@175557/master.m3u8?start=1392661351&end=1392664346&custom-mdt=on",
			"http://media.archive-streams.example/i/20140217S0_1@175565/master.m3u8?start=1392661351&end=1392664436&custom-mdt=on" };

	private static final String[] sochiMuseumFeed7 = { "http://media.archive-streams.example/i/20140208S0_1@145668/master.m3u8?start=1391886592&end=1391887590&custom-mdt=on",
			"http://media.archive-streams.example/i/20140208S0_1@145670/master.m3u8?start=1391886592&end=1391887680&custom-mdt=on" };

	// VRT HLS Channels

	private static final String[] vrtMnmUrls = {"http://live.stream.vrt.be/vrt_mnm_live/smil:vrt_mnm_live.smil/playlist.m3u8", 
		"http://live.stream.vrt.be/vrt_mnm_live/smil:vrt_mnm_live.smil/playlist.m3u8"};
	
	
	private static final String[] vrtStubruUrls = {"http://live.stream.vrt.be/vrt_stubru_live/smil:vrt_stubru_live.smil/playlist.m3u8", 
		"http://live.stream.vrt.be/vrt_stubru_live/smil:vrt_stubru_live.smil/playlist.m3u8"};	

	/**
	 * The row order must match the indices in channelIndexByCode, so a new channel needs both an
	 * array here and a map entry with its row index. getUrl reads only column 0 of each row.
	 */
	private static String[][] channelUrls = new String[][] { 
		sochiMuseumFeed1, 	//IH
		sochiMuseumFeed2, 	//SB
		sochiMuseumFeed3, 	//FS
		sochiMuseumFeed4, 	//BT
		sochiMuseumFeed5, 	//CU
		sochiMuseumFeed6, 	//SJ
		sochiMuseumFeed7, 	//FR
		vrtMnmUrls,			//X1
		vrtStubruUrls		//X2
		};

	/**
	 * Filled once in the static block. The keys are case-sensitive HashMap keys, so "ih" does not
	 * match "IH".
	 */
	private static Map<String, Integer> channelIndexByCode = new HashMap<String, Integer>();

	/**
	 * A single instance for the class, so every installCookieManager call installs the same
	 * object.
	 */
	private static final CookieManager cookieManager;

	static {
		channelIndexByCode.put("IH", 0);
		channelIndexByCode.put("SB", 1);
		channelIndexByCode.put("FS", 2);
		channelIndexByCode.put("BT", 3);
		channelIndexByCode.put("CU", 4);
		channelIndexByCode.put("SJ", 5);
		channelIndexByCode.put("FR", 6);
		channelIndexByCode.put("X1", 7);
		channelIndexByCode.put("X2", 8);

		cookieManager = new CookieManager();
		// ACCEPT_ORIGINAL_SERVER accepts a cookie only when its domain matches the server that
		// sent it.
		cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);

	}

	/**
	 * Lookup example: "CU" maps to 4, so the first URL of row 4 is returned.
	 */
	public static String getUrl(String channelCode) {

		// The default of 0 means an unknown code such as "ZZ", or a null code, returns the first
		// URL of row 0 instead of failing.
		int index = 0;
		if (channelIndexByCode.containsKey(channelCode)) {
			index = channelIndexByCode.get(channelCode);
		}

		return channelUrls[index][0];

	}



	public static void installCookieManager() {
		// If the current default is null or any other handler, it is replaced; if it is already
		// the shared manager, nothing changes, so repeated calls are harmless.
		CookieHandler current = CookieHandler.getDefault();
		if (!cookieManager.equals(current)) {
			CookieHandler.setDefault(cookieManager);
		}
	}

}
