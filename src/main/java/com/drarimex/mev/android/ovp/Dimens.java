/*
 * Dimens is a final class with no methods whose only content is public static final int fields,
 * grouped by name prefix. Callers read the fields by name. Most fields are initialized where they
 * are declared, so they are compile-time constants that javac copies into every class that
 * references them. Fifteen blank finals are instead filled in by the static initializer at the
 * end, so other classes read them from Dimens at run time. In the item_touch_helper group, the
 * com_facebook_ group and the static block, values rise with the alphabetical order of the names,
 * not with declaration order.
 */
package com.drarimex.mev.android.ovp;

/**
 * Class to be shared for DIMENS
 */
public final class Dimens
{
	/**
	 * int dip_mosca_height
	 */
	public static final int  mosca_height = 2131427357;

	/**
	 * int dip_mosca_width
	 */
	public static final int  mosca_width = 2131427360;

	/**
	 * int dip_mosca_padding_right
	 */
	public static final int  mosca_padding_right = 2131427358;

	/**
	 * int dip_mosca_padding_top
	 */
	public static final int  mosca_padding_top = 2131427359;

	/**
	 * int dip_width_image_button_play
	 */
	public static final int  width_image_button_play = 2131427550;
	/**
	 * int dip_height_image_button_play
	 */
	public static final int  height_image_button_play = 2131427516;

	/**
	 * int dip_framePreviewPoint_width_lowDensity
	 */
	public static final int  framePreviewPoint_width_lowDensity = 2131427515;

	/**
	 * int dip_framePreviewPoint_height_lowDensity
	 */
	public static final int  framePreviewPoint_height_lowDensity = 2131427366;

	/**
	 * int dip_text_size_title_liveText_HighDensity
	 */
	public static final int  text_size_title_liveText_HighDensity = 2131427369;

	/**
	 * int dip_text_size_title_liveText_lowDensity
	 */
	public static final int  text_size_title_liveText_lowDensity = 2131427370;

	/**
	 * int dip_width_image_sport
	 */
	public static final int  width_image_sport = 2131427551;

	/**
	 * int dip_height_image_sport
	 */
	public static final int  height_image_sport = 2131427517;


	/**
	 * int dip_framePreviewPoint_width_HightDensity
	 */
	public static final int  framePreviewPoint_width_HightDensity;

	/**
	 * int dip_framePreviewPoint_image_width_HighDensity
	 */
	public static final int  framePreviewPoint_image_width_HighDensity;

	/**
	 * int dip_framePreviewPoint_height_HightDensity
	 */
	public static final int  framePreviewPoint_height_HightDensity;

	/**
	 * int dip_text_size_title_newDetailed_HighDensity
	 */
	public static final int  text_size_title_newDetailed_HighDensity;

	/**
	 * int dip_text_size_title_newDetailed_lowDensity
	 */
	public static final int  text_size_title_newDetailed_lowDensity;

	/**
	 * int dip_match_parent_app
	 */
	public static final int  match_parent_app = 2131427528;

	/**
	 * int dip_wrap_content_app
	 */
	public static final int  wrap_content_app = 2131427552;

	/**
	 * int default_gap
	 */
	public static final int  default_gap = 2131427489;

	/**
	 * int text_framePreviewPoint_LowDensity_SmallDevice
	 */
	public static final int  text_framePreviewPoint_LowDensity_SmallDevice;

	/**
	 * int dip_text_framePreviewPoint_HighDensity
	 */
	public static final int text_framePreviewPoint_HighDensity;

	/**
	 * int dip_text_framePreviewPoint_LowDensity
	 */
	public static final int text_framePreviewPoint_LowDensity;

	/**
	 * int text_size_webView_newDetailed_HighDensity
	 */
	public static final int  text_size_webView_newDetailed_HighDensity;

	/**
	 * int text_size_webView_newDetailed_lowDensity
	 */
	public static final int  text_size_webView_newDetailed_lowDensity;

	/**
	 * int text_size_webView_liveText_HighDensity
	 */
	public static final int  text_size_webView_liveText_HighDensity;

	/**
	 * int text_size_webView_liveText_lowDensity
	 */
	public static final int  text_size_webView_liveText_lowDensity;

	/**
	 * int max_width_title_news_landscape
	 */
	public static final int  max_width_title_news_landscape = 2131427529;

	/**
	 * int max_width_title_news_portrait
	 */
	public static final int  max_width_title_news_portrait = 2131427530;

