/*
 * Holds a flat table of named int constants and nothing else: there are no methods or instance
 * fields, and every field is public static final, so no value changes once the class is
 * initialized. Most fields get their number in the declaration itself. The rest are declared blank
 * and receive their number in the static block at the end. Both kinds read the same from outside,
 * but only the inline ones are constant expressions. The numbers do not follow declaration or
 * alphabetical order, so nothing should rely on one constant being larger or smaller than its
 * neighbour.
 */
package com.drarimex.mev.android.ovp;

/**
 * Declared final, so it cannot be subclassed. No constructor is written, so Java supplies a public
 * no-argument one, but an instance would carry no state because every member is static.
 */
public final class ColorResources {
    /**
     * An inline initializer like this one makes the field a constant variable. The compiler copies
     * 2131624188 into every class that reads it, so a change to this number only reaches those
     * callers once they are recompiled as well.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131624188;
    public static final int abc_background_cache_hint_selector_material_light = 2131624189;
    public static final int abc_color_highlight_material = 2131624190;
    /**
     * The numbering jumps here: 2131623943 sits far below its neighbours 2131624192 and
     * 2131624190. The value order therefore has nothing to do with the line order.
     */
    public static final int abc_input_method_navigation_guard = 2131623943;
    public static final int abc_primary_text_disable_only_material_dark = 2131624191;
    public static final int abc_primary_text_disable_only_material_light = 2131624192;
    public static final int abc_primary_text_material_dark = 2131624193;
    public static final int abc_primary_text_material_light = 2131624194;
    public static final int abc_search_url_text = 2131624195;
    public static final int abc_search_url_text_normal = 2131623944;
    public static final int abc_search_url_text_pressed = 2131623945;
    public static final int abc_search_url_text_selected = 2131623946;
    public static final int abc_secondary_text_material_dark = 2131624196;
    public static final int abc_secondary_text_material_light = 2131624197;
    public static final int accent_material_dark = 2131623947;
    public static final int accent_material_light = 2131623948;
    /**
     * This is a blank final, so the static block must assign it exactly once or compilation fails.
     * It gets 2131623949 there, which falls between accent_material_light at 2131623948 and
     * background_dark at 2131623950. Because it is not a constant variable, it cannot serve as a
     * switch case label or an annotation attribute value.
     */
    public static final int back_multicamera_layout;
    public static final int background_dark = 2131623950;
    public static final int background_dark_lighter = 2131623951;
    /**
     * This is blank and assigned 2131623952 in the static block, right after
     * background_dark_lighter at 2131623951. The boat variant below takes 2131623953.
     */
    public static final int background_eve_color;
    public static final int background_eve_color_boat;
    public static final int background_floating_material_dark = 2131623954;
    public static final int background_floating_material_light = 2131623955;
    public static final int background_material_dark = 2131623956;
    public static final int background_material_light = 2131623957;
    /**
     * This is blank and assigned 2131623958 in the static block. Its boat variant gets 2131623959,
     * just ahead of barra_reproduccion_bck at 2131623960.
     */
    public static final int background_odd_color;
    public static final int background_odd_color_boat;
    public static final int barra_reproduccion_bck = 2131623960;
    public static final int barra_reproduccion_sport_bck = 2131623961;
    public static final int bck_new_widget = 2131623962;
    /**
     * This is blank, and the static block gives it 2131623963. That places it between
     * bck_new_widget at 2131623962 and bio_medal_button_color at 2131623964, so the inline and
     * blank fields share one numbering.
     */
    public static final int bio_bck_color;
    public static final int bio_medal_button_color = 2131623964;
    /**
     * This is blank. The static block assigns 2131623936, the lowest number anywhere in the table.
     */
    public static final int black;
    public static final int black_news = 2131623965;
    public static final int black_semi_login = 2131623966;
    public static final int blue_button_color;
    public static final int blue_header_color = 2131623968;
    public static final int blue_header_color_two = 2131623969;
    public static final int bright_foreground_disabled_material_dark = 2131623970;
    public static final int bright_foreground_disabled_material_light = 2131623971;
    public static final int bright_foreground_inverse_material_dark = 2131623972;
    public static final int bright_foreground_inverse_material_light = 2131623973;
    public static final int bright_foreground_material_dark = 2131623974;
    public static final int bright_foreground_material_light = 2131623975;
    /**
     * 2131623937 follows black directly. The entries bronze, darker_gray, gold, lighter_gray,
     * silver and sky_blue take 2131623937 through 2131623942, ahead of every abc_ entry.
     */
    public static final int bronze = 2131623937;
    public static final int bronzetra = 2131623976;
    public static final int button_material_dark = 2131623977;
    public static final int button_material_light = 2131623978;
    public static final int buttons_gigya_blue = 2131623979;
    public static final int caldroid_333 = 2131623980;
    public static final int caldroid_555 = 2131623981;
    public static final int caldroid_black = 2131623982;
    public static final int caldroid_darker_gray = 2131623983;
    public static final int caldroid_gray = 2131623984;
    public static final int caldroid_holo_blue_dark = 2131623985;
    public static final int caldroid_holo_blue_light = 2131623986;
    public static final int caldroid_light_red = 2131623987;
    public static final int caldroid_lighter_gray = 2131623988;
    public static final int caldroid_middle_gray = 2131623989;
    public static final int caldroid_sky_blue = 2131623990;
    public static final int caldroid_transparent = 2131623991;
    public static final int caldroid_white = 2131623992;
    public static final int cardview_dark_background = 2131623993;
    public static final int cardview_light_background = 2131623994;
    public static final int cardview_shadow_end_color = 2131623995;
    public static final int cardview_shadow_start_color = 2131623996;
    public static final int cast_intro_overlay_background_color = 2131623997;
    public static final int cast_intro_overlay_button_background_color = 2131623998;
    public static final int cast_libraries_material_featurehighlight_outer_highlight_default_color = 2131623999;
    public static final int cast_libraries_material_featurehighlight_text_body_color = 2131624000;
    public static final int cast_libraries_material_featurehighlight_text_header_color = 2131624001;
    public static final int cast_mini_controller_main_background = 2131624002;
    public static final int cell_text_color = 2131624198;
    public static final int cell_text_color_dark = 2131624199;
    /**
     * This is blank and set to 2131624003 in the static block, one past
     * cast_mini_controller_main_background. The empt variant below gets 2131624004, and
     * com_facebook_blue continues at 2131624005.
     */
    public static final int color_expand_background;
    public static final int color_expand_empt_background;
    public static final int com_facebook_blue = 2131624005;
    public static final int com_facebook_button_background_color = 2131624006;
    public static final int com_facebook_button_background_color_disabled = 2131624007;
    public static final int com_facebook_button_background_color_focused = 2131624008;
    public static final int com_facebook_button_background_color_focused_disabled = 2131624009;
    public static final int com_facebook_button_background_color_pressed = 2131624010;
    public static final int com_facebook_button_background_color_selected = 2131624011;
    public static final int com_facebook_button_border_color_focused = 2131624012;
    public static final int com_facebook_button_login_silver_background_color = 2131624013;
    public static final int com_facebook_button_login_silver_background_color_pressed = 2131624014;
    public static final int com_facebook_button_send_background_color = 2131624015;
    public static final int com_facebook_button_send_background_color_pressed = 2131624016;
    /**
     * 2131624200 belongs to a separate upper run that starts at 2131624188. The run covers the
     * abc_background_cache and abc_ text entries, cell_text_color, some com_facebook and sign-in
     * text entries, and the switch_thumb_material pair.
     */
    public static final int com_facebook_button_text_color = 2131624200;
    public static final int com_facebook_device_auth_text = 2131624017;
    public static final int com_facebook_likeboxcountview_border_color = 2131624018;
    public static final int com_facebook_likeboxcountview_text_color = 2131624019;
    public static final int com_facebook_likeview_text_color = 2131624020;
    public static final int com_facebook_messenger_blue = 2131624021;
    public static final int com_facebook_send_button_text_color = 2131624201;
    public static final int com_facebook_share_button_text_color = 2131624022;
    /**
     * Names sharing a stem do not get neighbouring numbers: this entry is 2131624202 in the upper
     * run, while its _default, _disabled, _focused and _pressed variants sit at 2131624023 through
     * 2131624026.
     */
    public static final int common_google_signin_btn_text_dark = 2131624202;
    public static final int common_google_signin_btn_text_dark_default = 2131624023;
    public static final int common_google_signin_btn_text_dark_disabled = 2131624024;
    public static final int common_google_signin_btn_text_dark_focused = 2131624025;
    public static final int common_google_signin_btn_text_dark_pressed = 2131624026;
    public static final int common_google_signin_btn_text_light = 2131624203;
    public static final int common_google_signin_btn_text_light_default = 2131624027;
    public static final int common_google_signin_btn_text_light_disabled = 2131624028;
    public static final int common_google_signin_btn_text_light_focused = 2131624029;
    public static final int common_google_signin_btn_text_light_pressed = 2131624030;
    public static final int common_plus_signin_btn_text_dark = 2131624204;
    public static final int common_plus_signin_btn_text_dark_default = 2131624031;
    public static final int common_plus_signin_btn_text_dark_disabled = 2131624032;
    public static final int common_plus_signin_btn_text_dark_focused = 2131624033;
    public static final int common_plus_signin_btn_text_dark_pressed = 2131624034;
    public static final int common_plus_signin_btn_text_light = 2131624205;
    public static final int common_plus_signin_btn_text_light_default = 2131624035;
    public static final int common_plus_signin_btn_text_light_disabled = 2131624036;
    public static final int common_plus_signin_btn_text_light_focused = 2131624037;
    public static final int common_plus_signin_btn_text_light_pressed = 2131624038;
    public static final int contact_item_background = 2131624039;
    public static final int contacts_menu_background = 2131624040;
    public static final int contacts_menu_textcolor = 2131624041;
    /**
     * This is blank and assigned 2131624206. It is the only field that gets an upper-run number
     * through the static block rather than inline.
     */
    public static final int custom_radio_button_text_color;
    public static final int dark_navigation_item = 2131624042;
    public static final int darker_gray = 2131623938;
    /**
     * This blank field is set to 2131624043, while darker_graytra2 below is inline at 2131624044.
     * Adjacent numbers can therefore belong to both kinds of field, and the only difference is how
     * Java treats reads of them.
     */
    public static final int darker_graytra;
    public static final int darker_graytra2 = 2131624044;
    public static final int design_fab_shadow_end_color = 2131624045;
    public static final int design_fab_shadow_mid_color = 2131624046;
    public static final int design_fab_shadow_start_color = 2131624047;
    public static final int design_fab_stroke_end_inner_color = 2131624048;
    public static final int design_fab_stroke_end_outer_color = 2131624049;
    public static final int design_fab_stroke_top_inner_color = 2131624050;
    public static final int design_fab_stroke_top_outer_color = 2131624051;
    public static final int design_snackbar_background_color = 2131624052;
    public static final int design_textinput_error_color = 2131624053;
    public static final int dim_foreground_dark = 2131624054;
    public static final int dim_foreground_disabled_material_dark = 2131624055;
    public static final int dim_foreground_disabled_material_light = 2131624056;
    public static final int dim_foreground_material_dark = 2131624057;
    public static final int dim_foreground_material_light = 2131624058;
    public static final int drawer_background = 2131624059;
    public static final int drawer_item_center = 2131624060;
    public static final int drawer_item_end = 2131624061;
    public static final int end_progress_color = 2131624062;
    public static final int facebook_gigya = 2131624063;
    public static final int foreground_material_dark = 2131624064;
    public static final int foreground_material_light = 2131624065;
    public static final int general_semitransparent = 2131624066;
    public static final int gigya_error = 2131624067;
    public static final int gigya_lines = 2131624068;
    /**
     * gold, at 2131623939, is inline, while goldtra on the next line is 2131624069. The same
     * pattern holds for silver and silvertra.
     */
    public static final int gold = 2131623939;
    public static final int goldtra = 2131624069;
    public static final int google_gigya = 2131624070;
    public static final int green_button_color = 2131624071;
    public static final int grey_gigya = 2131624072;
    public static final int grey_gigya_2 = 2131624073;
    public static final int grey_tab = 2131624074;
    /**
     * This is blank and assigned 2131624075. The inline header_background_dark_color takes
     * 2131624076 between it and the blank header_text_color at 2131624077.
     */
    public static final int header_background_color;
    public static final int header_background_dark_color = 2131624076;
    public static final int header_text_color;
    public static final int help_text_color = 2131624078;
    public static final int highlighted_text_material_dark = 2131624079;
    public static final int highlighted_text_material_light = 2131624080;
    public static final int hint_foreground_material_dark = 2131624081;
    public static final int hint_foreground_material_light = 2131624082;
    public static final int light_blue_color = 2131624083;
    public static final int light_blue_color_separator = 2131624084;
    public static final int lighter_gray = 2131623940;
    public static final int lighter_graytra;
    public static final int lines_background_color;
    public static final int live_text_dark_background = 2131624087;
    public static final int login_text_color = 2131624088;
    public static final int magenta_color;
    public static final int main_background_color = 2131624090;
    public static final int main_background_color_new = 2131624091;
    /**
     * This is blank and assigned 2131624092, which sits between main_background_color_new at
     * 2131624091 and the inline main_color_dark at 2131624093.
     */
    public static final int main_color;
    public static final int main_color_dark = 2131624093;
    public static final int main_color_tra_noc_select = 2131624094;
    public static final int main_colorbiotra = 2131624095;
    public static final int main_colortra;
    public static final int main_tab_color_degree = 2131624097;
    public static final int material_blue_grey_800 = 2131624098;
    public static final int material_blue_grey_900 = 2131624099;
    public static final int material_blue_grey_950 = 2131624100;
    public static final int material_deep_teal_200 = 2131624101;
    public static final int material_deep_teal_500 = 2131624102;
    public static final int material_grey_100 = 2131624103;
    public static final int material_grey_300 = 2131624104;
    public static final int material_grey_50 = 2131624105;
    public static final int material_grey_600 = 2131624106;
    public static final int material_grey_800 = 2131624107;
    public static final int material_grey_850 = 2131624108;
    public static final int material_grey_900 = 2131624109;
    public static final int medal_country_preference;
    public static final int medal_detail_color = 2131624111;
    public static final int medal_detail_summary_color = 2131624112;
    public static final int medal_detail_summary_color_mobile = 2131624113;
    public static final int medal_list_bronze = 2131624114;
    public static final int medal_list_gold = 2131624115;
    public static final int medal_list_silver = 2131624116;
    public static final int menu_text = 2131624117;
    public static final int news_container_central = 2131624118;
    /**
     * All eight news_widget fields from here on are blank. The static block assigns them
     * 2131624119 through 2131624126 in the same order they are declared here.
     */
    public static final int news_widget__container_mid_color;
    public static final int news_widget_container_mid_color_transparent;
    public static final int news_widget_container_start_color;
    public static final int news_widget_container_start_color_transparent;
    public static final int news_widget_theme_corner_color;
    public static final int news_widget_theme_corner_color_transparent;
    public static final int news_widget_theme_mid_color;
    public static final int news_widget_theme_mid_color_transparent;
    /**
     * This is blank and assigned 2131624127, directly before the inline notification_text_color at
     * 2131624128.
     */
    public static final int noc_widget_color;
    public static final int notification_text_color = 2131624128;
    public static final int oma_subitems = 2131624129;
    public static final int play_text_sport = 2131624130;
    public static final int primary_dark_material_dark = 2131624131;
    public static final int primary_dark_material_light = 2131624132;
    public static final int primary_material_dark = 2131624133;
    public static final int primary_material_light = 2131624134;
    public static final int primary_text_default_material_dark = 2131624135;
    public static final int primary_text_default_material_light = 2131624136;
    public static final int primary_text_disabled_material_dark = 2131624137;
    public static final int primary_text_disabled_material_light = 2131624138;
    public static final int ripple_material_dark = 2131624139;
    public static final int ripple_material_light = 2131624140;
    /**
     * This is blank and assigned 2131624141. The inline sch_text_disable then takes 2131624142,
     * and the three schedule_ fields after it are blank again at 2131624143 through 2131624145.
     */
    public static final int sch_disable_background;
    public static final int sch_text_disable = 2131624142;
    public static final int schedule_enabled_button;
    public static final int schedule_first_expand_background;
    public static final int schedule_first_expand_text;
    public static final int search_navigation_item = 2131624146;
    public static final int secondary_text_default_material_dark = 2131624147;
    public static final int secondary_text_default_material_light = 2131624148;
    public static final int secondary_text_disabled_material_dark = 2131624149;
    public static final int secondary_text_disabled_material_light = 2131624150;
    /**
     * This is blank and assigned 2131624151, between secondary_text_disabled_material_light at
     * 2131624150 and silvertra at 2131624152.
     */
    public static final int selected_day_color;
    public static final int silver = 2131623941;
    public static final int silvertra = 2131624152;
    public static final int sky_blue = 2131623942;
    public static final int sky_blueTra = 2131624153;
    /**
     * The four sport_ fields starting here are all blank, with the values 2131624154 through
     * 2131624157. They fill the gap between sky_blueTra at 2131624153 and start_progress_color at
     * 2131624158.
     */
    public static final int sport_blue_color;
    public static final int sport_unselected;
    public static final int sport_unselected_transp;
    public static final int sport_unselected_transp_oma;
    public static final int start_progress_color = 2131624158;
    public static final int stat2_bck = 2131624159;
    public static final int stat2_text_color_sel = 2131624160;
    public static final int stat2_text_color_unsel = 2131624161;
    public static final int stat_sel_bck = 2131624162;
    public static final int stat_unsel_bck = 2131624163;
    /**
     * The summary_ fields mix both kinds: summary_purple is inline at 2131624166, while the other
     * five are blank and receive 2131624164, 2131624165 and 2131624167 through 2131624169.
     */
    public static final int summary_bck_live_screen;
    public static final int summary_blue;
    public static final int summary_purple = 2131624166;
    public static final int summary_red;
    public static final int summary_red_live;
    public static final int summary_red_opaque;
    public static final int switch_thumb_disabled_material_dark = 2131624170;
    public static final int switch_thumb_disabled_material_light = 2131624171;
    /**
     * 2131624207 and 2131624208 on the next line are the highest numbers in the table, so the
     * values run from 2131623936 up to 2131624208.
     */
    public static final int switch_thumb_material_dark = 2131624207;
    public static final int switch_thumb_material_light = 2131624208;
    public static final int switch_thumb_normal_material_dark = 2131624172;
    public static final int switch_thumb_normal_material_light = 2131624173;
    public static final int tab_color_unselect = 2131624174;
    /**
     * This is blank and assigned 2131624175, between the inline tab_color_unselect at 2131624174
     * and text_calendar_color at 2131624176.
     */
    public static final int tabs_background;
    public static final int text_calendar_color = 2131624176;
    public static final int text_color;
    public static final int text_gigya_blue = 2131624178;
    public static final int text_gigya_blue_2 = 2131624179;
    public static final int text_gigya_dark_blue = 2131624180;
    public static final int text_navigation_item_off = 2131624181;
    public static final int title_color = 2131624182;
    /**
     * This is blank and assigned 2131624183, one after title_color at 2131624182.
     */
    public static final int transparent;
    public static final int venues_menu_background = 2131624184;
    public static final int venues_menu_text = 2131624185;
    /**
     * This is blank and assigned 2131624186. The inline yelloy_button_color follows at 2131624187,
     * and the upper run then begins at 2131624188.
     */
    public static final int white;
    public static final int yelloy_button_color = 2131624187;

