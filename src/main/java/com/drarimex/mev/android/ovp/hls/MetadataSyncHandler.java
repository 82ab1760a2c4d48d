/*
 * Reads timed metadata from the video and audio tracks, both to start analytics and to keep a
 * separate audio source in step with the video. A PRIV entry sets programDateMs from a date
 * string. TXXX entries either carry a bracketed SCREENS list, whose groups go to the stats
 * manager, or a timestamp under SCREENS or TIME. When a separate audio player or track exists,
 * each timestamp is stored with the wall-clock time it arrived. Once both tracks have reported,
 * later pairs are passed to the listener's maybeFixSeek. setListener has to be called first,
 * because onMetadata reads the listener on every call; any exception is logged and swallowed.
 */
package com.drarimex.mev.android.ovp.hls;

import android.util.Log;

import com.drarimex.mev.android.ovp.hls.source.MetadataListener;
import com.drarimex.mev.android.ovp.hls.source.PlayerBufferListener;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.google.android.exoplayer.f.f_2;
import com.google.android.exoplayer.f.g_2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.Scanner;

public class MetadataSyncHandler implements PlayerBufferListener, MetadataListener {

    private static final String TAG = MetadataSyncHandler.class.getSimpleName() ;
    /**
     * Epoch milliseconds parsed from the PRIV date; 0 until a parse succeeds.
     */
    public long programDateMs = 0 ; //metadata prog date
    public String timeValue;
    /**
     * Wall-clock time when programDateMs was last set.
     */
    Long lastSyncTime;
    Float playbackRate = 0.0f;
    /**
     * Makes analytics start only once, on whichever PRIV or TIME entry comes first.
     */
    boolean firstMetadata = true;
    private int syncErrorCount = 0;
    /**
     * Master values come from the "video" track and second values from the "audio" track; each
     * *ActualTime is the wall clock when that value arrived.
     */
    private long masterTime = 0;
    private long secondTime = 0;
    private long masterActualTime = 0;
    private long secondActualTime = 0;
    private HlsPlayerBehaviour listener = null;
    private long lastTimestamp = 0;
    private boolean enabled = true;

    public MetadataSyncHandler setListener(HlsPlayerBehaviour hlsplayer) {
        this.listener =hlsplayer;
        return this;
    }

    /**
     * Zeroing the values blocks drift correction until both tracks report fresh values, because
     * the check needs both to be above 0. It does not reset syncErrorCount.
     */
    public void resetTimes() {
        masterTime = 0 ;
        secondTime = 0 ;
        masterActualTime = 0 ;
        secondActualTime = 0 ;
    }