	/**
	 * int dip_layout_width_content_image
	 */
	public static final int  layout_width_content_image = 2131427527;

	/**
	 * int dip_layout_height_content_image
	 */
	public static final int  layout_height_content_image = 2131427524;

	/**
	 * int dip_layout_margin_left_content_image
	 */
	public static final int  layout_margin_left_content_image = 2131427526;

	/**
	 * int dip_layout_margin_bottom_content_image
	 */
	public static final int  layout_margin_bottom_content_image = 2131427525;




	/**
	 * int mr_controller_volume_group_list_padding_top
	 */
	public static final int mr_controller_volume_group_list_padding_top = 2131427531;

	/**
	 * int subtitle_minimum_font_size
	 */
	public static final int subtitle_minimum_font_size = 2131427545;

	/**
	 * int notification_large_icon_height
	 */
	public static final int  notification_large_icon_height = 2131427532;

	/**
	 * int notification_large_icon_width
	 */
	public static final int  notification_large_icon_width = 2131427533;

	/**
	 * int notification_line_height
	 */
	public static final int  notification_line_height = 2131427534;

	/**
	 * int notification_subtext_size
	 */
	public static final int  notification_subtext_size = 2131427535;

	/**
	 * int rowing_size_1
	 */
	public static final int  rowing_size_1 = 2131427537;

	/**
	 * int rowing_size_2
	 */
	public static final int  rowing_size_2 = 2131427538;

	/**
	 * int rowing_size_3
	 */
	public static final int  rowing_size_3 = 2131427539;

	/**
	 * int rowing_size_boat_6
	 */
	public static final int  rowing_size_boat_6 = 2131427541;

	/**
	 * int rowing_size_boat_7
	 */
	public static final int  rowing_size_boat_7 = 2131427542;

	/**
	 * int rowing_size_boat_8
	 */
	public static final int  rowing_size_boat_8 = 2131427543;

	/**
	 * int rowing_size_boat_9
	 */
	public static final int  rowing_size_boat_9 = 2131427544;

	/**
	 * int rowing_size_boat_10
	 */
	public static final int  rowing_size_boat_10 = 2131427540;



	/**
	 * int toolbar_height
	 */
	public static final int  toolbar_height = 2131427363;

	/**
	 * int court_multiangle_width
	 */
	public static final int  court_multiangle_width;

	/**
	 * int court_multiangle_height
	 */
	public static final int  court_multiangle_height;

	/**
	 * int radio_stat_height
	 */
	public static final int  radio_stat_height;


	/**
	 * int documents_button_width
	 */
	public static final int  documents_button_width = 2131427512;

	/**
	 * int documents_line_height
	 */
	public static final int documents_line_height = 2131427513;

	/**
	 * int documents_text_size_name
	 */
	public static final int documents_text_size_name = 2131427514;



	/**
	 * int contacts_text_size_name
	 */
	public static final int contacts_text_size_name = 2131427485;

	/**
	 * int contacts_text_size_orga
	 */
	public static final int contacts_text_size_orga = 2131427486;

	/**
	 * int contacts_text_size_search_venue
	 */
	public static final int contacts_text_size_search_venue = 2131427488;

	/**
	 * int contacts_text_size_search_position
	 */
	public static final int contacts_text_size_search_position = 2131427487;

	/**
	 * int contacts_line1_height
	 */
	public static final int contacts_line1_height = 2131427478;

	/**
	 * int contacts_line2_height
	 */
	public static final int contacts_line2_height = 2131427479;

	/**
	 * int contacts_button_width
	 */
	public static final int contacts_button_width = 2131427477;

	/**
	 * int contacts_menu_padding
	 */
	public static final int contacts_menu_padding = 2131427481;

	/**
	 * int contacts_spinner_height
	 */
	public static final int contacts_spinner_height = 2131427482;

	/**
	 * int contacts_spinner_line_height
	 */
	public static final int contacts_spinner_line_height = 2131427483;

	/**
	 * int contacts_spinner_margin
	 */
	public static final int contacts_spinner_margin = 2131427484;

	/**
	 * int contacts_list_line_height
	 */
	public static final int contacts_list_line_height = 2131427480;

	/**
	 * int contact_card_button_width
	 */
	public static final int contact_card_button_width = 2131427476;

	/**
	 * int contact_card_button_margin
	 */
	public static final int contact_card_button_margin = 2131427475;


