/*
 * Holds a playlist: a map of tracks by id, the player settings and the current track's metadata.
 * sortTracks derives the tracks list from the map. It loads every Audio row through AudioDao,
 * drops map entries whose id is not an audio title, and orders the rest by the numeric code of the
 * matching audio. getTrack reads that derived list, so it reflects the map only as of the last
 * call to sortTracks, setAudioMap or getSortedTracks.
 */
package com.drarimex.mev.android.ovp.database.data;

import android.util.Log;

import com.drarimex.mev.android.ovp.database.AudioDao;
import com.drarimex.mev.android.ovp.model.Audio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioPlaylist extends BaseEntity {

    static final String TAG = AudioPlaylist.class.getSimpleName();
    
    private HashMap<String, VenueLocation> audioMap = new HashMap<String, VenueLocation>();
    private TrackInfo current;
    private SettingsItem player;
    
    public AudioPlaylist() {
        super();
        player = new SettingsItem();
        // current starts as an empty TrackInfo tied to this playlist.
        current = new TrackInfo(this);
    }

    public SettingsItem getPlayer() {
        return player;
    }

    public VenueLocation getTrack(int i) {
        // Out-of-range indexes return null instead of throwing; this includes every index before
        // the first sort, when the list is empty.
        if (i < 0 || i >= tracks.size() ) {
            return null;
        }
        return tracks.get(i);
    }

    /**
     * @param id
     * @return the track registered under the id
     */
    public VenueLocation getTrackById(String id) {
        return audioMap.get(id);
    }


    /**
     * @param currentTrack
     */
    public void setCurrent(TrackInfo currentTrack) {
        this.current = currentTrack;
    }

    /**
     * @param settingsItem
     */
    public void setPlayer(SettingsItem settingsItem) {
        this.player = settingsItem;
    }

    /**
     * @param id
     * @param track
     */
    public void putTrack(String id, VenueLocation track) {
        // Adding a track does not re-sort, so getTrack does not see it until sortTracks runs
        // again.
        audioMap.put(id, track);
    }

    public void setAudioMap(HashMap<String, VenueLocation> audioMap) {
        this.audioMap = audioMap;
        sortTracks();
    }
    
    public HashMap<String, VenueLocation> getAudioMap() {
        return audioMap;
    }
    
    public TrackInfo getCurrent() {
        return current;
    }

    public TrackInfo createInfo() {
        return new TrackInfo(this);
    }
    
    
    /**
     * Keeps only the tracks known in the audio table and orders them by the audio's numeric code.
     */
    public void sortTracks() {
        // Each call queries the audio table again, so every getSortedTracks call costs a full
        // read.
        List<Audio> audios = (List<Audio>) new AudioDao().findAll();        
        Map<String, Audio> map = new HashMap<String, Audio>();
        if (audios != null) {
            for (Audio a : audios) {
                map.put(a.getTitle(), a);
            }
        }
        
        final Map<String, Audio> audioIndex = new HashMap<String, Audio>(map);
        tracks = new ArrayList<VenueLocation>();
        for (String key : getAudioMap().keySet() ) {
            // Membership is decided by the map key, while the comparator looks up the audio by the
            // track's getPhone value. A track whose phone value finds no audio sorts with code 0.
            if (audioIndex.containsKey(key)) {
                tracks.add(getAudioMap().get(key));
            }
        }
        
        Collections.sort(tracks, new Comparator () {

            private int compareTracks(VenueLocation left, VenueLocation right) {
                int leftCode = 0;
                int rightCode = 0;
                if(audioIndex.get(left.getPhone()) != null)
                    try {
                        leftCode = Integer.parseInt(audioIndex.get(left.getPhone()).getCode());
                    } catch (Exception e) {
                        Log.d(TAG, "no index for left audio", e);
                    }
                if(audioIndex.get(right.getPhone()) != null)
                    try {
                        rightCode = Integer.parseInt(audioIndex.get(right.getPhone()).getCode());
                    } catch (Exception e) {
                        Log.d(TAG, "no index for right audio", e);
                    }
                // A missing audio or a non-numeric code counts as 0. Codes "3" and "10" give 3 -
                // 10 = -7, so the order is numeric rather than by string.
                return leftCode - rightCode;
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareTracks((VenueLocation) o1, (VenueLocation) o2);
            }});
        
    }
    
    public List<VenueLocation> getSortedTracks() {
        sortTracks();
        return tracks;
    }

    /**
     * Every sortTracks call replaces this list with a new one, so a caller holding an earlier list
     * keeps the old contents.
     */
    List<VenueLocation> tracks = new ArrayList<VenueLocation>();


}
