/*
 * Shows one competitor's biography screen: a header with the name looked up from the biography
 * code, three tab buttons sharing one content area, and an optional back icon. The biography tab
 * fills the area with a fresh BiographyDetailView, while the events and relevant-videos tabs only
 * clear it. When a statistics view is supplied, the back icon hands it to the hosting
 * ExoPlayerHLSActivity through showXmlView.
 */
package com.drarimex.mev.android.ovp.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.activity.ExoPlayerHLSActivity;
import com.drarimex.mev.android.ovp.model.Biography;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.xml.views.AbstractStatisticsView;

public class BiographyTabsView extends LinearLayout {

    private Biography biography;

    private TextView athleteNameText;
    private LinearLayout bioTab;
    private LinearLayout eventTab;
    private LinearLayout relevantTab;
    private LinearLayout contentLayout;
    private BiographyDetailView bioView;
    private ImageView backIcon;
    /**
     * Back target; when null the back icon gets no handler and keeps its layout visibility.
     */
    AbstractStatisticsView angleView;

    Button bioButton;
    Button eventButton;
    Button relevantButton;

    public BiographyTabsView(Context context, Biography biography, String competitorCode, AbstractStatisticsView angleView){
        super(context);
        this.biography = biography;
        // A non-blank competitor code overwrites the code on the passed Biography object itself,
        // before the name lookup in setupViews uses it.
        if (!AppUtils.isBlank(competitorCode)) {
            this.biography.setCode(competitorCode);
        }

        // Must be set before inflating, because bindViews calls setupBackButton, which reads it.
        this.angleView = angleView;

        LayoutInflater.from(getContext()).inflate(getContentView(), this, true);
        setupViews();
    }

    private void setupViews() {
        String athleteName = DatabaseCache.getItemName (biography.getCode());
        athleteNameText = (TextView) findViewById(OvpViewIds.textView_name_athlete);
        athleteNameText.setText(athleteName);
        bindViews();
        contentLayout = (LinearLayout) findViewById(OvpViewIds.content_layout);
        // showBio needs contentLayout, so it runs after the views are bound.
        showBio();
    }

    private int getContentView() {
        return LayoutIds.biography_right_layout;
    }

    protected void bindViews() {
        bioTab = (LinearLayout) findViewById(OvpViewIds.bio_tab);
        eventTab = (LinearLayout) findViewById(OvpViewIds.event_tab);
        relevantTab = (LinearLayout) findViewById(OvpViewIds.relevant_tab);
        bioButton = (Button) findViewById(OvpViewIds.button_bio);
        eventButton = (Button) findViewById(OvpViewIds.button_event);
        relevantButton = (Button) findViewById(OvpViewIds.button_relevant);
        backIcon = (ImageView) findViewById(OvpViewIds.ico_back_biography);
        setupBackButton();

        bioButton.setText(DatabaseCache.translate("BIO.BIOGRAPHY", OvpStringIds.biography, getContext()));
        eventButton.setText(DatabaseCache.translate("BIO.EVENTS", OvpStringIds.events_related, getContext()));
        relevantButton.setText(DatabaseCache.translate("BIO.VIDEOS", OvpStringIds.relevant_videos, getContext()));
        contentLayout = (LinearLayout) findViewById(OvpViewIds.content_layout);

        // Runs once after the first layout pass to mark the bio tab selected, then unregisters so
        // later layouts do not reselect it over another tab.
        bioButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                bioButton.setSelected(true);
                bioButton.invalidate();
                bioButton.requestLayout();

                bioButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Each tab handler selects its own button and clears the other two, keeping exactly one
        // selected.
        bioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bioButton.setSelected(true);
                eventButton.setSelected(false);
                relevantButton.setSelected(false);

                showBio();

            }
        });
        eventButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventButton.setSelected(true);
                bioButton.setSelected(false);
                relevantButton.setSelected(false);

                showEvents();
            }
        });

        relevantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relevantButton.setSelected(true);
                bioButton.setSelected(false);
                eventButton.setSelected(false);

                showRelevant();
            }
        });
    }

    public void showBio() {
        // A new detail view is built on every call, so returning to this tab rebinds all fields
        // from the biography.
        bioView = new BiographyDetailView(getContext(), biography);
        contentLayout.removeAllViews();
        contentLayout.addView(bioView);
    }

    public void setupBackButton(){
        if (angleView != null) {
            backIcon.setVisibility(VISIBLE);
            // The handler casts the view's context to ExoPlayerHLSActivity, so with a back target
            // this view must be created from that activity.
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ExoPlayerHLSActivity) getContext()).showXmlView(angleView);
                }
            });
        }
    }

    public void showEvents() {
        // Only empties the content area; nothing is added for this tab.
        contentLayout.removeAllViews();
    }

    public void showRelevant() {
        // Likewise only empties the content area.
        contentLayout.removeAllViews();
    }
}