	/**
	 * int mr_dialog_fixed_width_major
	 */
	public static final int mr_dialog_fixed_width_major = 2131427361;

	/**
	 * int mr_dialog_fixed_width_minor
	 */
	public static final int mr_dialog_fixed_width_minor = 2131427362;

	/**
	 * int mr_controller_volume_group_list_item_height
	 */
	public static final int mr_controller_volume_group_list_item_height = 2131427333;

	/**
	 * int mr_controller_volume_group_list_item_icon_size
	 */
	public static final int mr_controller_volume_group_list_item_icon_size = 2131427334;

	/**
	 * int mr_controller_volume_group_list_max_height
	 */
	public static final int mr_controller_volume_group_list_max_height = 2131427335;



	/**
	 * int cardview_default_radius
	 */
	public static final int cardview_default_radius = 2131427431;

	/**
	 * int cardview_compat_inset_shadow
	 */
	public static final int cardview_compat_inset_shadow = 2131427429;

	/**
	 * int cardview_default_elevation
	 */
	public static final int cardview_default_elevation = 2131427430;

	/**
	 * int abc_dialog_fixed_width_major
	 */
	public static final int abc_dialog_fixed_width_major = 2131427339;

	/**
	 * int abc_dialog_fixed_width_minor
	 */
	public static final int abc_dialog_fixed_width_minor = 2131427340;

	/**
	 * int abc_dialog_fixed_height_major
	 */
	public static final int abc_dialog_fixed_height_major = 2131427337;

	/**
	 * int abc_dialog_fixed_height_minor
	 */
	public static final int abc_dialog_fixed_height_minor = 2131427338;

	/**
	 * int abc_dialog_min_width_major
	 */
	public static final int abc_dialog_min_width_major = 2131427341;

	/**
	 * int abc_dialog_min_width_minor
	 */
	public static final int abc_dialog_min_width_minor = 2131427342;

	/**
	 * int abc_text_size_body_1_material
	 */
	public static final int abc_text_size_body_1_material = 2131427414;

	/**
	 * int abc_text_size_body_2_material
	 */
	public static final int abc_text_size_body_2_material = 2131427415;

	/**
	 * int abc_text_size_caption_material
	 */
	public static final int abc_text_size_caption_material = 2131427417;

	/**
	 * int abc_text_size_display_1_material
	 */
	public static final int abc_text_size_display_1_material = 2131427418;

	/**
	 * int abc_text_size_display_2_material
	 */
	public static final int abc_text_size_display_2_material = 2131427419;

	/**
	 * int abc_text_size_display_3_material
	 */
	public static final int abc_text_size_display_3_material = 2131427420;

	/**
	 * int abc_text_size_display_4_material
	 */
	public static final int abc_text_size_display_4_material = 2131427421;

	/**
	 * int abc_text_size_headline_material
	 */
	public static final int abc_text_size_headline_material = 2131427422;

	/**
	 * int abc_text_size_large_material
	 */
	public static final int abc_text_size_large_material = 2131427423;

	/**
	 * int abc_text_size_medium_material
	 */
	public static final int abc_text_size_medium_material = 2131427424;

	/**
	 * int abc_text_size_small_material
	 */
	public static final int abc_text_size_small_material = 2131427426;

	/**
	 * int abc_text_size_subhead_material
	 */
	public static final int abc_text_size_subhead_material = 2131427427;

	/**
	 * int abc_text_size_title_material
	 */
	public static final int abc_text_size_title_material = 2131427428;

	/**
	 * int abc_text_size_title_material_toolbar
	 */
	public static final int abc_text_size_title_material_toolbar = 2131427332;

	/**
	 * int abc_text_size_menu_material
	 */
	public static final int abc_text_size_menu_material = 2131427425;

	/**
	 * int abc_text_size_button_material
	 */
	public static final int abc_text_size_button_material = 2131427416;

	/**
	 * int abc_dropdownitem_icon_width
	 */
	public static final int abc_dropdownitem_icon_width = 2131427401;

	/**
	 * int abc_dropdownitem_text_padding_left
	 */
	public static final int abc_dropdownitem_text_padding_left = 2131427402;

	/**
	 * int abc_dropdownitem_text_padding_right
	 */
	public static final int abc_dropdownitem_text_padding_right = 2131427403;

	/**
	 * int abc_search_view_preferred_width
	 */
	public static final int abc_search_view_preferred_width = 2131427410;

	/**
	 * int abc_search_view_text_min_width
	 */
	public static final int abc_search_view_text_min_width = 2131427343;

