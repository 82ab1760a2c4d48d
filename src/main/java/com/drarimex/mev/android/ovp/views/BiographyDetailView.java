/*
 * Inflates the biography detail layout into this LinearLayout and fills it once from a Biography:
 * the competitor photo is loaded from a URL built from the photo name, and eight text fields are
 * filled from the matching getters. Any blank value is replaced by the translated
 * DATA_NOT_AVAILABLE text, with a local string resource passed alongside the key, so no field
 * keeps the layout's own text. Nothing is rebound later; a changed biography needs a new instance.
 */
package com.drarimex.mev.android.ovp.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.model.Biography;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.ImageLoader;

public class BiographyDetailView extends LinearLayout {

    /**
     * Source of all displayed values; read only during construction.
     */
    private Biography biography;

    private ImageView competitorImage;
    private TextView nicknameText;
    private TextView hobbiesText;
    private TextView sportsText;
    private TextView sportingHeroText;
    private TextView startCompetitionText;
    private TextView favouriteSongText;
    private TextView favouriteGameText;
    private TextView moviesText;

    public BiographyDetailView(Context context, Biography biography){
        super(context);
        this.biography = biography;
        // Attaching to this view before bindData lets the findViewById calls there resolve the
        // inflated children.
        LayoutInflater.from(getContext()).inflate(getContentView(), this, true);
        bindData();
    }

    private void bindData() {
        // All views are looked up in the inflated layout; an id missing from it would surface as a
        // null pointer at the first use below.
        competitorImage = (ImageView) findViewById(OvpViewIds.competitor_image);
        nicknameText = (TextView) findViewById(OvpViewIds.nickname_textview);
        hobbiesText = (TextView) findViewById(OvpViewIds.hobbies_textview);
        sportsText = (TextView) findViewById(OvpViewIds.sports_textview);
        sportingHeroText = (TextView) findViewById(OvpViewIds.sporting_hero_textview);
        startCompetitionText = (TextView) findViewById(OvpViewIds.start_competition_textview);
        favouriteSongText = (TextView) findViewById(OvpViewIds.favourite_song_textview);
        favouriteGameText = (TextView) findViewById(OvpViewIds.favourite_game_textview);
        moviesText = (TextView) findViewById(OvpViewIds.movies_textview);

        // The photo value is only a name; AppConfig turns it into the URL handed to the image
        // loader.
        String imageUrl = AppConfig.getImageUrlForName(biography.getPhoto());

        ImageLoader.loadImageWithPlaceholder(getContext(), imageUrl, competitorImage);
        // Each field follows the same rule: a value that AppUtils.isBlank rejects falls back to
        // the translated unavailable text.
        if (!AppUtils.isBlank(biography.getNickname()))
            nicknameText.setText(biography.getNickname());
        else
            nicknameText.setText(DatabaseCache.translate("DATA_NOT_AVAILABLE", OvpStringIds.data_unavailable, getContext()));

        if (!AppUtils.isBlank(biography.getNickname()))
            nicknameText.setText(biography.getNickname());
        else
            nicknameText.setText(DatabaseCache.translate("DATA_NOT_AVAILABLE", OvpStringIds.data_unavailable, getContext()));

        if (!AppUtils.isBlank(biography.getHobbies()))
            hobbiesText.setText(biography.getHobbies());
        else
            hobbiesText.setText(DatabaseCache.translate("DATA_NOT_AVAILABLE", OvpStringIds.data_unavailable, getContext()));

        if (!AppUtils.isBlank(biography.getSports()))
            sportsText.setText(biography.getSports());
        else
            sportsText.setText(DatabaseCache.translate("DATA_NOT_AVAILABLE", OvpStringIds.data_unavailable, getContext()));

        if (!AppUtils.isBlank(biography.getHero()))
            sportingHeroText.setText(biography.getHero());
        else
            sportingHeroText.setText(DatabaseCache.translate("DATA_NOT_AVAILABLE", OvpStringIds.data_unavailable, getContext()));

        if (!AppUtils.isBlank(biography.getStart()))
            startCompetitionText.setText(biography.getStart());
        else
            startCompetitionText.setText(DatabaseCache.translate("DATA_NOT_AVAILABLE", OvpStringIds.data_unavailable, getContext()));

        if (!AppUtils.isBlank(biography.getSong()))
            favouriteSongText.setText(biography.getSong());
        else
            favouriteSongText.setText(DatabaseCache.translate("DATA_NOT_AVAILABLE", OvpStringIds.data_unavailable, getContext()));

        if (!AppUtils.isBlank(biography.getGame()))
            favouriteGameText.setText(biography.getGame());
        else
            favouriteGameText.setText(DatabaseCache.translate("DATA_NOT_AVAILABLE", OvpStringIds.data_unavailable, getContext()));

        // Movies is the last of the eight text fields; every one of them is set on every path
        // through this method.
        if (!AppUtils.isBlank(biography.getMovies()))
            moviesText.setText(biography.getMovies());
        else
            moviesText.setText(DatabaseCache.translate("DATA_NOT_AVAILABLE", OvpStringIds.data_unavailable, getContext()));

    }

    /**
     * Single place naming the inflated layout, used by the constructor.
     */
    private int getContentView() {
        return LayoutIds.biography_item_right_layout;
    }
}
