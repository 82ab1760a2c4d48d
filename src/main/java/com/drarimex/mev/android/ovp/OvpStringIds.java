/*
 * Gives names to a large set of int values, all held as public static final fields of one final
 * class that has no methods and no instance state. Some fields get a literal on their own
 * declaration line, which makes them compile-time constants that other classes copy into their own
 * compiled code. The rest are blank finals that receive their values only when the static
 * initializer at the bottom runs during class initialization. Callers read the fields by name, and
 * nothing in the class maps a number back to its name.
 */
package com.drarimex.mev.android.ovp;

/**
 * Final, so no subclass can add or shadow fields. With no constructor declared, the compiler still
 * supplies a public no-argument one, but an instance carries nothing, since every field is static.
 */
public final class OvpStringIds
{
    /**
     * Initialized with a literal, so this is a constant variable. A class that reads
     * OvpStringIds.BRONZE gets 2131296403 written into its own bytecode at compile time and does
     * not trigger initialization of this class. Changing a number on a declaration line like this
     * one reaches such callers only when they are recompiled too.
     */
    public static final int BRONZE                                      = 2131296403;
    /**
     * Blank final with no initializer here; the static block sets its value to 2131296378. Because
     * that is not a constant expression, BronzeMedal cannot serve as a switch case label or
     * annotation value. The first read of it from another class runs the static initializer before
     * the number is returned.
     */
    public static final int BronzeMedal;
    /**
     * Java names are case-sensitive, so GOLD, GoldMedal and gold are three separate fields with
     * three different values. They are 2131296404 here, 2131296379 assigned in the static block,
     * and 2131296540 further down. Picking the wrong casing still compiles and simply yields
     * another number.
     */
    public static final int GOLD                                        = 2131296404;
    public static final int GoldMedal;
    /**
     * Thirteen fields share the IH_ prefix and take 2131296405 to 2131296417, one value each, but
     * not in the order they are listed. The group fits exactly between GOLD at 2131296404 and NOC
     * at 2131296418.
     */
    public static final int IH_ASS                                      = 2131296405;
    public static final int IH_GOALS                                    = 2131296406;
    /**
     * Listed third among the IH_ names, yet numbered 2131296412, one past IH_SHOTS at 2131296411.
     * Names are sorted by character code while the numbers follow another sequence, so declaration
     * order says nothing about relative values.
     */
    public static final int IH_GWS                                      = 2131296412;
    public static final int IH_OT                                       = 2131296413;
    /**
     * IH_P1 through IH_P4 hold the consecutive values 2131296414 to 2131296417, so IH_P1 + 3
     * equals IH_P4. Any arithmetic over them holds only while that run stays unbroken.
     */
    public static final int IH_P1                                       = 2131296414;
    public static final int IH_P2                                       = 2131296415;
    public static final int IH_P3                                       = 2131296416;
    public static final int IH_P4                                       = 2131296417;
    /**
     * Declared after IH_P4 because the digit 4 sorts before the letter E, yet its 2131296407 is
     * lower than the 2131296413 of IH_OT. IH_PEN, IH_PP, IH_SAVES, IH_SH and IH_SHOTS form the run
     * 2131296407 to 2131296411.
     */
    public static final int IH_PEN                                      = 2131296407;
    public static final int IH_PP                                       = 2131296408;
    public static final int IH_SAVES                                    = 2131296409;
    public static final int IH_SH                                       = 2131296410;
    public static final int IH_SHOTS                                    = 2131296411;
    /**
     * Distinct from noc (2131296651) and nocMedalsTablet (2131296402) despite the shared spelling.
     * Names starting with a capital come before every lowercase one in this listing, which is why
     * NOC appears this early.
     */
    public static final int NOC                                         = 2131296418;
    /**
     * Psw here is the compile-time constant 2131296419, while psw further down is a blank final
     * set to 2131296689 in the static block. Only Psw is accepted as a case label, and the two
     * differ in value as well as in kind.
     */
    public static final int Psw                                         = 2131296419;
    /**
     * SILVER, SilverMedal and silver resolve to 2131296420, 2131296380 and 2131296730. The
     * uppercase spelling is not numerically next to BRONZE and GOLD, since 2131296405 to
     * 2131296419 lie between them.
     */
    public static final int SILVER                                      = 2131296420;
    public static final int SilverMedal;
    /**
     * TEAM at 2131296421 and TOTAL at 2131296422 are consecutive. team, declared far below at
     * 2131296751, is a separate field that differs from this one only by casing.
     */
    public static final int TEAM                                        = 2131296421;
    public static final int TOTAL                                       = 2131296422;
    /**
     * Starts the lowest numbers in the class: this field and the eighteen after it take 2131296256
     * through 2131296274 in listing order, one value apiece. Java does not check for repeated
     * values, so giving a new name a number already in use here would pass unnoticed.
     */
    public static final int abc_action_bar_home_description             = 2131296256;
    public static final int abc_action_bar_home_description_format      = 2131296257;
    public static final int abc_action_bar_home_subtitle_description_format = 2131296258;
    public static final int abc_action_bar_up_description               = 2131296259;
    public static final int abc_action_menu_overflow_description        = 2131296260;
    public static final int abc_action_mode_done                        = 2131296261;
    public static final int abc_activity_chooser_view_see_all           = 2131296262;
    public static final int abc_activitychooserview_choose_application  = 2131296263;
    public static final int abc_capital_off                             = 2131296264;
    public static final int abc_capital_on                              = 2131296265;
    public static final int abc_search_hint                             = 2131296266;
    public static final int abc_searchview_description_clear            = 2131296267;
    public static final int abc_searchview_description_query            = 2131296268;
    public static final int abc_searchview_description_search           = 2131296269;
    public static final int abc_searchview_description_submit           = 2131296270;
    public static final int abc_searchview_description_voice            = 2131296271;
    public static final int abc_shareactionprovider_share_with          = 2131296272;
    public static final int abc_shareactionprovider_share_with_application = 2131296273;
    public static final int abc_toolbar_collapse_description            = 2131296274;
    /**
     * Continues the low run at 2131296275, directly after the 2131296274 above. accept_tems_use_1
     * and accept_tems_use_2 on the next lines jump to 2131296423 and 2131296424, so neighbours by
     * name can be about 150 values apart.
     */
    public static final int accept                                      = 2131296275;
    public static final int accept_tems_use_1                           = 2131296423;
    public static final int accept_tems_use_2                           = 2131296424;
    /**
     * First of the blank finals among the lowercase names. Java requires the static block to
     * assign it exactly once, here 2131296425. Removing that assignment stops the class compiling,
     * and adding a second assignment does the same.
     */
    public static final int alerts;
    public static final int all_sports                                  = 2131296381;
    public static final int all_watched                                 = 2131296426;
    /**
     * This field and the four after it are blank finals whose static-block assignments run
     * 2131296427 to 2131296431, in the same order they are declared here.
     */
    public static final int amazon_server_arn;
    public static final int app_arn;
    public static final int app_id_chromecast;
    public static final int app_name;
    public static final int app_version_number_text;
    public static final int appbar_scrolling_view_behavior              = 2131296432;
    public static final int arab_audio                                  = 2131296433;
    public static final int athlete                                     = 2131296434;
    /**
     * Belongs to a separate band, 2131296378 to 2131296402, that also holds BronzeMedal, calendar,
     * next and the sort names. athlete just above is 2131296434 and athletes just below is
     * 2131296435, so the middle name of the three sits 52 values lower.
     */
    public static final int athleteTeam                                 = 2131296382;
    public static final int athletes;
    public static final int attempts                                    = 2131296436;
    public static final int audio                                       = 2131296437;
    public static final int available_interview_oma_text;
    public static final int available_live_oma_text;
    public static final int available_medals_oma_text;
    public static final int available_oma_text;
    public static final int available_schedule_oma_text;
    public static final int available_sport_oma_text;
    public static final int back;
    /**
     * Value 2131296383 places it in that lower band, while back, declared just above as a blank
     * final, gets 2131296444 from the static block.
     */
    public static final int back_new_title_padding_left                 = 2131296383;
    public static final int bestshots                                   = 2131296445;
    /**
     * bioCompleted and bioCompletedFull are the consecutive pair 2131296384 and 2131296385.
     * bio_events_related and biography, next to them by name, use 2131296446 and 2131296447
     * instead.
     */
    public static final int bioCompleted                                = 2131296384;
    public static final int bioCompletedFull                            = 2131296385;
    public static final int bio_events_related                          = 2131296446;
    public static final int biography;
    public static final int brightcove_view                             = 2131296448;
    public static final int bronze                                      = 2131296449;
    public static final int browse                                      = 2131296450;
    public static final int button_playlist;
    public static final int button_recommend;
    public static final int button_results                              = 2131296453;
    public static final int button_twitter;
    public static final int byCategory;
    public static final int byDate;
    public static final int byEvent;
    public static final int bysport;
    /**
     * The value 2131296386 here is unrelated in number to create_calendar_message and
     * create_calendar_title, which sit in the low run at 2131296352 and 2131296353.
     */
    public static final int calendar                                    = 2131296386;
    /**
     * From here to the cast_unmute line, every name except cast_error_msg and cast_error_title
     * takes 2131296276 to 2131296303: twenty-eight consecutive values in listing order. The two
     * error names jump to 2131296459 and 2131296460, outside that run.
     */
    public static final int cast_casting_to_device                      = 2131296276;
    public static final int cast_disconnect                             = 2131296277;
    public static final int cast_error_msg                              = 2131296459;
    public static final int cast_error_title                            = 2131296460;
    public static final int cast_forward                                = 2131296278;
    public static final int cast_forward_10                             = 2131296279;
    public static final int cast_forward_30                             = 2131296280;
    public static final int cast_intro_overlay_button_text              = 2131296281;
    public static final int cast_mute                                   = 2131296282;
    public static final int cast_notification_connected_message         = 2131296283;
    public static final int cast_notification_connecting_message        = 2131296284;
    public static final int cast_notification_disconnect                = 2131296285;
    public static final int cast_pause                                  = 2131296286;
    public static final int cast_play                                   = 2131296287;
    public static final int cast_rewind                                 = 2131296288;
    public static final int cast_rewind_10                              = 2131296289;
    public static final int cast_rewind_30                              = 2131296290;
    public static final int cast_skip_next                              = 2131296291;
    public static final int cast_skip_prev                              = 2131296292;
    public static final int cast_stop                                   = 2131296293;
    public static final int cast_stop_live_stream                       = 2131296294;
    public static final int cast_tracks_chooser_dialog_audio            = 2131296295;
    public static final int cast_tracks_chooser_dialog_cancel           = 2131296296;
    public static final int cast_tracks_chooser_dialog_no_audio_tracks  = 2131296297;
    public static final int cast_tracks_chooser_dialog_no_text_tracks   = 2131296298;
    public static final int cast_tracks_chooser_dialog_no_tracks_available = 2131296299;
    public static final int cast_tracks_chooser_dialog_none             = 2131296300;
    public static final int cast_tracks_chooser_dialog_ok               = 2131296301;
    public static final int cast_tracks_chooser_dialog_subtitles        = 2131296302;
    public static final int cast_unmute                                 = 2131296303;
    public static final int change                                      = 2131296461;
    public static final int channel;
    public static final int character_counter_pattern                   = 2131296463;
    public static final int clip;
    public static final int close                                       = 2131296465;
    public static final int cognito_pool_id;
    /**
     * This line and the sixteen after it take 2131296304 to 2131296320 in order, continuing
     * straight on from the 2131296303 just above.
     */
    public static final int com_facebook_device_auth_instructions       = 2131296304;
    public static final int com_facebook_image_download_unknown_error   = 2131296305;
    public static final int com_facebook_internet_permission_error_message = 2131296306;
    public static final int com_facebook_internet_permission_error_title = 2131296307;
    public static final int com_facebook_like_button_liked              = 2131296308;
    public static final int com_facebook_like_button_not_liked          = 2131296309;
    public static final int com_facebook_loading                        = 2131296310;
    public static final int com_facebook_loginview_cancel_action        = 2131296311;
    public static final int com_facebook_loginview_log_in_button        = 2131296312;
    public static final int com_facebook_loginview_log_in_button_long   = 2131296313;
    public static final int com_facebook_loginview_log_out_action       = 2131296314;
    public static final int com_facebook_loginview_log_out_button       = 2131296315;
    public static final int com_facebook_loginview_logged_in_as         = 2131296316;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131296317;
    public static final int com_facebook_send_button_text               = 2131296318;
    public static final int com_facebook_share_button_text              = 2131296319;
    public static final int com_facebook_tooltip_default                = 2131296320;
    public static final int comming_up;
    /**
     * The twenty-eight names with this prefix hold 2131296321 to 2131296348 in listing order. The
     * three shorter common_ names after them continue with 2131296349 to 2131296351.
     */
    public static final int common_google_play_services_api_unavailable_text = 2131296321;
    public static final int common_google_play_services_enable_button   = 2131296322;
    public static final int common_google_play_services_enable_text     = 2131296323;
    public static final int common_google_play_services_enable_title    = 2131296324;
    public static final int common_google_play_services_install_button  = 2131296325;
    public static final int common_google_play_services_install_text_phone = 2131296326;
    public static final int common_google_play_services_install_text_tablet = 2131296327;
    public static final int common_google_play_services_install_title   = 2131296328;
    public static final int common_google_play_services_invalid_account_text = 2131296329;
    public static final int common_google_play_services_invalid_account_title = 2131296330;
    public static final int common_google_play_services_network_error_text = 2131296331;
    public static final int common_google_play_services_network_error_title = 2131296332;
    public static final int common_google_play_services_notification_ticker = 2131296333;
    public static final int common_google_play_services_resolution_required_text = 2131296334;
    public static final int common_google_play_services_resolution_required_title = 2131296335;
    public static final int common_google_play_services_restricted_profile_text = 2131296336;
    public static final int common_google_play_services_restricted_profile_title = 2131296337;
    public static final int common_google_play_services_sign_in_failed_text = 2131296338;
    public static final int common_google_play_services_sign_in_failed_title = 2131296339;
    public static final int common_google_play_services_unknown_issue   = 2131296340;
    public static final int common_google_play_services_unsupported_text = 2131296341;
    public static final int common_google_play_services_unsupported_title = 2131296342;
    public static final int common_google_play_services_update_button   = 2131296343;
    public static final int common_google_play_services_update_text     = 2131296344;
    public static final int common_google_play_services_update_title    = 2131296345;
    public static final int common_google_play_services_updating_text   = 2131296346;
    public static final int common_google_play_services_updating_title  = 2131296347;
    public static final int common_google_play_services_wear_update_text = 2131296348;
    public static final int common_open_on_phone                        = 2131296349;
    public static final int common_signin_button_text                   = 2131296350;
    public static final int common_signin_button_text_long              = 2131296351;
    public static final int complete_rank                               = 2131296469;
    public static final int conditions_golf_right_layout;
    public static final int confirm_email_not_entered;
    public static final int confirm_mail                                = 2131296472;
    public static final int connected;
    public static final int contacts;
    public static final int continue_gigya                              = 2131296475;
    public static final int country                                     = 2131296476;
    public static final int coverage_starts;
    public static final int create_account                              = 2131296478;
    /**
     * This pair, decline and the other names that fill 2131296354 to 2131296377 together complete
     * a low run. In it, each number from 2131296256 to 2131296377 belongs to exactly one of 122
     * fields, and every other value shown is 2131296378 or higher.
     */
    public static final int create_calendar_message                     = 2131296352;
    public static final int create_calendar_title                       = 2131296353;
    public static final int create_user                                 = 2131296479;
    public static final int data                                        = 2131296480;
    public static final int data_unavailable;
    public static final int date                                        = 2131296482;
    /**
     * days_ago, hours_ago and minutes_ago are blank finals (2131296483, 2131296563, 2131296629),
     * while months_ago and years_ago are literal constants. Within this family only the last two
     * can appear as case labels or be inlined into callers.
     */
    public static final int days_ago;
    public static final int decline                                     = 2131296354;
    public static final int distance;
    public static final int documents                                   = 2131296485;
    public static final int drawer_close                                = 2131296486;
    public static final int drawer_open                                 = 2131296487;
    public static final int drm_not_supported                           = 2131296488;
    public static final int duration;
    /**
     * Blank and literal fields alternate through the email names. email 2131296490 comes from the
     * static block and email_capital 2131296491 from its own line. Then 2131296492 to 2131296494
     * come from the block, email_not_match_confirmation 2131296495 from its line, and 2131296496
     * to 2131296497 from the block again. The numbers stay consecutive whichever place assigns
     * them.
     */
    public static final int email;
    public static final int email_capital                               = 2131296491;
    public static final int email_exists;
    public static final int email_not_entered;
    public static final int email_not_match;
    public static final int email_not_match_confirmation                = 2131296495;
    public static final int email_or_password_incorrect;
    public static final int email_wrong_format;
    public static final int empty                                       = 2131296498;
    public static final int enable_background_audio                     = 2131296499;
    public static final int end                                         = 2131296500;
    public static final int english_audio                               = 2131296501;
    /**
     * error through error_unable_login are eight blank finals receiving 2131296502 to 2131296509
     * from the static block. event, the next name, resumes with a literal at 2131296510.
     */
    public static final int error;
    public static final int error_create_user;
    public static final int error_invalid_mail;
    public static final int error_login;
    public static final int error_not_premium;
    public static final int error_reset;
    public static final int error_service_purchase;
    public static final int error_unable_login;
    public static final int event                                       = 2131296510;
    public static final int events_related;
    public static final int exit                                        = 2131296512;
    /**
     * This pair and the other view names, such as mediaplayer_view 2131296626, video_view
     * 2131296788 and web_view 2131296790, are ints drawn from the same numbering as every other
     * field here. Nothing in the type sets them apart, so passing one where another is expected
     * still compiles.
     */
    public static final int exo_player_hls_view                         = 2131296513;
    public static final int exo_player_view                             = 2131296514;
    public static final int expand                                      = 2131296515;
    public static final int expand_all_items                            = 2131296516;
    /**
     * Sits at 2131296517 in the upper numbering, even though names sharing part of its spelling
     * fill 2131296304 to 2131296320 earlier in the listing. A name's prefix is no guide to which
     * band holds its value.
     */
    public static final int facebook_app_id                             = 2131296517;
    public static final int facebook_login                              = 2131296518;
    public static final int failed                                      = 2131296519;
    public static final int favourite_game                              = 2131296520;
    public static final int favourite_song                              = 2131296521;
    public static final int finish                                      = 2131296522;
    public static final int forgot                                      = 2131296523;
    public static final int forgot_login;
    public static final int forgot_login_2                              = 2131296525;
    public static final int full_video                                  = 2131296387;
    public static final int full_video_short                            = 2131296526;
    public static final int gcm_project_number;
    /**
     * This blank final gets 2131296528 from the static block, while the very next field,
     * 2131296529, is a literal constant. Two neighbouring fields of the same kind can thus differ
     * in whether callers see them at compile time or only after class initialization.
     */
    public static final int gigya_api_key_c7_test_enviroment;
    public static final int gigya_api_key_proof_enviroment              = 2131296529;
    public static final int gigya_enter_new_pass                        = 2131296530;
    public static final int gigya_enter_new_pass_confirm                = 2131296531;
    public static final int gigya_enter_zipcode                         = 2131296532;
    public static final int gigya_new_password                          = 2131296533;
    public static final int gigya_secret_key                            = 2131296534;
    public static final int gigya_why_zipcode                           = 2131296535;
    public static final int gigya_why_zipcode_desc;
    public static final int go_gigya                                    = 2131296537;
    public static final int goalk_stats                                 = 2131296538;
    public static final int goals                                       = 2131296539;
    public static final int gold                                        = 2131296540;
    /**
     * The golf names run 2131296541 to 2131296555 in listing order. golf_course_guide at
     * 2131296544 and golf_pin_position at 2131296549 are literals on their own lines, and the
     * other thirteen come from the static block.
     */
    public static final int golf_average;
    public static final int golf_birdies;
    public static final int golf_bogey;
    public static final int golf_course_guide                           = 2131296544;
    public static final int golf_double_bogey;
    public static final int golf_eagles;
    public static final int golf_hole;
    public static final int golf_par;
    public static final int golf_pin_position                           = 2131296549;
    public static final int golf_stroke_index;
    public static final int golf_weather_humidity;
    public static final int golf_weather_medcld;
    public static final int golf_weather_rain;
    public static final int golf_weather_wind;
    public static final int golf_yard;
    public static final int google_login                                = 2131296556;
    public static final int google_maps_key                             = 2131296557;
    public static final int header_other_actions                        = 2131296558;
    public static final int header_players                              = 2131296559;
    public static final int highlight                                   = 2131296560;
    public static final int highlights                                  = 2131296561;
    public static final int hobbies                                     = 2131296562;
    public static final int hours_ago;
    public static final int ibc;
    public static final int inital_Time                                 = 2131296565;
    public static final int internet_page_not_found                     = 2131296566;
    public static final int internet_problem                            = 2131296567;
    public static final int invalid_postal_code;
    public static final int invalid_postal_code_length                  = 2131296569;
    public static final int invalid_postal_code_play;
    /**
     * These four hold 2131296355 to 2131296358 from the low run, far below neighbours by name such
     * as invalid_postal_code_play at 2131296570 and keep_alive_msg at 2131296571.
     */
    public static final int joda_time_android_date_time                 = 2131296355;
    public static final int joda_time_android_preposition_for_date      = 2131296356;
    public static final int joda_time_android_preposition_for_time      = 2131296357;
    public static final int joda_time_android_relative_time             = 2131296358;
    public static final int keep_alive_msg;
    public static final int keep_alive_title;
    public static final int key_login                                   = 2131296573;
    public static final int last_new;
    public static final int leaderboard                                 = 2131296575;
    public static final int linear_ad_live                              = 2131296576;
    public static final int linear_ad_tag_url_proof_GOOGLE              = 2131296577;
    public static final int linear_ad_vod                               = 2131296578;
    public static final int live                                        = 2131296579;
    public static final int live_commentary                             = 2131296580;
    public static final int live_result                                 = 2131296581;
    public static final int live_text                                   = 2131296582;
    public static final int live_video;
    public static final int loading_data;
    public static final int logged;
    public static final int logging                                     = 2131296586;
    public static final int logging_normal                              = 2131296587;
    public static final int login;
    public static final int logo                                        = 2131296589;
    public static final int logo_games                                  = 2131296590;
    public static final int logo_rhb                                    = 2131296591;
    public static final int mail_login                                  = 2131296592;
    /**
     * The twenty-six main_ names take 2131296593 to 2131296618 in listing order. main_documents,
     * main_login, main_logout and main_view are literals here, and the other twenty-two are
     * assigned in the static block.
     */
    public static final int main_alerts;
    public static final int main_contacts;
    public static final int main_documents                              = 2131296595;
    public static final int main_exterior;
    public static final int main_features;
    public static final int main_help;
    public static final int main_home;
    public static final int main_information;
    public static final int main_live;
    public static final int main_login                                  = 2131296602;
    public static final int main_logout                                 = 2131296603;
    public static final int main_medals;
    public static final int main_most_watched;
    public static final int main_my_country;
    public static final int main_news;
    public static final int main_notifications;
    public static final int main_photo_gallery;
    public static final int main_preferences;
    public static final int main_schedule;
    public static final int main_search;
    public static final int main_service_hours;
    public static final int main_sports;
    public static final int main_today;
    public static final int main_venue_layout;
    public static final int main_venues;
    public static final int main_view                                   = 2131296618;
    public static final int map;
    public static final int master_key_not_empty;
    public static final int match_statistics                            = 2131296621;
    public static final int medalWon                                    = 2131296388;
    public static final int medal_widget_my_country;
    public static final int medals;
    public static final int medals_by_country;
    public static final int medals_title                                = 2131296625;
    public static final int mediaplayer_view                            = 2131296626;
    public static final int message_out_of_date;
    public static final int message_version_update;
    public static final int messenger_send_button_text                  = 2131296359;
    public static final int minutes_ago;
    public static final int months_ago                                  = 2131296630;
    public static final int movies                                      = 2131296631;
    /**
     * The fifteen mr_ names hold 2131296360 to 2131296374 in listing order, inside the low run.
     * name, declared right after them, is 2131296632.
     */
    public static final int mr_button_content_description               = 2131296360;
    public static final int mr_chooser_searching                        = 2131296361;
    public static final int mr_chooser_title                            = 2131296362;
    public static final int mr_controller_casting_screen                = 2131296363;
    public static final int mr_controller_close_description             = 2131296364;
    public static final int mr_controller_collapse_group                = 2131296365;
    public static final int mr_controller_disconnect                    = 2131296366;
    public static final int mr_controller_expand_group                  = 2131296367;
    public static final int mr_controller_no_info_available             = 2131296368;
    public static final int mr_controller_no_media_selected             = 2131296369;
    public static final int mr_controller_pause                         = 2131296370;
    public static final int mr_controller_play                          = 2131296371;
    public static final int mr_controller_stop                          = 2131296372;
    public static final int mr_system_route_name                        = 2131296373;
    public static final int mr_user_route_category_name                 = 2131296374;
    public static final int name                                        = 2131296632;
    public static final int name_key_not_empty;
    public static final int name_more_60;
    public static final int name_not_entered;
    public static final int name_search;
    /**
     * The new_ names mix two short runs. new_icons_height 2131296389, new_search_height 2131296390
     * and new_text_size 2131296391 form one; new_image_width, new_item_text_size and
     * new_search_icons at 2131296399 to 2131296401 form the other. new_text_color takes 2131296637
     * from the static block.
     */
    public static final int new_icons_height                            = 2131296389;
    public static final int new_image_width                             = 2131296399;
    public static final int new_item_text_size                          = 2131296400;
    public static final int new_search_height                           = 2131296390;
    public static final int new_search_icons                            = 2131296401;
    public static final int new_text_color;
    public static final int new_text_size                               = 2131296391;
    public static final int news;
    public static final int nexplayer_view                              = 2131296639;
    /**
     * next and next_new are 2131296392 and 2131296393, and prev and prev_new follow them in value
     * at 2131296394 and 2131296395. next_Help and previous_Help sit at 2131296640 and 2131296687
     * instead.
     */
    public static final int next                                        = 2131296392;
    public static final int next_Help                                   = 2131296640;
    public static final int next_new                                    = 2131296393;
    public static final int nickname                                    = 2131296641;
    public static final int no;
    public static final int no_athlete;
    public static final int no_audio_available;
    public static final int no_data;
    public static final int no_init;
    public static final int no_medals_available;
    public static final int no_network_desc;
    public static final int no_network_title;
    public static final int no_schedule_available                       = 2131296650;
    public static final int noc                                         = 2131296651;
    public static final int nocMedalsTablet                             = 2131296402;
    public static final int notNow;
    public static final int notifications;
    public static final int off                                         = 2131296654;
    public static final int ok;
    public static final int oma_contacts;
    public static final int oma_desc_size                               = 2131296657;
    public static final int oma_exterior;
    public static final int oma_information;
    public static final int oma_interviews;
    public static final int oma_layouts;
    public static final int oma_search_venue;
    public static final int oma_service_hours;
    public static final int oma_video_sessions;
    public static final int on                                          = 2131296665;
    public static final int one_sport                                   = 2131296666;
    public static final int or                                          = 2131296667;
    public static final int out_of_date;
    public static final int overall;
    public static final int ovp_notifications;
    /**
     * password_not_entered and the two password_not_follow_rules names are blank finals given
     * 2131296671 to 2131296673. period_stats after them resumes as a literal at 2131296674.
     */
    public static final int password_not_entered;
    public static final int password_not_follow_rules1;
    public static final int password_not_follow_rules2;
    public static final int period_stats                                = 2131296674;
    public static final int permission_denied;
    public static final int photo_widget                                = 2131296676;
    public static final int pic                                         = 2131296677;
    public static final int player_core;
    public static final int player_not_available                        = 2131296679;
    public static final int player_stats                                = 2131296680;
    public static final int player_version;
    public static final int pref_lang                                   = 2131296682;
    public static final int pref_lang_header                            = 2131296683;
    public static final int pref_lang_summary                           = 2131296684;
    public static final int preferences                                 = 2131296685;
    public static final int preferences_uppercase;
    public static final int prev                                        = 2131296394;
    public static final int prev_new                                    = 2131296395;
    public static final int previous_Help                               = 2131296687;
    public static final int previously_signed_up                        = 2131296688;
    public static final int psw;
    /**
     * The six pushNotif_ blank finals get 2131296690 to 2131296695 in listing order; capitals sort
     * before lowercase, so pushNotif_Teams precedes pushNotif_activate. push_notifications_scope
     * follows as the literal 2131296696.
     */
    public static final int pushNotif_Events;
    public static final int pushNotif_Teams;
    public static final int pushNotif_activate;
    public static final int pushNotif_athletes;
    public static final int pushNotif_liveText;
    public static final int pushNotif_searchTopic;
    public static final int push_notifications_scope                    = 2131296696;
    public static final int rank                                        = 2131296697;
    /**
     * rank, rank_1 and the three rankby names run 2131296697 to 2131296701. The similarly named
     * sortCountryPopu, sortGoldMedal and sortTotalMedal lie in the lower band at 2131296396 to
     * 2131296398.
     */
    public static final int rank_1                                      = 2131296698;
    public static final int rankbycountrypopulation                     = 2131296699;
    public static final int rankbygoldmedal                             = 2131296700;
    public static final int rankbytotalmeal                             = 2131296701;
    public static final int read_more;
    public static final int recommended                                 = 2131296703;
    public static final int records                                     = 2131296704;
    public static final int register_login                              = 2131296705;
    public static final int register_user                               = 2131296706;
    public static final int registration;
    public static final int relevant_videos;
    public static final int remember_login;
    public static final int results                                     = 2131296710;
    public static final int results_ath                                 = 2131296711;
    public static final int retry                                       = 2131296712;
    public static final int rounddetail                                 = 2131296713;
    public static final int search_hint;
    public static final int search_hint_mobile;
    public static final int search_hint_notifications;
    public static final int search_oma                                  = 2131296717;
    public static final int select_country;
    public static final int select_notifications;
    public static final int select_sport;
    public static final int send_psw;
    public static final int server_client_id                            = 2131296722;
    public static final int settings                                    = 2131296723;
    public static final int shots                                       = 2131296724;
    public static final int show_extras                                 = 2131296725;
    public static final int show_more                                   = 2131296726;
    public static final int show_password                               = 2131296727;
    public static final int show_stats                                  = 2131296728;
    public static final int sign_up_gigya                               = 2131296729;
    public static final int silver                                      = 2131296730;
    public static final int skip;
    public static final int skip_advert                                 = 2131296732;
    public static final int skip_login                                  = 2131296733;
    /**
     * Declared here but assigned near the end of the static block, with 2131296396, far below the
     * 2131296731 and 2131296735 assigned to skip and speed on either side of it there.
     */
    public static final int sortCountryPopu;
    public static final int sortGoldMedal;
    public static final int sortTotalMedal;
    public static final int spaces                                      = 2131296734;
    public static final int speed;
    public static final int sport                                       = 2131296736;
    public static final int sporting_achievements                       = 2131296737;
    public static final int sporting_hero                               = 2131296738;
    public static final int start;
    public static final int start_ath                                   = 2131296740;
    public static final int start_competing                             = 2131296741;
    public static final int start_list                                  = 2131296742;
    public static final int statistics                                  = 2131296743;
    public static final int stats                                       = 2131296744;
    public static final int status_bar_notification_info_overflow       = 2131296375;
    public static final int step1_permissions_denied_getaccounts;
    public static final int store_picture_message                       = 2131296376;
    public static final int store_picture_title                         = 2131296377;
    public static final int summary                                     = 2131296746;
    public static final int surname                                     = 2131296747;
    public static final int surname_key_not_empty;
    public static final int switch_off                                  = 2131296749;
    public static final int switch_on                                   = 2131296750;
    public static final int team                                        = 2131296751;
    public static final int team_bio;
    public static final int terms;
    public static final int text                                        = 2131296754;
    /**
     * The text-numbered names from here to text9_gigya take 2131296755 to 2131296772 in listing
     * order. text3_customer, text4_customer and text5_customer (2131296762, 2131296764,
     * 2131296766) are blank finals woven between literal neighbours, and the text_postcode name
     * after them is 2131296773.
     */
    public static final int text1_button_premium                        = 2131296755;
    public static final int text1_customer                              = 2131296756;
    public static final int text1_gigya                                 = 2131296757;
    public static final int text1_premium                               = 2131296758;
    public static final int text1_telstra_acces                         = 2131296759;
    public static final int text2_gigya                                 = 2131296760;
    public static final int text2_telstra_acces                         = 2131296761;
    public static final int text3_customer;
    public static final int text3_gigya                                 = 2131296763;
    public static final int text4_customer;
    public static final int text4_gigya                                 = 2131296765;
    public static final int text5_customer;
    public static final int text5_gigya                                 = 2131296767;
    public static final int text6_customer                              = 2131296768;
    public static final int text6_gigya                                 = 2131296769;
    public static final int text7_gigya                                 = 2131296770;
    public static final int text8_gigya                                 = 2131296771;
    public static final int text9_gigya                                 = 2131296772;
    public static final int text_postcode_gigya                         = 2131296773;
    public static final int text_sports                                 = 2131296774;
    public static final int text_telstra_gigya_customer                 = 2131296775;
    public static final int time_zero                                   = 2131296776;
    public static final int timeline                                    = 2131296777;
    public static final int title;
    public static final int top_news                                    = 2131296779;
    public static final int twitter                                     = 2131296780;
    public static final int url                                         = 2131296781;
    /**
     * validate_exit, venue_connected, venues and version_update are blank finals with the
     * consecutive values 2131296782 to 2131296785. The literal video follows at 2131296786.
     */
    public static final int validate_exit;
    public static final int venue_connected;
    public static final int venues;
    public static final int version_update;
    public static final int video                                       = 2131296786;
    public static final int video_not_found;
    public static final int video_view                                  = 2131296788;
    public static final int view_bio                                    = 2131296789;
    public static final int web_view                                    = 2131296790;
    public static final int years_ago                                   = 2131296791;
    public static final int yes;
    public static final int your_postal_code;
    /**
     * Highest value shown in the class, one past the 2131296793 that the static block gives
     * your_postal_code.
     */
    public static final int your_text_here                              = 2131296794;