	/**
	 * int abc_action_bar_default_height_material
	 */
	public static final int abc_action_bar_default_height_material = 2131427329;

	/**
	 * int abc_action_bar_default_padding_end_material
	 */
	public static final int abc_action_bar_default_padding_end_material = 2131427345;

	/**
	 * int abc_action_bar_default_padding_start_material
	 */
	public static final int abc_action_bar_default_padding_start_material = 2131427346;

	/**
	 * int abc_action_bar_icon_vertical_padding_material
	 */
	public static final int abc_action_bar_icon_vertical_padding_material = 2131427379;

	/**
	 * int abc_action_bar_overflow_padding_end_material
	 */
	public static final int abc_action_bar_overflow_padding_end_material = 2131427380;

	/**
	 * int abc_action_bar_overflow_padding_start_material
	 */
	public static final int abc_action_bar_overflow_padding_start_material = 2131427381;

	/**
	 * int abc_action_bar_stacked_max_height
	 */
	public static final int abc_action_bar_stacked_max_height = 2131427382;

	/**
	 * int abc_action_bar_stacked_tab_max_width
	 */
	public static final int abc_action_bar_stacked_tab_max_width = 2131427383;

	/**
	 * int abc_action_bar_subtitle_bottom_margin_material
	 */
	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131427384;

	/**
	 * int abc_action_bar_subtitle_top_margin_material
	 */
	public static final int abc_action_bar_subtitle_top_margin_material = 2131427385;

	/**
	 * int abc_action_button_min_height_material
	 */
	public static final int abc_action_button_min_height_material = 2131427386;

	/**
	 * int abc_action_button_min_width_material
	 */
	public static final int abc_action_button_min_width_material = 2131427387;

	/**
	 * int abc_action_button_min_width_overflow_material
	 */
	public static final int abc_action_button_min_width_overflow_material = 2131427388;

	/**
	 * int abc_alert_dialog_button_bar_height
	 */
	public static final int abc_alert_dialog_button_bar_height = 2131427328;

	/**
	 * int abc_button_inset_horizontal_material
	 */
	public static final int abc_button_inset_horizontal_material = 2131427389;

	/**
	 * int abc_button_inset_vertical_material
	 */
	public static final int abc_button_inset_vertical_material = 2131427390;

	/**
	 * int abc_button_padding_horizontal_material
	 */
	public static final int abc_button_padding_horizontal_material = 2131427391;

	/**
	 * int abc_button_padding_vertical_material
	 */
	public static final int abc_button_padding_vertical_material = 2131427392;

	/**
	 * int abc_control_corner_material
	 */
	public static final int abc_control_corner_material = 2131427393;

	/**
	 * int abc_control_inset_material
	 */
	public static final int abc_control_inset_material = 2131427394;

	/**
	 * int abc_control_padding_material
	 */
	public static final int abc_control_padding_material = 2131427395;

	/**
	 * int abc_dialog_list_padding_vertical_material
	 */
	public static final int abc_dialog_list_padding_vertical_material = 2131427396;

	/**
	 * int abc_dialog_padding_material
	 */
	public static final int abc_dialog_padding_material = 2131427397;

	/**
	 * int abc_dialog_padding_top_material
	 */
	public static final int abc_dialog_padding_top_material = 2131427398;

	/**
	 * int abc_disabled_alpha_material_dark
	 */
	public static final int abc_disabled_alpha_material_dark = 2131427399;

	/**
	 * int abc_disabled_alpha_material_light
	 */
	public static final int abc_disabled_alpha_material_light = 2131427400;

	/**
	 * int abc_edit_text_inset_bottom_material
	 */
	public static final int abc_edit_text_inset_bottom_material = 2131427404;

	/**
	 * int abc_edit_text_inset_horizontal_material
	 */
	public static final int abc_edit_text_inset_horizontal_material = 2131427405;

	/**
	 * int abc_edit_text_inset_top_material
	 */
	public static final int abc_edit_text_inset_top_material = 2131427406;

	/**
	 * int abc_floating_window_z
	 */
	public static final int abc_floating_window_z = 2131427407;

	/**
	 * int abc_list_item_padding_horizontal_material
	 */
	public static final int abc_list_item_padding_horizontal_material = 2131427408;

	/**
	 * int abc_panel_menu_list_width
	 */
	public static final int abc_panel_menu_list_width = 2131427409;