    static {
        // This block runs once, when the class is first initialized, and gives each blank final
        // field its only value. The assignments follow declaration order, though Java requires
        // only that each one happen exactly once. Reading an inline constant from elsewhere does
        // not start initialization, but reading any field assigned here does.
        back_multicamera_layout = 2131623949;
        background_eve_color = 2131623952;
        background_eve_color_boat = 2131623953;
        background_odd_color = 2131623958;
        background_odd_color_boat = 2131623959;
        bio_bck_color = 2131623963;
        // black is assigned here rather than inline, so callers read 2131623936 from this class at
        // run time. If it were moved into the declaration, the value would be copied into callers
        // when they are compiled.
        black = 2131623936;
        blue_button_color = 2131623967;
        color_expand_background = 2131624003;
        color_expand_empt_background = 2131624004;
        // custom_radio_button_text_color, at 2131624206, is the only assignment in this block that
        // falls in the upper run starting at 2131624188.
        custom_radio_button_text_color = 2131624206;
        darker_graytra = 2131624043;
        header_background_color = 2131624075;
        header_text_color = 2131624077;
        lighter_graytra = 2131624085;
        lines_background_color = 2131624086;
        magenta_color = 2131624089;
        main_color = 2131624092;
        main_colortra = 2131624096;
        medal_country_preference = 2131624110;
        // These eight assignments hand out consecutive numbers, 2131624119 through 2131624126, and
        // noc_widget_color continues the sequence at 2131624127.
        news_widget__container_mid_color = 2131624119;
        news_widget_container_mid_color_transparent = 2131624120;
        news_widget_container_start_color = 2131624121;
        news_widget_container_start_color_transparent = 2131624122;
        news_widget_theme_corner_color = 2131624123;
        news_widget_theme_corner_color_transparent = 2131624124;
        news_widget_theme_mid_color = 2131624125;
        news_widget_theme_mid_color_transparent = 2131624126;
        noc_widget_color = 2131624127;
        sch_disable_background = 2131624141;
        schedule_enabled_button = 2131624143;
        schedule_first_expand_background = 2131624144;
        schedule_first_expand_text = 2131624145;
        selected_day_color = 2131624151;
        sport_blue_color = 2131624154;
        sport_unselected = 2131624155;
        sport_unselected_transp = 2131624156;
        sport_unselected_transp_oma = 2131624157;
        // The summary_ assignments skip 2131624166, which summary_purple already holds inline in
        // its declaration.
        summary_bck_live_screen = 2131624164;
        summary_blue = 2131624165;
        summary_red = 2131624167;
        summary_red_live = 2131624168;
        summary_red_opaque = 2131624169;
        tabs_background = 2131624175;
        text_color = 2131624177;
        transparent = 2131624183;
        // white is the last blank field. Any new blank field added above needs its own assignment
        // in this block, or the class will not compile.
        white = 2131624186;
    }
}
