/*
 * Shows a focusable popup with one radio button per audio track that has an AudioDao entry, an
 * ambient option after them, volume down and up buttons and a background checkbox. Volume taps
 * move a progress bar and at once push progress/10 to the player, and picking a radio button
 * switches the player's track by its position in the group. The final volume and background flag
 * reach the activity only on dismiss, through setAudioOptions.
 */
package com.drarimex.mev.android.ovp.views;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.activity.ExoPlayerHLSActivity;
import com.drarimex.mev.android.ovp.database.AudioDao;
import com.drarimex.mev.android.ovp.database.data.AudioPlaylist;
import com.drarimex.mev.android.ovp.database.data.VenueLocation;
import com.drarimex.mev.android.ovp.model.Audio;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

public class AudioPopup extends PopupWindow {

    private static final String TAG = AudioPopup.class.getSimpleName();
    ExoPlayerHLSActivity activity;
    private AudioPlaylist audioTracks;
    /**
     * Volume in progress bar steps; the player receives volume/10, so 7 becomes 0.7f.
     */
    int volume;
    /**
     * Position of the chosen button in the radio group; -1 selects the ambient option.
     */
    int selectedIndex ;
    boolean background = false;
    private ImageView lessVolumeButton;
    private ImageView moreVolumeButton;
    private RadioGroup languagesGroup;
    private CheckBox backgroundCheckBox;
    ProgressBar volumeBar;

    public AudioPopup(final ExoPlayerHLSActivity activity, AudioPlaylist audioTracks, int selectedIndex, final int volume, boolean isBackground) {
        super(activity);

        this.activity = activity;

        this.audioTracks = audioTracks;
        this.volume = volume;
        this.selectedIndex = selectedIndex;
        this.background = isBackground;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(LayoutIds.audiomenu_view, null);
        String COMMENTARIES = DatabaseCache.translate ("COMMENTARIES", -1, activity);
        final TextView text_volume = popupView.findViewById(OvpViewIds.text_volume);
        text_volume.setText(COMMENTARIES);

        // Creating the PopupWindow
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(popupView);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Must read AudioPopup.this.volume: the bare name is the final constructor
                // parameter and would always report the starting volume.
                activity.setAudioOptions(AudioPopup.this.volume, background);
            }
        });

        // bindViews has to run first, since loadAudioTracks adds buttons to languagesGroup, which
        // bindViews assigns; without it the failure is only logged and the list stays empty.
        bindViews(popupView);
        loadAudioTracks();
    }

    private void loadAudioTracks() {
        try {
            int trackIndex = 0;
            // Tracks with no Audio entry for their code are skipped without advancing trackIndex,
            // so indexes count only shown buttons: with tracks A, B, C where B has no entry, C
            // gets index 1.
            for (VenueLocation track : audioTracks.getSortedTracks()) {
                RadioButton radioButton = new RadioButton(activity);

                String cod = track.getPhone();
                Audio audio = new AudioDao().findByCode(cod);
                if (audio != null) {
                    // Label is the author when non-blank, otherwise the raw code.
                    String name = cod;
                    if (audio != null && !AppUtils.isBlank(audio.getAuthor())) {
                        name = audio.getAuthor();
                    }
                    radioButton.setText(name);

                    languagesGroup.addView(radioButton);
                    if (selectedIndex == trackIndex) {
                        radioButton.setChecked(true);
                    }

                    trackIndex++;
                }
            }


            // The ambient button is appended last, so after two track buttons in an empty group it
            // is child 2, and it is checked when selectedIndex is 2 or -1.
            if (trackIndex > 0){

                RadioButton ambientRadioButton = new RadioButton(activity);

                ambientRadioButton.setText(DatabaseCache.translate ("AUDIO_AMBIENT", -1, activity));

                languagesGroup.addView(ambientRadioButton);
                if (selectedIndex == -1 || selectedIndex == (languagesGroup.getChildCount() - 1)) {
                    ambientRadioButton.setChecked(true);
                }

            }
            else{
                // With no track shown, the header text becomes a no-audio message and the group
                // stays empty.
                String videoWithoutAudio = DatabaseCache.translate ("VIDEO.NO_AUDIO", -1, activity);
                final TextView text_volume = getContentView().findViewById(OvpViewIds.text_volume);
                text_volume.setText(videoWithoutAudio);
            }

        } catch (Exception e) {
            // Any failure while building buttons is only logged; the popup still opens with
            // whatever was added.
            Log.e(TAG, "error creating audio popup", e);
        }
    }

    private void bindViews(View view) {
        lessVolumeButton = (ImageView)view.findViewById(OvpViewIds.btn_less_volume);
        moreVolumeButton = (ImageView)view.findViewById(OvpViewIds.btn_more_volume);
        languagesGroup = (RadioGroup)view.findViewById(OvpViewIds.radioGroup_languages);
        backgroundCheckBox = (CheckBox)view.findViewById(OvpViewIds.checkbox_background);
        volumeBar = (ProgressBar)view.findViewById(OvpViewIds.progress_bar_volume);

        volumeBar.setProgress(volume);
        backgroundCheckBox.setChecked(background);

        lessVolumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //back one position
                volumeBar.setProgress(volumeBar.getProgress() -1);
                // ProgressBar clamps progress to its range and volume is read back from the bar,
                // so repeated taps stop at either end.
                volume = volumeBar.getProgress();
                activity.playerBehavior.setAudioLevel(volume/10.0f);
            }
        });

        moreVolumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //next position
                volumeBar.setProgress(volumeBar.getProgress() +1);
                volume = volumeBar.getProgress();
                activity.playerBehavior.setAudioLevel(volume/10.0f);
            }
        });

        backgroundCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only stored here; the activity learns of it in the dismiss listener.
                background = isChecked;
            }
        });

        languagesGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Uses child position rather than view id, matching trackIndex numbering; a
                // cleared group yields -1, which is ignored, as is reselecting the current index.
                int selectedId = radioGroup.indexOfChild(radioGroup.findViewById(checkedId));
                if (selectedId >= 0 && selectedId != selectedIndex) {
                    selectedIndex = selectedId;
                    activity.playerBehavior.changeAudioTrack(selectedIndex);
                }
            }
        });
    }
}
