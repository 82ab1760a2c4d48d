/*
 * Maps each layout name to a fixed int, so callers can pass a named constant instead of a bare
 * number. The 263 values run without gaps from 2130903040 to 2130903302 and rise by one per field
 * in declaration order. Some fields carry their value in the declaration and are compile-time
 * constants. The rest are blank finals that the static initializer below fills in when the class
 * is first initialized. No field can change after initialization, so once the class is initialized
 * every thread reads the same values.
 */
package com.drarimex.mev.android.ovp;

/**
 * final blocks subclassing, and every member is static. Because no constructor is declared, the
 * implicit public one still lets code create instances, but those instances hold no state of their
 * own.
 */
public final class LayoutIds {
    /**
     * Fields declared with a literal, like this one, are constant variables. The compiler copies
     * 2130903040 into every class that reads abc_action_bar_title_item, so a changed value here
     * reaches those classes only after they are recompiled. Such fields may also serve as switch
     * case labels and annotation values.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_button_bar_material = 2130903049;
    public static final int abc_alert_dialog_material = 2130903050;
    public static final int abc_dialog_title_material = 2130903051;
    public static final int abc_expanded_menu_layout = 2130903052;
    public static final int abc_list_menu_item_checkbox = 2130903053;
    public static final int abc_list_menu_item_icon = 2130903054;
    public static final int abc_list_menu_item_layout = 2130903055;
    public static final int abc_list_menu_item_radio = 2130903056;
    public static final int abc_popup_menu_item_layout = 2130903057;
    public static final int abc_screen_content_include = 2130903058;
    public static final int abc_screen_simple = 2130903059;
    public static final int abc_screen_simple_overlay_action_mode = 2130903060;
    public static final int abc_screen_toolbar = 2130903061;
    public static final int abc_search_dropdown_item_icons_2line = 2130903062;
    public static final int abc_search_view = 2130903063;
    public static final int abc_select_dialog_material = 2130903064;
    public static final int activity_main = 2130903065;
    /**
     * Blank final: its value, 2130903066, arrives only when the static initializer runs, so this
     * field is not a constant expression. Readers fetch it from this class at run time and see a
     * changed value without being recompiled, but the field cannot be used as a switch case label
     * or an annotation value.
     */
    public static final int activity_main_drawer;
    public static final int activity_main_grid;
    public static final int alert_detail;
    public static final int alert_oma_item;
    public static final int alerts_category;
    public static final int alerts_layout;
    public static final int alerts_view;
    public static final int audiomenu_view;
    /**
     * Worked gap: activity_main is 2130903065 and banner_item is 2130903074. The eight blank
     * finals declared between them, activity_main_drawer through audiomenu_view, therefore take
     * 2130903066 to 2130903073 from the static block, one each and in the same order.
     */
    public static final int banner_item = 2130903074;
    public static final int banner_item_oma = 2130903075;
    public static final int bg_player_footer = 2130903076;
    public static final int bg_player_header = 2130903077;
    public static final int biography_detail_view = 2130903078;
    public static final int biography_events_related_view = 2130903079;
    public static final int biography_item;
    public static final int biography_item_right_layout;
    public static final int biography_relevant_videos_view;
    public static final int biography_right_layout;
    public static final int biography_team_item;
    public static final int biography_team_item_athlete;
    public static final int biography_view;
    public static final int bios_widget_view;
    public static final int boat_item;
    public static final int boats_statistics;
    public static final int boats_statistics_zoom;
    public static final int calendar_layout;
    /**
     * The value counts the field's position whether or not it is inlined. The first field sits at
     * offset 0 from 2130903040, and this one sits at offset 52 (2130903092), just after
     * calendar_layout, a blank final set to 2130903091.
     */
    public static final int calendar_view = 2130903092;
    public static final int cast_help_text = 2130903093;
    public static final int cast_intro_overlay = 2130903094;
    public static final int cast_mini_controller = 2130903095;
    public static final int cast_tracks_chooser_dialog_layout = 2130903096;
    public static final int cast_tracks_chooser_dialog_row_layout = 2130903097;
    public static final int category_alert_item;
    public static final int com_facebook_activity_layout = 2130903099;
    public static final int com_facebook_device_auth_dialog_fragment = 2130903100;
    public static final int com_facebook_login_fragment = 2130903101;
    public static final int com_facebook_tooltip_bubble = 2130903102;
    public static final int competitors_list_popup;
    public static final int competitors_popup_row = 2130903104;
    public static final int contacts_oma_combo_item;
    public static final int contacts_oma_contact_item;
    public static final int contacts_oma_side_index_item = 2130903107;
    public static final int create_account;
    public static final int create_user;
    public static final int custom_media_controller;
    public static final int daily_new_layout = 2130903111;
    public static final int date_grid_fragment = 2130903112;
    public static final int design_layout_snackbar = 2130903113;
    public static final int design_layout_snackbar_include = 2130903114;
    public static final int design_layout_tab_icon = 2130903115;
    public static final int design_layout_tab_text = 2130903116;
    public static final int design_menu_item_action_area = 2130903117;
    public static final int design_navigation_item = 2130903118;
    public static final int design_navigation_item_header = 2130903119;
    public static final int design_navigation_item_separator = 2130903120;
    public static final int design_navigation_item_subheader = 2130903121;
    public static final int design_navigation_menu = 2130903122;
    public static final int design_navigation_menu_item = 2130903123;
    public static final int documents_oma_item = 2130903124;
    public static final int drawer_header = 2130903125;
    public static final int dummy = 2130903126;
    /**
     * A pair of blank finals between two literal fields. dummy at 2130903126 and
     * exo_player_activity at 2130903129 bracket empty_compact_row and empty_row, which receive
     * 2130903127 and 2130903128 from the static block.
     */
    public static final int empty_compact_row;
    public static final int empty_row;
    public static final int exo_player_activity = 2130903129;
    public static final int exo_player_hls;
    public static final int exo_player_hls_ad;
    public static final int features_view;
    public static final int forgot_password;
    public static final int fragment_aux = 2130903134;
    public static final int fragment_home = 2130903135;
    public static final int fragment_stats = 2130903136;
    public static final int gigya_acquisition;
    public static final int gigya_email_signin;
    public static final int gigya_forgot_confirmation;
    public static final int gigya_forgot_password = 2130903140;
    public static final int gigya_new_password = 2130903141;
    public static final int gigya_registration;
    public static final int gigya_select_zipcode;
    public static final int gigya_sign_in;
    public static final int golf_hole_right_layout;
    public static final int golf_right_layout;
    public static final int grid_item;
    public static final int grid_oma_item;
    public static final int gridlayout_statistics_item;
    public static final int gridlayout_statistics_item_recycler;
    public static final int gridview_country;
    public static final int header_listview_close = 2130903152;
    public static final int help_layout;
    public static final int help_view = 2130903154;
    public static final int help_view_item;
    public static final int help_view_proves = 2130903156;
    public static final int help_view_proves_textview = 2130903157;
    public static final int highlights_popup_row;
    public static final int home_view;
    public static final int image_flipper_view;
    public static final int input_dialog_url = 2130903161;
    public static final int keep_alive_dialog;
    public static final int layout_highlights_popup;
    public static final int layout_live;
    public static final int layout_map_statistics_popup;
    public static final int layout_oma_contact_card;
    public static final int layout_oma_contacts;
    /**
     * The only literal in this run. layout_oma_contacts (2130903167) and layout_oma_exterior
     * (2130903169) get their values from the static block, so of this group only
     * layout_oma_documents is inlined into the classes that read it.
     */
    public static final int layout_oma_documents = 2130903168;
    public static final int layout_oma_exterior;
    public static final int layout_oma_information;
    public static final int layout_oma_notifications;
    public static final int layout_oma_service_hours;
    public static final int layout_oma_venue_layout;
    public static final int layout_oma_venue_top_combos;
    public static final int layout_oma_venues = 2130903175;
    public static final int letters_preference_item;
    public static final int list_drawer_header = 2130903177;
    public static final int list_drawer_item = 2130903178;
    public static final int list_news_item = 2130903179;
    /**
     * Blank final set to 2130903180, so it sits one below list_news_item1_old, which is a literal
     * at 2130903181.
     */
    public static final int list_news_item1;
    public static final int list_news_item1_old = 2130903181;
    public static final int list_news_view = 2130903182;
    public static final int list_timeline;
    public static final int list_views_news;
    public static final int live_text_show_more = 2130903185;
    public static final int login;
    public static final int login_openid;
    public static final int main_oma_grid_view;
    public static final int main_view = 2130903189;
    public static final int main_view_item = 2130903190;
    public static final int map_statistics;
    public static final int map_stats_layout = 2130903192;
    public static final int map_stats_surface;
    public static final int medal_by_event_view;
    public static final int medal_row_view;
    public static final int medals_by_noc_detail_item;
    public static final int medals_by_noc_detail_view;
    public static final int medals_by_noc_list_item;
    public static final int medals_by_noc_list_view;
    public static final int medals_by_noc_sports_view;
    public static final int medals_view;
    /**
     * No two fields share a value, so a value met at run time maps back to exactly one name here.
     * A new field needs a number outside 2130903040 to 2130903302, or it would collide with an
     * existing one.
     */
    public static final int medals_widget_row = 2130903202;
    public static final int medals_widget_view;
    public static final int medals_widget_view_old = 2130903204;
    public static final int menus_play = 2130903205;
    public static final int messenger_button_send_blue_large = 2130903206;
    public static final int messenger_button_send_blue_round = 2130903207;
    public static final int messenger_button_send_blue_small = 2130903208;
    public static final int messenger_button_send_white_large = 2130903209;
    public static final int messenger_button_send_white_round = 2130903210;
    public static final int messenger_button_send_white_small = 2130903211;
    public static final int most_watched_view;
    public static final int mr_chooser_dialog = 2130903213;
    public static final int mr_chooser_list_item = 2130903214;
    public static final int mr_controller_material_dialog_b = 2130903215;
    public static final int mr_controller_volume_item = 2130903216;
    public static final int mr_playback_control = 2130903217;
    public static final int mr_volume_control = 2130903218;
    public static final int multiange = 2130903219;
    public static final int multiangle_layout;
    public static final int new_item = 2130903221;
    public static final int new_item1;
    public static final int new_item1_oma;
    public static final int news_widget_view;
    public static final int normal_date_cell = 2130903225;
    public static final int notification_media_action = 2130903226;
    public static final int notification_media_cancel_action = 2130903227;
    public static final int notification_row;
    public static final int notification_template_big_media = 2130903229;
    public static final int notification_template_big_media_narrow = 2130903230;
    public static final int notification_template_lines = 2130903231;
    public static final int notification_template_media = 2130903232;
    public static final int notification_template_part_chronometer = 2130903233;
    public static final int notification_template_part_time = 2130903234;
    public static final int notifications_oma_item;
    public static final int overlay_live_content_item;
    public static final int photogallery_full;
    public static final int photogallery_full_item;
    public static final int photogallery_view;
    public static final int photogallery_view_item;
    public static final int photogallery_widget_view;
    public static final int playlist = 2130903242;
    public static final int playlist_item = 2130903243;
    public static final int preference_layout;
    public static final int progress_dialog_layout;
    public static final int push_notifications_fragment;
    public static final int push_notifications_used;
    public static final int rounded_corner = 2130903248;
    public static final int row_line;
    public static final int rowing_info_layout;
    public static final int rowing_stats_header;
    public static final int rowing_track_row;
    public static final int schedule_oma_row;
    public static final int schedule_oma_row_interview;
    public static final int schedule_oma_row_unit;
    public static final int schedule_row_fullitem;
    public static final int schedule_sports_view;
    public static final int schedule_sports_view_oma;
    public static final int schedule_tree_header;
    public static final int schedule_tree_item = 2130903260;
    public static final int schedule_tree_view;
    public static final int schedule_tree_view_interview;
    /**
     * schedule_view at 2130903263 follows schedule_tree_view_interview (2130903262). Both blank
     * finals and literals draw from the same single sequence.
     */
    public static final int schedule_view = 2130903263;
    public static final int search_buttons;
    public static final int search_item = 2130903265;
    public static final int search_list_item;
    public static final int search_view;
    public static final int select_dialog_item_material = 2130903268;
    public static final int select_dialog_multichoice_material = 2130903269;
    public static final int select_dialog_singlechoice_material = 2130903270;
    public static final int sesion_unit_row;
    public static final int share_dialog_view;
    public static final int splash_view = 2130903273;
    public static final int sport_item;
    public static final int sport_medals_item;
    public static final int sports_view;
    public static final int square_date_cell = 2130903277;
    public static final int start_list_header_item = 2130903278;
    public static final int start_list_item = 2130903279;
    public static final int start_list_view = 2130903280;
    public static final int statistics_view;
    public static final int stats_view = 2130903282;
    public static final int subtab_element;
    public static final int summary_channel;
    public static final int summary_item = 2130903285;
    public static final int support_simple_spinner_dropdown_item;
    public static final int table_statistics;
    public static final int tabs_layout;
    public static final int toolbar = 2130903289;
    public static final int top_news_layout;
    public static final int top_row_notif = 2130903291;
    public static final int tweet_unit_row;
    public static final int venue_combo_item;
    public static final int venue_combo_item_closed;
    public static final int venue_oma_venue_item = 2130903295;
    public static final int version_layout;
    public static final int video_player_activity = 2130903297;
    public static final int video_summary_layout;
    public static final int video_summary_layout_oma;
    public static final int videos_list_item = 2130903300;
    public static final int webview_maps;
    /**
     * Last field, at offset 262 from 2130903040, which accounts for all 263 values held here.
     */
    public static final int weekday_textview = 2130903302;

