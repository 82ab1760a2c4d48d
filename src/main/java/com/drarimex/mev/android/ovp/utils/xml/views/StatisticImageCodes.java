/*
 * Maps a short statistic image code to a drawable resource id for the cell renderer, returning -1
 * when the code is null, unknown, or one of the codes listed as having no image.
 */
package com.drarimex.mev.android.ovp.utils.xml.views;

import com.drarimex.mev.android.ovp.DrawableRes;

public class StatisticImageCodes {


    /**
     * Callers treat any result not above zero as no image, and StatisticsGridView sets the icon
     * only when the id is positive, so -1 leaves the icon untouched. Codes must match exactly and
     * are case-sensitive: "SYC" gives img_yellow_card_square but "syc" gives -1.
     */
    static public int imageForCode(String code){
        // -1 is the sentinel for every path that assigns nothing.
        int imgId = -1;
        // A Java switch on a null String throws NullPointerException, so null has to return before
        // the switch.
        if(code == null){
            return imgId ;
        }
        switch (code){
            case "SYC":
                imgId = DrawableRes.img_yellow_card_square;
                break;
            case "SRC":
                imgId = DrawableRes.img_red_card_square;
                break;
            case "SBC":
                imgId = DrawableRes.img_black_card_square;
                break;
            case "SBU":
                imgId = DrawableRes.img_blue_card_square;
                break;
            case "RRC":
                imgId = DrawableRes.img_red_card;
                break;
            case "RYC":
                imgId = DrawableRes.img_yellow_card;
                break;
            case "RGC":
                imgId = DrawableRes.img_green_card;
                break;
            case "AU":
                imgId = DrawableRes.img_up_arrow;
                break;
            case "AD":
                imgId = DrawableRes.img_down_arrow;
                break;
            case "CG":
                imgId = DrawableRes.img_green_circle;
                break;
            case "CB":
                imgId = DrawableRes.img_blue_circle;
                break;
            case "CO":
                imgId = DrawableRes.img_orange_circle;
                break;
            case "CY":
                imgId = DrawableRes.img_yellow_circle;
                break;
            case "BW":
                imgId = DrawableRes.img_background_winner;
                break;
            case "BL":
                imgId = DrawableRes.img_background_loser;
                break;
            case "CA":
                imgId = DrawableRes.img_camera_alpha;
                break;
            case "BO":
                imgId = DrawableRes.img_rowbt;
                break;
            case "KD":
                imgId = DrawableRes.img_knock;
                break;
            // Gymnastics
            case "GRB":
                imgId = DrawableRes.img_gym_ball;
                break;
            case "GRC":
                imgId = DrawableRes.img_gym_clubs;
                break;
            case "GRH":
                imgId = DrawableRes.img_gym_hoop;
                break;
            case "GRR":
                imgId = DrawableRes.img_gym_ribbon;
                break;
            case "GR2":
                imgId = DrawableRes.img_gym_clubshoop;
                break;
            case "GPH":
                imgId = DrawableRes.img_gym_pommel;
                break;
            case "GSR":
                imgId = DrawableRes.img_gym_rings;
                break;
            case "GVT":
                imgId = DrawableRes.img_gym_vault;
                break;
            case "GHB":
                imgId = DrawableRes.img_gym_horizontal;
                break;
            case "GUB":
                imgId = DrawableRes.img_gym_unevenbars;
                break;
            case "GBB":
                imgId = DrawableRes.img_gym_beam;
                break;
            // no image for these codes
            case "GFX":
            case "GPB":
                break;
        }

        return  imgId;
    }
}