	/**
	 * int abc_seekbar_track_background_height_material
	 */
	public static final int abc_seekbar_track_background_height_material = 2131427411;

	/**
	 * int abc_seekbar_track_progress_height_material
	 */
	public static final int abc_seekbar_track_progress_height_material = 2131427412;

	/**
	 * int abc_select_dialog_padding_start_material
	 */
	public static final int abc_select_dialog_padding_start_material = 2131427413;

	/**
	 * int abc_action_bar_progress_bar_size
	 */
	public static final int abc_action_bar_progress_bar_size = 2131427330;

	/**
	 * int abc_action_bar_content_inset_material
	 */
	public static final int abc_action_bar_content_inset_material = 2131427344;

	/**
	 * int abc_switch_padding
	 */
	public static final int abc_switch_padding = 2131427377;

	/**
	 * int design_navigation_padding_top_default
	 */
	public static final int design_navigation_padding_top_default = 2131427378;


	/**
	 * int cast_libraries_material_featurehighlight_center_horizontal_offset
	 */
	public static final int cast_libraries_material_featurehighlight_center_horizontal_offset = 2131427435;

	/**
	 * int cast_libraries_material_featurehighlight_center_threshold
	 */
	public static final int cast_libraries_material_featurehighlight_center_threshold = 2131427436;

	/**
	 * int cast_libraries_material_featurehighlight_inner_margin
	 */
	public static final int cast_libraries_material_featurehighlight_inner_margin = 2131427437;

	/**
	 * int cast_intro_overlay_focus_radius
	 */
	public static final int cast_intro_overlay_focus_radius = 2131427433;

	/**
	 * int cast_libraries_material_featurehighlight_outer_padding
	 */
	public static final int cast_libraries_material_featurehighlight_outer_padding = 2131427439;

	/**
	 * int cast_libraries_material_featurehighlight_text_body_size
	 */
	public static final int cast_libraries_material_featurehighlight_text_body_size = 2131427440;

	/**
	 * int cast_libraries_material_featurehighlight_text_header_size
	 */
	public static final int cast_libraries_material_featurehighlight_text_header_size = 2131427441;

	/**
	 * int cast_libraries_material_featurehighlight_text_horizontal_margin
	 */
	public static final int cast_libraries_material_featurehighlight_text_horizontal_margin = 2131427442;

	/**
	 * int cast_libraries_material_featurehighlight_text_horizontal_offset
	 */
	public static final int cast_libraries_material_featurehighlight_text_horizontal_offset = 2131427443;

	/**
	 * int cast_libraries_material_featurehighlight_text_max_width
	 */
	public static final int cast_libraries_material_featurehighlight_text_max_width = 2131427444;

	/**
	 * int cast_libraries_material_featurehighlight_text_vertical_space
	 */
	public static final int cast_libraries_material_featurehighlight_text_vertical_space = 2131427445;

	/**
	 * int cast_intro_overlay_button_margin_bottom
	 */
	public static final int cast_intro_overlay_button_margin_bottom = 2131427432;

	/**
	 * int cast_intro_overlay_title_margin_top
	 */
	public static final int cast_intro_overlay_title_margin_top = 2131427434;

	/**
	 * int cast_libraries_material_featurehighlight_inner_radius
	 */
	public static final int  cast_libraries_material_featurehighlight_inner_radius = 2131427438;

	/**
	 * int cast_mini_controller_icon_width
	 */
	public static final int  cast_mini_controller_icon_width = 2131427449;

	/**
	 * int cast_mini_controller_icon_height
	 */
	public static final int  cast_mini_controller_icon_height = 2131427448;

	/**
	 * int cast_mini_controller_font_size_line1
	 */
	public static final int  cast_mini_controller_font_size_line1 = 2131427446;

	/**
	 * int cast_mini_controller_font_size_line2
	 */
	public static final int  cast_mini_controller_font_size_line2 = 2131427447;

	/**
	 * int cast_notification_image_size
	 */
	public static final int  cast_notification_image_size = 2131427450;

	/**
	 * int cast_tracks_chooser_dialog_no_message_text_size
	 */
	public static final int  cast_tracks_chooser_dialog_no_message_text_size = 2131427451;

	/**
	 * int cast_tracks_chooser_dialog_row_text_size
	 */
	public static final int  cast_tracks_chooser_dialog_row_text_size = 2131427452;



	/**
	 * int design_fab_border_width
	 */
	public static final int design_fab_border_width = 2131427491;

