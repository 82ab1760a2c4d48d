/*
 * Assembles one AudioPlaylist from a description of video and audio streams. VIDEO and AUDIO
 * elements set flags that route the text of nested HDS and HLS elements into two shared string
 * buffers. At each VIDEO or AUDIO end tag, the buffers are copied into a SettingsItem or
 * VenueLocation, stored in the playlist, and cleared. AUDIO entries are keyed by their LANGCODE,
 * and VIDEO_UNIT attributes become the playlist's current TrackInfo.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import android.util.Log;

import com.drarimex.mev.android.ovp.database.data.AudioPlaylist;
import com.drarimex.mev.android.ovp.database.data.SettingsItem;
import com.drarimex.mev.android.ovp.database.data.TrackInfo;
import com.drarimex.mev.android.ovp.database.data.VenueLocation;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 
 * Parses the HDS and HLS streams available for video and audio of a video unit.
 *
 */
public class UviResolverHandler extends BaseXmlHandler {
	private static final String TAG = UviResolverHandler.class.getSimpleName();

	private AudioPlaylist result;
	/**
	 * Name of the most recently opened element; characters uses it to send text to the HDS buffer
	 * or the HLS buffer.
	 */
	private String currentElement = "";
	
	private boolean inVideo = false;
	private boolean inAudio = false;
	boolean inStream = false;
	
	/**
	 * Buffers shared by VIDEO and AUDIO; each end tag of either element copies and empties them.
	 */
	private String hdsText = "";
	private String hlsText = "";
	private SettingsItem video;
	private VenueLocation audio;
	private String langCode;
	
	private TrackInfo videoUnit;
	
	@Override
	public List<?> getItems() {
		List<AudioPlaylist> items = new ArrayList<AudioPlaylist>();
		items.add(result);
		return items;
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		result = new AudioPlaylist();
		// startDocument creates the first audio and video holders; AUDIO end tags and VIDEO start
		// tags later replace them with fresh ones.
		audio = new VenueLocation();
		video = new SettingsItem();
	}

	@Override
	public void startElement(String s, String localName, String s2,
			Attributes attributes) {
		currentElement = localName;
		
		if("AUDIO".equals(localName)) {
			inAudio = true;
			langCode = attributes.getValue("LANGCODE");
			try {
				// BALANCE is stored as latitude and DELTA as longitude; a missing or non-numeric
				// value is logged and replaced by 0.0.
				audio.setLatitude(Double.valueOf(attributes.getValue("BALANCE")).doubleValue());
			} catch (Exception ex) {
				Log.w(TAG,"uvi resolver balance error ", ex);
				audio.setLatitude(0.0);
			}
			try {
				audio.setLongitude(Double.valueOf(attributes.getValue("DELTA")).doubleValue());
			} catch (Exception ex) {
				Log.w(TAG,"uvi resolver balance error ", ex);
				audio.setLongitude(0.0);
			}
		} else
		if("VIDEO".equals(localName)) {
			inVideo = true;
			// Each VIDEO element starts a new item, so flags set by an earlier stream do not carry
			// over.
			video = new SettingsItem();
		} else
		if ("HDS".equals(localName) || "HLS".equals(localName)) {
			inStream = true;
			// EXT="1" sets selected for HDS and hidden for HLS. Streams inside AUDIO do not
			// write to the video item.
			boolean selected = "1".equals(attributes.getValue("EXT"));
			if (!inAudio) {
				if ("HDS".equals(localName)) {
					video.setSelected(selected);
				} else {
					video.setHidden(selected);
				}
			}
		} else
		if ("VIDEO_UNIT".equals(localName)) {
			// The TrackInfo comes from createInfo. UVI, TITLE, IMAGE, AIR_STARTTIME and
			// AIR_ENDTIME go to the title, artist, album, image URL and genre respectively.
			videoUnit = result.createInfo();
			videoUnit.setTitle(attributes.getValue("UVI"));
			videoUnit.setArtist(attributes.getValue("TITLE"));
			videoUnit.setAlbum(attributes.getValue("IMAGE"));
			videoUnit.setImageUrl(attributes.getValue("AIR_STARTTIME"));
			videoUnit.setGenre(attributes.getValue("AIR_ENDTIME"));

		}
	}

	@Override
	public void endElement(String s, String localName, String s2) {
		if("AUDIO".equals(localName)) {
			inAudio = false;
			audio.setName(hdsText);	
			audio.setAddress(hlsText);
			audio.setPhone(langCode); 
			// The finished audio is registered under its language code. The buffers are then
			// cleared and a new VenueLocation is started, so the next AUDIO element does not write
			// into this one.
			result.putTrack(langCode, audio);
			hdsText = "";
			hlsText = "";
			langCode = "";
			audio = new VenueLocation();
		} else
		if("VIDEO".equals(localName)) {
			inVideo = false;
			video.setLabel(hdsText);
			video.setValue(hlsText);
			// The video item takes the HDS text as its label and the HLS text as its value before
			// it is handed to the playlist.
			result.setPlayer(video);
			hlsText							= "";
			hdsText 						= "";
		} else
		if("HDS".equals(localName) || "HLS".equals(localName)) {
			inStream = false;
		} else
		if ("VIDEO_UNIT".equals(localName)) {
			// Clearing videoUnit after handing it over means a later VIDEO_UNIT always starts from
			// a new TrackInfo.
			result.setCurrent(videoUnit);
			videoUnit = null;
		}
	}

	@Override
	public void characters(char[] buf, int offset, int len) throws SAXException {
		super.characters(buf, offset, len);
		// Text is collected only inside an HDS or HLS element within VIDEO or AUDIO. It is
		// appended chunk by chunk, because SAX may split the text across several calls.
		if (inVideo) {
			if (inStream) {
				if ("HDS".equals(currentElement)) {hdsText += new String(buf, offset, len);}
				if ("HLS".equals(currentElement)) {hlsText += new String(buf, offset, len);}
			}
		} else {
			if (inAudio && inStream) {
				if ("HDS".equals(currentElement)) {hdsText += new String(buf, offset, len);}
				if ("HLS".equals(currentElement)) {hlsText += new String(buf, offset, len);}
			}
		}
	}


}