    /**
     * Runs once, when the JVM initializes the class, which happens on the first read of any field
     * assigned below or on another first active use. Reads of the literal-initialized fields are
     * compiled to the number itself and do not start it. Until this block finishes, the fields it
     * assigns hold 0, which only code running during that initialization could observe.
     */
    static
    {
        // Assignments follow the same case-sensitive name order as the declarations, not numeric
        // order. This first one gives BronzeMedal 2131296378 and the next two give 2131296379 and
        // 2131296380, while alerts right after them jumps to 2131296425.
        BronzeMedal = 2131296378;
        GoldMedal = 2131296379;
        SilverMedal = 2131296380;
        alerts = 2131296425;
        amazon_server_arn = 2131296427;
        app_arn = 2131296428;
        app_id_chromecast = 2131296429;
        app_name = 2131296430;
        app_version_number_text = 2131296431;
        athletes = 2131296435;
        available_interview_oma_text = 2131296438;
        available_live_oma_text = 2131296439;
        available_medals_oma_text = 2131296440;
        available_oma_text = 2131296441;
        available_schedule_oma_text = 2131296442;
        available_sport_oma_text = 2131296443;
        back = 2131296444;
        biography = 2131296447;
        button_playlist = 2131296451;
        button_recommend = 2131296452;
        button_twitter = 2131296454;
        byCategory = 2131296455;
        byDate = 2131296456;
        byEvent = 2131296457;
        bysport = 2131296458;
        channel = 2131296462;
        clip = 2131296464;
        cognito_pool_id = 2131296466;
        comming_up = 2131296468;
        conditions_golf_right_layout = 2131296470;
        confirm_email_not_entered = 2131296471;
        connected = 2131296473;
        contacts = 2131296474;
        coverage_starts = 2131296477;
        data_unavailable = 2131296481;
        days_ago = 2131296483;
        distance = 2131296484;
        duration = 2131296489;
        email = 2131296490;
        email_exists = 2131296492;
        email_not_entered = 2131296493;
        email_not_match = 2131296494;
        email_or_password_incorrect = 2131296496;
        email_wrong_format = 2131296497;
        error = 2131296502;
        error_create_user = 2131296503;
        error_invalid_mail = 2131296504;
        error_login = 2131296505;
        error_not_premium = 2131296506;
        error_reset = 2131296507;
        error_service_purchase = 2131296508;
        error_unable_login = 2131296509;
        events_related = 2131296511;
        // forgot_login gets 2131296524 here, while forgot_login_2, one higher at 2131296525, is a
        // literal on its declaration line. Moving either field between the two styles changes
        // whether callers inline it.
        forgot_login = 2131296524;
        gcm_project_number = 2131296527;
        gigya_api_key_c7_test_enviroment = 2131296528;
        gigya_why_zipcode_desc = 2131296536;
        golf_average = 2131296541;
        golf_birdies = 2131296542;
        golf_bogey = 2131296543;
        golf_double_bogey = 2131296545;
        golf_eagles = 2131296546;
        golf_hole = 2131296547;
        golf_par = 2131296548;
        golf_stroke_index = 2131296550;
        golf_weather_humidity = 2131296551;
        golf_weather_medcld = 2131296552;
        golf_weather_rain = 2131296553;
        golf_weather_wind = 2131296554;
        golf_yard = 2131296555;
        hours_ago = 2131296563;
        ibc = 2131296564;
        invalid_postal_code = 2131296568;
        invalid_postal_code_play = 2131296570;
        keep_alive_msg = 2131296571;
        keep_alive_title = 2131296572;
        last_new = 2131296574;
        live_video = 2131296583;
        loading_data = 2131296584;
        logged = 2131296585;
        login = 2131296588;
        main_alerts = 2131296593;
        main_contacts = 2131296594;
        main_exterior = 2131296596;
        main_features = 2131296597;
        main_help = 2131296598;
        main_home = 2131296599;
        main_information = 2131296600;
        main_live = 2131296601;
        main_medals = 2131296604;
        main_most_watched = 2131296605;
        main_my_country = 2131296606;
        main_news = 2131296607;
        main_notifications = 2131296608;
        main_photo_gallery = 2131296609;
        main_preferences = 2131296610;
        main_schedule = 2131296611;
        main_search = 2131296612;
        main_service_hours = 2131296613;
        main_sports = 2131296614;
        main_today = 2131296615;
        main_venue_layout = 2131296616;
        main_venues = 2131296617;
        map = 2131296619;
        master_key_not_empty = 2131296620;
        medal_widget_my_country = 2131296622;
        medals = 2131296623;
        medals_by_country = 2131296624;
        message_out_of_date = 2131296627;
        message_version_update = 2131296628;
        minutes_ago = 2131296629;
        name_key_not_empty = 2131296633;
        name_more_60 = 2131296634;
        name_not_entered = 2131296635;
        name_search = 2131296636;
        new_text_color = 2131296637;
        news = 2131296638;
        no = 2131296642;
        no_athlete = 2131296643;
        no_audio_available = 2131296644;
        no_data = 2131296645;
        no_init = 2131296646;
        no_medals_available = 2131296647;
        no_network_desc = 2131296648;
        no_network_title = 2131296649;
        notNow = 2131296652;
        notifications = 2131296653;
        ok = 2131296655;
        oma_contacts = 2131296656;
        oma_exterior = 2131296658;
        oma_information = 2131296659;
        oma_interviews = 2131296660;
        oma_layouts = 2131296661;
        oma_search_venue = 2131296662;
        oma_service_hours = 2131296663;
        oma_video_sessions = 2131296664;
        out_of_date = 2131296668;
        overall = 2131296669;
        ovp_notifications = 2131296670;
        password_not_entered = 2131296671;
        password_not_follow_rules1 = 2131296672;
        password_not_follow_rules2 = 2131296673;
        permission_denied = 2131296675;
        player_core = 2131296678;
        player_version = 2131296681;
        preferences_uppercase = 2131296686;
        psw = 2131296689;
        pushNotif_Events = 2131296690;
        pushNotif_Teams = 2131296691;
        pushNotif_activate = 2131296692;
        pushNotif_athletes = 2131296693;
        pushNotif_liveText = 2131296694;
        pushNotif_searchTopic = 2131296695;
        read_more = 2131296702;
        registration = 2131296707;
        relevant_videos = 2131296708;
        remember_login = 2131296709;
        search_hint = 2131296714;
        search_hint_mobile = 2131296715;
        search_hint_notifications = 2131296716;
        select_country = 2131296718;
        select_notifications = 2131296719;
        select_sport = 2131296720;
        send_psw = 2131296721;
        skip = 2131296731;
        // These three sort assignments interrupt the otherwise rising stretch from 2131296731 to
        // 2131296745 with 2131296396 to 2131296398, because they are placed by name. Reordering
        // the block leaves every value unchanged, since each field is assigned exactly once from
        // its own literal.
        sortCountryPopu = 2131296396;
        sortGoldMedal = 2131296397;
        sortTotalMedal = 2131296398;
        speed = 2131296735;
        start = 2131296739;
        step1_permissions_denied_getaccounts = 2131296745;
        surname_key_not_empty = 2131296748;
        team_bio = 2131296752;
        terms = 2131296753;
        text3_customer = 2131296762;
        text4_customer = 2131296764;
        text5_customer = 2131296766;
        // title takes 2131296778, between the literals timeline at 2131296777 and top_news at
        // 2131296779. The blank finals fill gaps in one shared numbering rather than using a range
        // of their own.
        title = 2131296778;
        validate_exit = 2131296782;
        venue_connected = 2131296783;
        venues = 2131296784;
        version_update = 2131296785;
        video_not_found = 2131296787;
        // yes and your_postal_code get 2131296792 and 2131296793 as the block's last statements.
        // your_text_here, the literal declared after them, completes the sequence at 2131296794.
        yes = 2131296792;
        your_postal_code = 2131296793;
    }
}