	/**
	 * int design_fab_content_size
	 */
	public static final int design_fab_content_size = 2131427492;

	/**
	 * int design_fab_elevation
	 */
	public static final int design_fab_elevation = 2131427493;

	/**
	 * int design_fab_size_mini
	 */
	public static final int design_fab_size_mini = 2131427494;

	/**
	 * int design_fab_size_normal
	 */
	public static final int design_fab_size_normal = 2131427495;

	/**
	 * int design_fab_translation_z_pressed
	 */
	public static final int design_fab_translation_z_pressed = 2131427496;

	/**
	 * int design_tab_max_width
	 */
	public static final int design_tab_max_width = 2131427507;

	/**
	 * int design_tab_scrollable_min_width
	 */
	public static final int design_tab_scrollable_min_width = 2131427353;

	/**
	 * int design_navigation_elevation
	 */
	public static final int design_navigation_elevation = 2131427497;

	/**
	 * int design_navigation_icon_padding
	 */
	public static final int design_navigation_icon_padding = 2131427498;

	/**
	 * int design_navigation_icon_size
	 */
	public static final int design_navigation_icon_size = 2131427499;

	/**
	 * int design_navigation_separator_vertical_padding
	 */
	public static final int design_navigation_separator_vertical_padding = 2131427502;

	/**
	 * int design_navigation_max_width
	 */
	public static final int design_navigation_max_width = 2131427500;

	/**
	 * int design_navigation_padding_bottom
	 */
	public static final int design_navigation_padding_bottom = 2131427501;

	/**
	 * int design_snackbar_elevation
	 */
	public static final int design_snackbar_elevation = 2131427503;

	/**
	 * int design_snackbar_extra_spacing_horizontal
	 */
	public static final int design_snackbar_extra_spacing_horizontal = 2131427349;

	/**
	 * int design_snackbar_text_size
	 */
	public static final int design_snackbar_text_size = 2131427506;

	/**
	 * int design_snackbar_padding_horizontal
	 */
	public static final int design_snackbar_padding_horizontal = 2131427504;

	/**
	 * int design_snackbar_padding_vertical
	 */
	public static final int design_snackbar_padding_vertical = 2131427505;

	/**
	 * int design_snackbar_background_corner_radius
	 */
	public static final int design_snackbar_background_corner_radius = 2131427348;

	/**
	 * int design_snackbar_min_width
	 */
	public static final int design_snackbar_min_width = 2131427351;

	/**
	 * int design_snackbar_max_width
	 */
	public static final int design_snackbar_max_width = 2131427350;

	/**
	 * int design_tab_text_size_2line
	 */
	public static final int design_tab_text_size_2line = 2131427509;

	/**
	 * int design_tab_text_size
	 */
	public static final int design_tab_text_size = 2131427508;

	/**
	 * int design_appbar_elevation
	 */
	public static final int design_appbar_elevation = 2131427490;


	/**
	 * Value 2131427521 is below the two swipe constants that follow. In this prefix group the
	 * values rise with the alphabetical order of the names, not with the order the lines are
	 * written in.
	 */
	public static final int item_touch_helper_max_drag_scroll_per_frame = 2131427521;
	/**
	 * Holds 2131427523, which is higher than swipe_escape_max_velocity on the next line
	 * (2131427522). Code that compares or ranges over these values must not assume they follow
	 * declaration order.
	 */
	public static final int item_touch_helper_swipe_escape_velocity = 2131427523;
	/**
	 * Declared after swipe_escape_velocity but one lower in value, because swipe_escape_m sorts
	 * before swipe_escape_v. Since it is initialized here, javac inlines it, so a changed value
	 * only reaches classes that are recompiled.
	 */
	public static final int item_touch_helper_swipe_escape_max_velocity = 2131427522;

