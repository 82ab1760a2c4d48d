package com.drarimex.mev.android.ovp.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;

public class BiographyTeamViewHolder extends RecyclerView.ViewHolder {

    ImageView image;

    RelativeLayout root;

    TextView name;

    ImageView play;

    /**
     * Views are found by id inside the row. The root is looked up as a child, not taken as the
     * inflated view itself. Mismatched view types throw here.
     */
    public BiographyTeamViewHolder(View view) {
        super(view);
        this.setImage((ImageView) view.findViewById(OvpViewIds.biography_team_item_img));
        this.setName((TextView) view.findViewById(OvpViewIds.biography_team_item_name));
        this.setPlay((ImageView) view.findViewById(OvpViewIds.biography_team_item_play));
        this.setRoot((RelativeLayout) view.findViewById(OvpViewIds.biography_team_item_layout));
    }

    /**
     * @return the root
     */
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * @param image
     *            the image to set
     */
    public void setImage(ImageView image) {
        this.image = image;
    }

    /**
     * @param root
     *            the root to set
     */
    public void setRoot(RelativeLayout root) {
        this.root = root;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(TextView name) {
        this.name = name;
    }

    /**
     * @param play
     *            the play to set
     */
    public void setPlay(ImageView play) {
        this.play = play;
    }

    /**
     * @return the image
     */
    public ImageView getImage() {
        return image;
    }

    /**
     * @return the name
     */
    public TextView getName() {
        return name;
    }

}
