package com.drarimex.mev.android.ovp;

/**
 * Class to be shared for Integers
 */
public final class Integers
{
	/**
	 * int int_nocMedals
	 */
	public static final int nocMedals = 2131558403;

	/**
	 * int sports_columns
	 */
	public static final int sports_columns = 2131558404;

	/**
	 * int countries_columns
	 */
	public static final int countries_columns = 2131558401;

	/**
	 * int live_columns
	 */
	public static final int live_columns;


	/**
	 * int videos_columns
	 */
	public static final int videos_columns = 2131558405;

	/**
	 * int pushNotifications_columns
	 */
	public static final int pushNotifications_columns = 2131558407;

	/**
	 * int status_bar_notification_info_maxnum
	 */
	public static final int status_bar_notification_info_maxnum = 2131558418;

	/**
	 * int abc_max_action_buttons
	 */
	public static final int abc_max_action_buttons = 2131558400;

	/**
	 * int design_snackbar_text_max_lines
	 */
	public static final int design_snackbar_text_max_lines = 2131558406;

	/**
	 * int row_stat_height
	 */
	public static final int row_stat_height;

	/**
	 * int stat_text_l
	 */
	public static final int stat_text_l;

	/**
	 * int stat_text_m
	 */
	public static final int stat_text_m;

	/**
	 * int stat_text_s
	 */
	public static final int stat_text_s;

	/**
	 * int google_play_services_version
	 */
	public static final int google_play_services_version = 2131558412;

	/**
	 * int abc_config_activityDefaultDur
	 */
	public static final int abc_config_activityDefaultDur = 2131558408;

	/**
	 * int abc_config_activityShortDur
	 */
	public static final int abc_config_activityShortDur = 2131558409;

	/**
	 * int cast_libraries_material_featurehighlight_pulse_base_alpha
	 */
	public static final int cast_libraries_material_featurehighlight_pulse_base_alpha = 2131558411;

	/**
	 * cancel_button_image_alpha
	 */
	public static final int cancel_button_image_alpha = 2131558410;

	/**
	 * int mr_controller_volume_group_list_animation_duration_ms
	 */
	public static final int mr_controller_volume_group_list_animation_duration_ms = 2131558413;

	// Assigned at class initialization, so they are not compile-time constants
	static
	{
		// These are blank finals assigned once at class initialization, so callers read them at
		// run time. 2131558402 sits between countries_columns at 2131558401 and nocMedals at
		// 2131558403.
		live_columns = 2131558402;
		// Values 2131558414 to 2131558417 are consecutive. The next number, 2131558418, belongs to
		// status_bar_notification_info_maxnum.
		row_stat_height = 2131558414;
		stat_text_l = 2131558415;
		stat_text_m = 2131558416;
		stat_text_s = 2131558417;
	}
}