	/**
	 * Starts a run from 2131427456 through 2131427464 across the likeboxcountview and likeview
	 * names. Each value is one greater than the one before, in the alphabetical order of the
	 * suffixes.
	 */
	public static final int com_facebook_likeboxcountview_border_radius = 2131427456;
	/**
	 * 2131427457, because border_width follows border_radius both alphabetically and in value. It
	 * is a constant expression, so it can serve as a switch case label or an annotation element
	 * value.
	 */
	public static final int com_facebook_likeboxcountview_border_width = 2131427457;
	/**
	 * caret_height at 2131427458 sits between border_width and caret_width. Height pairs with
	 * width in name order here, so height comes first.
	 */
	public static final int com_facebook_likeboxcountview_caret_height = 2131427458;
	/**
	 * 2131427459. Reading this field from another class does not trigger initialization of Dimens,
	 * because constant variables are resolved at compile time.
	 */
	public static final int com_facebook_likeboxcountview_caret_width = 2131427459;
	/**
	 * text_padding holds 2131427460, directly after caret_width, since text_ sorts after caret_.
	 */
	public static final int com_facebook_likeboxcountview_text_padding = 2131427460;
	/**
	 * 2131427461 ends the likeboxcountview run. The next prefix, likeview, sorts after
	 * likeboxcountview, so its values continue at 2131427462.
	 */
	public static final int com_facebook_likeboxcountview_text_size = 2131427461;
	/**
	 * edge_padding is 2131427462 and precedes internal_padding at 2131427463 by the same
	 * alphabetical rule.
	 */
	public static final int com_facebook_likeview_edge_padding = 2131427462;
	/**
	 * 2131427463. The two likeview padding constants differ only in their middle word and are both
	 * plain int, so swapping them compiles without complaint and the name is the only guard.
	 */
	public static final int com_facebook_likeview_internal_padding = 2131427463;
	/**
	 * 2131427464 is the top of the likeview run. The next three constants drop back to 2131427453
	 * through 2131427455 because auth_dialog and button sort before likeboxcountview.
	 */
	public static final int com_facebook_likeview_text_size = 2131427464;
	/**
	 * 2131427453 is the lowest value in this prefix group, since auth sorts first among its
	 * suffixes.
	 */
	public static final int com_facebook_auth_dialog_corner_radius = 2131427453;
	/**
	 * The _oversized variant is exactly one above the plain corner radius (2131427454 against
	 * 2131427453). A longer name with the same stem sorts directly after the shorter one.
	 */
	public static final int com_facebook_auth_dialog_corner_radius_oversized = 2131427454;
	/**
	 * 2131427455 fills the gap between the auth dialog constants and
	 * likeboxcountview_border_radius at 2131427456. As a result the group's twenty-two values run
	 * from 2131427453 to 2131427474 with no gaps.
	 */
	public static final int com_facebook_button_corner_radius = 2131427455;
	/**
	 * The three preset sizes are declared large, normal, small and take 2131427465, 2131427466 and
	 * 2131427467. Here declaration order and alphabetical order agree.
	 */
	public static final int com_facebook_profilepictureview_preset_size_large = 2131427465;
	/**
	 * 2131427466. Like every field here it is public, static and final, so it is read without an
	 * instance and cannot be reassigned at run time.
	 */
	public static final int com_facebook_profilepictureview_preset_size_normal = 2131427466;
	/**
	 * small at 2131427467 ends the profilepictureview run. The next prefix, share_button,
	 * continues at 2131427468.
	 */
	public static final int com_facebook_profilepictureview_preset_size_small = 2131427467;
	/**
	 * compound_drawable_padding takes 2131427468, ahead of the padding_ names, because compound
	 * sorts before padding.
	 */
	public static final int com_facebook_share_button_compound_drawable_padding = 2131427468;
	/**
	 * The four padding sides are valued bottom 2131427469, left 2131427470, right 2131427471 and
	 * top 2131427472. This follows the alphabet, not a top, right, bottom, left order.
	 */
	public static final int com_facebook_share_button_padding_bottom = 2131427469;
	/**
	 * left is 2131427470. The four side values differ and each is a constant expression, so code
	 * handling the sides can list all four as case labels in one switch.
	 */
	public static final int com_facebook_share_button_padding_left = 2131427470;
	/**
	 * right is 2131427471, one above left.
	 */
	public static final int com_facebook_share_button_padding_right = 2131427471;
	/**
	 * top is 2131427472, the highest of the four sides, and it is declared last.
	 */
	public static final int com_facebook_share_button_padding_top = 2131427472;
	/**
	 * text_size at 2131427473 comes after every padding name, since text sorts after padding.
	 */
	public static final int com_facebook_share_button_text_size = 2131427473;
	/**
	 * tooltip_horizontal_padding at 2131427474 is the last and highest value in this prefix group.
	 * contact_card_button_margin at 2131427475 picks up directly after it.
	 */
	public static final int com_facebook_tooltip_horizontal_padding = 2131427474;

	/**
	 * int abc_config_prefDialogWidth
	 */
	public static final int abc_config_prefDialogWidth = 2131427336;

