/*
 * Maps 787 dimension names to fixed 32-bit integer identifiers, one public static final int per
 * name, with no methods, no instances and no mutable state. Because each field is a constant
 * initialised by a hex literal, Java binds its value directly into any class that reads it at the
 * time that class is compiled. So changing a value here has no effect on callers until they are
 * rebuilt, and renaming a field breaks every reference to it. Every value begins with 0x7f06. From
 * 0x7f060014 upward the values rise by one in name order, while twenty entries hold the values
 * below that, out of name order.
 */
package com.veltadex.zhixing;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance would carry nothing because every member is static.
 * Lookups always go through the class name, for example R$dimen.font_14px, and yield a plain int.
 */
public final class R$dimen {
    /**
     * The abc_ entries run through the declaration that ends with
     * abc_text_size_title_material_toolbar. They mix both numbering schemes: this first one holds
     * 0x7f06000f (2131099663 in decimal), which lies among the low values, although its name sorts
     * first. Read each identifier from its own field; do not derive it from its position in this
     * list.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f06000f;
    /**
     * This entry and the four after it, down to abc_action_bar_progress_bar_size, hold 0x7f060004,
     * 0x7f060005 and 0x7f060006. They are numbered from the low block, not by their place in name
     * order. Their neighbours at 0x7f060014 and above follow the sequential run instead.
     */
    public static final int abc_action_bar_default_height_material = 0x7f060004;
    public static final int abc_action_bar_default_padding_material = 0x7f060005;
    /**
     * The sequential run starts here at 0x7f060014, which is 2131099648 + 20 = 2131099668. From
     * this field on, each entry that is not one of the twenty low values is exactly one greater
     * than the previous such entry. The run ends at 0x7f060312 on the last field.
     */
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f060014;
    /**
     * Holds 0x7f060010, a low value. It sits between two sequential entries, 0x7f060014 above and
     * 0x7f060016 below. Treating neighbouring fields as consecutive numbers would therefore go
     * wrong here.
     */
    public static final int abc_action_bar_navigation_padding_start_material = 0x7f060010;
    /**
     * Holds 0x7f060011, another low value, so it is skipped by the sequential count. The next
     * field continues the run at 0x7f060015.
     */
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f060011;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f060015;
    /**
     * Holds a low value, 0x7f060006, between 0x7f060015 and 0x7f060016. Neighbouring fields are
     * not guaranteed to be numerically adjacent, even inside one name prefix.
     */
    public static final int abc_action_bar_progress_bar_size = 0x7f060006;
    public static final int abc_action_bar_stacked_max_height = 0x7f060016;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f060017;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f060018;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f060019;
    public static final int abc_action_button_min_height_material = 0x7f06001a;
    public static final int abc_action_button_min_width_material = 0x7f06001b;
    public static final int abc_action_button_min_width_overflow_material = 0x7f06001c;
    /**
     * Holds 0x7f060002, one of the smallest values in the class. The sequential run resumes on the
     * next field at 0x7f06001d, right after 0x7f06001c on the field above.
     */
    public static final int abc_alert_dialog_button_bar_height = 0x7f060002;
    public static final int abc_button_inset_horizontal_material = 0x7f06001d;
    public static final int abc_button_inset_vertical_material = 0x7f06001e;
    public static final int abc_button_padding_horizontal_material = 0x7f06001f;
    public static final int abc_button_padding_vertical_material = 0x7f060020;
    /**
     * Holds 0x7f060009, a low value. Note that the name mixes camel case into the underscore
     * style. References must use this exact spelling, because Java field names are case-sensitive.
     */
    public static final int abc_config_prefDialogWidth = 0x7f060009;
    /**
     * Resumes the sequential run at 0x7f060021 (2131099681). The field above holds a low value, so
     * the step from 0x7f060020 two lines up to this one is still one.
     */
    public static final int abc_control_corner_material = 0x7f060021;
    public static final int abc_control_inset_material = 0x7f060022;
    public static final int abc_control_padding_material = 0x7f060023;
    public static final int abc_dialog_list_padding_vertical_material = 0x7f060024;
    public static final int abc_dialog_min_width_major = 0x7f060025;
    public static final int abc_dialog_min_width_minor = 0x7f060026;
    public static final int abc_dialog_padding_material = 0x7f060027;
    public static final int abc_dialog_padding_top_material = 0x7f060028;
    /**
     * abc_disabled_alpha_material_dark and abc_disabled_alpha_material_light hold 0x7f060029 and
     * 0x7f06002a. These are distinct from disabled_alpha_material_dark and
     * disabled_alpha_material_light further down, at 0x7f060113 and 0x7f060114. Similar names do
     * not share identifiers.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f060029;
    public static final int abc_disabled_alpha_material_light = 0x7f06002a;
    public static final int abc_dropdownitem_icon_width = 0x7f06002b;
    public static final int abc_dropdownitem_text_padding_left = 0x7f06002c;
    public static final int abc_dropdownitem_text_padding_right = 0x7f06002d;
    public static final int abc_edit_text_inset_bottom_material = 0x7f06002e;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f06002f;
    public static final int abc_edit_text_inset_top_material = 0x7f060030;
    public static final int abc_floating_window_z = 0x7f060031;
    public static final int abc_list_item_padding_horizontal_material = 0x7f060032;
    public static final int abc_panel_menu_list_width = 0x7f060033;
    public static final int abc_search_view_preferred_width = 0x7f060034;
    /**
     * Holds 0x7f06000a, a low value, between 0x7f060034 above and 0x7f060012 below. Both this
     * field and the next sit outside the sequential run.
     */
    public static final int abc_search_view_text_min_width = 0x7f06000a;
    /**
     * Holds 0x7f060012, the second of two low values in a row. The next field continues the run at
     * 0x7f060035, one above the 0x7f060034 held two fields up.
     */
    public static final int abc_switch_padding = 0x7f060012;
    /**
     * The abc_text_size_ entries run 0x7f060035 to 0x7f060043, except the two toolbar variants.
     * Those take the low values 0x7f060007 and 0x7f060008 and interrupt the rising sequence.
     */
    public static final int abc_text_size_body_1_material = 0x7f060035;
    public static final int abc_text_size_body_2_material = 0x7f060036;
    public static final int abc_text_size_button_material = 0x7f060037;
    public static final int abc_text_size_caption_material = 0x7f060038;
    public static final int abc_text_size_display_1_material = 0x7f060039;
    public static final int abc_text_size_display_2_material = 0x7f06003a;
    public static final int abc_text_size_display_3_material = 0x7f06003b;
    public static final int abc_text_size_display_4_material = 0x7f06003c;
    public static final int abc_text_size_headline_material = 0x7f06003d;
    public static final int abc_text_size_large_material = 0x7f06003e;
    public static final int abc_text_size_medium_material = 0x7f06003f;
    public static final int abc_text_size_menu_material = 0x7f060040;
    public static final int abc_text_size_small_material = 0x7f060041;
    public static final int abc_text_size_subhead_material = 0x7f060042;
    /**
     * Holds 0x7f060007, so the field after it continues at 0x7f060043, not 0x7f060043 plus one.
     * Any count of sequential entries has to skip this line.
     */
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f060007;
    public static final int abc_text_size_title_material = 0x7f060043;
    /**
     * Holds 0x7f060008, which closes the abc_ prefix. The next prefix begins at 0x7f060044, right
     * after 0x7f060043 on the field above.
     */
    public static final int abc_text_size_title_material_toolbar = 0x7f060008;
    /**
     * The about_ entries are four consecutive values, 0x7f060044 through 0x7f060047 (2131099716 to
     * 2131099719). Each is one above the field before it.
     */
    public static final int about_logo_margin_top = 0x7f060044;
    public static final int about_text_margin_top = 0x7f060045;
    public static final int about_top_height = 0x7f060046;
    public static final int about_top_margin = 0x7f060047;
    /**
     * The achieve_ entries take 0x7f060048 through 0x7f060059, eighteen consecutive values. The
     * achievement_ entries that follow continue unbroken at 0x7f06005a.
     */
    public static final int achieve_card_height = 0x7f060048;
    public static final int achieve_card_horizontal_gap = 0x7f060049;
    public static final int achieve_card_img_margin_bottom = 0x7f06004a;
    public static final int achieve_card_img_size = 0x7f06004b;
    public static final int achieve_card_padding_horizontal = 0x7f06004c;
    public static final int achieve_card_padding_vertical = 0x7f06004d;
    public static final int achieve_card_vertical_gap = 0x7f06004e;
    public static final int achieve_card_width = 0x7f06004f;
    public static final int achieve_dialog_close_margin_right = 0x7f060050;
    public static final int achieve_dialog_close_margin_top = 0x7f060051;
    public static final int achieve_dialog_close_padding = 0x7f060052;
    public static final int achieve_dialog_divider_margin = 0x7f060053;
    public static final int achieve_dialog_img_margin_bottom = 0x7f060054;
    public static final int achieve_dialog_login_btn_padding = 0x7f060055;
    public static final int achieve_dialog_login_margin_top = 0x7f060056;
    public static final int achieve_dialog_login_text_margin_top = 0x7f060057;
    public static final int achieve_dialog_min_height = 0x7f060058;
    public static final int achieve_dialog_min_width = 0x7f060059;
    /**
     * The three achievement_ fields hold 0x7f06005a, 0x7f06005b and 0x7f06005c. Despite the shared
     * stem, they are numbered separately from the achieve_ fields above.
     */
    public static final int achievement_dialog_height = 0x7f06005a;
    public static final int achievement_dialog_width = 0x7f06005b;
    public static final int achievement_list_summary_margin = 0x7f06005c;
    /**
     * The action_bar_ entries and actionbar_height take 0x7f06005d through 0x7f060061.
     * action_bar_height (0x7f06005e) and actionbar_height (0x7f060061) are different fields with
     * different values. Choosing the wrong spelling still compiles but returns the other
     * identifier.
     */
    public static final int action_bar_back_margin = 0x7f06005d;
    public static final int action_bar_height = 0x7f06005e;
    public static final int action_bar_margin_right = 0x7f06005f;
    public static final int action_bar_text_margin = 0x7f060060;
    public static final int actionbar_height = 0x7f060061;
    /**
     * Holds 0x7f060062. The field after it holds a low value and breaks the run, which continues
     * at 0x7f060063 two lines below.
     */
    public static final int activity_crop_button_height = 0x7f060062;
    /**
     * Holds 0x7f060013, the highest of the twenty low values. Its partner activity_vertical_margin
     * holds 0x7f060063, so the two margins are not numbered side by side.
     */
    public static final int activity_horizontal_margin = 0x7f060013;
    public static final int activity_vertical_margin = 0x7f060063;
    /**
     * The alert_ entries hold 0x7f060064 through 0x7f060067, four consecutive values in name
     * order.
     */
    public static final int alert_button_relativelayout_height = 0x7f060064;
    public static final int alert_content_margin = 0x7f060065;
    public static final int alert_content_relativelayout_height = 0x7f060066;
    public static final int alert_title_relativelayout_height = 0x7f060067;
    /**
     * Holds 0x7f060068, which is 2131099648 + 104 = 2131099752. It is a single entry between the
     * alert_ and body_ prefixes.
     */
    public static final int alphabet_size = 0x7f060068;
    /**
     * The body_padding_ fields hold 0x7f060069 and 0x7f06006a.
     */
    public static final int body_padding_large = 0x7f060069;
    public static final int body_padding_medium = 0x7f06006a;
    /**
     * The bottom_ entries span 0x7f06006b to 0x7f060077, thirteen consecutive values, and include
     * the bottom_navigator_ and bottom_negative_ variants. The sequence follows name order, so
     * bottom_navigator_have_new_margin (0x7f06006f) comes before bottom_navigator_height
     * (0x7f060070).
     */
    public static final int bottom_button_height = 0x7f06006b;
    public static final int bottom_button_margin = 0x7f06006c;
    public static final int bottom_button_width = 0x7f06006d;
    public static final int bottom_layout_height = 0x7f06006e;
    public static final int bottom_navigator_have_new_margin = 0x7f06006f;
    public static final int bottom_navigator_height = 0x7f060070;
    public static final int bottom_navigator_item_height = 0x7f060071;
    public static final int bottom_navigator_item_width = 0x7f060072;
    public static final int bottom_navigator_margin_horizontal = 0x7f060073;
    public static final int bottom_navigator_margin_vertical = 0x7f060074;
    public static final int bottom_navigator_notice_margin = 0x7f060075;
    public static final int bottom_negative_button_height = 0x7f060076;
    public static final int bottom_negative_button_width = 0x7f060077;
    /**
     * The calendar_ entries hold 0x7f060078 through 0x7f06007b.
     */
    public static final int calendar_divider_margin = 0x7f060078;
    public static final int calendar_month_height = 0x7f060079;
    public static final int calendar_month_item_height = 0x7f06007a;
    public static final int calendar_month_title_margin = 0x7f06007b;
    /**
     * card_corner_radius and the three cardview_ fields hold 0x7f06007c through 0x7f06007f.
     * card_corner_radius, profile_card_corner_radius and exercise_card_corner_radius are three
     * separate identifiers: 0x7f06007c, 0x7f060253 and 0x7f06011a.
     */
    public static final int card_corner_radius = 0x7f06007c;
    public static final int cardview_compat_inset_shadow = 0x7f06007d;
    public static final int cardview_default_elevation = 0x7f06007e;
    public static final int cardview_default_radius = 0x7f06007f;
    /**
     * The community_ prefix is the largest contiguous block, 98 fields from 0x7f060080
     * (2131099776) to 0x7f0600e1 (2131099873). No low values interrupt it, so a field's value here
     * equals 0x7f060080 plus its index within the block, counting from zero.
     */
    public static final int community_card_comment_gap = 0x7f060080;
    public static final int community_card_comment_icon_mask_margin = 0x7f060081;
    public static final int community_card_comment_item_gap = 0x7f060082;
    public static final int community_card_comment_margin_v = 0x7f060083;
    public static final int community_card_comment_padding = 0x7f060084;
    public static final int community_card_content_padding_bottom = 0x7f060085;
    public static final int community_card_content_padding_top = 0x7f060086;
    public static final int community_card_content_text_space = 0x7f060087;
    public static final int community_card_img_description_margin_top = 0x7f060088;
    public static final int community_card_loading_view_size = 0x7f060089;
    public static final int community_card_overflow_menu_icon_gap = 0x7f06008a;
    public static final int community_card_overflow_menu_item_gap = 0x7f06008b;
    public static final int community_card_overflow_menu_margin_top = 0x7f06008c;
    public static final int community_card_padding_h = 0x7f06008d;
    public static final int community_card_padding_shadow = 0x7f06008e;
    public static final int community_card_padding_v = 0x7f06008f;
    public static final int community_card_time_img_gap = 0x7f060090;
    public static final int community_card_up_hint_base_margin_right = 0x7f060091;
    public static final int community_card_up_hint_margin_bottom = 0x7f060092;
    public static final int community_card_up_hint_padding = 0x7f060093;
    /**
     * Holds 0x7f060094, index 20 within the community_ block: 0x80 + 20 = 0x94. Checks of this
     * kind are only valid inside blocks with no low-valued interruption.
     */
    public static final int community_card_vote_option_height = 0x7f060094;
    public static final int community_card_vote_option_percent_margin = 0x7f060095;
    public static final int community_comment_img_gap = 0x7f060096;
    public static final int community_comment_reply_diff = 0x7f060097;
    public static final int community_description_btn_padding = 0x7f060098;
    public static final int community_description_card_padding = 0x7f060099;
    public static final int community_description_card_padding_bottom = 0x7f06009a;
    public static final int community_description_text_margin_bottom = 0x7f06009b;
    public static final int community_edit_vote_edittext_margin = 0x7f06009c;
    public static final int community_edit_vote_footer_padding = 0x7f06009d;
    public static final int community_footer_holder_height = 0x7f06009e;
    public static final int community_imagepost_linespace = 0x7f06009f;
    public static final int community_imagepost_margin = 0x7f0600a0;
    public static final int community_imagepost_margin_bottom = 0x7f0600a1;
    public static final int community_imagepost_margin_right = 0x7f0600a2;
    public static final int community_imagepost_rl_height = 0x7f0600a3;
    /**
     * community_index_ fields run 0x7f0600a4 to 0x7f0600b4, seventeen values. The longer names
     * such as community_index_item_msg_count_bg_size sort before community_index_item_padding_h,
     * and so get the lower value 0x7f0600af.
     */
    public static final int community_index_avatar_margin_h = 0x7f0600a4;
    public static final int community_index_avatar_margin_v = 0x7f0600a5;
    public static final int community_index_avatar_size = 0x7f0600a6;
    public static final int community_index_hint_confirm_btn_padding = 0x7f0600a7;
    public static final int community_index_hint_margin_h = 0x7f0600a8;
    public static final int community_index_hint_margin_v = 0x7f0600a9;
    public static final int community_index_hint_padding_h = 0x7f0600aa;
    public static final int community_index_hint_padding_l = 0x7f0600ab;
    public static final int community_index_hint_padding_r = 0x7f0600ac;
    public static final int community_index_hint_text_gap = 0x7f0600ad;
    public static final int community_index_item_height = 0x7f0600ae;
    public static final int community_index_item_msg_count_bg_size = 0x7f0600af;
    public static final int community_index_item_padding_h = 0x7f0600b0;
    public static final int community_index_item_padding_v = 0x7f0600b1;
    public static final int community_index_padding_h = 0x7f0600b2;
    public static final int community_index_padding_v = 0x7f0600b3;
    public static final int community_index_title_margin_h = 0x7f0600b4;
    public static final int community_list_padding_h = 0x7f0600b5;
    public static final int community_list_padding_v = 0x7f0600b6;
    public static final int community_new_post_vote_description_height = 0x7f0600b7;
    public static final int community_new_post_vote_description_padding = 0x7f0600b8;
    public static final int community_new_post_vote_image_margin = 0x7f0600b9;
    public static final int community_new_post_vote_image_thumbnail_width = 0x7f0600ba;
    public static final int community_nickname_select_dialog_width = 0x7f0600bb;
    /**
     * Holds 0x7f0600bc. References must use the field name exactly as declared, because lookups
     * bind by name and any other spelling fails to compile.
     */
    public static final int community_post_content_line_spaceing = 0x7f0600bc;
    public static final int community_post_divider_height = 0x7f0600bd;
    public static final int community_post_flowmenu_margin_bottom = 0x7f0600be;
    public static final int community_post_flowmenu_margin_left = 0x7f0600bf;
    public static final int community_post_footer_bg_bottom_padding = 0x7f0600c0;
    public static final int community_post_footer_bg_top_padding = 0x7f0600c1;
    public static final int community_post_header_info_bar_height = 0x7f0600c2;
    public static final int community_post_header_text_margin_left = 0x7f0600c3;
    public static final int community_post_header_text_margin_top = 0x7f0600c4;
    public static final int community_post_input_dialog_height = 0x7f0600c5;
    public static final int community_post_input_margin_bottom = 0x7f0600c6;
    public static final int community_post_input_margin_left = 0x7f0600c7;
    public static final int community_post_input_margin_top = 0x7f0600c8;
    /**
     * Holds 0x7f0600c9, which sits between community_post_input_margin_top (0x7f0600c8) and
     * community_post_menu_image_margin_left (0x7f0600ca) in name order.
     */
    public static final int community_post_ll_height_shadow = 0x7f0600c9;
    public static final int community_post_menu_image_margin_left = 0x7f0600ca;
    public static final int community_post_menu_image_margin_top = 0x7f0600cb;
    public static final int community_post_nickname_hint_height = 0x7f0600cc;
    public static final int community_post_praise_bg_margin_right = 0x7f0600cd;
    public static final int community_post_praise_bg_margin_top = 0x7f0600ce;
    public static final int community_post_praise_checkbox_margin_left = 0x7f0600cf;
    public static final int community_post_reply_content_top_margin = 0x7f0600d0;
    public static final int community_post_reply_name_max_width = 0x7f0600d1;
    public static final int community_post_reply_name_top_margin = 0x7f0600d2;
    public static final int community_post_reply_title_hint = 0x7f0600d3;
    public static final int community_post_reply_view_margin_top = 0x7f0600d4;
    public static final int community_post_send_button_height = 0x7f0600d5;
    public static final int community_post_send_button_margin = 0x7f0600d6;
    public static final int community_post_send_button_width = 0x7f0600d7;
    public static final int community_post_shadow_height = 0x7f0600d8;
    public static final int community_post_tv_praise_count_margin_right = 0x7f0600d9;
    public static final int community_post_tv_praise_count_margin_top = 0x7f0600da;
    public static final int community_post_tv_praise_count_width = 0x7f0600db;
    public static final int community_reply_referred_margin_top = 0x7f0600dc;
    /**
     * community_send_image_post_ and community_textpost_ fields close the prefix at 0x7f0600dd
     * through 0x7f0600e1. The next prefix starts directly at 0x7f0600e2.
     */
    public static final int community_send_image_post_height = 0x7f0600dd;
    public static final int community_send_image_post_margin_top = 0x7f0600de;
    public static final int community_textpost_height = 0x7f0600df;
    public static final int community_textpost_linespace = 0x7f0600e0;
    public static final int community_textpost_margin = 0x7f0600e1;
    /**
     * The dialog_ prefix runs from 0x7f0600e2 to 0x7f060112. The four dialog_fixed_ fields
     * interrupt it with low values, so the block is not one unbroken range.
     */
    public static final int dialog_community_fab_role_hint_line_spacing = 0x7f0600e2;
    public static final int dialog_community_fab_role_hint_margin_left = 0x7f0600e3;
    public static final int dialog_community_fab_role_hint_margin_top = 0x7f0600e4;
    public static final int dialog_community_fab_role_hint_padding_top = 0x7f0600e5;
    public static final int dialog_community_fab_role_hint_title_margin_top = 0x7f0600e6;
    public static final int dialog_community_fab_role_hint_width = 0x7f0600e7;
    /**
     * The nickname_select fields here hold 0x7f0600e8 through 0x7f0600f2.
     * dialog_nickname_select_view_second_margin_top lies lower down at 0x7f0600fe, because without
     * the community_ segment its name sorts after the dialog_fixed_ names.
     */
    public static final int dialog_community_nickname_select_confirm_button_height = 0x7f0600e8;
    public static final int dialog_community_nickname_select_confirm_button_top_margin = 0x7f0600e9;
    public static final int dialog_community_nickname_select_edit_padding_right = 0x7f0600ea;
    public static final int dialog_community_nickname_select_hint_margin_top = 0x7f0600eb;
    public static final int dialog_community_nickname_select_nickname_edit_padding_top = 0x7f0600ec;
    public static final int dialog_community_nickname_select_padding_right = 0x7f0600ed;
    public static final int dialog_community_nickname_select_padding_top = 0x7f0600ee;
    public static final int dialog_community_nickname_select_random_padding_top = 0x7f0600ef;
    public static final int dialog_community_nickname_select_view_margin_top = 0x7f0600f0;
    public static final int dialog_community_nickname_select_warning_margin_left = 0x7f0600f1;
    public static final int dialog_community_nickname_select_warning_text_margin_left = 0x7f0600f2;
    /**
     * dialog_cycle_done_ fields take eleven consecutive values, 0x7f0600f3 to 0x7f0600fd.
     */
    public static final int dialog_cycle_done_button_height = 0x7f0600f3;
    public static final int dialog_cycle_done_button_intern_margin = 0x7f0600f4;
    public static final int dialog_cycle_done_button_margin_top = 0x7f0600f5;
    public static final int dialog_cycle_done_button_width = 0x7f0600f6;
    public static final int dialog_cycle_done_close_margin_right = 0x7f0600f7;
    public static final int dialog_cycle_done_close_margin_top = 0x7f0600f8;
    public static final int dialog_cycle_done_content_margin_top = 0x7f0600f9;
    public static final int dialog_cycle_done_height = 0x7f0600fa;
    public static final int dialog_cycle_done_margin_bottom = 0x7f0600fb;
    public static final int dialog_cycle_done_title_margin_top = 0x7f0600fc;
    public static final int dialog_cycle_done_width = 0x7f0600fd;
    /**
     * The four dialog_fixed_ fields hold 0x7f06000b, 0x7f06000c, 0x7f06000d and 0x7f06000e, all
     * from the low block. The field after them resumes the run at 0x7f0600fe, one above
     * dialog_cycle_done_width.
     */
    public static final int dialog_fixed_height_major = 0x7f06000b;
    public static final int dialog_fixed_height_minor = 0x7f06000c;
    public static final int dialog_fixed_width_major = 0x7f06000d;
    public static final int dialog_fixed_width_minor = 0x7f06000e;
    public static final int dialog_nickname_select_view_second_margin_top = 0x7f0600fe;
    /**
     * dialog_share_ fields hold 0x7f0600ff through 0x7f060108. This range crosses from 0x7f0600ff
     * to 0x7f060100, so the entry values now need three hex digits after 0x7f06.
     */
    public static final int dialog_share_button_height = 0x7f0600ff;
    public static final int dialog_share_button_margin_bottom = 0x7f060100;
    public static final int dialog_share_button_width = 0x7f060101;
    public static final int dialog_share_content_width = 0x7f060102;
    public static final int dialog_share_height = 0x7f060103;
    public static final int dialog_share_intern_margin_top = 0x7f060104;
    public static final int dialog_share_margin_left = 0x7f060105;
    public static final int dialog_share_margin_right = 0x7f060106;
    public static final int dialog_share_text_margin = 0x7f060107;
    public static final int dialog_share_title_margin_top = 0x7f060108;
    /**
     * dialog_time_picker_ fields hold nine values, 0x7f060109 to 0x7f060111.
     * dialog_title_margin_top at 0x7f060112 closes the dialog_ prefix.
     */
    public static final int dialog_time_picker_height = 0x7f060109;
    public static final int dialog_time_picker_margin_horizontal = 0x7f06010a;
    public static final int dialog_time_picker_margin_vertical = 0x7f06010b;
    public static final int dialog_time_picker_text_padding = 0x7f06010c;
    public static final int dialog_time_picker_text_padding_horizontal = 0x7f06010d;
    public static final int dialog_time_picker_wheel_height = 0x7f06010e;
    public static final int dialog_time_picker_wheel_label_margin = 0x7f06010f;
    public static final int dialog_time_picker_wheel_normal_width = 0x7f060110;
    public static final int dialog_time_picker_wheel_year_width = 0x7f060111;
    public static final int dialog_title_margin_top = 0x7f060112;
    /**
     * These two fields hold 0x7f060113 and 0x7f060114. They are different identifiers from the
     * abc_-prefixed pair with the same suffix.
     */
    public static final int disabled_alpha_material_dark = 0x7f060113;
    public static final int disabled_alpha_material_light = 0x7f060114;
    /**
     * Holds 0x7f060115, a single entry between the disabled_ and exercise_ prefixes.
     */
    public static final int divider_width = 0x7f060115;
    /**
     * The exercise_ prefix covers 46 consecutive values, 0x7f060116 to 0x7f060143. It is
     * uninterrupted, so exercise_card_padding at 0x7f060124 is 14 places after the first field.
     */
    public static final int exercise_card_author_verified_size = 0x7f060116;
    public static final int exercise_card_avatar_height = 0x7f060117;
    public static final int exercise_card_avatar_mask_size = 0x7f060118;
    public static final int exercise_card_avatar_size = 0x7f060119;
    public static final int exercise_card_corner_radius = 0x7f06011a;
    public static final int exercise_card_divider_margin_bottom = 0x7f06011b;
    public static final int exercise_card_divider_margin_top = 0x7f06011c;
    public static final int exercise_card_flag_height = 0x7f06011d;
    public static final int exercise_card_flag_margin_right = 0x7f06011e;
    public static final int exercise_card_flag_width = 0x7f06011f;
    public static final int exercise_card_footer_vertical = 0x7f060120;
    public static final int exercise_card_gap = 0x7f060121;
    public static final int exercise_card_hint_margin_top = 0x7f060122;
    public static final int exercise_card_horizontal_padding = 0x7f060123;
    public static final int exercise_card_padding = 0x7f060124;
    public static final int exercise_card_title_padding_bottom = 0x7f060125;
    public static final int exercise_card_title_padding_top = 0x7f060126;
    public static final int exercise_card_user_header_margin_bottom = 0x7f060127;
    public static final int exercise_card_user_header_margin_top = 0x7f060128;
    /**
     * exercise_card_vertical_padding_max (0x7f060129) comes before
     * exercise_card_vertical_padding_min (0x7f06012a) because "max" sorts before "min". The larger
     * value does not mean a larger size.
     */
    public static final int exercise_card_vertical_padding_max = 0x7f060129;
    public static final int exercise_card_vertical_padding_min = 0x7f06012a;
    public static final int exercise_horizontal_padding = 0x7f06012b;
    public static final int exercise_post_card_author_verified_margin_right = 0x7f06012c;
    public static final int exercise_post_card_avatar_margin_left = 0x7f06012d;
    public static final int exercise_post_card_avatar_margin_right = 0x7f06012e;
    public static final int exercise_post_card_nickname_margin_right = 0x7f06012f;
    public static final int exercise_post_card_summary_margin_top = 0x7f060130;
    public static final int exercise_question_button_height = 0x7f060131;
    public static final int exercise_question_card_button_gap = 0x7f060132;
    public static final int exercise_question_card_padding = 0x7f060133;
    public static final int exercise_question_card_title_margin_bottom = 0x7f060134;
    public static final int exercise_question_card_title_margin_top = 0x7f060135;
    public static final int exercise_question_center_width = 0x7f060136;
    /**
     * The exercise_refresh_ fields hold 0x7f060137 through 0x7f06013c. Several of them are text
     * sizes by name, but they are stored and looked up the same way as the margins.
     */
    public static final int exercise_refresh_footer_text_size = 0x7f060137;
    public static final int exercise_refresh_header_bottom = 0x7f060138;
    public static final int exercise_refresh_header_tips_gap = 0x7f060139;
    public static final int exercise_refresh_header_tips_text_size = 0x7f06013a;
    public static final int exercise_refresh_header_title_gap = 0x7f06013b;
    public static final int exercise_refresh_header_title_text_size = 0x7f06013c;
    public static final int exercise_train_card_img_margin = 0x7f06013d;
    public static final int exercise_train_card_item_bottom = 0x7f06013e;
    public static final int exercise_train_card_item_title_bottom = 0x7f06013f;
    public static final int exercise_train_card_item_top = 0x7f060140;
    public static final int exercise_user_card_item_bottom = 0x7f060141;
    public static final int exercise_user_card_item_top = 0x7f060142;
    public static final int exercise_user_card_nickname_right = 0x7f060143;
    /**
     * The fab_ fields take ten consecutive values, 0x7f060144 to 0x7f06014d. fab_size_mini
     * (0x7f06014b) and fab_size_normal (0x7f06014c) are adjacent only because of name order.
     */
    public static final int fab_actions_spacing = 0x7f060144;
    public static final int fab_icon_size = 0x7f060145;
    public static final int fab_labels_margin = 0x7f060146;
    public static final int fab_plus_icon_size = 0x7f060147;
    public static final int fab_plus_icon_stroke = 0x7f060148;
    public static final int fab_shadow_offset = 0x7f060149;
    public static final int fab_shadow_radius = 0x7f06014a;
    public static final int fab_size_mini = 0x7f06014b;
    public static final int fab_size_normal = 0x7f06014c;
    public static final int fab_stroke_width = 0x7f06014d;
    /**
     * The four feedback_ fields hold 0x7f06014e through 0x7f060151.
     */
    public static final int feedback_contact_height = 0x7f06014e;
    public static final int feedback_content_height = 0x7f06014f;
    public static final int feedback_label_height = 0x7f060150;
    public static final int feedback_margin = 0x7f060151;
    /**
     * The font_ fields hold twenty consecutive values, 0x7f060152 (2131099986) to 0x7f060165
     * (2131100005). The number in each name is part of the identifier, not its value: font_14px
     * holds 2131099986, not 14. The jump from font_48px to font_62px in the names is not a jump in
     * the values, which step by one.
     */
    public static final int font_14px = 0x7f060152;
    public static final int font_16px = 0x7f060153;
    public static final int font_18px = 0x7f060154;
    public static final int font_20px = 0x7f060155;
    public static final int font_22px = 0x7f060156;
    public static final int font_24px = 0x7f060157;
    public static final int font_26px = 0x7f060158;
    public static final int font_28px = 0x7f060159;
    public static final int font_30px = 0x7f06015a;
    public static final int font_32px = 0x7f06015b;
    public static final int font_34px = 0x7f06015c;
    public static final int font_36px = 0x7f06015d;
    public static final int font_38px = 0x7f06015e;
    public static final int font_40px = 0x7f06015f;
    public static final int font_42px = 0x7f060160;
    public static final int font_44px = 0x7f060161;
    public static final int font_46px = 0x7f060162;
    public static final int font_48px = 0x7f060163;
    /**
     * Holds 0x7f060164, right after font_48px at 0x7f060163, even though the names skip from 48 to
     * 62.
     */
    public static final int font_62px = 0x7f060164;
    public static final int font_65px = 0x7f060165;
    /**
     * The forum_ prefix is the second-largest block, 84 consecutive values from 0x7f060166
     * (2131100006) to 0x7f0601b9 (2131100089). No low value interrupts it.
     */
    public static final int forum_board_list_paddingTop = 0x7f060166;
    public static final int forum_board_padding = 0x7f060167;
    public static final int forum_board_tab_height = 0x7f060168;
    public static final int forum_board_tabitem_padding = 0x7f060169;
    public static final int forum_board_tabitem_padding_intern = 0x7f06016a;
    public static final int forum_board_tabitem_width = 0x7f06016b;
    /**
     * forum_board_ fields (0x7f060166 to 0x7f06016b) and forum_boards_ fields (0x7f06016c to
     * 0x7f06016f) are separate groups. The names sort by the character after "board", so all the
     * singular names come first.
     */
    public static final int forum_boards_height = 0x7f06016c;
    public static final int forum_boards_icon_height = 0x7f06016d;
    public static final int forum_boards_padding = 0x7f06016e;
    public static final int forum_boards_text_margin = 0x7f06016f;
    public static final int forum_category_item_flow_margin_bottom = 0x7f060170;
    public static final int forum_category_item_flow_margin_top = 0x7f060171;
    public static final int forum_category_item_flow_space = 0x7f060172;
    public static final int forum_category_item_padding = 0x7f060173;
    public static final int forum_create_post_edittext_padding = 0x7f060174;
    public static final int forum_create_post_send_padding_horizontal = 0x7f060175;
    public static final int forum_create_post_send_padding_vertical = 0x7f060176;
    public static final int forum_index_drawer_margin = 0x7f060177;
    public static final int forum_index_header_height = 0x7f060178;
    public static final int forum_index_header_indicator_margin_bottom = 0x7f060179;
    public static final int forum_index_header_indicator_margin_intern = 0x7f06017a;
    public static final int forum_index_item_icon_margin_horizontal = 0x7f06017b;
    public static final int forum_index_item_icon_margin_vertical = 0x7f06017c;
    public static final int forum_index_item_icon_size = 0x7f06017d;
    public static final int forum_index_item_text_margin_intern = 0x7f06017e;
    public static final int forum_index_item_text_margin_out = 0x7f06017f;
    public static final int forum_list_footer_margin = 0x7f060180;
    public static final int forum_new_post_button_height = 0x7f060181;
    public static final int forum_new_post_button_width = 0x7f060182;
    public static final int forum_new_post_content_height = 0x7f060183;
    public static final int forum_new_post_margin_horizontal = 0x7f060184;
    public static final int forum_new_post_title_height = 0x7f060185;
    public static final int forum_post_author_width = 0x7f060186;
    public static final int forum_post_bottom_button_margin = 0x7f060187;
    public static final int forum_post_bottom_button_margin_middle = 0x7f060188;
    public static final int forum_post_bottom_button_margin_vertical = 0x7f060189;
    public static final int forum_post_bottom_button_width = 0x7f06018a;
    public static final int forum_post_community_avatar_margin_left = 0x7f06018b;
    public static final int forum_post_community_avatar_width = 0x7f06018c;
    public static final int forum_post_community_height = 0x7f06018d;
    public static final int forum_post_community_logo_margin_right = 0x7f06018e;
    public static final int forum_post_community_name_margin_left = 0x7f06018f;
    public static final int forum_post_community_name_margin_top = 0x7f060190;
    public static final int forum_post_divider_height = 0x7f060191;
    public static final int forum_post_divider_margin = 0x7f060192;
    /**
     * forum_post_fragment_ fields span 0x7f060193 to 0x7f06019c. forum_post_height (0x7f06019d)
     * follows them because "fragment" sorts before "height".
     */
    public static final int forum_post_fragment_author_margintop = 0x7f060193;
    public static final int forum_post_fragment_avatar_length = 0x7f060194;
    public static final int forum_post_fragment_avatar_mask_length = 0x7f060195;
    public static final int forum_post_fragment_avatar_mask_margin_left = 0x7f060196;
    public static final int forum_post_fragment_avatar_mask_margin_top = 0x7f060197;
    public static final int forum_post_fragment_content_margintop = 0x7f060198;
    public static final int forum_post_fragment_content_paddingbottom = 0x7f060199;
    public static final int forum_post_fragment_margin_horizontal = 0x7f06019a;
    public static final int forum_post_fragment_reply_margin = 0x7f06019b;
    public static final int forum_post_fragment_title_margin_top = 0x7f06019c;
    public static final int forum_post_height = 0x7f06019d;
    public static final int forum_post_info_margin_top = 0x7f06019e;
    public static final int forum_post_item_special_tag_padding = 0x7f06019f;
    public static final int forum_post_item_title_margin_right = 0x7f0601a0;
    public static final int forum_post_loading_view_size = 0x7f0601a1;
    public static final int forum_post_margin_horizontal = 0x7f0601a2;
    public static final int forum_post_recommend_community_height = 0x7f0601a3;
    public static final int forum_post_recommend_marker_top_margin = 0x7f0601a4;
    public static final int forum_post_recommend_marker_width = 0x7f0601a5;
    public static final int forum_post_stick_margin = 0x7f0601a6;
    public static final int forum_post_time_margin_left = 0x7f0601a7;
    public static final int forum_post_title_margin = 0x7f0601a8;
    public static final int forum_post_topics_content_margin = 0x7f0601a9;
    public static final int forum_post_topics_margin_vertical = 0x7f0601aa;
    public static final int forum_post_topics_tab_height = 0x7f0601ab;
    public static final int forum_posts_margin = 0x7f0601ac;
    /**
     * forum_reply_ fields span 0x7f0601ad to 0x7f0601b9, which closes the forum_ block.
     * gender_select_ continues at 0x7f0601ba.
     */
    public static final int forum_reply_button_height = 0x7f0601ad;
    public static final int forum_reply_button_width = 0x7f0601ae;
    public static final int forum_reply_line_margin = 0x7f0601af;
    public static final int forum_reply_margin_horizontal = 0x7f0601b0;
    public static final int forum_reply_margin_vertical = 0x7f0601b1;
    public static final int forum_reply_post_button_margin_intern = 0x7f0601b2;
    public static final int forum_reply_post_button_margin_vertical = 0x7f0601b3;
    public static final int forum_reply_post_dialog_height = 0x7f0601b4;
    public static final int forum_reply_post_dialog_width = 0x7f0601b5;
    public static final int forum_reply_post_title_margin_horizontal = 0x7f0601b6;
    public static final int forum_reply_post_title_margin_vertical = 0x7f0601b7;
    public static final int forum_reply_reply_margin = 0x7f0601b8;
    public static final int forum_reply_verified_margin = 0x7f0601b9;
    /**
     * gender_select_ fields take 0x7f0601ba to 0x7f0601c5, with one exception:
     * gender_select_title_margin holds the low value 0x7f060003.
     */
    public static final int gender_select_button_height = 0x7f0601ba;
    public static final int gender_select_button_margin_bottom = 0x7f0601bb;
    public static final int gender_select_button_width = 0x7f0601bc;
    public static final int gender_select_icon_width = 0x7f0601bd;
    public static final int gender_select_image_margin_horizontal = 0x7f0601be;
    public static final int gender_select_image_margin_vertical = 0x7f0601bf;
    public static final int gender_select_radio_group_margin_horizontal = 0x7f0601c0;
    public static final int gender_select_radio_group_margin_title = 0x7f0601c1;
    public static final int gender_select_text_margin_vertical = 0x7f0601c2;
    /**
     * Holds 0x7f060003. The fields on either side hold 0x7f0601c2 and 0x7f0601c3, so the
     * sequential count passes straight over this line.
     */
    public static final int gender_select_title_margin = 0x7f060003;
    public static final int gender_select_wheel_height = 0x7f0601c3;
    public static final int gender_select_wheel_title_margin = 0x7f0601c4;
    public static final int gender_select_wheel_width = 0x7f0601c5;
    /**
     * guide_ fields hold sixteen consecutive values, 0x7f0601c6 to 0x7f0601d5. guide_account_
     * names sort first.
     */
    public static final int guide_account_bottom_text_margin_bottom = 0x7f0601c6;
    public static final int guide_account_bottom_text_padding = 0x7f0601c7;
    public static final int guide_account_head_margin_left = 0x7f0601c8;
    public static final int guide_account_head_margin_top = 0x7f0601c9;
    public static final int guide_account_login_margin_horizontal = 0x7f0601ca;
    public static final int guide_account_login_margin_intern = 0x7f0601cb;
    public static final int guide_account_login_margin_top = 0x7f0601cc;
    public static final int guide_account_login_padding = 0x7f0601cd;
    public static final int guide_button_margin_bottom = 0x7f0601ce;
    public static final int guide_button_margin_left = 0x7f0601cf;
    public static final int guide_button_margin_right = 0x7f0601d0;
    public static final int guide_image_margin_left = 0x7f0601d1;
    public static final int guide_image_margin_right = 0x7f0601d2;
    public static final int guide_image_margin_top = 0x7f0601d3;
    public static final int guide_indicator_margin = 0x7f0601d4;
    public static final int guide_text_margin_top = 0x7f0601d5;
    /**
     * image_select_dialog_ fields hold 0x7f0601d6 to 0x7f0601d9. The introduction_ fields that
     * follow take thirteen values, 0x7f0601da to 0x7f0601e6.
     */
    public static final int image_select_dialog_button_intern_margin = 0x7f0601d6;
    public static final int image_select_dialog_button_margin = 0x7f0601d7;
    public static final int image_select_dialog_height = 0x7f0601d8;
    public static final int image_select_dialog_title_margin = 0x7f0601d9;
    public static final int introduction_card_margin_top = 0x7f0601da;
    public static final int introduction_content_margin_left = 0x7f0601db;
    public static final int introduction_image_back_hight = 0x7f0601dc;
    public static final int introduction_image_back_width = 0x7f0601dd;
    public static final int introduction_image_hight = 0x7f0601de;
    public static final int introduction_image_margin = 0x7f0601df;
    public static final int introduction_image_width = 0x7f0601e0;
    public static final int introduction_introduction_margin_right = 0x7f0601e1;
    public static final int introduction_margin_side = 0x7f0601e2;
    public static final int introduction_margin_top_bottom = 0x7f0601e3;
    public static final int introduction_name_margin_top = 0x7f0601e4;
    public static final int introduction_nickname_button_top_bottom = 0x7f0601e5;
    public static final int introduction_owner_margin_top = 0x7f0601e6;
    /**
     * The item_ prefix holds 36 consecutive values, 0x7f0601e7 (2131100135) to 0x7f06020a
     * (2131100170). It covers blacklist, chat bubble, community feed, touch helper and user
     * message entries, all sorted together by full name.
     */
    public static final int item_blacklist_avatar_size = 0x7f0601e7;
    public static final int item_blacklist_margin_intern = 0x7f0601e8;
    public static final int item_blacklist_margin_vertical = 0x7f0601e9;
    public static final int item_blacklist_width = 0x7f0601ea;
    public static final int item_chat_bubble_avatar_margin_screen = 0x7f0601eb;
    public static final int item_chat_bubble_avatar_margin_top = 0x7f0601ec;
    public static final int item_chat_bubble_avatar_size = 0x7f0601ed;
    public static final int item_chat_bubble_info_icon_margin = 0x7f0601ee;
    public static final int item_chat_bubble_info_margin_horizontal = 0x7f0601ef;
    public static final int item_chat_bubble_info_margin_screen_horizontal = 0x7f0601f0;
    public static final int item_chat_bubble_info_margin_screen_vertical = 0x7f0601f1;
    public static final int item_chat_bubble_info_margin_vertical = 0x7f0601f2;
    public static final int item_chat_bubble_margin = 0x7f0601f3;
    public static final int item_chat_bubble_margin_screen = 0x7f0601f4;
    public static final int item_chat_bubble_margin_top = 0x7f0601f5;
    public static final int item_chat_bubble_max_width = 0x7f0601f6;
    public static final int item_chat_bubble_padding_bottom = 0x7f0601f7;
    public static final int item_chat_bubble_time_margin = 0x7f0601f8;
    public static final int item_chat_community_feed_arrow_margin_right = 0x7f0601f9;
    public static final int item_chat_community_feed_image_margin = 0x7f0601fa;
    public static final int item_chat_community_feed_image_size = 0x7f0601fb;
    public static final int item_chat_community_feed_margin_bottom = 0x7f0601fc;
    public static final int item_chat_community_feed_margin_left = 0x7f0601fd;
    public static final int item_chat_text_margin_horizontal = 0x7f0601fe;
    public static final int item_chat_text_margin_vertical = 0x7f0601ff;
    public static final int item_community_feed_avatar_margin = 0x7f060200;
    public static final int item_community_feed_avatar_size = 0x7f060201;
    public static final int item_community_feed_text_margin = 0x7f060202;
    public static final int item_community_feed_title_bar_margin = 0x7f060203;
    public static final int item_community_list_card_comment_up_count_padding_top = 0x7f060204;
    public static final int item_community_list_card_padding_top = 0x7f060205;
    /**
     * Holds 0x7f060206. It sits between item_community_list_card_padding_top (0x7f060205) and
     * item_user_message_content_margin_top (0x7f060207), purely by name order.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f060206;
    public static final int item_user_message_content_margin_top = 0x7f060207;
    public static final int item_user_message_name_margin_top = 0x7f060208;
    public static final int item_user_message_padding_horizontal = 0x7f060209;
    public static final int item_user_message_padding_vertical = 0x7f06020a;
    /**
     * level_info_ fields take sixteen values, 0x7f06020b to 0x7f06021a. line_graph_height at
     * 0x7f06021b follows them.
     */
    public static final int level_info_avatar_height = 0x7f06020b;
    public static final int level_info_avatar_margin = 0x7f06020c;
    public static final int level_info_avatar_margin_right = 0x7f06020d;
    public static final int level_info_bottom_margin = 0x7f06020e;
    public static final int level_info_child_margin_vertical = 0x7f06020f;
    public static final int level_info_child_maring_left = 0x7f060210;
    public static final int level_info_experience_margin_right = 0x7f060211;
    public static final int level_info_experience_margin_top = 0x7f060212;
    public static final int level_info_group_head_paddingleft = 0x7f060213;
    public static final int level_info_group_head_paddingright = 0x7f060214;
    public static final int level_info_group_indicator_margin = 0x7f060215;
    public static final int level_info_group_margin_horizontal = 0x7f060216;
    public static final int level_info_group_margin_vertical = 0x7f060217;
    public static final int level_info_group_title_margin = 0x7f060218;
    public static final int level_info_login_margin = 0x7f060219;
    public static final int level_info_name_margin_right = 0x7f06021a;
    public static final int line_graph_height = 0x7f06021b;
    /**
     * The login_ entries, loginbutton_ and longin fields share the range 0x7f06021c to 0x7f06022b,
     * sixteen values. The underscore in login_ sorts before the letter in loginbutton_, so every
     * login_ field is numbered first.
     */
    public static final int login_card_margin_horizontal = 0x7f06021c;
    public static final int login_card_margin_top = 0x7f06021d;
    public static final int login_edit_text_icon_margin_horizontal = 0x7f06021e;
    public static final int login_edit_text_icon_margin_vertical = 0x7f06021f;
    public static final int login_edit_text_padding = 0x7f060220;
    public static final int login_forget_password_margin_horizontal = 0x7f060221;
    public static final int login_forget_password_margin_vertical = 0x7f060222;
    public static final int login_other_divider_margin = 0x7f060223;
    public static final int login_other_divider_text_margin = 0x7f060224;
    public static final int login_other_text_margin_bottom = 0x7f060225;
    public static final int login_other_text_margin_top = 0x7f060226;
    public static final int loginbutton_height = 0x7f060227;
    public static final int loginbutton_margintop = 0x7f060228;
    public static final int loginbutton_width = 0x7f060229;
    public static final int longinmarginbottom = 0x7f06022a;
    public static final int longinmargintop = 0x7f06022b;
    /**
     * model_ fields hold nineteen consecutive values, 0x7f06022c to 0x7f06023e.
     * model_layout_padding comes last because "layout" sorts after "item".
     */
    public static final int model_item_avatar_margin = 0x7f06022c;
    public static final int model_item_avatar_margin_bottom = 0x7f06022d;
    public static final int model_item_avatar_margin_top = 0x7f06022e;
    public static final int model_item_avatar_size = 0x7f06022f;
    public static final int model_item_border_width = 0x7f060230;
    public static final int model_item_content_margin = 0x7f060231;
    public static final int model_item_content_text_line_gap = 0x7f060232;
    public static final int model_item_flag_padding = 0x7f060233;
    public static final int model_item_height = 0x7f060234;
    public static final int model_item_margin = 0x7f060235;
    public static final int model_item_name_decorate_margin_top = 0x7f060236;
    public static final int model_item_name_left = 0x7f060237;
    public static final int model_item_name_margin_horizontal = 0x7f060238;
    public static final int model_item_name_margin_vertical = 0x7f060239;
    public static final int model_item_name_top = 0x7f06023a;
    public static final int model_item_padding_horizontal = 0x7f06023b;
    public static final int model_item_padding_vertical = 0x7f06023c;
    public static final int model_item_width = 0x7f06023d;
    public static final int model_layout_padding = 0x7f06023e;
    /**
     * notice_ (0x7f06023f to 0x7f060242) and notification_ (0x7f060243 to 0x7f060245) are adjacent
     * blocks. The shorter prefix is numbered first.
     */
    public static final int notice_margin = 0x7f06023f;
    public static final int notice_margin_bottom = 0x7f060240;
    public static final int notice_margin_intern = 0x7f060241;
    public static final int notice_margin_vertical = 0x7f060242;
    public static final int notification_large_icon_height = 0x7f060243;
    public static final int notification_large_icon_width = 0x7f060244;
    public static final int notification_subtext_size = 0x7f060245;
    /**
     * pie_graph_height holds 0x7f060246, and the popmenu_ fields hold 0x7f060247 to 0x7f06024a.
     */
    public static final int pie_graph_height = 0x7f060246;
    public static final int popmenu_divider_margin = 0x7f060247;
    public static final int popmenu_item_height = 0x7f060248;
    public static final int popmenu_width = 0x7f060249;
    public static final int popmenu_yoff = 0x7f06024a;
    /**
     * post_action_bar_ and post_time_float_ fields take eight values, 0x7f06024b to 0x7f060252.
     */
    public static final int post_action_bar_button_margin_right = 0x7f06024b;
    public static final int post_action_bar_button_padding_horizontal = 0x7f06024c;
    public static final int post_time_float_margin_top = 0x7f06024d;
    public static final int post_time_float_padding_bottom = 0x7f06024e;
    public static final int post_time_float_padding_left = 0x7f06024f;
    public static final int post_time_float_padding_right = 0x7f060250;
    public static final int post_time_float_padding_top = 0x7f060251;
    public static final int post_time_float_width = 0x7f060252;
    /**
     * profile_ fields hold nineteen consecutive values, 0x7f060253 to 0x7f060265.
     * profile_card_corner_radius opens the block, because "card" sorts before "content".
     */
    public static final int profile_card_corner_radius = 0x7f060253;
    public static final int profile_content_content_margin_bottom = 0x7f060254;
    public static final int profile_content_content_margin_top = 0x7f060255;
    public static final int profile_content_header_margin_bottom = 0x7f060256;
    public static final int profile_content_header_margin_top = 0x7f060257;
    public static final int profile_content_header_padding = 0x7f060258;
    public static final int profile_content_header_text_size = 0x7f060259;
    public static final int profile_content_size = 0x7f06025a;
    public static final int profile_divider_height = 0x7f06025b;
    public static final int profile_divider_margin_left = 0x7f06025c;
    public static final int profile_divider_margin_right = 0x7f06025d;
    public static final int profile_image_margin_bottom = 0x7f06025e;
    public static final int profile_image_margin_left = 0x7f06025f;
    public static final int profile_image_margin_top = 0x7f060260;
    public static final int profile_littleround_margin_right = 0x7f060261;
    public static final int profile_text_margin = 0x7f060262;
    public static final int profile_text_size = 0x7f060263;
    public static final int profile_tip_count_margin_right = 0x7f060264;
    public static final int profile_tip_count_margin_top = 0x7f060265;
    /**
     * question_ fields take twelve values, 0x7f060266 to 0x7f060271. rank_view_ follows at
     * 0x7f060272 to 0x7f060274.
     */
    public static final int question_divider_height = 0x7f060266;
    public static final int question_group_footer_margin_bottom = 0x7f060267;
    public static final int question_group_footer_margin_left = 0x7f060268;
    public static final int question_group_footer_margin_right = 0x7f060269;
    public static final int question_group_footer_margin_top = 0x7f06026a;
    public static final int question_group_header_border = 0x7f06026b;
    public static final int question_group_header_height = 0x7f06026c;
    public static final int question_group_header_info_height = 0x7f06026d;
    public static final int question_horizontal_margin = 0x7f06026e;
    public static final int question_info_item_height = 0x7f06026f;
    public static final int question_margin_bottom = 0x7f060270;
    public static final int question_margin_top = 0x7f060271;
    public static final int rank_view_height = 0x7f060272;
    public static final int rank_view_min_height = 0x7f060273;
    public static final int rank_view_x1 = 0x7f060274;
    /**
     * recommend_post_footer_ fields hold 0x7f060275 to 0x7f06027b. record_ follows with ten
     * values, 0x7f06027c to 0x7f060285.
     */
    public static final int recommend_post_footer_content_intern_margin = 0x7f060275;
    public static final int recommend_post_footer_content_margin_horizontal = 0x7f060276;
    public static final int recommend_post_footer_content_margin_vertical = 0x7f060277;
    public static final int recommend_post_footer_height = 0x7f060278;
    public static final int recommend_post_footer_title_margin = 0x7f060279;
    public static final int recommend_post_footer_title_marker_margin = 0x7f06027a;
    public static final int recommend_post_footer_title_marker_width = 0x7f06027b;
    public static final int record_card_bottom_spacing = 0x7f06027c;
    public static final int record_card_feel_width = 0x7f06027d;
    public static final int record_card_intern_margin_horizontal = 0x7f06027e;
    public static final int record_card_margin_horizontal = 0x7f06027f;
    public static final int record_card_outside_margin_horizontal = 0x7f060280;
    public static final int record_card_outside_margin_vertical = 0x7f060281;
    public static final int record_card_tag_width = 0x7f060282;
    public static final int record_card_top_feel_margin_top = 0x7f060283;
    public static final int record_card_top_text_margin_vertical = 0x7f060284;
    public static final int record_tab_height = 0x7f060285;
    /**
     * register_ fields hold 0x7f060286 to 0x7f060289. Both the captcha and capthca spellings
     * appear and must be referenced as written.
     */
    public static final int register_captcha_button_margin_right = 0x7f060286;
    public static final int register_capthca_button_margin_vertical = 0x7f060287;
    public static final int register_edit_text_padding_horizontal = 0x7f060288;
    public static final int register_edit_text_padding_vertical = 0x7f060289;
    /**
     * reply_extra_user_card_ fields hold six values, 0x7f06028a to 0x7f06028f. report_dialog_
     * follows with three, 0x7f060290 to 0x7f060292.
     */
    public static final int reply_extra_user_card_avatar_offset_margin = 0x7f06028a;
    public static final int reply_extra_user_card_bubble_padding_h = 0x7f06028b;
    public static final int reply_extra_user_card_bubble_padding_v = 0x7f06028c;
    public static final int reply_extra_user_card_margin_h = 0x7f06028d;
    public static final int reply_extra_user_card_padding_h = 0x7f06028e;
    public static final int reply_extra_user_card_padding_v = 0x7f06028f;
    public static final int report_dialog_radio_button_padding = 0x7f060290;
    public static final int report_dialog_radio_group_margin_horizontal = 0x7f060291;
    public static final int report_dialog_radio_group_margin_vertical = 0x7f060292;
    /**
     * result_ fields hold 0x7f060293 to 0x7f060295, and the safe_ fields hold 0x7f060296 to
     * 0x7f06029a.
     */
    public static final int result_bottom_height = 0x7f060293;
    public static final int result_title_margin = 0x7f060294;
    public static final int result_title_width = 0x7f060295;
    public static final int safe_ll_iv_paddingright = 0x7f060296;
    public static final int safe_ll_margin_left = 0x7f060297;
    public static final int safe_ll_margin_top = 0x7f060298;
    public static final int safe_rl_iv_devide = 0x7f060299;
    public static final int safe_top_rl = 0x7f06029a;
    /**
     * search_text_ fields hold 0x7f06029b and 0x7f06029c. settings_ follows with six values,
     * 0x7f06029d to 0x7f0602a2.
     */
    public static final int search_text_margin_horizontal = 0x7f06029b;
    public static final int search_text_margin_vertical = 0x7f06029c;
    public static final int settings_description_margin_top = 0x7f06029d;
    public static final int settings_description_text_gap = 0x7f06029e;
    public static final int settings_margin_horizontal = 0x7f06029f;
    public static final int settings_margin_vertical = 0x7f0602a0;
    public static final int settings_switch_height = 0x7f0602a1;
    public static final int settings_switch_width = 0x7f0602a2;
    /**
     * sex_record_ fields hold 23 consecutive values, 0x7f0602a3 (2131100323) to 0x7f0602b9
     * (2131100345). sex_record_card_ names sort before sex_record_divider_, which sort before
     * sex_record_feel_.
     */
    public static final int sex_record_card_button_margin = 0x7f0602a3;
    public static final int sex_record_card_height = 0x7f0602a4;
    public static final int sex_record_card_list_height = 0x7f0602a5;
    public static final int sex_record_card_margin_horizontal = 0x7f0602a6;
    public static final int sex_record_card_width = 0x7f0602a7;
    public static final int sex_record_divider_margin = 0x7f0602a8;
    public static final int sex_record_feel_horizontal_spacing = 0x7f0602a9;
    public static final int sex_record_feel_margin_vertical = 0x7f0602aa;
    public static final int sex_record_flow_margin_left = 0x7f0602ab;
    public static final int sex_record_flow_vertical_spacing = 0x7f0602ac;
    public static final int sex_record_guide_button_height = 0x7f0602ad;
    public static final int sex_record_guide_button_width = 0x7f0602ae;
    public static final int sex_record_guide_dialog_height = 0x7f0602af;
    public static final int sex_record_guide_dialog_title_margin = 0x7f0602b0;
    public static final int sex_record_guide_dialog_width = 0x7f0602b1;
    public static final int sex_record_guide_item_margin = 0x7f0602b2;
    public static final int sex_record_guide_item_margin_top = 0x7f0602b3;
    public static final int sex_record_guide_wheel_width = 0x7f0602b4;
    public static final int sex_record_intern_margin = 0x7f0602b5;
    public static final int sex_record_list_height = 0x7f0602b6;
    public static final int sex_record_position_margin_vertical = 0x7f0602b7;
    public static final int sex_record_submit_button_height = 0x7f0602b8;
    public static final int sex_record_submit_button_width = 0x7f0602b9;
    /**
     * Holds 0x7f0602ba. The shake_ fields that follow take seven values, 0x7f0602bb to 0x7f0602c1.
     */
    public static final int shadow_height = 0x7f0602ba;
    public static final int shake_float_btn_eye_height = 0x7f0602bb;
    public static final int shake_float_btn_eye_radius = 0x7f0602bc;
    public static final int shake_float_btn_eyebrow_margin_top = 0x7f0602bd;
    public static final int shake_float_btn_left_eye_margin = 0x7f0602be;
    public static final int shake_float_btn_right_eye_margin = 0x7f0602bf;
    public static final int shake_help_dialog_text_margin = 0x7f0602c0;
    public static final int shake_help_dialog_vertical_padding = 0x7f0602c1;
    /**
     * sidemenu_ fields hold 0x7f0602c2 to 0x7f0602c5, and speaker_ fields hold 0x7f0602c6 and
     * 0x7f0602c7.
     */
    public static final int sidemenu_item_height = 0x7f0602c2;
    public static final int sidemenu_item_image_margin = 0x7f0602c3;
    public static final int sidemenu_item_text_margin = 0x7f0602c4;
    public static final int sidemenu_list_margin = 0x7f0602c5;
    public static final int speaker_image_padding = 0x7f0602c6;
    public static final int speaker_image_size = 0x7f0602c7;
    /**
     * statistics_ fields span 0x7f0602c8 to 0x7f0602d4, except statistics_pie_chart_margin_right,
     * which holds the lowest value in the class, 0x7f060000.
     */
    public static final int statistics_count_divider_height = 0x7f0602c8;
    public static final int statistics_count_divider_margin_bottom = 0x7f0602c9;
    public static final int statistics_count_divider_margin_horizontal = 0x7f0602ca;
    public static final int statistics_count_divider_margin_top = 0x7f0602cb;
    public static final int statistics_count_height = 0x7f0602cc;
    public static final int statistics_count_margin_bottom = 0x7f0602cd;
    public static final int statistics_count_margin_top = 0x7f0602ce;
    public static final int statistics_count_padding_bottom = 0x7f0602cf;
    public static final int statistics_item_intern_margin = 0x7f0602d0;
    public static final int statistics_item_margin = 0x7f0602d1;
    public static final int statistics_pie_chart_margin_left = 0x7f0602d2;
    /**
     * Holds 0x7f060000, which is 2131099648 in decimal, the smallest constant here. Its neighbours
     * hold 0x7f0602d2 and 0x7f0602d3, so the field below continues the run.
     */
    public static final int statistics_pie_chart_margin_right = 0x7f060000;
    public static final int statistics_pie_chart_margin_vertical = 0x7f0602d3;
    public static final int statistics_pie_chart_mark_margin_right = 0x7f0602d4;
    /**
     * tag_flow_layout_ fields take six values, 0x7f0602d5 to 0x7f0602da. The text_size_ fields
     * follow at 0x7f0602db to 0x7f0602de, sorted alphabetically, with xlarge last.
     */
    public static final int tag_flow_layout_horizontal_spacing = 0x7f0602d5;
    public static final int tag_flow_layout_item_height = 0x7f0602d6;
    public static final int tag_flow_layout_margin = 0x7f0602d7;
    public static final int tag_flow_layout_margin_top = 0x7f0602d8;
    public static final int tag_flow_layout_text_padding = 0x7f0602d9;
    public static final int tag_flow_layout_vertical_spacing = 0x7f0602da;
    public static final int text_size_large = 0x7f0602db;
    public static final int text_size_medium = 0x7f0602dc;
    public static final int text_size_small = 0x7f0602dd;
    public static final int text_size_xlarge = 0x7f0602de;
    /**
     * titlebar_ fields hold 0x7f0602df to 0x7f0602e1, and the train_list_item_ fields hold
     * 0x7f0602e2 to 0x7f0602e5.
     */
    public static final int titlebar_backbutton_paddingright = 0x7f0602df;
    public static final int titlebar_right_kuang_height = 0x7f0602e0;
    public static final int titlebar_right_kuang_width = 0x7f0602e1;
    public static final int train_list_item_button_margin_left = 0x7f0602e2;
    public static final int train_list_item_margin_left = 0x7f0602e3;
    public static final int train_list_item_margin_right = 0x7f0602e4;
    public static final int train_list_item_margin_top = 0x7f0602e5;
    /**
     * These two pad_window fields hold 0x7f0602e6 and 0x7f0602e7, between the train_list_ and
     * user_edit_ blocks.
     */
    public static final int umeng_socialize_pad_window_height = 0x7f0602e6;
    public static final int umeng_socialize_pad_window_width = 0x7f0602e7;
    /**
     * user_edit_ fields hold nineteen consecutive values, 0x7f0602e8 to 0x7f0602fa.
     * user_edit_avatar_mask_height_half (0x7f0602ec) is its own identifier, not a value derived
     * from user_edit_avatar_mask_height (0x7f0602eb).
     */
    public static final int user_edit_avatar_height = 0x7f0602e8;
    public static final int user_edit_avatar_margin = 0x7f0602e9;
    public static final int user_edit_avatar_margin_vertical = 0x7f0602ea;
    public static final int user_edit_avatar_mask_height = 0x7f0602eb;
    public static final int user_edit_avatar_mask_height_half = 0x7f0602ec;
    public static final int user_edit_content_margin_horizontal = 0x7f0602ed;
    public static final int user_edit_content_margin_top = 0x7f0602ee;
    public static final int user_edit_descripiton_padding_vertical = 0x7f0602ef;
    public static final int user_edit_description_counter_margin_top = 0x7f0602f0;
    public static final int user_edit_description_margin_top = 0x7f0602f1;
    public static final int user_edit_description_min_height = 0x7f0602f2;
    public static final int user_edit_description_padding_horizontal = 0x7f0602f3;
    public static final int user_edit_divider_margin = 0x7f0602f4;
    public static final int user_edit_gender_divider_margin = 0x7f0602f5;
    public static final int user_edit_gender_height = 0x7f0602f6;
    public static final int user_edit_gender_margin_label = 0x7f0602f7;
    public static final int user_edit_gender_visibility_padding = 0x7f0602f8;
    public static final int user_edit_margin_horizontal = 0x7f0602f9;
    public static final int user_edit_name_margin_top = 0x7f0602fa;
    /**
     * user_homepage_ fields take 0x7f0602fb to 0x7f06030d, except user_homepage_tab_padding, which
     * holds the low value 0x7f060001.
     */
    public static final int user_homepage_avatar_margin_bottom = 0x7f0602fb;
    public static final int user_homepage_avatar_margin_left = 0x7f0602fc;
    public static final int user_homepage_avatar_margin_right = 0x7f0602fd;
    public static final int user_homepage_avatar_margin_top = 0x7f0602fe;
    public static final int user_homepage_avatar_mask_height = 0x7f0602ff;
    public static final int user_homepage_avatar_mask_margin_bottom = 0x7f060300;
    public static final int user_homepage_avatar_mask_margin_left = 0x7f060301;
    public static final int user_homepage_avatar_mask_margin_top = 0x7f060302;
    public static final int user_homepage_avatar_width = 0x7f060303;
    public static final int user_homepage_info_height = 0x7f060304;
    public static final int user_homepage_info_margin_horizontal = 0x7f060305;
    public static final int user_homepage_level_margin = 0x7f060306;
    public static final int user_homepage_message_height = 0x7f060307;
    public static final int user_homepage_message_margin_top = 0x7f060308;
    public static final int user_homepage_message_text_margin = 0x7f060309;
    public static final int user_homepage_name_margin = 0x7f06030a;
    public static final int user_homepage_tab_height = 0x7f06030b;
    /**
     * Holds 0x7f060001, just above the 0x7f060000 of statistics_pie_chart_margin_right. The next
     * field resumes the run at 0x7f06030c, one above user_homepage_tab_height.
     */
    public static final int user_homepage_tab_padding = 0x7f060001;
    public static final int user_homepage_verified_icon_width = 0x7f06030c;
    public static final int user_homepage_verified_margin_top = 0x7f06030d;
    /**
     * Holds 0x7f06030e. The wheel_ fields that follow hold 0x7f06030f to 0x7f060311, keeping the
     * mixed-case marginTop and marginLeft spellings.
     */
    public static final int vendor_image_size = 0x7f06030e;
    public static final int wheel_marginTop = 0x7f06030f;
    public static final int wheel_title_height = 0x7f060310;
    public static final int wheel_title_left_btn_marginLeft = 0x7f060311;
    /**
     * Holds the largest value in the class, 0x7f060312 = 2131099648 + 786 = 2131100434. With
     * twenty low values below 0x7f060014 and 767 sequential ones up to here, the 787 fields cover
     * 0x7f060000 through 0x7f060312.
     */
    public static final int xiaomi_dialog_title_margin_top = 0x7f060312;
}
