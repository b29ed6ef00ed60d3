/*
 * Maps each string resource name to the int ID that code passes to Android resource lookups such
 * as Resources.getString, so callers refer to text by a constant instead of a literal. Every field
 * shares the high half 0x7f07, and the 253 values fill 0x7f070000 through 0x7f0700fc with each
 * value used exactly once, so an ID identifies a single name here. The class has no state and no
 * methods. Its numbers must agree with the packaged resource table, because a lookup with an ID
 * absent from that table throws Resources.NotFoundException at run time.
 */
package com.veltadex.zhixing;

/**
 * Every member is a static final int with a constant initializer, so javac inlines the values into
 * the classes that reference them; changing a number here without recompiling those classes leaves
 * them holding the old value.
 */
public final class R$string {
    /**
     * In the Android ID layout 0xPPTTEEEE, 0x7f is the application package and 0x07 the type that
     * holds these strings, so only the low 16 bits differ between fields; here 0x000d is entry 13.
     */
    public static final int UMAppUpdate = 0x7f07000d;
    public static final int UMBreak_Network = 0x7f07000e;
    public static final int UMDialog_InstallAPK = 0x7f07000f;
    public static final int UMGprsCondition = 0x7f070010;
    public static final int UMIgnore = 0x7f070011;
    public static final int UMNewVersion = 0x7f070012;
    public static final int UMNotNow = 0x7f070013;
    public static final int UMTargetSize = 0x7f070014;
    public static final int UMToast_IsUpdating = 0x7f070015;
    /**
     * UMUpdateCheck breaks the run of its neighbours: the other UM names take consecutive entries
     * 0x000d to 0x0019, but this one is 0x0028. IDs therefore do not follow the alphabetical order
     * of the names and can't be inferred from a neighbour's value.
     */
    public static final int UMUpdateCheck = 0x7f070028;
    public static final int UMUpdateContent = 0x7f070016;
    public static final int UMUpdateNow = 0x7f070017;
    public static final int UMUpdateSize = 0x7f070018;
    public static final int UMUpdateTitle = 0x7f070019;
    /**
     * The abc_ names take entries 0x0000 through 0x000c, plus 0x0029, 0x002a, 0x002b and 0x002c
     * for the four placed out of that run. Together with the UM and umeng_common_ entries, they
     * fill 0x0000 to 0x002c before app_name starts the next run.
     */
    public static final int abc_action_bar_home_description = 0x7f070000;
    public static final int abc_action_bar_home_description_format = 0x7f070029;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f07002a;
    public static final int abc_action_bar_up_description = 0x7f070001;
    public static final int abc_action_menu_overflow_description = 0x7f070002;
    public static final int abc_action_mode_done = 0x7f070003;
    public static final int abc_activity_chooser_view_see_all = 0x7f070004;
    public static final int abc_activitychooserview_choose_application = 0x7f070005;
    public static final int abc_search_hint = 0x7f07002b;
    public static final int abc_searchview_description_clear = 0x7f070006;
    public static final int abc_searchview_description_query = 0x7f070007;
    public static final int abc_searchview_description_search = 0x7f070008;
    public static final int abc_searchview_description_submit = 0x7f070009;
    public static final int abc_searchview_description_voice = 0x7f07000a;
    public static final int abc_shareactionprovider_share_with = 0x7f07000b;
    public static final int abc_shareactionprovider_share_with_application = 0x7f07000c;
    public static final int abc_toolbar_collapse_description = 0x7f07002c;
    /**
     * From app_name at 0x002d through title_activity_splash at 0x00c1, the values rise by one per
     * line in the order the fields are listed. That gives 149 names for the 149 entries 0x002d to
     * 0x00c1, so within this run a value can be checked by counting lines.
     */
    public static final int app_name = 0x7f07002d;
    public static final int com_facebook_choose_friends = 0x7f07002e;
    public static final int com_facebook_dialogloginactivity_ok_button = 0x7f07002f;
    public static final int com_facebook_internet_permission_error_message = 0x7f070030;
    public static final int com_facebook_internet_permission_error_title = 0x7f070031;
    public static final int com_facebook_loading = 0x7f070032;
    public static final int com_facebook_loginview_cancel_action = 0x7f070033;
    public static final int com_facebook_loginview_log_in_button = 0x7f070034;
    public static final int com_facebook_loginview_log_out_action = 0x7f070035;
    public static final int com_facebook_loginview_log_out_button = 0x7f070036;
    public static final int com_facebook_loginview_logged_in_as = 0x7f070037;
    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f070038;
    public static final int com_facebook_logo_content_description = 0x7f070039;
    public static final int com_facebook_nearby = 0x7f07003a;
    public static final int com_facebook_picker_done_button_text = 0x7f07003b;
    public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f07003c;
    public static final int com_facebook_placepicker_subtitle_format = 0x7f07003d;
    public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f07003e;
    public static final int com_facebook_requesterror_password_changed = 0x7f07003f;
    public static final int com_facebook_requesterror_permissions = 0x7f070040;
    public static final int com_facebook_requesterror_reconnect = 0x7f070041;
    public static final int com_facebook_requesterror_relogin = 0x7f070042;
    public static final int com_facebook_requesterror_web_login = 0x7f070043;
    public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f070044;
    public static final int com_facebook_usersettingsfragment_logged_in = 0x7f070045;
    public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f070046;
    public static final int community_imagepost_textcount = 0x7f070047;
    public static final int community_imagepost_texthint = 0x7f070048;
    public static final int community_post_et_reply_hint = 0x7f070049;
    public static final int community_post_flowmenu_delete = 0x7f07004a;
    public static final int community_post_flowmenu_report = 0x7f07004b;
    public static final int community_post_send_button_text = 0x7f07004c;
    public static final int community_textpost_hint = 0x7f07004d;
    public static final int community_ugc_permission_denied = 0x7f07004e;
    public static final int community_vote_description_hint = 0x7f07004f;
    public static final int dialog_achevent_login_content = 0x7f070050;
    public static final int dialog_button_cancel = 0x7f070051;
    public static final int dialog_button_confirm = 0x7f070052;
    public static final int dialog_gender_confirm_content = 0x7f070053;
    public static final int dialog_gender_confirm_title = 0x7f070054;
    public static final int dialog_notice_login_btn = 0x7f070055;
    public static final int dialog_notice_login_content = 0x7f070056;
    public static final int dialog_notice_login_title = 0x7f070057;
    public static final int dialog_retest_content = 0x7f070058;
    public static final int dialog_retest_title = 0x7f070059;
    public static final int dialog_userhome_login_content = 0x7f07005a;
    /**
     * The numeric suffixes on these names have no arithmetic link to their IDs: error_290001 is
     * 0x7f07005b, error_290026 is 0x7f070074, and the next field, error_290028, is 0x7f070075. A
     * suffix can't be turned into an ID by adding a fixed offset.
     */
    public static final int error_290001 = 0x7f07005b;
    public static final int error_290002 = 0x7f07005c;
    public static final int error_290003 = 0x7f07005d;
    public static final int error_290004 = 0x7f07005e;
    public static final int error_290005 = 0x7f07005f;
    public static final int error_290006 = 0x7f070060;
    public static final int error_290007 = 0x7f070061;
    public static final int error_290008 = 0x7f070062;
    public static final int error_290009 = 0x7f070063;
    public static final int error_290010 = 0x7f070064;
    public static final int error_290011 = 0x7f070065;
    public static final int error_290012 = 0x7f070066;
    public static final int error_290013 = 0x7f070067;
    public static final int error_290014 = 0x7f070068;
    public static final int error_290015 = 0x7f070069;
    public static final int error_290016 = 0x7f07006a;
    public static final int error_290017 = 0x7f07006b;
    public static final int error_290018 = 0x7f07006c;
    public static final int error_290019 = 0x7f07006d;
    public static final int error_290020 = 0x7f07006e;
    public static final int error_290021 = 0x7f07006f;
    public static final int error_290022 = 0x7f070070;
    public static final int error_290023 = 0x7f070071;
    public static final int error_290024 = 0x7f070072;
    public static final int error_290025 = 0x7f070073;
    public static final int error_290026 = 0x7f070074;
    public static final int error_290028 = 0x7f070075;
    public static final int error_290029 = 0x7f070076;
    public static final int error_290030 = 0x7f070077;
    public static final int error_290031 = 0x7f070078;
    public static final int error_290032 = 0x7f070079;
    public static final int error_290033 = 0x7f07007a;
    public static final int error_290034 = 0x7f07007b;
    public static final int error_290035 = 0x7f07007c;
    public static final int error_290036 = 0x7f07007d;
    public static final int error_290037 = 0x7f07007e;
    public static final int error_290038 = 0x7f07007f;
    public static final int error_290039 = 0x7f070080;
    public static final int error_290040 = 0x7f070081;
    public static final int error_290041 = 0x7f070082;
    /**
     * The named error_ entries continue the same one-step run straight after error_290041 at
     * 0x0082, starting here at 0x0083.
     */
    public static final int error_captcha_failed = 0x7f070083;
    public static final int error_content_null = 0x7f070084;
    public static final int error_content_too_long = 0x7f070085;
    public static final int error_get_video_url = 0x7f070086;
    public static final int error_illegal_access_token = 0x7f070087;
    public static final int error_illegal_file = 0x7f070088;
    public static final int error_in_blacklist = 0x7f070089;
    public static final int error_network_failed = 0x7f07008a;
    public static final int error_not_login = 0x7f07008b;
    public static final int error_operation_failed = 0x7f07008c;
    public static final int error_parse_failed = 0x7f07008d;
    public static final int error_password_different = 0x7f07008e;
    public static final int error_password_length_incorrect = 0x7f07008f;
    public static final int error_post_too_fast = 0x7f070090;
    public static final int error_target_not_found = 0x7f070091;
    public static final int error_title_null = 0x7f070092;
    public static final int error_title_too_long = 0x7f070093;
    public static final int error_unknown_video_type = 0x7f070094;
    public static final int error_wrong_phone_number = 0x7f070095;
    public static final int exercise_card_tag_advice = 0x7f070096;
    public static final int exercise_card_tag_all = 0x7f070097;
    public static final int exercise_card_tag_forum = 0x7f070098;
    public static final int exercise_card_tag_training = 0x7f070099;
    public static final int exercise_header_pull = 0x7f07009a;
    public static final int exercise_header_refresh_completed = 0x7f07009b;
    public static final int exercise_header_refreshing = 0x7f07009c;
    public static final int exercise_header_release_to_refresh = 0x7f07009d;
    public static final int feedback_complete = 0x7f07009e;
    public static final int forum_post_recommend_community = 0x7f07009f;
    public static final int gender_female = 0x7f0700a0;
    public static final int gender_male = 0x7f0700a1;
    public static final int hello_blank_fragment = 0x7f0700a2;
    public static final int info_add_to_favorite = 0x7f0700a3;
    public static final int info_delete_from_favorite = 0x7f0700a4;
    public static final int info_first_message_receiver = 0x7f0700a5;
    public static final int info_first_message_sender = 0x7f0700a6;
    public static final int info_image_upload_complete = 0x7f0700a7;
    public static final int info_image_upload_failed = 0x7f0700a8;
    public static final int info_image_upload_start = 0x7f0700a9;
    public static final int info_image_uploading = 0x7f0700aa;
    public static final int info_is_detested = 0x7f0700ab;
    public static final int info_is_detesting = 0x7f0700ac;
    public static final int info_is_fetching_data = 0x7f0700ad;
    public static final int info_message_disabled = 0x7f0700ae;
    public static final int info_operation_succeed = 0x7f0700af;
    public static final int mx3_brand = 0x7f0700b0;
    public static final int mx3_model = 0x7f0700b1;
    public static final int post_success = 0x7f0700b2;
    public static final int public_alertdialog_ok = 0x7f0700b3;
    public static final int public_alertdialog_title = 0x7f0700b4;
    public static final int pull_to_refresh_pull_label = 0x7f0700b5;
    public static final int pull_to_refresh_refreshing_label = 0x7f0700b6;
    public static final int pull_to_refresh_release_label = 0x7f0700b7;
    public static final int pull_to_refresh_tap_label = 0x7f0700b8;
    public static final int reply_success = 0x7f0700b9;
    public static final int share_prefix = 0x7f0700ba;
    public static final int smartbar_menu = 0x7f0700bb;
    public static final int smartbar_search = 0x7f0700bc;
    public static final int smartbar_share = 0x7f0700bd;
    public static final int status_bar_notification_info_overflow = 0x7f0700be;
    public static final int tips_confirm = 0x7f0700bf;
    public static final int title_activity_browser = 0x7f0700c0;
    public static final int title_activity_splash = 0x7f0700c1;
    /**
     * Most umeng_common_ entries sit low, from 0x001a through 0x0027, while umeng_common_icon
     * below is 0x00c2. Code that groups resources by name prefix can't assume that a prefix maps
     * to one contiguous ID range.
     */
    public static final int umeng_common_action_cancel = 0x7f07001a;
    public static final int umeng_common_action_continue = 0x7f07001b;
    public static final int umeng_common_action_info_exist = 0x7f07001c;
    public static final int umeng_common_action_pause = 0x7f07001d;
    public static final int umeng_common_download_failed = 0x7f07001e;
    public static final int umeng_common_download_finish = 0x7f07001f;
    public static final int umeng_common_download_notification_prefix = 0x7f070020;
    /**
     * This value falls between title_activity_splash at 0x00c1 and umeng_example_home_btn_plus at
     * 0x00c3, not beside the other umeng_common_ entries.
     */
    public static final int umeng_common_icon = 0x7f0700c2;
    public static final int umeng_common_info_interrupt = 0x7f070021;
    public static final int umeng_common_network_break_alert = 0x7f070022;
    public static final int umeng_common_patch_finish = 0x7f070023;
    public static final int umeng_common_pause_notification_prefix = 0x7f070024;
    public static final int umeng_common_silent_download_finish = 0x7f070025;
    public static final int umeng_common_start_download_notification = 0x7f070026;
    public static final int umeng_common_start_patch_notification = 0x7f070027;
    public static final int umeng_example_home_btn_plus = 0x7f0700c3;
    /**
     * The umeng_socialize_ names form one contiguous run from 0x00c4 through 0x00fc, 57 entries in
     * all and the highest values in this class.
     */
    public static final int umeng_socialize_back = 0x7f0700c4;
    public static final int umeng_socialize_cancel_btn_str = 0x7f0700c5;
    public static final int umeng_socialize_comment = 0x7f0700c6;
    public static final int umeng_socialize_comment_detail = 0x7f0700c7;
    public static final int umeng_socialize_content_hint = 0x7f0700c8;
    public static final int umeng_socialize_friends = 0x7f0700c9;
    public static final int umeng_socialize_img_des = 0x7f0700ca;
    public static final int umeng_socialize_laiwang_default_content = 0x7f0700cb;
    public static final int umeng_socialize_login = 0x7f0700cc;
    public static final int umeng_socialize_login_qq = 0x7f0700cd;
    public static final int umeng_socialize_msg_hor = 0x7f0700ce;
    public static final int umeng_socialize_msg_min = 0x7f0700cf;
    public static final int umeng_socialize_msg_sec = 0x7f0700d0;
    public static final int umeng_socialize_near_At = 0x7f0700d1;
    public static final int umeng_socialize_network_break_alert = 0x7f0700d2;
    public static final int umeng_socialize_send = 0x7f0700d3;
    public static final int umeng_socialize_send_btn_str = 0x7f0700d4;
    public static final int umeng_socialize_share = 0x7f0700d5;
    public static final int umeng_socialize_share_content = 0x7f0700d6;
    public static final int umeng_socialize_text_add_custom_platform = 0x7f0700d7;
    public static final int umeng_socialize_text_authorize = 0x7f0700d8;
    public static final int umeng_socialize_text_choose_account = 0x7f0700d9;
    public static final int umeng_socialize_text_comment_hint = 0x7f0700da;
    public static final int umeng_socialize_text_douban_key = 0x7f0700db;
    public static final int umeng_socialize_text_friend_list = 0x7f0700dc;
    public static final int umeng_socialize_text_laiwang_dynamic_key = 0x7f0700dd;
    public static final int umeng_socialize_text_laiwang_key = 0x7f0700de;
    public static final int umeng_socialize_text_loading_message = 0x7f0700df;
    public static final int umeng_socialize_text_login_fail = 0x7f0700e0;
    public static final int umeng_socialize_text_qq_key = 0x7f0700e1;
    public static final int umeng_socialize_text_qq_zone_key = 0x7f0700e2;
    public static final int umeng_socialize_text_renren_key = 0x7f0700e3;
    public static final int umeng_socialize_text_sina_key = 0x7f0700e4;
    public static final int umeng_socialize_text_tencent_key = 0x7f0700e5;
    public static final int umeng_socialize_text_tencent_no_connection = 0x7f0700e6;
    public static final int umeng_socialize_text_tencent_no_install = 0x7f0700e7;
    public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f0700e8;
    public static final int umeng_socialize_text_tencent_version_no_match = 0x7f0700e9;
    public static final int umeng_socialize_text_ucenter = 0x7f0700ea;
    public static final int umeng_socialize_text_unauthorize = 0x7f0700eb;
    public static final int umeng_socialize_text_visitor = 0x7f0700ec;
    public static final int umeng_socialize_text_waitting = 0x7f0700ed;
    public static final int umeng_socialize_text_waitting_message = 0x7f0700ee;
    public static final int umeng_socialize_text_waitting_qq = 0x7f0700ef;
    public static final int umeng_socialize_text_waitting_qzone = 0x7f0700f0;
    public static final int umeng_socialize_text_waitting_redirect = 0x7f0700f1;
    public static final int umeng_socialize_text_waitting_share = 0x7f0700f2;
    public static final int umeng_socialize_text_waitting_weixin = 0x7f0700f3;
    public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f0700f4;
    public static final int umeng_socialize_text_waitting_yixin = 0x7f0700f5;
    public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f0700f6;
    public static final int umeng_socialize_text_weixin_circle_key = 0x7f0700f7;
    public static final int umeng_socialize_text_weixin_key = 0x7f0700f8;
    public static final int umeng_socialize_tip_blacklist = 0x7f0700f9;
    public static final int umeng_socialize_tip_loginfailed = 0x7f0700fa;
    public static final int umeng_socialize_ucenter_login_title_guide = 0x7f0700fb;
    /**
     * 0x7f0700fc is the largest value here. A field whose value has no matching string in the
     * resources still compiles, and the mismatch only shows when that ID is looked up.
     */
    public static final int umeng_socialize_ucenter_login_title_platform = 0x7f0700fc;
}