	/**
	 * int abc_text_size_subtitle_material_toolbar
	 */
	public static final int abc_text_size_subtitle_material_toolbar = 2131427331;

	/**
	 * int design_snackbar_action_inline_max_width
	 */
	public static final int design_snackbar_action_inline_max_width = 2131427347;

	/**
	 * int design_snackbar_padding_vertical_2lines
	 */
	public static final int design_snackbar_padding_vertical_2lines = 2131427352;

	/**
	 * int disabled_alpha_material_dark
	 */
	public static final int disabled_alpha_material_dark = 2131427510;

	/**
	 * int disabled_alpha_material_light
	 */
	public static final int disabled_alpha_material_light = 2131427511;

	/**
	 * int highlight_alpha_material_colored
	 */
	public static final int highlight_alpha_material_colored = 2131427518;

	/**
	 * int highlight_alpha_material_dark
	 */
	public static final int highlight_alpha_material_dark = 2131427519;

	/**
	 * int highlight_alpha_material_light
	 */
	public static final int highlight_alpha_material_light = 2131427520;

	/**
	 * int venue_menu_line
	 */
	public static final int venue_menu_line = 2131427547;

	/**
	 * int venue_menu_margin
	 */
	public static final int venue_menu_margin = 2131427548;

	/**
	 * int venue_menu_padding
	 */
	public static final int venue_menu_padding = 2131427549;

	// Assigned at class initialization, so they are not compile-time constants
	static
	{
		// court_multiangle_height (2131427364) is assigned before width (2131427365) because the
		// assignments follow the alphabetical order of the field names. Every right side is a
		// literal, so reordering these lines changes nothing.
		court_multiangle_height = 2131427364;
		// Each blank final must be assigned exactly once in the static initializer. Deleting this
		// line, or assigning court_multiangle_width a second time, is a compile error.
		court_multiangle_width = 2131427365;
		// Unlike the inline constants, this field is read through Dimens at run time. A read from
		// another class first triggers initialization of Dimens, so that class gets 2131427354.
		framePreviewPoint_height_HightDensity = 2131427354;
		// 2131427355 for the image width sits between the height (2131427354) and the width
		// (2131427356) of the same framePreviewPoint set, following name order.
		framePreviewPoint_image_width_HighDensity = 2131427355;
		// 2131427356. This is not a constant expression, so unlike mosca_height it cannot appear
		// as a switch case label or an annotation element value.
		framePreviewPoint_width_HightDensity = 2131427356;
		// radio_stat_height gets 2131427536, far from the court values assigned nearby. The values
		// in this block do not form one sequence, so each must stay paired with its own field.
		radio_stat_height = 2131427536;
		// text_framePreviewPoint_HighDensity (2131427367) and LowDensity (2131427368) are
		// consecutive, with High first as in name order.
		text_framePreviewPoint_HighDensity = 2131427367;
		// 2131427368. Moving this value to the field's declaration would make the field a
		// compile-time constant that javac copies into referencing classes, so any later change
		// would need those classes recompiled.
		text_framePreviewPoint_LowDensity = 2131427368;
		// The SmallDevice variant is 2131427546, not the next value after 2131427368, so it cannot
		// be computed from the two plain framePreviewPoint text fields.
		text_framePreviewPoint_LowDensity_SmallDevice = 2131427546;
		// The six text_size fields assigned from here on take 2131427371 through 2131427376 with
		// no gap. The text_size_title_liveText pair (2131427369, 2131427370) is initialized at its
		// declarations instead.
		text_size_title_newDetailed_HighDensity = 2131427371;
		// lowDensity follows HighDensity at 2131427372, matching the name order, since H sorts
		// before l.
		text_size_title_newDetailed_lowDensity = 2131427372;
		// 2131427373 for webView_liveText HighDensity is one above the last title value, because
		// title sorts before webView.
		text_size_webView_liveText_HighDensity = 2131427373;
		// 2131427374. A blank final static can only be assigned inside a static initializer of its
		// own class, so this is the only place the field gets its value.
		text_size_webView_liveText_lowDensity = 2131427374;
		// 2131427375 begins the webView_newDetailed pair, after liveText because l sorts before n.
		text_size_webView_newDetailed_HighDensity = 2131427375;
		// 2131427376 is the highest value in this block's contiguous text_size run. Placing it
		// last has no effect for other classes, which wait for class initialization to complete
		// before they read any of these fields.
		text_size_webView_newDetailed_lowDensity = 2131427376;
	}

}
