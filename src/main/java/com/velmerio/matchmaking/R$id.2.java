/*
 * Holds 411 named int constants and nothing else: no state, no methods, no instances. The values
 * start at 0x7f090a14 and each is exactly one above the one before it, ending at 0x7f090bae, while
 * the names run in character-code order, so name order and numeric order agree. Every field is
 * public static final with a constant initializer, so Java copies each value into any class that
 * refers to it at compile time; a changed value here reaches those classes only once they are
 * recompiled.
 */
package com.velmerio.matchmaking;

/**
 * All 411 values share the upper bits 0x7f09 and differ only in the low twelve bits, from 0xa14 to
 * 0xbae. Because the top byte 0x7f is below 0x80, every value is a positive int. Since the values
 * strictly rise, no two fields are equal, so any set of them can appear together as case labels in
 * one switch without a duplicate-label compile error.
 */
public final class R$id {
    /**
     * The three numbered replies are consecutive, so tv_reply_1 + 2 equals tv_reply_3 (0x7f090a14
     * + 2 = 0x7f090a16). Any arithmetic across these names depends on nothing being placed between
     * them.
     */
    public static final int tv_reply_1 = 0x7f090a14;
    public static final int tv_reply_2 = 0x7f090a15;
    public static final int tv_reply_3 = 0x7f090a16;
    /**
     * Comes right after tv_reply_3 because, at the first differing character, the digit '3' (0x33)
     * sorts below 'l' (0x6c). The listing follows raw character codes, not word meaning.
     */
    public static final int tv_reply_liked_me_tip = 0x7f090a17;
    public static final int tv_sel_backpack_price = 0x7f090a18;
    public static final int tv_sel_gift_price = 0x7f090a19;
    public static final int tv_sel_tag = 0x7f090a1a;
    public static final int tv_send_gift = 0x7f090a1b;
    public static final int tv_sex_age = 0x7f090a1c;
    /**
     * A name that is a prefix of another sorts first, so tv_shangmai (0x7f090a1d) comes directly
     * before tv_shangmai_deduct (0x7f090a1e).
     */
    public static final int tv_shangmai = 0x7f090a1d;
    public static final int tv_shangmai_deduct = 0x7f090a1e;
    public static final int tv_signature = 0x7f090a1f;
    public static final int tv_simple = 0x7f090a20;
    public static final int tv_single_tips = 0x7f090a21;
    public static final int tv_slogan = 0x7f090a22;
    public static final int tv_status = 0x7f090a23;
    public static final int tv_subtitle = 0x7f090a24;
    public static final int tv_sure = 0x7f090a25;
    public static final int tv_temp_kick = 0x7f090a26;
    public static final int tv_three = 0x7f090a27;
    public static final int tv_time = 0x7f090a28;
    public static final int tv_tips = 0x7f090a29;
    /**
     * tv_title, tv_title1 and tv_title2 show the same prefix rule followed by digit order, giving
     * 0x7f090a2a, 0x7f090a2b and 0x7f090a2c in turn.
     */
    public static final int tv_title = 0x7f090a2a;
    public static final int tv_title1 = 0x7f090a2b;
    public static final int tv_title2 = 0x7f090a2c;
    public static final int tv_top = 0x7f090a2d;
    public static final int tv_uid = 0x7f090a2e;
    public static final int tv_user_number = 0x7f090a2f;
    public static final int tv_waiting = 0x7f090a30;
    public static final int type_phone_container = 0x7f090a31;
    public static final int uav_online = 0x7f090a32;
    public static final int ucrop = 0x7f090a33;
    public static final int ucrop_frame = 0x7f090a34;
    public static final int ucrop_photobox = 0x7f090a35;
    public static final int unbind_cp = 0x7f090a36;
    public static final int unchecked = 0x7f090a37;
    public static final int uniform = 0x7f090a38;
    public static final int unlabeled = 0x7f090a39;
    public static final int unread_im = 0x7f090a3a;
    public static final int unread_interact = 0x7f090a3b;
    public static final int unread_tip = 0x7f090a3c;
    /**
     * The bare name up is a prefix of every update_ name, so it takes 0x7f090a3d, just before
     * update_cancel at 0x7f090a3e.
     */
    public static final int up = 0x7f090a3d;
    public static final int update_cancel = 0x7f090a3e;
    public static final int update_divider = 0x7f090a3f;
    public static final int update_ok = 0x7f090a40;
    public static final int update_title = 0x7f090a41;
    public static final int update_value = 0x7f090a42;
    public static final int update_version = 0x7f090a43;
    public static final int upload_avatar_capture = 0x7f090a44;
    public static final int upload_avatar_close = 0x7f090a45;
    public static final int upload_avatar_hint = 0x7f090a46;
    public static final int upload_avatar_left = 0x7f090a47;
    public static final int upload_avatar_local = 0x7f090a48;
    public static final int upload_avatar_model = 0x7f090a49;
    public static final int upload_avatar_right = 0x7f090a4a;
    public static final int upload_avatar_title = 0x7f090a4b;
    public static final int upload_gallery_capture = 0x7f090a4c;
    public static final int upload_gallery_close = 0x7f090a4d;
    public static final int upload_gallery_hint = 0x7f090a4e;
    public static final int upload_gallery_local = 0x7f090a4f;
    public static final int upload_gallery_model = 0x7f090a50;
    public static final int upload_gallery_title = 0x7f090a51;
    /**
     * Sorts before user_age because uppercase 'L' (0x4C) is below lowercase 'r' (0x72). A
     * mixed-case name is therefore not placed where a case-insensitive sort would put it.
     */
    public static final int useLogo = 0x7f090a52;
    public static final int user_age = 0x7f090a53;
    public static final int user_agreen_webview_container = 0x7f090a54;
    public static final int user_avatar = 0x7f090a55;
    public static final int user_block = 0x7f090a56;
    public static final int user_cancel_divider = 0x7f090a57;
    public static final int user_card_container = 0x7f090a58;
    public static final int user_card_frame = 0x7f090a59;
    public static final int user_card_layout = 0x7f090a5a;
    public static final int user_card_top_divider = 0x7f090a5b;
    public static final int user_cmic = 0x7f090a5c;
    public static final int user_contribute = 0x7f090a5d;
    public static final int user_contribute_bg = 0x7f090a5e;
    public static final int user_cucc = 0x7f090a5f;
    public static final int user_enter_avatar = 0x7f090a60;
    public static final int user_enter_bg = 0x7f090a61;
    public static final int user_enter_layout = 0x7f090a62;
    public static final int user_enter_level_view = 0x7f090a63;
    public static final int user_enter_msg = 0x7f090a64;
    public static final int user_enter_view = 0x7f090a65;
    public static final int user_frame = 0x7f090a66;
    public static final int user_gender = 0x7f090a67;
    public static final int user_hobby_top_bar = 0x7f090a68;
    public static final int user_hover_layout = 0x7f090a69;
    public static final int user_info = 0x7f090a6a;
    public static final int user_info_avatar = 0x7f090a6b;
    public static final int user_info_container = 0x7f090a6c;
    public static final int user_info_exp = 0x7f090a6d;
    public static final int user_info_gap_center = 0x7f090a6e;
    public static final int user_info_gap_left = 0x7f090a6f;
    public static final int user_info_gap_right = 0x7f090a70;
    public static final int user_info_layout = 0x7f090a71;
    public static final int user_info_level = 0x7f090a72;
    public static final int user_info_nickname = 0x7f090a73;
    public static final int user_info_progress = 0x7f090a74;
    public static final int user_info_voice = 0x7f090a75;
    public static final int user_ip_addr = 0x7f090a76;
    public static final int user_level_from = 0x7f090a77;
    public static final int user_level_has_unlock = 0x7f090a78;
    public static final int user_level_to = 0x7f090a79;
    public static final int user_level_topbar = 0x7f090a7a;
    public static final int user_level_view = 0x7f090a7b;
    public static final int user_mask = 0x7f090a7c;
    public static final int user_modify_avatar = 0x7f090a7d;
    public static final int user_modify_avatar_award = 0x7f090a7e;
    public static final int user_modify_avatar_cover = 0x7f090a7f;
    public static final int user_modify_avatar_edit = 0x7f090a80;
    public static final int user_modify_avatar_hint = 0x7f090a81;
    public static final int user_modify_avatar_tips = 0x7f090a82;
    public static final int user_modify_gallery = 0x7f090a83;
    public static final int user_modify_gallery_cover = 0x7f090a84;
    public static final int user_modify_gallery_delete = 0x7f090a85;
    public static final int user_modify_gallery_hint = 0x7f090a86;
    public static final int user_modify_info_award = 0x7f090a87;
    public static final int user_modify_info_tips = 0x7f090a88;
    public static final int user_modify_jiaoyou_count = 0x7f090a89;
    public static final int user_modify_jiaoyou_et = 0x7f090a8a;
    public static final int user_modify_tab_bar = 0x7f090a8b;
    public static final int user_modify_top_bar = 0x7f090a8c;
    public static final int user_modify_top_tips = 0x7f090a8d;
    public static final int user_modify_view_pager = 0x7f090a8e;
    public static final int user_name_tv = 0x7f090a8f;
    public static final int user_next_container = 0x7f090a90;
    public static final int user_next_image = 0x7f090a91;
    public static final int user_next_text = 0x7f090a92;
    public static final int user_nickname = 0x7f090a93;
    public static final int user_noble_view = 0x7f090a94;
    public static final int user_plate = 0x7f090a95;
    public static final int user_pri_pop = 0x7f090a96;
    public static final int user_pri_pop_icon = 0x7f090a97;
    /**
     * The user_profile_ names form one run of 28 consecutive values, from 0x7f090a98 here to
     * 0x7f090ab3 at user_profile_view_pager (0xab3 - 0xa98 = 27, plus one for the first entry).
     */
    public static final int user_profile_appbar_layout = 0x7f090a98;
    public static final int user_profile_avatar_topmask = 0x7f090a99;
    public static final int user_profile_bottom_cp = 0x7f090a9a;
    public static final int user_profile_bottom_holder = 0x7f090a9b;
    public static final int user_profile_collapsing_layout = 0x7f090a9c;
    public static final int user_profile_cp_accost = 0x7f090a9d;
    public static final int user_profile_cp_hello = 0x7f090a9e;
    public static final int user_profile_distance = 0x7f090a9f;
    public static final int user_profile_edit_btn = 0x7f090aa0;
    public static final int user_profile_edit_indicator = 0x7f090aa1;
    public static final int user_profile_edit_text = 0x7f090aa2;
    public static final int user_profile_gallery = 0x7f090aa3;
    public static final int user_profile_gallery_count = 0x7f090aa4;
    public static final int user_profile_gallery_thumb = 0x7f090aa5;
    public static final int user_profile_gender_age = 0x7f090aa6;
    public static final int user_profile_id = 0x7f090aa7;
    public static final int user_profile_id_copy = 0x7f090aa8;
    public static final int user_profile_live_avatar = 0x7f090aa9;
    public static final int user_profile_live_container = 0x7f090aaa;
    public static final int user_profile_live_status = 0x7f090aab;
    public static final int user_profile_matchmaker_level = 0x7f090aac;
    public static final int user_profile_nickname = 0x7f090aad;
    public static final int user_profile_tab_bar = 0x7f090aae;
    public static final int user_profile_top_bar = 0x7f090aaf;
    public static final int user_profile_top_bg = 0x7f090ab0;
    public static final int user_profile_top_divider = 0x7f090ab1;
    public static final int user_profile_top_edit_btn = 0x7f090ab2;
    public static final int user_profile_view_pager = 0x7f090ab3;
    public static final int user_qihoo = 0x7f090ab4;
    public static final int user_qq = 0x7f090ab5;
    public static final int user_recommend_entry = 0x7f090ab6;
    public static final int user_recommend_im_num = 0x7f090ab7;
    public static final int user_recommend_tip_layout = 0x7f090ab8;
    public static final int user_recommend_tips = 0x7f090ab9;
    public static final int user_report = 0x7f090aba;
    public static final int user_role = 0x7f090abb;
    public static final int user_select_border = 0x7f090abc;
    public static final int user_star = 0x7f090abd;
    public static final int user_status = 0x7f090abe;
    public static final int user_tag_top_bar = 0x7f090abf;
    public static final int user_tag_view = 0x7f090ac0;
    public static final int user_tags_layout = 0x7f090ac1;
    public static final int user_upgrade_bg = 0x7f090ac2;
    public static final int user_upgrade_btn = 0x7f090ac3;
    public static final int user_upgrade_close = 0x7f090ac4;
    public static final int user_upgrade_level = 0x7f090ac5;
    public static final int user_upgrade_privilege = 0x7f090ac6;
    public static final int user_verify = 0x7f090ac7;
    public static final int user_verify_view = 0x7f090ac8;
    public static final int user_weibo = 0x7f090ac9;
    public static final int user_weixin = 0x7f090aca;
    /**
     * The v_ names come before every verify name because '_' (0x5F) sorts below 'e' (0x65). That
     * is why six short names sit between user_weixin and verify_item_desc.
     */
    public static final int v_age = 0x7f090acb;
    public static final int v_bottom = 0x7f090acc;
    public static final int v_divider = 0x7f090acd;
    public static final int v_match_maker_level = 0x7f090ace;
    public static final int v_online = 0x7f090acf;
    public static final int v_red_dot = 0x7f090ad0;
    public static final int verify_item_desc = 0x7f090ad1;
    public static final int verify_item_icon = 0x7f090ad2;
    public static final int verify_item_indicator = 0x7f090ad3;
    public static final int verify_item_title = 0x7f090ad4;
    /**
     * The step names sort as one, three, two, so their values do not follow step order. step_one
     * is 0x7f090ad6, the step_three group starts at 0x7f090ad9, and step_two at 0x7f090ae0. Code
     * must not assume a later step has a higher value.
     */
    public static final int verify_phone = 0x7f090ad5;
    public static final int verify_phone_step_one = 0x7f090ad6;
    public static final int verify_phone_step_one_commit = 0x7f090ad7;
    public static final int verify_phone_step_one_number = 0x7f090ad8;
    public static final int verify_phone_step_three = 0x7f090ad9;
    public static final int verify_phone_step_three_code_clear = 0x7f090ada;
    public static final int verify_phone_step_three_code_et = 0x7f090adb;
    public static final int verify_phone_step_three_commit = 0x7f090adc;
    public static final int verify_phone_step_three_et = 0x7f090add;
    public static final int verify_phone_step_three_get = 0x7f090ade;
    public static final int verify_phone_step_three_phone_clear = 0x7f090adf;
    public static final int verify_phone_step_two = 0x7f090ae0;
    public static final int verify_phone_step_two_auth_code = 0x7f090ae1;
    public static final int verify_phone_step_two_confirm = 0x7f090ae2;
    public static final int verify_phone_step_two_title = 0x7f090ae3;
    public static final int verify_phone_topbar = 0x7f090ae4;
    public static final int verify_realname_id_number = 0x7f090ae5;
    public static final int verify_realname_nickname = 0x7f090ae6;
    public static final int verify_realname_submit = 0x7f090ae7;
    public static final int verify_realname_topbar = 0x7f090ae8;
    public static final int verify_rename_id_card = 0x7f090ae9;
    public static final int verify_result_fail = 0x7f090aea;
    public static final int verify_result_sucess = 0x7f090aeb;
    public static final int verify_setting_topbar = 0x7f090aec;
    public static final int verify_shiming = 0x7f090aed;
    public static final int verify_value_indicator = 0x7f090aee;
    public static final int verify_zhenren = 0x7f090aef;
    public static final int verify_zhenren_huoyi_content = 0x7f090af0;
    public static final int verify_zhenren_huoyi_title = 0x7f090af1;
    public static final int verify_zhenren_submit = 0x7f090af2;
    public static final int verify_zhenren_tiaokuan = 0x7f090af3;
    public static final int verify_zhenren_topbar = 0x7f090af4;
    public static final int verify_zhenren_yaoqiu_content = 0x7f090af5;
    public static final int verify_zhenren_yaoqiu_title = 0x7f090af6;
    /**
     * vertical follows all verify_ names because, at the fourth character, 'i' sorts below 't'.
     * vertical_only then follows by the prefix rule at 0x7f090af8.
     */
    public static final int vertical = 0x7f090af7;
    public static final int vertical_only = 0x7f090af8;
    public static final int video_container = 0x7f090af9;
    public static final int video_content = 0x7f090afa;
    public static final int video_cover = 0x7f090afb;
    public static final int video_footer = 0x7f090afc;
    public static final int video_giftview = 0x7f090afd;
    public static final int video_header = 0x7f090afe;
    public static final int video_play_view = 0x7f090aff;
    /**
     * At this entry the low byte rolls over from 0xff to 0x00 and the next byte rises from 0x0a to
     * 0x0b. The value is still exactly one more than video_play_view (0x7f090aff + 1 =
     * 0x7f090b00), so ordering comparisons stay valid.
     */
    public static final int video_player = 0x7f090b00;
    public static final int video_preview_back = 0x7f090b01;
    public static final int video_preview_view = 0x7f090b02;
    public static final int video_status = 0x7f090b03;
    public static final int video_time = 0x7f090b04;
    public static final int video_topic = 0x7f090b05;
    public static final int video_topic_container = 0x7f090b06;
    public static final int video_tuhaoview = 0x7f090b07;
    public static final int video_view = 0x7f090b08;
    public static final int view_bottom = 0x7f090b09;
    public static final int view_line = 0x7f090b0a;
    public static final int view_offset_helper = 0x7f090b0b;
    public static final int view_overlay = 0x7f090b0c;
    public static final int view_pager = 0x7f090b0d;
    public static final int view_transition = 0x7f090b0e;
    /**
     * Four view_tree_ names take the consecutive values 0x7f090b0f to 0x7f090b12. Each is an
     * ordinary int here, distinct from every other field in the class.
     */
    public static final int view_tree_lifecycle_owner = 0x7f090b0f;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f090b10;
    public static final int view_tree_saved_state_registry_owner = 0x7f090b11;
    public static final int view_tree_view_model_store_owner = 0x7f090b12;
    public static final int violation_close = 0x7f090b13;
    public static final int violation_other_container = 0x7f090b14;
    public static final int violation_other_count = 0x7f090b15;
    public static final int violation_other_et = 0x7f090b16;
    public static final int violation_recycle_view = 0x7f090b17;
    public static final int violation_submit = 0x7f090b18;
    public static final int visible = 0x7f090b19;
    public static final int visible_removing_fragment_view_tag = 0x7f090b1a;
    public static final int voice_input_switch = 0x7f090b1b;
    public static final int wanfa_item_icon = 0x7f090b1c;
    public static final int wanfa_item_name = 0x7f090b1d;
    public static final int wanfa_recycle_view = 0x7f090b1e;
    public static final int watch_exclusive_hangup_container = 0x7f090b1f;
    public static final int watch_exclusive_hangup_iv = 0x7f090b20;
    public static final int watch_exclusive_renewal_container = 0x7f090b21;
    public static final int watch_exclusive_renewal_iv = 0x7f090b22;
    public static final int watch_exclusive_time = 0x7f090b23;
    public static final int watch_exclusive_title = 0x7f090b24;
    public static final int watch_exclusive_value = 0x7f090b25;
    public static final int watch_finish_avatar = 0x7f090b26;
    public static final int watch_finish_close = 0x7f090b27;
    public static final int watch_finish_immerse_holder = 0x7f090b28;
    public static final int watch_finish_maker_level = 0x7f090b29;
    public static final int watch_finish_nickname = 0x7f090b2a;
    public static final int watch_finish_recommend = 0x7f090b2b;
    public static final int watch_finish_title = 0x7f090b2c;
    public static final int watch_immerse_holder = 0x7f090b2d;
    public static final int watch_link_apply_container = 0x7f090b2e;
    public static final int watch_link_apply_desc = 0x7f090b2f;
    public static final int watch_link_apply_icon = 0x7f090b30;
    public static final int watch_link_apply_title = 0x7f090b31;
    public static final int watch_link_zhuanshu_border = 0x7f090b32;
    public static final int watch_more_container = 0x7f090b33;
    public static final int watch_more_fankui = 0x7f090b34;
    public static final int watch_more_meiyan = 0x7f090b35;
    public static final int watch_top_container = 0x7f090b36;
    public static final int watch_top_host = 0x7f090b37;
    public static final int watch_view_pager = 0x7f090b38;
    /**
     * The wbcf_ names form a run of 54 values, from 0x7f090b39 to 0x7f090b6e (0xb6e - 0xb39 = 53,
     * plus one). Inside the run the same character-code order holds as in the rest of the listing.
     */
    public static final int wbcf_back_rl = 0x7f090b39;
    public static final int wbcf_bar_title = 0x7f090b3a;
    public static final int wbcf_button_no = 0x7f090b3b;
    public static final int wbcf_button_yes = 0x7f090b3c;
    public static final int wbcf_change_cam_facing = 0x7f090b3d;
    public static final int wbcf_command_height = 0x7f090b3e;
    public static final int wbcf_contain = 0x7f090b3f;
    public static final int wbcf_customer_long_tip = 0x7f090b40;
    public static final int wbcf_customer_long_tip_bg = 0x7f090b41;
    public static final int wbcf_customer_tip = 0x7f090b42;
    public static final int wbcf_dialog_tip = 0x7f090b43;
    public static final int wbcf_dialog_title = 0x7f090b44;
    public static final int wbcf_fragment_container = 0x7f090b45;
    public static final int wbcf_left_button = 0x7f090b46;
    public static final int wbcf_left_image = 0x7f090b47;
    public static final int wbcf_left_text = 0x7f090b48;
    public static final int wbcf_light_height = 0x7f090b49;
    public static final int wbcf_light_percent_tv = 0x7f090b4a;
    public static final int wbcf_light_pyr_tv = 0x7f090b4b;
    public static final int wbcf_live_back = 0x7f090b4c;
    public static final int wbcf_live_preview_bottom = 0x7f090b4d;
    public static final int wbcf_live_preview_layout = 0x7f090b4e;
    public static final int wbcf_live_preview_mask = 0x7f090b4f;
    public static final int wbcf_live_tip_tv = 0x7f090b50;
    public static final int wbcf_network_retry_tip = 0x7f090b51;
    public static final int wbcf_permission_reason = 0x7f090b52;
    public static final int wbcf_permission_tip = 0x7f090b53;
    public static final int wbcf_permission_tip_rl = 0x7f090b54;
    public static final int wbcf_protocal_btn = 0x7f090b55;
    public static final int wbcf_protocal_title_bar = 0x7f090b56;
    public static final int wbcf_protocol_back = 0x7f090b57;
    public static final int wbcf_protocol_cb_b = 0x7f090b58;
    public static final int wbcf_protocol_confirm_b = 0x7f090b59;
    public static final int wbcf_protocol_detail_ll_b = 0x7f090b5a;
    public static final int wbcf_protocol_left_button = 0x7f090b5b;
    public static final int wbcf_protocol_title_b = 0x7f090b5c;
    public static final int wbcf_protocol_title_img = 0x7f090b5d;
    public static final int wbcf_protocol_title_text = 0x7f090b5e;
    /**
     * The title_text names show digits sorting below '_'. title_text, title_text1, title_text1_ll,
     * title_text2, title_text2_ll, title_text3 and title_text3_ll come first. title_text_ll lands
     * last at 0x7f090b65, one after title_text3_ll, because '_' (0x5F) is above '3' (0x33).
     */
    public static final int wbcf_protocol_title_text1 = 0x7f090b5f;
    public static final int wbcf_protocol_title_text1_ll = 0x7f090b60;
    public static final int wbcf_protocol_title_text2 = 0x7f090b61;
    public static final int wbcf_protocol_title_text2_ll = 0x7f090b62;
    public static final int wbcf_protocol_title_text3 = 0x7f090b63;
    public static final int wbcf_protocol_title_text3_ll = 0x7f090b64;
    public static final int wbcf_protocol_title_text_ll = 0x7f090b65;
    public static final int wbcf_protocol_webview = 0x7f090b66;
    public static final int wbcf_right_button = 0x7f090b67;
    public static final int wbcf_right_image = 0x7f090b68;
    public static final int wbcf_right_text = 0x7f090b69;
    public static final int wbcf_root_view = 0x7f090b6a;
    public static final int wbcf_statusbar_view = 0x7f090b6b;
    public static final int wbcf_title_bar = 0x7f090b6c;
    public static final int wbcf_toast_height = 0x7f090b6d;
    public static final int wbcf_translucent_view = 0x7f090b6e;
    public static final int webview_container = 0x7f090b6f;
    public static final int west = 0x7f090b70;
    /**
     * wheel3d, wheel3d2 and wheel3d3 take 0x7f090b71 to 0x7f090b73 by the prefix-then-digit rule.
     * wheel_item_text_center follows at 0x7f090b74 because '_' sorts above any digit.
     */
    public static final int wheel3d = 0x7f090b71;
    public static final int wheel3d2 = 0x7f090b72;
    public static final int wheel3d3 = 0x7f090b73;
    public static final int wheel_item_text_center = 0x7f090b74;
    /**
     * withText (0x7f090b75) precedes with_icon (0x7f090b76), which precedes withdraw_agree
     * (0x7f090b77). This follows the character codes 'T' 0x54, '_' 0x5F and 'd' 0x64.
     */
    public static final int withText = 0x7f090b75;
    public static final int with_icon = 0x7f090b76;
    public static final int withdraw_agree = 0x7f090b77;
    public static final int withdraw_agreement = 0x7f090b78;
    public static final int withdraw_ali = 0x7f090b79;
    public static final int withdraw_btn = 0x7f090b7a;
    public static final int withdraw_container = 0x7f090b7b;
    public static final int withdraw_free_job_agreement = 0x7f090b7c;
    public static final int withdraw_pepole = 0x7f090b7d;
    public static final int withdraw_sign_btn = 0x7f090b7e;
    public static final int withdraw_topbar = 0x7f090b7f;
    public static final int withdraw_total = 0x7f090b80;
    public static final int withdraw_ty = 0x7f090b81;
    public static final int withdraw_value = 0x7f090b82;
    public static final int withdraw_verify_container = 0x7f090b83;
    public static final int withdraw_wx = 0x7f090b84;
    /**
     * withinBounds comes after every withdraw_ name because 'i' sorts above 'd' at the fifth
     * character, giving 0x7f090b85.
     */
    public static final int withinBounds = 0x7f090b85;
    /**
     * wrap, wrap_content and wrap_content_constrained form a prefix chain, so each longer name
     * follows the shorter one: 0x7f090b86, 0x7f090b87, 0x7f090b88.
     */
    public static final int wrap = 0x7f090b86;
    public static final int wrap_content = 0x7f090b87;
    public static final int wrap_content_constrained = 0x7f090b88;
    public static final int wrapper_controls = 0x7f090b89;
    public static final int wrapper_reset_rotate = 0x7f090b8a;
    public static final int wrapper_rotate_by_angle = 0x7f090b8b;
    public static final int wrapper_states = 0x7f090b8c;
    public static final int x_left = 0x7f090b8d;
    public static final int x_right = 0x7f090b8e;
    public static final int yule_center_container = 0x7f090b8f;
    public static final int yule_chat_msg = 0x7f090b90;
    public static final int yule_link_apply_container = 0x7f090b91;
    public static final int yule_link_apply_desc = 0x7f090b92;
    public static final int yule_link_apply_icon = 0x7f090b93;
    public static final int yule_link_apply_title = 0x7f090b94;
    /**
     * The seven numbered link users run from 0x7f090b95 to 0x7f090b9b, so yule_link_user_0 + i
     * gives yule_link_user_i for i from 0 to 6. With i = 7 the sum is 0x7f090b9c, which is
     * yule_live_banner, so any such index must stay within 0..6.
     */
    public static final int yule_link_user_0 = 0x7f090b95;
    public static final int yule_link_user_1 = 0x7f090b96;
    public static final int yule_link_user_2 = 0x7f090b97;
    public static final int yule_link_user_3 = 0x7f090b98;
    public static final int yule_link_user_4 = 0x7f090b99;
    public static final int yule_link_user_5 = 0x7f090b9a;
    public static final int yule_link_user_6 = 0x7f090b9b;
    public static final int yule_live_banner = 0x7f090b9c;
    public static final int yule_live_bg_view = 0x7f090b9d;
    public static final int yule_live_bottom = 0x7f090b9e;
    public static final int yule_live_immerse_holder = 0x7f090b9f;
    public static final int yule_live_user = 0x7f090ba0;
    public static final int yule_watch_root = 0x7f090ba1;
    /**
     * The last run, thirteen values from 0x7f090ba2 to 0x7f090bae, ends the listing. Its final
     * entry holds the highest value in the class.
     */
    public static final int zxing_back_button = 0x7f090ba2;
    public static final int zxing_barcode_scanner = 0x7f090ba3;
    public static final int zxing_barcode_surface = 0x7f090ba4;
    public static final int zxing_camera_closed = 0x7f090ba5;
    public static final int zxing_camera_error = 0x7f090ba6;
    public static final int zxing_decode = 0x7f090ba7;
    public static final int zxing_decode_failed = 0x7f090ba8;
    public static final int zxing_decode_succeeded = 0x7f090ba9;
    public static final int zxing_possible_result_points = 0x7f090baa;
    public static final int zxing_preview_failed = 0x7f090bab;
    public static final int zxing_prewiew_size_ready = 0x7f090bac;
    public static final int zxing_status_view = 0x7f090bad;
    /**
     * The largest value in the class, 0x7f090a14 + 410 = 0x7f090bae, which matches 411 consecutive
     * entries counted from the first.
     */
    public static final int zxing_viewfinder_view = 0x7f090bae;

    /**
     * Declaring a private constructor replaces the default public one Java would otherwise supply,
     * so other classes cannot write new R$id(). Together with final, the fields can only be
     * reached statically.
     */
    private R$id() {
    }
}
