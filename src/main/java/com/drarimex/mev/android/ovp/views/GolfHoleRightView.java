/*
 * Builds a panel for one ProgramDetails record. The constructor stores the record, inflates a
 * fixed layout into this view and then binds its children. bindViews looks up the label and value
 * TextViews and the image. bindScores then fills the labels and bindDetails fills the values from
 * the record's getters, each only when the string is not blank, so blank fields keep the layout's
 * own text. The image is loaded from the director value; when that is blank, a translated
 * data-unavailable message is shown instead.
 */
package com.drarimex.mev.android.ovp.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.model.ProgramDetails;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.ImageLoader;

public class GolfHoleRightView extends LinearLayout{

	/**
	 * Source record for all bound text; set once in the constructor and read only while binding.
	 */
	private ProgramDetails hole;
	
	private ImageView holeImage;
	private TextView nameHole, namePar, nameYards, strokeIndexLabel, averageLabel, eagleLabel, birdieLabel, parStatLabel, bogeyLabel, doubleBogeyLabel;	
	private TextView holeNumber, parNumber, yardsNumber, strokeIndexValue, averageValue, eagleValue, birdieValue, parStatValue, bogeyValue, doubleBogeyValue;	
	private TextView holeImageText;
	
	public GolfHoleRightView(Context context, ProgramDetails holeProgram) {
		super(context);
		// Assigned before bindViews runs because binding reads it; a null record fails at the
		// first getter call in bindScores.
		hole = holeProgram;
		// Inflation must come first so that findViewById in bindViews can find the children.
		LayoutInflater.from(getContext()).inflate(getContentView(), this, true);		
		bindViews();
	}
	
	private int getContentView() {
		return LayoutIds.golf_hole_right_layout;
	}

	private void bindViews() {
		
		nameHole = (TextView) findViewById(OvpViewIds.name_hole);
		namePar = (TextView) findViewById(OvpViewIds.name_par);
		nameYards = (TextView) findViewById(OvpViewIds.name_yards);
		strokeIndexLabel = (TextView) findViewById(OvpViewIds.textview_stroke_index);
		averageLabel = (TextView) findViewById(OvpViewIds.textview_average);
		eagleLabel = (TextView) findViewById(OvpViewIds.textview_eagle);
		birdieLabel = (TextView) findViewById(OvpViewIds.textview_birdie);
		parStatLabel = (TextView) findViewById(OvpViewIds.textview_par_stat);
		bogeyLabel = (TextView) findViewById(OvpViewIds.textview_bogey);
		doubleBogeyLabel = (TextView) findViewById(OvpViewIds.textview_double_bogey);

		holeNumber = (TextView) findViewById(OvpViewIds.num_hole);
		parNumber = (TextView) findViewById(OvpViewIds.num_par);
		yardsNumber = (TextView) findViewById(OvpViewIds.num_yards);
		strokeIndexValue = (TextView) findViewById(OvpViewIds.value_stroke_index);
		averageValue = (TextView) findViewById(OvpViewIds.value_average);
		eagleValue = (TextView) findViewById(OvpViewIds.value_eagle);
		birdieValue = (TextView) findViewById(OvpViewIds.value_birdie);
		parStatValue = (TextView) findViewById(OvpViewIds.value_par_stat);
		bogeyValue = (TextView) findViewById(OvpViewIds.value_bogey);
		doubleBogeyValue = (TextView) findViewById(OvpViewIds.value_double_bogey);
		
		holeImage = (ImageView) findViewById(OvpViewIds.image_hole);
		holeImageText = (TextView) findViewById(OvpViewIds.image_hole_text);
		
		
		bindScores();
		bindDetails();
		
		// A non-blank director string is passed to ImageLoader as the image source for holeImage.
		// Otherwise the overlay text is made visible and filled with the DATA_NOT_AVAILABLE key
		// looked up through DatabaseCache.translate along with a resource id.
		if (!AppUtils.isBlank(hole.getDirector())) {
			ImageLoader.loadImageWithPlaceholder(getContext(), hole.getDirector(), holeImage);
		} else {
			holeImageText.setVisibility(View.VISIBLE);
			holeImageText.setText(DatabaseCache.translate("DATA_NOT_AVAILABLE", OvpStringIds.data_unavailable, getContext()));
		}
	}

	/**
	 * Fills the label column: each non-blank getter replaces one label's text. For example, a
	 * blank trailer leaves averageLabel with its layout text.
	 */
	private void bindScores() {
		if (!AppUtils.isBlank(hole.getSubtitles()))
			strokeIndexLabel.setText(hole.getSubtitles());
		if (!AppUtils.isBlank(hole.getTrailer()))
			averageLabel.setText(hole.getTrailer());
		if (!AppUtils.isBlank(hole.getBroadcastDate()))
			eagleLabel.setText(hole.getBroadcastDate());
		if (!AppUtils.isBlank(hole.getChannelName()))
			birdieLabel.setText(hole.getChannelName());
		if (!AppUtils.isBlank(hole.getKeywords()))
			parStatLabel.setText(hole.getKeywords());
		if (!AppUtils.isBlank(hole.getCategory()))
			bogeyLabel.setText(hole.getCategory());
		if (!AppUtils.isBlank(hole.getExternalUrl()))
			doubleBogeyLabel.setText(hole.getExternalUrl());
		
	}

	/**
	 * Fills the value column. The first three rows join two fields with two spaces and are set
	 * only when both are non-blank; for example, poster "7" and title "Hole" give "7  Hole". If
	 * either is blank, the row keeps its layout text.
	 */
	private void bindDetails() {
		
		if (!AppUtils.isBlank(hole.getTitle()) && !AppUtils.isBlank(hole.getPoster()) )
			holeNumber.setText(hole.getPoster()+"  "+ hole.getTitle());
		if (!AppUtils.isBlank(hole.getGenre()) && !AppUtils.isBlank(hole.getWriter()) )
			parNumber.setText(hole.getWriter() + "  "+ hole.getGenre());
		if (!AppUtils.isBlank(hole.getDuration()) && !AppUtils.isBlank(hole.getSummary()) )
			yardsNumber.setText(hole.getSummary() + "  " + hole.getDuration());
		
		// The remaining values map one getter to one TextView, with the same blank check as the
		// labels.
		if (!AppUtils.isBlank(hole.getCast()))
			strokeIndexValue.setText(hole.getCast());
		if (!AppUtils.isBlank(hole.getReleaseYear()))
			averageValue.setText(hole.getReleaseYear());
		if (!AppUtils.isBlank(hole.getRating()))
			eagleValue.setText(hole.getRating());
		if (!AppUtils.isBlank(hole.getLanguage()))
			birdieValue.setText(hole.getLanguage());
		if (!AppUtils.isBlank(hole.getSubtitles()))
			parStatValue.setText(hole.getSubtitles());
		if (!AppUtils.isBlank(hole.getCountry()))
			bogeyValue.setText(hole.getCountry());
		if (!AppUtils.isBlank(hole.getProducer()))
			doubleBogeyValue.setText(hole.getProducer());
		
	}
}