    @Override
    public void onMetadata(Map<String, Object> metadataMap, String trackId) {
        try {
            Log.d(TAG, "---- Metadata received for " +trackId +" "+ listener.seekPending+ " "+listener.audioSyncing);

            // Video metadata is dropped while a seek is pending, but audio metadata is still
            // handled.
            if ("video".equals(trackId) && listener.seekPending)
                return;

            boolean toSynchronize = false;
            String timeStampValue = "";

            //parse embedded metadata
            if (metadataMap != null && metadataMap.containsKey("PRIV")) {
                f_2 info = (f_2) metadataMap.get("PRIV");
                String dateValue = new String(info.b);
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                try {
                    // If parsing fails, programDateMs and lastSyncTime keep their earlier values,
                    // yet analytics below still starts on the first PRIV entry.
                    programDateMs = df.parse(dateValue).getTime();
                    lastSyncTime = System.currentTimeMillis();
                } catch (ParseException e) {
                    Log.w(TAG, "unable to parse " + dateValue, e);
                }
                if (firstMetadata) {
                    firstMetadata = false;
                    AnalyticsManager.startPlayWithMetadata(listener.getExoPlayer() , listener.activity);
                }

            }

            if (metadataMap != null && metadataMap.containsKey("TXXX")) {
                g_2 metadata = (g_2) metadataMap.get("TXXX");
                Log.i(TAG, "-------- id "+trackId+"--metadata "+ "txxx description "+ metadata.a + ", and value "+ metadata.b);
                if (("SCREENS").equalsIgnoreCase(metadata.a)) {
                    toSynchronize = true;
                    String sportScreens = metadata.b;
                    // For "[a|b][c|d]", dropping the outer brackets gives "a|b][c|d". The "]["
                    // delimiter splits that into "a|b" and "c|d", and each is split on "|" into
                    // {a,b} and {c,d} for loadStatistics.
                    if (sportScreens.contains("[") ) {
                        Log.d(TAG,  (sportScreens));
                        String tempMetadata = sportScreens.substring(1, sportScreens.length() - 1);
                        Scanner scanner = new Scanner(tempMetadata);
                        scanner.useDelimiter("\\]\\[");
                        while (scanner.hasNext() && AppUtils.isBlank(timeStampValue)) {
                            String tempLine = scanner.next();
                            String[] arrayOfStirngs = tempLine.split("\\|");
                            listener.activity.getStatsManager().loadStatistics(arrayOfStirngs);
                        }
                        scanner.close();
                    } else {
                        // A SCREENS value without "[" is treated as a timestamp.
                        timeStampValue = metadata.b;
                    }
                } else if (("TIME").equalsIgnoreCase(metadata.a)) {
                    timeStampValue = metadata.b;
                    toSynchronize = true;
                    timeValue = timeStampValue;
                    if (firstMetadata) {
                        firstMetadata = false;
                        // For a program whose code is not live, the first TIME value starts no
                        // analytics and is not used for sync. Later TIME values go on to sync
                        // because the flag is already cleared.
                        if(listener.program == null || AppConfig.isLiveOrLiveVs(listener.program.getCode()))
                            AnalyticsManager.startPlayWithMetadata(listener.getExoPlayer() , listener.activity);
                        else{
                            return;
                        }
                    }
                }
            } else{
                Log.w(TAG,"..........metadata NOT TXXX "+(metadataMap!=null ?metadataMap.keySet():null));
            }
            //only when a separate audio player or track is in use
            if ( (listener.audioPlayer != null || listener.audioTrack!=null) && toSynchronize) {
                // A SCREENS list leaves the timestamp empty, so nothing is synced for it.
                if(timeStampValue == null || timeStampValue.length()==0) {
                    return;
                }
                long now = System.currentTimeMillis();
                Log.i(TAG, "ID3 TimedMetadata id "+trackId+": TIME value " + timeStampValue );
                // A non-numeric value throws here, is caught by the outer handler and stores
                // nothing.
                long currentTime = Long.parseLong(timeStampValue);

                // Other track ids store nothing but still reach the drift check.
                if ("video".equals(trackId)) {
                    masterTime = currentTime;
                    masterActualTime = now;
                    Log.i(TAG, "--MASTER value " + masterTime + " Actual TIME: "+"  " + masterActualTime);
                } else if ("audio".equals(trackId)) {
                    secondTime = currentTime;
                    secondActualTime = now;
                    Log.i(TAG, "--SECOND value " + secondTime +" Actual TIME: "+  "  " + secondActualTime);
                }
                //once both tracks have sent a time value, correct the drift after the first few attempts
                if ( masterTime > 0 && secondTime > 0 && listener.channelIndex>=0) {
                    if (syncErrorCount < 3) {
                        syncErrorCount = syncErrorCount + 1;
                        String toast = "Sync Error "+syncErrorCount;
                    } else {
                        listener.maybeFixSeek(masterTime, masterActualTime, secondTime, secondActualTime);
                    }
                }
            }
        }
        catch (Exception e) {
            Log.e(TAG, "error processing new ID3Metadata", e);
        }
    }

    /**
     * Restarts the three-event wait before drift correction resumes.
     */
    public void resetSyncErrorCount() {
        syncErrorCount = 0;
    }

}