    static {
        // Each blank final above must be assigned exactly once, here, or the class fails to
        // compile. Adding a blank final field therefore means adding its assignment to this block,
        // and deleting a line here breaks the build. The assignments run in textual order during
        // class initialization, but none reads another field, so their order changes no result.
        activity_main_drawer = 2130903066;
        activity_main_grid = 2130903067;
        alert_detail = 2130903068;
        alert_oma_item = 2130903069;
        alerts_category = 2130903070;
        alerts_layout = 2130903071;
        alerts_view = 2130903072;
        audiomenu_view = 2130903073;
        biography_item = 2130903080;
        biography_item_right_layout = 2130903081;
        biography_relevant_videos_view = 2130903082;
        biography_right_layout = 2130903083;
        biography_team_item = 2130903084;
        biography_team_item_athlete = 2130903085;
        biography_view = 2130903086;
        bios_widget_view = 2130903087;
        boat_item = 2130903088;
        boats_statistics = 2130903089;
        boats_statistics_zoom = 2130903090;
        calendar_layout = 2130903091;
        category_alert_item = 2130903098;
        competitors_list_popup = 2130903103;
        contacts_oma_combo_item = 2130903105;
        contacts_oma_contact_item = 2130903106;
        create_account = 2130903108;
        create_user = 2130903109;
        custom_media_controller = 2130903110;
        empty_compact_row = 2130903127;
        empty_row = 2130903128;
        // 2130903130 and 2130903131 fill the slots after exo_player_activity (2130903129) and
        // before features_view. exo_player_activity itself has no line here, because a final field
        // with an initializer may not be assigned again.
        exo_player_hls = 2130903130;
        exo_player_hls_ad = 2130903131;
        features_view = 2130903132;
        forgot_password = 2130903133;
        gigya_acquisition = 2130903137;
        gigya_email_signin = 2130903138;
        gigya_forgot_confirmation = 2130903139;
        gigya_registration = 2130903142;
        gigya_select_zipcode = 2130903143;
        gigya_sign_in = 2130903144;
        golf_hole_right_layout = 2130903145;
        golf_right_layout = 2130903146;
        grid_item = 2130903147;
        grid_oma_item = 2130903148;
        gridlayout_statistics_item = 2130903149;
        gridlayout_statistics_item_recycler = 2130903150;
        gridview_country = 2130903151;
        help_layout = 2130903153;
        help_view_item = 2130903155;
        highlights_popup_row = 2130903158;
        home_view = 2130903159;
        image_flipper_view = 2130903160;
        keep_alive_dialog = 2130903162;
        layout_highlights_popup = 2130903163;
        layout_live = 2130903164;
        layout_map_statistics_popup = 2130903165;
        layout_oma_contact_card = 2130903166;
        layout_oma_contacts = 2130903167;
        layout_oma_exterior = 2130903169;
        layout_oma_information = 2130903170;
        layout_oma_notifications = 2130903171;
        layout_oma_service_hours = 2130903172;
        layout_oma_venue_layout = 2130903173;
        layout_oma_venue_top_combos = 2130903174;
        letters_preference_item = 2130903176;
        list_news_item1 = 2130903180;
        list_timeline = 2130903183;
        list_views_news = 2130903184;
        // login, login_openid and main_oma_grid_view take 2130903186 to 2130903188. That run ends
        // just below main_view at 2130903189, which is a literal and so is absent from this block.
        login = 2130903186;
        login_openid = 2130903187;
        main_oma_grid_view = 2130903188;
        map_statistics = 2130903191;
        map_stats_surface = 2130903193;
        medal_by_event_view = 2130903194;
        medal_row_view = 2130903195;
        medals_by_noc_detail_item = 2130903196;
        medals_by_noc_detail_view = 2130903197;
        medals_by_noc_list_item = 2130903198;
        medals_by_noc_list_view = 2130903199;
        medals_by_noc_sports_view = 2130903200;
        medals_view = 2130903201;
        // 2130903203 sits between two literals, medals_widget_row (2130903202) and
        // medals_widget_view_old (2130903204), so only this middle value is resolved at run time.
        medals_widget_view = 2130903203;
        most_watched_view = 2130903212;
        multiangle_layout = 2130903220;
        new_item1 = 2130903222;
        new_item1_oma = 2130903223;
        news_widget_view = 2130903224;
        // 2130903228 lands inside the run of notification_template literals, between
        // notification_media_cancel_action (2130903227) and notification_template_big_media
        // (2130903229).
        notification_row = 2130903228;
        notifications_oma_item = 2130903235;
        overlay_live_content_item = 2130903236;
        photogallery_full = 2130903237;
        photogallery_full_item = 2130903238;
        photogallery_view = 2130903239;
        photogallery_view_item = 2130903240;
        photogallery_widget_view = 2130903241;
        preference_layout = 2130903244;
        progress_dialog_layout = 2130903245;
        push_notifications_fragment = 2130903246;
        push_notifications_used = 2130903247;
        row_line = 2130903249;
        rowing_info_layout = 2130903250;
        rowing_stats_header = 2130903251;
        rowing_track_row = 2130903252;
        schedule_oma_row = 2130903253;
        schedule_oma_row_interview = 2130903254;
        schedule_oma_row_unit = 2130903255;
        schedule_row_fullitem = 2130903256;
        schedule_sports_view = 2130903257;
        schedule_sports_view_oma = 2130903258;
        schedule_tree_header = 2130903259;
        schedule_tree_view = 2130903261;
        schedule_tree_view_interview = 2130903262;
        search_buttons = 2130903264;
        search_list_item = 2130903266;
        search_view = 2130903267;
        sesion_unit_row = 2130903271;
        share_dialog_view = 2130903272;
        sport_item = 2130903274;
        sport_medals_item = 2130903275;
        sports_view = 2130903276;
        statistics_view = 2130903281;
        subtab_element = 2130903283;
        summary_channel = 2130903284;
        support_simple_spinner_dropdown_item = 2130903286;
        table_statistics = 2130903287;
        tabs_layout = 2130903288;
        top_news_layout = 2130903290;
        tweet_unit_row = 2130903292;
        venue_combo_item = 2130903293;
        venue_combo_item_closed = 2130903294;
        version_layout = 2130903296;
        video_summary_layout = 2130903298;
        video_summary_layout_oma = 2130903299;
        // Last assignment in the block. weekday_textview, the final field at 2130903302, is a
        // literal and needs no entry, which leaves 2130903301 as the highest value set here.
        webview_maps = 2130903301;
    }
}
