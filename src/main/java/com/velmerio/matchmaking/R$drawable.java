/*
 * Declares a flat table of 1,777 named int constants and a private constructor, with no other
 * members; code elsewhere writes one of these names in place of the raw number. Each field is
 * public, static and final with a literal initializer, so each is a compile-time constant that
 * javac copies into any class that reads it, and an edited value reaches a caller only after that
 * caller is compiled again. The values run from 2131230761 to 2131232540, no two fields share one,
 * and the three integers 2131231772 to 2131231774 belong to no field. Declarations go mostly in
 * name order while values mostly rise by one, and the comments below trace the places where the
 * two orders part.
 */
package com.velmerio.matchmaking;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated, and its fields are reached through the class name alone. The dollar sign is an
 * ordinary identifier character in Java source, so code in this package refers to the class as
 * R$drawable. Because every field is a constant expression, a reference to one can serve as a case
 * label in a switch or as an annotation element value, which a field without a literal initializer
 * could not.
 */
public final class R$drawable {
  /**
   * This is the first and lowest value in the table. From this field through
   * chenghaopai_xindongqinglv, each field is exactly one above the field declared before it, so
   * within that run the value equals 2131230761 plus the field's position counted from zero. For
   * example, abc_btn_check_material is third, at position 2, so its value is 2131230761 + 2 =
   * 2131230763.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230761;
  
  public static final int abc_action_bar_item_background_material = 2131230762;
  
  public static final int abc_btn_borderless_material = 2131230763;
  
  public static final int abc_btn_check_material = 2131230764;
  
  public static final int abc_btn_check_material_anim = 2131230765;
  
  /**
   * The suffixes 000 and 015 on this pair do not set the step between them. This field is
   * 2131230766 and the next is 2131230767, a difference of one, because values here follow
   * declaration position and not the digits inside a name.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230766;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230767;
  
  public static final int abc_btn_colored_material = 2131230768;
  
  public static final int abc_btn_default_mtrl_shape = 2131230769;
  
  public static final int abc_btn_radio_material = 2131230770;
  
  public static final int abc_btn_radio_material_anim = 2131230771;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230772;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230773;
  
  /**
   * The suffixes 00001 and 00012 on this field and the next are eleven apart, but their values
   * 2131230774 and 2131230775 differ by one. This is another case where a name's digits cannot be
   * used to compute a value.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230774;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230775;
  
  public static final int abc_cab_background_internal_bg = 2131230776;
  
  public static final int abc_cab_background_top_material = 2131230777;
  
  public static final int abc_cab_background_top_mtrl_alpha = 2131230778;
  
  public static final int abc_control_background_material = 2131230779;
  
  public static final int abc_dialog_material_background = 2131230780;
  
  public static final int abc_edit_text_material = 2131230781;
  
  public static final int abc_ic_ab_back_material = 2131230782;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230783;
  
  public static final int abc_ic_clear_material = 2131230784;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230785;
  
  public static final int abc_ic_go_search_api_material = 2131230786;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230787;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230788;
  
  public static final int abc_ic_menu_overflow_material = 2131230789;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230790;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230791;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230792;
  
  public static final int abc_ic_search_api_material = 2131230793;
  
  public static final int abc_ic_voice_search_api_material = 2131230794;
  
  public static final int abc_item_background_holo_dark = 2131230795;
  
  public static final int abc_item_background_holo_light = 2131230796;
  
  public static final int abc_list_divider_material = 2131230797;
  
  public static final int abc_list_divider_mtrl_alpha = 2131230798;
  
  public static final int abc_list_focused_holo = 2131230799;
  
  public static final int abc_list_longpressed_holo = 2131230800;
  
  public static final int abc_list_pressed_holo_dark = 2131230801;
  
  public static final int abc_list_pressed_holo_light = 2131230802;
  
  public static final int abc_list_selector_background_transition_holo_dark = 2131230803;
  
  public static final int abc_list_selector_background_transition_holo_light = 2131230804;
  
  public static final int abc_list_selector_disabled_holo_dark = 2131230805;
  
  public static final int abc_list_selector_disabled_holo_light = 2131230806;
  
  public static final int abc_list_selector_holo_dark = 2131230807;
  
  public static final int abc_list_selector_holo_light = 2131230808;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230809;
  
  public static final int abc_popup_background_mtrl_mult = 2131230810;
  
  public static final int abc_ratingbar_indicator_material = 2131230811;
  
  public static final int abc_ratingbar_material = 2131230812;
  
  public static final int abc_ratingbar_small_material = 2131230813;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230814;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230815;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230816;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230817;
  
  public static final int abc_scrubber_track_mtrl_alpha = 2131230818;
  
  public static final int abc_seekbar_thumb_material = 2131230819;
  
  public static final int abc_seekbar_tick_mark_material = 2131230820;
  
  public static final int abc_seekbar_track_material = 2131230821;
  
  public static final int abc_spinner_mtrl_am_alpha = 2131230822;
  
  public static final int abc_spinner_textfield_background_material = 2131230823;
  
  public static final int abc_star_black_48dp = 2131230824;
  
  public static final int abc_star_half_black_48dp = 2131230825;
  
  public static final int abc_switch_thumb_material = 2131230826;
  
  public static final int abc_switch_track_mtrl_alpha = 2131230827;
  
  public static final int abc_tab_indicator_material = 2131230828;
  
  public static final int abc_tab_indicator_mtrl_alpha = 2131230829;
  
  public static final int abc_text_cursor_material = 2131230830;
  
  public static final int abc_text_select_handle_left_mtrl = 2131230831;
  
  public static final int abc_text_select_handle_middle_mtrl = 2131230832;
  
  public static final int abc_text_select_handle_right_mtrl = 2131230833;
  
  public static final int abc_textfield_activated_mtrl_alpha = 2131230834;
  
  public static final int abc_textfield_default_mtrl_alpha = 2131230835;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230836;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230837;
  
  public static final int abc_textfield_search_material = 2131230838;
  
  /**
   * The run is still unbroken at this point. 2131230839 is 78 above the first field, and this is
   * the field at position 78.
   */
  public static final int abc_vector_test = 2131230839;
  
  public static final int album_weixuanze = 2131230840;
  
  public static final int album_xuanze = 2131230841;
  
  public static final int app_progress_bar = 2131230842;
  
  public static final int avd_hide_password = 2131230843;
  
  public static final int avd_show_password = 2131230844;
  
  public static final int background_tab = 2131230845;
  
  public static final int baseui_toggle_selector = 2131230846;
  
  public static final int beauty_progress_tips = 2131230847;
  
  public static final int bg_audio_status = 2131230848;
  
  public static final int bg_auth_bottom = 2131230849;
  
  public static final int bg_auth_btn_close = 2131230850;
  
  public static final int bg_auth_top = 2131230851;
  
  /**
   * The three bg_chat_level_ fields hold 2131230852, 2131230853 and 2131230854 in suffix order, so
   * level k of this trio is 2131230851 + k. The rule holds only because the three names happen to
   * sit side by side, and it does not carry over to other numbered names.
   */
  public static final int bg_chat_level_1 = 2131230852;
  
  public static final int bg_chat_level_2 = 2131230853;
  
  public static final int bg_chat_level_3 = 2131230854;
  
  public static final int bg_circle_round = 2131230855;
  
  /**
   * The bg_couple_ trio works the same way. Suffix 1 is 2131230856 and suffix 3 is 2131230858, two
   * above it, matching the two declarations between them.
   */
  public static final int bg_couple_1 = 2131230856;
  
  public static final int bg_couple_2 = 2131230857;
  
  public static final int bg_couple_3 = 2131230858;
  
  public static final int bg_default_photo = 2131230859;
  
  public static final int bg_detail_comment_user_color07 = 2131230860;
  
  public static final int bg_equipment_chk = 2131230861;
  
  public static final int bg_equipment_item = 2131230862;
  
  public static final int bg_equipment_nor = 2131230863;
  
  public static final int bg_equipment_sel = 2131230864;
  
  public static final int bg_equipment_used = 2131230865;
  
  public static final int bg_equipment_value = 2131230866;
  
  public static final int bg_gender_age = 2131230867;
  
  public static final int bg_gray_circle_btn = 2131230868;
  
  public static final int bg_host_singlehood = 2131230869;
  
  public static final int bg_input_msg = 2131230870;
  
  public static final int bg_invite_chat = 2131230871;
  
  public static final int bg_link_apply = 2131230872;
  
  public static final int bg_live_list_logo = 2131230873;
  
  public static final int bg_live_pk = 2131230874;
  
  public static final int bg_live_user = 2131230875;
  
  public static final int bg_meetroom_content = 2131230876;
  
  public static final int bg_notice_system = 2131230877;
  
  public static final int bg_party_apply_btn = 2131230878;
  
  /**
   * The value is 2131230879. Counting from the first field gives 2131230761 + 118, and this is the
   * 119th field, so the run so far has no gap.
   */
  public static final int bg_party_emoji_tab = 2131230879;
  
  public static final int bg_party_task = 2131230880;
  
  public static final int bg_popular = 2131230881;
  
  public static final int bg_portrait_live_follow = 2131230882;
  
  public static final int bg_portrait_live_follow_selecetd = 2131230883;
  
  public static final int bg_qiandao_btn = 2131230884;
  
  public static final int bg_red_circle_btn = 2131230885;
  
  public static final int bg_repeat_gift = 2131230886;
  
  public static final int bg_sign_item = 2131230887;
  
  public static final int bg_sign_tips = 2131230888;
  
  public static final int bg_ti_bar_process = 2131230889;
  
  public static final int bg_ti_bar_process_1v1 = 2131230890;
  
  public static final int bg_ti_category = 2131230891;
  
  public static final int bg_ti_dialog_reset = 2131230892;
  
  public static final int bg_ti_indicator_tab = 2131230893;
  
  public static final int bg_ti_label = 2131230894;
  
  public static final int bg_ti_seek_bar = 2131230895;
  
  public static final int bg_ti_seek_bar_1v1 = 2131230896;
  
  public static final int bg_ti_selector_green_screen_edit_item = 2131230897;
  
  public static final int bg_ti_selector_sticker_item = 2131230898;
  
  public static final int bg_yule_link_num = 2131230899;
  
  public static final int black_round_noborder_bg = 2131230900;
  
  public static final int blind_date_list_living = 2131230901;
  
  /**
   * The btn_checkbox_ and btn_radio_ fields below hold 2131230902 through 2131230910, one per
   * field in declaration order. For example, btn_radio_on_to_off_mtrl_animation is eight fields
   * after this one and eight higher.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230902;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230903;
  
  public static final int btn_checkbox_unchecked_mtrl = 2131230904;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230905;
  
  public static final int btn_live_close_selector = 2131230906;
  
  public static final int btn_radio_off_mtrl = 2131230907;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 2131230908;
  
  public static final int btn_radio_on_mtrl = 2131230909;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 2131230910;
  
  public static final int camera_icon = 2131230911;
  
  public static final int check_box_invite_link = 2131230912;
  
  public static final int check_box_link_invite = 2131230913;
  
  public static final int check_box_login_agree = 2131230914;
  
  /**
   * Together with the next field this closes the longest unbroken run at the top of the table.
   * chenghaopai_xindongqinglv, declared next, is 2131230916, which is 155 above the first value
   * and matches its position 155.
   */
  public static final int chenghaopai_shuijingqinglv = 2131230915;
  
  public static final int chenghaopai_xindongqinglv = 2131230916;
  
  /**
   * The value jumps by two here. The field just above holds 2131230916 and this one holds
   * 2131230918. The number between them, 2131230917, belongs to common_icon_fankui, which is
   * declared much later among values above 2131231011, so neighbours in the source are not always
   * neighbours in value.
   */
  public static final int chenghaopai_zuanshiqinglv = 2131230918;
  
  /**
   * The step returns to one from here through common_bg_minicard: 2131230919, 2131230920 and so
   * on, up to 2131230930 eleven fields later.
   */
  public static final int choose_nor_icon = 2131230919;
  
  public static final int choose_sel_icon = 2131230920;
  
  public static final int color_ti_filter_item_cover_selector = 2131230921;
  
  public static final int color_ti_filter_item_text_selector = 2131230922;
  
  public static final int commom_icon_rb_b_n = 2131230923;
  
  public static final int commom_icon_rb_b_s = 2131230924;
  
  public static final int commom_icon_rb_b_s_12 = 2131230925;
  
  public static final int commom_icon_rb_g_s = 2131230926;
  
  public static final int commom_icon_rb_s_n = 2131230927;
  
  public static final int commom_icon_wenxinzhifu = 2131230928;
  
  public static final int commom_icon_zhifubao = 2131230929;
  
  /**
   * This field, at 2131230930, ends the run that began at chenghaopai_zuanshiqinglv. The next
   * field skips two values.
   */
  public static final int common_bg_minicard = 2131230930;
  
  /**
   * The value skips 2131230931 and 2131230932, which belong to common_icon_info_bangzhu and
   * common_icon_info_bg further down. From here, the common_bg_pop_ and common_btn_ fields and the
   * common_icon_info_ fields share one stretch of numbers by filling each other's gaps.
   */
  public static final int common_bg_pop_bangdan = 2131230933;
  
  public static final int common_bg_pop_bg = 2131230934;
  
  /**
   * This value, 2131230935, is one above common_bg_pop_bg at 2131230934. The next field then jumps
   * by seven.
   */
  public static final int common_bg_pop_quanliaopaidui = 2131230935;
  
  /**
   * The step from common_bg_pop_quanliaopaidui at 2131230935 to this field is seven. The six
   * values 2131230936 to 2131230941 belong, in order, to common_icon_info_dengji, _fuli,
   * _gerenziliao, _guanli, _kabao and _lianxifangshi.
   */
  public static final int common_bg_pop_shipinsupei = 2131230942;
  
  /**
   * This field is five above the one before it, 2131230942. The values 2131230943 through
   * 2131230946 in between belong to common_icon_info_qinglv, _renzheng, _shangcheng and _shouhu,
   * declared in that order below.
   */
  public static final int common_bg_pop_yuyinsupei = 2131230947;
  
  /**
   * The value skips only 2131230948, which belongs to common_icon_info_tonghuashezhi.
   */
  public static final int common_btn_yaoqing = 2131230949;
  
  /**
   * The value skips only 2131230950, which belongs to common_icon_info_wurao.
   */
  public static final int common_btn_yujianlive_fulibg = 2131230951;
  
  /**
   * The value skips only 2131230952, which belongs to common_icon_info_zidingyi. After this field
   * the values rise by one again for five fields, ending at common_icon_bianjiziliao_tianjia with
   * 2131230958.
   */
  public static final int common_confirm_btn_selector = 2131230953;
  
  public static final int common_icon_1v1_closed = 2131230954;
  
  public static final int common_icon_1v1_complaint = 2131230955;
  
  public static final int common_icon_back_grey_nor = 2131230956;
  
  public static final int common_icon_back_pressed = 2131230957;
  
  public static final int common_icon_bianjiziliao_tianjia = 2131230958;
  
  /**
   * The value skips 2131230959, which belongs to common_icon_live_dabiaoqing_n. That field sits
   * among the common_icon_live_ names, whose neighbours hold values above 2131231044.
   */
  public static final int common_icon_bianjiziliao_tianjiashipin = 2131230960;
  
  public static final int common_icon_chatbox_biaoqing = 2131230961;
  
  /**
   * This field is three above common_icon_chatbox_biaoqing at 2131230961. The two values in
   * between, 2131230962 and 2131230963, belong to common_icon_live_gengduo and
   * common_icon_live_gift_n.
   */
  public static final int common_icon_chatbox_dashan = 2131230964;
  
  /**
   * A run of twelve fields starts here and runs to common_icon_chatbox_keyboard. Values go from
   * 2131230965 to 2131230976, one per field with no gap.
   */
  public static final int common_icon_chatbox_dialog_duifang_android = 2131230965;
  
  public static final int common_icon_chatbox_dialog_duifang_android_reverse = 2131230966;
  
  public static final int common_icon_chatbox_dialog_duifang_android_reverse2 = 2131230967;
  
  public static final int common_icon_chatbox_dialog_duifang_shipin = 2131230968;
  
  public static final int common_icon_chatbox_dialog_duifang_yuyin = 2131230969;
  
  public static final int common_icon_chatbox_dialog_wo_android = 2131230970;
  
  public static final int common_icon_chatbox_dialog_wo_shipin = 2131230971;
  
  public static final int common_icon_chatbox_dialog_wo_yuyin = 2131230972;
  
  public static final int common_icon_chatbox_fangpianzhinan = 2131230973;
  
  public static final int common_icon_chatbox_fasongshibai = 2131230974;
  
  public static final int common_icon_chatbox_img = 2131230975;
  
  public static final int common_icon_chatbox_keyboard = 2131230976;
  
  /**
   * The value skips 2131230977, which belongs to common_icon_live_pinglun_n, so this field is two
   * above common_icon_chatbox_keyboard.
   */
  public static final int common_icon_chatbox_lianxifangshi = 2131230978;
  
  /**
   * From here through common_icon_edit_s the values run from 2131230979 to 2131231011, which is 33
   * fields and 33 consecutive values. A field k places after this one holds 2131230979 + k; for
   * example, common_icon_close_big, 13 places on, is 2131230992.
   */
  public static final int common_icon_chatbox_liwu = 2131230979;
  
  public static final int common_icon_chatbox_play_fasongyuyin = 2131230980;
  
  public static final int common_icon_chatbox_play_fasongyuyin_anim = 2131230981;
  
  public static final int common_icon_chatbox_play_jieshouyuyin = 2131230982;
  
  public static final int common_icon_chatbox_play_jieshouyuyin_anim = 2131230983;
  
  public static final int common_icon_chatbox_play_jieshouyuyin_s = 2131230984;
  
  public static final int common_icon_chatbox_tianjia = 2131230985;
  
  public static final int common_icon_chatbox_xitang = 2131230986;
  
  public static final int common_icon_chatbox_yuyin = 2131230987;
  
  public static final int common_icon_chatbox_yuyinliaotian_quxiao = 2131230988;
  
  public static final int common_icon_chatbox_yuyinweidu = 2131230989;
  
  public static final int common_icon_chatbox_yuyinxiaoxi = 2131230990;
  
  public static final int common_icon_chatbox_zuanshi = 2131230991;
  
  public static final int common_icon_close_big = 2131230992;
  
  public static final int common_icon_complaint_n = 2131230993;
  
  public static final int common_icon_contentlist_more = 2131230994;
  
  public static final int common_icon_contentlist_zan_n = 2131230995;
  
  public static final int common_icon_contentlist_zan_s = 2131230996;
  
  public static final int common_icon_danmu_in_m = 2131230997;
  
  public static final int common_icon_danmu_in_w = 2131230998;
  
  /**
   * The value is 2131230999. The next field, common_icon_delete_blue_n, is 2131231000, so this
   * pair is where the last four digits roll from 0999 to 1000, with no gap.
   */
  public static final int common_icon_delete_b_n = 2131230999;
  
  public static final int common_icon_delete_blue_n = 2131231000;
  
  public static final int common_icon_delete_w_n = 2131231001;
  
  public static final int common_icon_dengji_bg = 2131231002;
  
  public static final int common_icon_dongtai_comment = 2131231003;
  
  public static final int common_icon_dongtai_dianzanbg = 2131231004;
  
  public static final int common_icon_dongtai_diliweizhi = 2131231005;
  
  public static final int common_icon_dongtai_fabu = 2131231006;
  
  public static final int common_icon_dongtai_huati = 2131231007;
  
  public static final int common_icon_dongtai_location = 2131231008;
  
  public static final int common_icon_dongtai_upload = 2131231009;
  
  public static final int common_icon_dongtai_xihuan_n = 2131231010;
  
  public static final int common_icon_edit_s = 2131231011;
  
  /**
   * This is an out-of-sequence value. The fields on either side hold 2131231011 and 2131231012,
   * while this one holds 2131230917, the number skipped after chenghaopai_xindongqinglv. Code that
   * assumes a field's value lies between those of its source neighbours would place this one far
   * below both.
   */
  public static final int common_icon_fankui = 2131230917;
  
  /**
   * Counting resumes here from common_icon_edit_s: 2131231011 + 1 = 2131231012. Values then rise
   * by one through common_icon_illustrate_w at 2131231028.
   */
  public static final int common_icon_feedback_upoad = 2131231012;
  
  public static final int common_icon_filter = 2131231013;
  
  public static final int common_icon_home_qunliaopaidui = 2131231014;
  
  public static final int common_icon_home_qunliaopaidui_hongniang = 2131231015;
  
  public static final int common_icon_home_shipinsupei = 2131231016;
  
  public static final int common_icon_home_shipinsupei2 = 2131231017;
  
  public static final int common_icon_home_weizhi = 2131231018;
  
  public static final int common_icon_home_yuyinsupei = 2131231019;
  
  public static final int common_icon_home_yuyinsupei2 = 2131231020;
  
  public static final int common_icon_homepage_filter = 2131231021;
  
  public static final int common_icon_homepage_shihenide = 2131231022;
  
  public static final int common_icon_homepage_shihenide_weidu = 2131231023;
  
  public static final int common_icon_huatijihe_bg = 2131231024;
  
  public static final int common_icon_huatijihe_btn = 2131231025;
  
  public static final int common_icon_illustrate = 2131231026;
  
  public static final int common_icon_illustrate_n = 2131231027;
  
  public static final int common_icon_illustrate_w = 2131231028;
  
  /**
   * At this field the common_icon_info_ names start filling the values skipped near the
   * common_bg_pop_ fields. bangzhu takes 2131230931 and bg takes 2131230932, while the next
   * neighbour, common_icon_info_bianjiziliao, continues the higher run at 2131231029.
   */
  public static final int common_icon_info_bangzhu = 2131230931;
  
  public static final int common_icon_info_bg = 2131230932;
  
  /**
   * This field and the next two hold 2131231029, 2131231030 and 2131231031, carrying on from
   * common_icon_illustrate_w at 2131231028 as if the two low values just above were absent.
   */
  public static final int common_icon_info_bianjiziliao = 2131231029;
  
  public static final int common_icon_info_bianjiziliaobg = 2131231030;
  
  public static final int common_icon_info_danshentuan = 2131231031;
  
  /**
   * dengji, fuli, gerenziliao and guanli take 2131230936 to 2131230939 in order. Then guizu
   * returns to the higher run at 2131231032. Low and high values keep alternating this way through
   * common_icon_info_zidingyi.
   */
  public static final int common_icon_info_dengji = 2131230936;
  
  public static final int common_icon_info_fuli = 2131230937;
  
  public static final int common_icon_info_gerenziliao = 2131230938;
  
  public static final int common_icon_info_guanli = 2131230939;
  
  /**
   * The higher run resumes here: 2131231031 from danshentuan plus one gives 2131231032.
   */
  public static final int common_icon_info_guizu = 2131231032;
  
  public static final int common_icon_info_kabao = 2131230940;
  
  public static final int common_icon_info_lianxifangshi = 2131230941;
  
  /**
   * Between kabao and lianxifangshi (2131230940, 2131230941) and qinglv (2131230943), this field
   * takes the next higher value, 2131231033. Its low neighbours are left for the fields around it.
   */
  public static final int common_icon_info_m = 2131231033;
  
  public static final int common_icon_info_qinglv = 2131230943;
  
  public static final int common_icon_info_renzheng = 2131230944;
  
  public static final int common_icon_info_shangcheng = 2131230945;
  
  public static final int common_icon_info_shouhu = 2131230946;
  
  /**
   * The higher run continues at 2131231034, sitting between shouhu at 2131230946 and tonghuashezhi
   * at 2131230948.
   */
  public static final int common_icon_info_tisheng = 2131231034;
  
  public static final int common_icon_info_tonghuashezhi = 2131230948;
  
  /**
   * This field takes 2131231035 in the higher run. The next low value, 2131230950, goes to wurao
   * right after it.
   */
  public static final int common_icon_info_w = 2131231035;
  
  public static final int common_icon_info_wurao = 2131230950;
  
  /**
   * The value skips 2131231036 and 2131231037, which belong to common_icon_live_ready_gongkaifang
   * and common_icon_live_ready_jiaoyoufang, so this field is three above common_icon_info_w.
   */
  public static final int common_icon_info_xitang = 2131231038;
  
  /**
   * This is the last low value of the common_icon_info_ group, 2131230952, which closes the set of
   * numbers skipped between common_bg_pop_yuyinsupei and common_confirm_btn_selector.
   */
  public static final int common_icon_info_zidingyi = 2131230952;
  
  /**
   * The values rise by one from 2131231039 here through common_icon_live_closed_n at 2131231044.
   */
  public static final int common_icon_install_close_n = 2131231039;
  
  public static final int common_icon_install_open_n = 2131231040;
  
  public static final int common_icon_live_bangdan = 2131231041;
  
  public static final int common_icon_live_baoxiamai_n = 2131231042;
  
  public static final int common_icon_live_close = 2131231043;
  
  public static final int common_icon_live_closed_n = 2131231044;
  
  /**
   * This field takes 2131230959, the value skipped between common_icon_bianjiziliao_tianjia and
   * common_icon_bianjiziliao_tianjiashipin. Its neighbours here hold 2131231044 and 2131231046.
   */
  public static final int common_icon_live_dabiaoqing_n = 2131230959;
  
  /**
   * The value skips 2131231045, which belongs to common_icon_live_ready_tianshifang.
   */
  public static final int common_icon_live_def_m = 2131231046;
  
  /**
   * This field is three above common_icon_live_def_m. The values 2131231047 and 2131231048 belong
   * to common_icon_live_ready_yujianfang and common_icon_live_ready_zhuanshufang.
   */
  public static final int common_icon_live_def_w = 2131231049;
  
  public static final int common_icon_live_fankui = 2131231050;
  
  /**
   * This field and common_icon_live_gift_n take 2131230962 and 2131230963, the pair skipped
   * between common_icon_chatbox_biaoqing and common_icon_chatbox_dashan.
   */
  public static final int common_icon_live_gengduo = 2131230962;
  
  public static final int common_icon_live_gift_n = 2131230963;
  
  public static final int common_icon_live_guaduan_zhuanshu = 2131231051;
  
  /**
   * The value skips 2131231052, which belongs to common_icon_live_share_n, so this field is two
   * above common_icon_live_guaduan_zhuanshu.
   */
  public static final int common_icon_live_guanli = 2131231053;
  
  public static final int common_icon_live_guize = 2131231054;
  
  public static final int common_icon_live_hongbao = 2131231055;
  
  /**
   * This field is three above common_icon_live_hongbao. The values 2131231056 and 2131231057
   * belong to common_icon_live_shouchong and common_icon_live_sixin_n.
   */
  public static final int common_icon_live_invite_n = 2131231058;
  
  /**
   * From here the values rise by one through common_icon_live_operation_sound_open_n: 2131231059
   * to 2131231067, nine fields.
   */
  public static final int common_icon_live_maixu_m = 2131231059;
  
  public static final int common_icon_live_maixu_w = 2131231060;
  
  public static final int common_icon_live_mengceng = 2131231061;
  
  public static final int common_icon_live_more_n = 2131231062;
  
  public static final int common_icon_live_openpk = 2131231063;
  
  public static final int common_icon_live_operation_arrow = 2131231064;
  
  public static final int common_icon_live_operation_bg = 2131231065;
  
  public static final int common_icon_live_operation_sound_close_n = 2131231066;
  
  public static final int common_icon_live_operation_sound_open_n = 2131231067;
  
  /**
   * This field takes 2131230977, the single value skipped after common_icon_chatbox_keyboard, even
   * though its neighbours here hold 2131231067 and 2131231068.
   */
  public static final int common_icon_live_pinglun_n = 2131230977;
  
  /**
   * This value jumps forward to 2131231183, which would sit numerically between
   * common_icon_message_fasongshibai and common_icon_message_hudong. The field after it,
   * common_icon_live_pk_draw, drops back to 2131231068.
   */
  public static final int common_icon_live_pk_close = 2131231183;
  
  /**
   * A run of 61 fields starts here, from 2131231068 through common_icon_live_qunzhu at 2131231128.
   * A field k places after this one holds 2131231068 + k; for example, common_icon_live_pk_win, 6
   * places on, is 2131231074.
   */
  public static final int common_icon_live_pk_draw = 2131231068;
  
  public static final int common_icon_live_pk_faqibg = 2131231069;
  
  public static final int common_icon_live_pk_faqijieguobg = 2131231070;
  
  public static final int common_icon_live_pk_jieshoubg = 2131231071;
  
  public static final int common_icon_live_pk_jieshoujieguobg = 2131231072;
  
  public static final int common_icon_live_pk_lead = 2131231073;
  
  public static final int common_icon_live_pk_lose = 2131231074;
  
  public static final int common_icon_live_pk_start_left = 2131231075;
  
  public static final int common_icon_live_pk_start_left_zhuangshi = 2131231076;
  
  public static final int common_icon_live_pk_start_right = 2131231077;
  
  public static final int common_icon_live_pk_start_right_zhuangshi = 2131231078;
  
  public static final int common_icon_live_pk_start_vs = 2131231079;
  
  public static final int common_icon_live_pk_time = 2131231080;
  
  public static final int common_icon_live_pk_win = 2131231081;
  
  public static final int common_icon_live_pkzhuangshi = 2131231082;
  
  public static final int common_icon_live_popup_bangding_n = 2131231083;
  
  public static final int common_icon_live_popup_bg = 2131231084;
  
  public static final int common_icon_live_popup_biaoqing = 2131231085;
  
  public static final int common_icon_live_popup_champion = 2131231086;
  
  public static final int common_icon_live_popup_dayan_n = 2131231087;
  
  public static final int common_icon_live_popup_dayan_s = 2131231088;
  
  public static final int common_icon_live_popup_fankui_n = 2131231089;
  
  public static final int common_icon_live_popup_huanyuan_n = 2131231090;
  
  public static final int common_icon_live_popup_meibai_n = 2131231091;
  
  public static final int common_icon_live_popup_meibai_s = 2131231092;
  
  public static final int common_icon_live_popup_meiyan_n = 2131231093;
  
  public static final int common_icon_live_popup_nenfu_n = 2131231094;
  
  public static final int common_icon_live_popup_nenfu_s = 2131231095;
  
  /**
   * This field sits at 2131231096 inside the popup run, 28 places after common_icon_live_pk_draw,
   * and 2131231068 + 28 = 2131231096 confirms the run has no gap so far.
   */
  public static final int common_icon_live_popup_openpk = 2131231096;
  
  public static final int common_icon_live_popup_pkbang = 2131231097;
  
  public static final int common_icon_live_popup_renwu_n = 2131231098;
  
  public static final int common_icon_live_popup_shipinlianxian = 2131231099;
  
  public static final int common_icon_live_popup_shoulian_n = 2131231100;
  
  public static final int common_icon_live_popup_shoulian_s = 2131231101;
  
  public static final int common_icon_live_popup_soundclose_d = 2131231102;
  
  public static final int common_icon_live_popup_soundopen_d = 2131231103;
  
  public static final int common_icon_live_popup_xiamai_n = 2131231104;
  
  public static final int common_icon_live_popup_yuyinlianxian = 2131231105;
  
  public static final int common_icon_live_popup_yuyinzhuanshu_n = 2131231106;
  
  public static final int common_icon_live_popup_zhuanshu_n = 2131231107;
  
  public static final int common_icon_live_putong_def_m = 2131231108;
  
  public static final int common_icon_live_putong_def_w = 2131231109;
  
  public static final int common_icon_live_qipao_bg = 2131231110;
  
  public static final int common_icon_live_qipao_libao = 2131231111;
  
  public static final int common_icon_live_qipao_shang = 2131231112;
  
  public static final int common_icon_live_qipao_shangmai = 2131231113;
  
  public static final int common_icon_live_qipao_shangmai1 = 2131231114;
  
  public static final int common_icon_live_qipao_xia = 2131231115;
  
  public static final int common_icon_live_qipao_you = 2131231116;
  
  public static final int common_icon_live_qipao_yuebuzu = 2131231117;
  
  public static final int common_icon_live_qipao_zuo = 2131231118;
  
  public static final int common_icon_live_qirenjiaoyou_weishangmai_n = 2131231119;
  
  /**
   * The six common_icon_live_qirentianshi_weishangmai_maixu fields hold 2131231120 to 2131231125,
   * in the same order as their suffixes 1 to 6, so suffix n gives 2131231119 + n. The declared
   * field that follows holds 2131231126.
   */
  public static final int common_icon_live_qirentianshi_weishangmai_maixu1 = 2131231120;
  
  public static final int common_icon_live_qirentianshi_weishangmai_maixu2 = 2131231121;
  
  public static final int common_icon_live_qirentianshi_weishangmai_maixu3 = 2131231122;
  
  public static final int common_icon_live_qirentianshi_weishangmai_maixu4 = 2131231123;
  
  public static final int common_icon_live_qirentianshi_weishangmai_maixu5 = 2131231124;
  
  public static final int common_icon_live_qirentianshi_weishangmai_maixu6 = 2131231125;
  
  public static final int common_icon_live_qirentianshi_yishangmai_maixu = 2131231126;
  
  public static final int common_icon_live_qunliaopaidui_hongbao = 2131231127;
  
  public static final int common_icon_live_qunzhu = 2131231128;
  
  /**
   * This value belongs to the set skipped near common_icon_info_w. It takes 2131231036, while its
   * neighbours hold 2131231128 and 2131231129.
   */
  public static final int common_icon_live_ready_gongkaifang = 2131231036;
  
  /**
   * The higher run continues from common_icon_live_qunzhu: 2131231128 + 1 = 2131231129.
   */
  public static final int common_icon_live_ready_jiamifang = 2131231129;
  
  /**
   * This field takes 2131231037, the second value skipped before common_icon_info_xitang.
   */
  public static final int common_icon_live_ready_jiaoyoufang = 2131231037;
  
  /**
   * From here through common_icon_live_ready_share_weixin_s the values run from 2131231130 to
   * 2131231136, seven fields in a row.
   */
  public static final int common_icon_live_ready_share_pengyouquan_n = 2131231130;
  
  public static final int common_icon_live_ready_share_pengyouquan_s = 2131231131;
  
  public static final int common_icon_live_ready_share_qipao = 2131231132;
  
  public static final int common_icon_live_ready_share_tongzhi_n = 2131231133;
  
  public static final int common_icon_live_ready_share_tongzhi_s = 2131231134;
  
  public static final int common_icon_live_ready_share_weixin_n = 2131231135;
  
  public static final int common_icon_live_ready_share_weixin_s = 2131231136;
  
  /**
   * This field takes 2131231045, skipped between common_icon_live_def_m and
   * common_icon_live_closed_n, even though it is declared among values near 2131231137.
   */
  public static final int common_icon_live_ready_tianshifang = 2131231045;
  
  public static final int common_icon_live_ready_xuanzhong = 2131231137;
  
  /**
   * This field and common_icon_live_ready_zhuanshufang take 2131231047 and 2131231048, the pair
   * skipped before common_icon_live_def_w. common_icon_live_ready_yulefang between them continues
   * the higher run at 2131231138.
   */
  public static final int common_icon_live_ready_yujianfang = 2131231047;
  
  public static final int common_icon_live_ready_yulefang = 2131231138;
  
  public static final int common_icon_live_ready_zhuanshufang = 2131231048;
  
  /**
   * The higher run resumes at 2131231139 and rises by one for three fields, to 2131231141.
   */
  public static final int common_icon_live_shangmai_n = 2131231139;
  
  public static final int common_icon_live_shangmai_zhuanshu_n = 2131231140;
  
  public static final int common_icon_live_shangmai_zhuanshu_s = 2131231141;
  
  /**
   * This field takes 2131231052, skipped before common_icon_live_guanli.
   */
  public static final int common_icon_live_share_n = 2131231052;
  
  public static final int common_icon_live_shijian = 2131231142;
  
  public static final int common_icon_live_shipinzhuanshu_def_m = 2131231143;
  
  public static final int common_icon_live_shipinzhuanshu_def_w = 2131231144;
  
  /**
   * This field and common_icon_live_sixin_n take 2131231056 and 2131231057, the pair skipped
   * before common_icon_live_invite_n.
   */
  public static final int common_icon_live_shouchong = 2131231056;
  
  public static final int common_icon_live_sixin_n = 2131231057;
  
  /**
   * A run of 38 fields starts here, from 2131231145 through common_icon_message_fasongshibai at
   * 2131231182. For example, common_icon_live_wanfa, 11 places on, is 2131231156.
   */
  public static final int common_icon_live_sound_closed_n = 2131231145;
  
  public static final int common_icon_live_sound_open_n = 2131231146;
  
  public static final int common_icon_live_tianmi = 2131231147;
  
  public static final int common_icon_live_tianshi = 2131231148;
  
  public static final int common_icon_live_user_close = 2131231149;
  
  public static final int common_icon_live_user_dabiaoqing_n = 2131231150;
  
  public static final int common_icon_live_user_gift_n = 2131231151;
  
  public static final int common_icon_live_user_guanzhu_n = 2131231152;
  
  public static final int common_icon_live_user_open = 2131231153;
  
  public static final int common_icon_live_user_soundclose_d = 2131231154;
  
  public static final int common_icon_live_user_soundopen_n = 2131231155;
  
  public static final int common_icon_live_wanfa = 2131231156;
  
  public static final int common_icon_live_watch_sound_close_n = 2131231157;
  
  public static final int common_icon_live_watch_sound_open_n = 2131231158;
  
  public static final int common_icon_live_xufei_zhuanshu = 2131231159;
  
  public static final int common_icon_live_yonghutuijian_s_n = 2131231160;
  
  public static final int common_icon_live_yujianfang_weishangmai_n = 2131231161;
  
  public static final int common_icon_live_yuyinzhuanshu_def_m = 2131231162;
  
  public static final int common_icon_live_yuyinzhuanshu_def_w = 2131231163;
  
  public static final int common_icon_live_yuyinzhuanshu_s_n = 2131231164;
  
  public static final int common_icon_live_zhuanshipin_n = 2131231165;
  
  public static final int common_icon_live_zhuanshu_more_n = 2131231166;
  
  public static final int common_icon_live_zhuanshu_s_n = 2131231167;
  
  public static final int common_icon_live_zhuanyinpin_n = 2131231168;
  
  public static final int common_icon_livefeed_bang_n = 2131231169;
  
  public static final int common_icon_livefeed_kaibo_n = 2131231170;
  
  public static final int common_icon_livefeed_search_n = 2131231171;
  
  public static final int common_icon_login_huanyige = 2131231172;
  
  public static final int common_icon_login_m = 2131231173;
  
  public static final int common_icon_login_w = 2131231174;
  
  public static final int common_icon_lvup_btn = 2131231175;
  
  /**
   * The four common_icon_medal_level fields hold 2131231176 to 2131231179 in suffix order, so
   * level n is 2131231175 + n. common_icon_medal_rongyaoshifu follows at 2131231180.
   */
  public static final int common_icon_medal_level1_n = 2131231176;
  
  public static final int common_icon_medal_level2_n = 2131231177;
  
  public static final int common_icon_medal_level3_n = 2131231178;
  
  public static final int common_icon_medal_level4_n = 2131231179;
  
  public static final int common_icon_medal_rongyaoshifu = 2131231180;
  
  public static final int common_icon_meirirenwu = 2131231181;
  
  public static final int common_icon_message_fasongshibai = 2131231182;
  
  /**
   * The value skips 2131231183, which belongs to common_icon_live_pk_close, so this field is two
   * above common_icon_message_fasongshibai.
   */
  public static final int common_icon_message_hudong = 2131231184;
  
  /**
   * From here through common_icon_play the values run from 2131231185 to 2131231223, 39 fields
   * with no gap.
   */
  public static final int common_icon_message_ilike = 2131231185;
  
  public static final int common_icon_message_jilu = 2131231186;
  
  public static final int common_icon_message_likeme = 2131231187;
  
  public static final int common_icon_message_shipin = 2131231188;
  
  public static final int common_icon_message_xitong = 2131231189;
  
  public static final int common_icon_message_yuyin = 2131231190;
  
  public static final int common_icon_minipersonal_follow_n = 2131231191;
  
  public static final int common_icon_minipersonal_income_n = 2131231192;
  
  public static final int common_icon_minipersonal_liwu_n = 2131231193;
  
  public static final int common_icon_minipersonal_location_n = 2131231194;
  
  public static final int common_icon_more_n = 2131231195;
  
  public static final int common_icon_more_w = 2131231196;
  
  public static final int common_icon_nav_black_more = 2131231197;
  
  public static final int common_icon_nav_white_back = 2131231198;
  
  public static final int common_icon_nav_white_more = 2131231199;
  
  public static final int common_icon_partylive_gpnggaobg = 2131231200;
  
  public static final int common_icon_pdata_upload_d = 2131231201;
  
  public static final int common_icon_pdata_upload_n = 2131231202;
  
  public static final int common_icon_personalp_bianjiziliao = 2131231203;
  
  public static final int common_icon_personalp_bianjiziliao_b = 2131231204;
  
  public static final int common_icon_personalp_dashan = 2131231205;
  
  public static final int common_icon_personalp_hongbao = 2131231206;
  
  public static final int common_icon_personalp_liaotian = 2131231207;
  
  public static final int common_icon_personalp_qipao = 2131231208;
  
  public static final int common_icon_personalp_shipin = 2131231209;
  
  public static final int common_icon_personalp_sixin = 2131231210;
  
  public static final int common_icon_personalp_tianjia = 2131231211;
  
  public static final int common_icon_personalp_xiayige = 2131231212;
  
  public static final int common_icon_personalp_xiayigebg = 2131231213;
  
  public static final int common_icon_personalp_xiayigebg1 = 2131231214;
  
  public static final int common_icon_personalp_yuyin = 2131231215;
  
  public static final int common_icon_pic_zan_n = 2131231216;
  
  public static final int common_icon_picdelete = 2131231217;
  
  public static final int common_icon_pinshi_songli = 2131231218;
  
  public static final int common_icon_pipei_guangbo = 2131231219;
  
  public static final int common_icon_pipei_shipin = 2131231220;
  
  public static final int common_icon_pipei_yuyin = 2131231221;
  
  public static final int common_icon_pkfangjian_more = 2131231222;
  
  public static final int common_icon_play = 2131231223;
  
  public static final int common_icon_pop_biaoqing = 2131231224;
  
  /**
   * This field is three above common_icon_pop_biaoqing. The values 2131231225 and 2131231226
   * belong to common_icon_userlive_homepage_exclusive and common_icon_userlive_homepage_jiaoyou.
   */
  public static final int common_icon_pop_biaoqingbao = 2131231227;
  
  public static final int common_icon_pop_close_b_n = 2131231228;
  
  /**
   * The value skips 2131231229 and 2131231230, which belong to
   * common_icon_userlive_homepage_ordinary and common_icon_userlive_homepage_tianshi.
   */
  public static final int common_icon_pop_close_h_n = 2131231231;
  
  /**
   * The value skips 2131231232 and 2131231233, which belong to
   * common_icon_userlive_homepage_yujian and common_icon_userlive_homepage_yuyinzhuanshu.
   */
  public static final int common_icon_pop_close_n = 2131231234;
  
  public static final int common_icon_pop_close_w_n = 2131231235;
  
  /**
   * The value skips 2131231236, which belongs to common_icon_userlive_homepage_qunliaopaidui. This
   * is the last of the gaps that the common_icon_userlive_homepage_ fields fill.
   */
  public static final int common_icon_pop_dabiaoqing_n = 2131231237;
  
  /**
   * A run of 59 fields starts here, from 2131231238 through common_icon_shouyi at 2131231296. For
   * example, common_icon_search_clear, 28 places on, is 2131231266.
   */
  public static final int common_icon_pop_renzheng_shiming_d = 2131231238;
  
  public static final int common_icon_pop_renzheng_shiming_n = 2131231239;
  
  public static final int common_icon_pop_renzheng_xuanyan_d = 2131231240;
  
  public static final int common_icon_pop_renzheng_xuanyan_n = 2131231241;
  
  public static final int common_icon_pop_renzheng_zhenren_d = 2131231242;
  
  public static final int common_icon_pop_renzheng_zhenren_n = 2131231243;
  
  public static final int common_icon_popup_illustrate_n = 2131231244;
  
  public static final int common_icon_qiandaosuccess_bg = 2131231245;
  
  public static final int common_icon_qinglvzhuanzuo = 2131231246;
  
  public static final int common_icon_qinglvzhuanzuo_kong = 2131231247;
  
  public static final int common_icon_qunliao_hongbao_weidiankai = 2131231248;
  
  public static final int common_icon_qunliao_hongbao_yidiankai = 2131231249;
  
  public static final int common_icon_qunliao_kuaijierukou_hongbao = 2131231250;
  
  public static final int common_icon_qunliao_tanchuang_hongbao_fasong = 2131231251;
  
  public static final int common_icon_qunliao_tanchuang_hongbao_kai = 2131231252;
  
  public static final int common_icon_qunliao_tanchuang_hongbao_yidiankai = 2131231253;
  
  public static final int common_icon_qunliao_thongbaojieguo_zhuangshi = 2131231254;
  
  public static final int common_icon_qunliaojian_more = 2131231255;
  
  public static final int common_icon_qunliaolive_sound_close_b = 2131231256;
  
  public static final int common_icon_qunliaolive_sound_close_s = 2131231257;
  
  public static final int common_icon_qunliaolive_sound_open_b = 2131231258;
  
  public static final int common_icon_qunliaolive_sound_open_s = 2131231259;
  
  public static final int common_icon_renwu = 2131231260;
  
  public static final int common_icon_renzheng_shiming_d = 2131231261;
  
  public static final int common_icon_renzheng_shiming_n = 2131231262;
  
  public static final int common_icon_renzheng_shouji_n = 2131231263;
  
  public static final int common_icon_renzheng_zhenren_d = 2131231264;
  
  public static final int common_icon_renzheng_zhenren_n = 2131231265;
  
  public static final int common_icon_search_clear = 2131231266;
  
  public static final int common_icon_share_pengyouquan_w_n = 2131231267;
  
  public static final int common_icon_share_pwngyouquan_n = 2131231268;
  
  public static final int common_icon_share_weixin_n = 2131231269;
  
  public static final int common_icon_share_weixin_w_n = 2131231270;
  
  public static final int common_icon_share_zhanneihaoyou_n = 2131231271;
  
  public static final int common_icon_shifu = 2131231272;
  
  public static final int common_icon_shimingrenzheng_n = 2131231273;
  
  public static final int common_icon_shipin_dengdai_jingyin_n = 2131231274;
  
  public static final int common_icon_shipin_dengdai_jingyin_s = 2131231275;
  
  public static final int common_icon_shipin_dengdai_menglian = 2131231276;
  
  public static final int common_icon_shipin_dengdai_menglian_n = 2131231277;
  
  public static final int common_icon_shipin_dengdai_menglian_s = 2131231278;
  
  public static final int common_icon_shipin_jingyin_n = 2131231279;
  
  public static final int common_icon_shipin_jingyin_s = 2131231280;
  
  public static final int common_icon_shipin_ready_jingtoufanzhuan = 2131231281;
  
  public static final int common_icon_shipin_ready_meiyan = 2131231282;
  
  public static final int common_icon_shipin_ready_mengmian_n = 2131231283;
  
  public static final int common_icon_shipin_ready_mengmian_s = 2131231284;
  
  public static final int common_icon_shipin_songli = 2131231285;
  
  public static final int common_icon_shipin_xufei = 2131231286;
  
  public static final int common_icon_shipinliaotian_keboda = 2131231287;
  
  public static final int common_icon_shipinliaotian_liaotian = 2131231288;
  
  public static final int common_icon_shipinliaotian_shipinzhong = 2131231289;
  
  public static final int common_icon_shipinliaotian_yuyinzhong = 2131231290;
  
  public static final int common_icon_shouhu = 2131231291;
  
  public static final int common_icon_shouhu_kong = 2131231292;
  
  public static final int common_icon_shouqi = 2131231293;
  
  public static final int common_icon_shouye_dashan_n = 2131231294;
  
  public static final int common_icon_shouye_sixin_n = 2131231295;
  
  public static final int common_icon_shouyi = 2131231296;
  
  /**
   * This field is three above common_icon_shouyi. The values 2131231297 and 2131231298 belong to
   * common_pic_moren_m and common_pic_moren_w.
   */
  public static final int common_icon_tab_dongtai_n = 2131231299;
  
  /**
   * The values rise by one from 2131231300 here through common_icon_userlive_contentlist_ordinary
   * at 2131231342.
   */
  public static final int common_icon_tab_dongtai_s = 2131231300;
  
  public static final int common_icon_tab_me_n = 2131231301;
  
  public static final int common_icon_tab_me_s = 2131231302;
  
  public static final int common_icon_tab_shouye_n = 2131231303;
  
  public static final int common_icon_tab_shouye_s = 2131231304;
  
  public static final int common_icon_tab_xiangqin_n = 2131231305;
  
  public static final int common_icon_tab_xiangqin_s = 2131231306;
  
  public static final int common_icon_tab_xiaoxi_n = 2131231307;
  
  public static final int common_icon_tab_xiaoxi_s = 2131231308;
  
  public static final int common_icon_tags_age_m = 2131231309;
  
  public static final int common_icon_tags_age_w = 2131231310;
  
  public static final int common_icon_tags_fangjianrenshu = 2131231311;
  
  public static final int common_icon_tags_haoyou = 2131231312;
  
  public static final int common_icon_tags_jiami = 2131231313;
  
  public static final int common_icon_tags_m = 2131231314;
  
  public static final int common_icon_tags_online = 2131231315;
  
  public static final int common_icon_tags_qirenjiaoyou = 2131231316;
  
  public static final int common_icon_tags_qirentianshi = 2131231317;
  
  public static final int common_icon_tags_shiming = 2131231318;
  
  public static final int common_icon_tags_shipinjiaoyouzhong = 2131231319;
  
  public static final int common_icon_tags_shipinzhuanshu = 2131231320;
  
  public static final int common_icon_tags_shouji = 2131231321;
  
  public static final int common_icon_tags_w = 2131231322;
  
  public static final int common_icon_tags_xiangqinzhuangtai = 2131231323;
  
  public static final int common_icon_tags_yujian = 2131231324;
  
  public static final int common_icon_tags_yule = 2131231325;
  
  public static final int common_icon_tags_yuyinjiaoyouzhong = 2131231326;
  
  public static final int common_icon_tags_yuyinzhuanshu = 2131231327;
  
  public static final int common_icon_tags_zhenren = 2131231328;
  
  /**
   * The eight common_icon_title_level fields alternate _m and _w from 2131231329 to 2131231336.
   * Level n with _m is 2131231327 + 2n, and the matching _w is one more; for level 3 that gives
   * 2131231333 and 2131231334.
   */
  public static final int common_icon_title_level1_m = 2131231329;
  
  public static final int common_icon_title_level1_w = 2131231330;
  
  public static final int common_icon_title_level2_m = 2131231331;
  
  public static final int common_icon_title_level2_w = 2131231332;
  
  public static final int common_icon_title_level3_m = 2131231333;
  
  public static final int common_icon_title_level3_w = 2131231334;
  
  public static final int common_icon_title_level4_m = 2131231335;
  
  public static final int common_icon_title_level4_w = 2131231336;
  
  public static final int common_icon_title_rongyaoshifu = 2131231337;
  
  public static final int common_icon_tudi = 2131231338;
  
  public static final int common_icon_userlive_chatbox_exclusive = 2131231339;
  
  public static final int common_icon_userlive_chatbox_ordinary = 2131231340;
  
  public static final int common_icon_userlive_contentlist_exclusive = 2131231341;
  
  public static final int common_icon_userlive_contentlist_ordinary = 2131231342;
  
  /**
   * These userlive_homepage_ fields mix two ranges. exclusive, jiaoyou, ordinary, qunliaopaidui,
   * tianshi, yujian and yuyinzhuanshu fill the gaps left near common_icon_pop_, while manglu,
   * online, wurao and yule continue from 2131231343 upward.
   */
  public static final int common_icon_userlive_homepage_exclusive = 2131231225;
  
  public static final int common_icon_userlive_homepage_jiaoyou = 2131231226;
  
  /**
   * The higher run picks up here from common_icon_userlive_contentlist_ordinary: 2131231342 + 1 =
   * 2131231343.
   */
  public static final int common_icon_userlive_homepage_manglu = 2131231343;
  
  public static final int common_icon_userlive_homepage_online = 2131231344;
  
  public static final int common_icon_userlive_homepage_ordinary = 2131231229;
  
  public static final int common_icon_userlive_homepage_qunliaopaidui = 2131231236;
  
  public static final int common_icon_userlive_homepage_tianshi = 2131231230;
  
  /**
   * This field holds 2131231345 in the higher run, between the low values 2131231236 and
   * 2131231230 on either side in the source.
   */
  public static final int common_icon_userlive_homepage_wurao = 2131231345;
  
  public static final int common_icon_userlive_homepage_yujian = 2131231232;
  
  public static final int common_icon_userlive_homepage_yule = 2131231346;
  
  public static final int common_icon_userlive_homepage_yuyinzhuanshu = 2131231233;
  
  /**
   * A run of 86 fields starts here, from 2131231347 through common_pic_m at 2131231432. For
   * example, common_icon_yujianlive_close, 13 places on, is 2131231360.
   */
  public static final int common_icon_userlive_personalp_exclusive = 2131231347;
  
  public static final int common_icon_userlive_personalp_ordinary = 2131231348;
  
  public static final int common_icon_userlive_shihenide_exclusive = 2131231349;
  
  public static final int common_icon_userlive_shihenide_ordinary = 2131231350;
  
  public static final int common_icon_weidu = 2131231351;
  
  public static final int common_icon_xingquaihao_dianying = 2131231352;
  
  public static final int common_icon_xingquaihao_lvxing = 2131231353;
  
  public static final int common_icon_xingquaihao_meishi = 2131231354;
  
  public static final int common_icon_xingquaihao_shiji = 2131231355;
  
  public static final int common_icon_xingquaihao_yinyue = 2131231356;
  
  public static final int common_icon_xingquaihao_yundong = 2131231357;
  
  public static final int common_icon_yonghuzhuangtai_biao_online = 2131231358;
  
  public static final int common_icon_youren_atni = 2131231359;
  
  public static final int common_icon_yujianlive_close = 2131231360;
  
  /**
   * The default_top trio holds 2131231361 to 2131231363 and the plain top trio, declared later,
   * holds 2131231385 to 2131231387. Within each trio, suffix n adds n − 1 to the first value.
   */
  public static final int common_icon_yujianlive_default_top1 = 2131231361;
  
  public static final int common_icon_yujianlive_default_top2 = 2131231362;
  
  public static final int common_icon_yujianlive_default_top3 = 2131231363;
  
  public static final int common_icon_yujianlive_fuli = 2131231364;
  
  public static final int common_icon_yujianlive_gpnggao = 2131231365;
  
  public static final int common_icon_yujianlive_gpnggaobg = 2131231366;
  
  public static final int common_icon_yujianlive_illustrate = 2131231367;
  
  public static final int common_icon_yujianlive_liucheng_weixuan = 2131231368;
  
  public static final int common_icon_yujianlive_liucheng_weixuan_xian = 2131231369;
  
  public static final int common_icon_yujianlive_liucheng_xuanzhong = 2131231370;
  
  public static final int common_icon_yujianlive_liucheng_xuanzhong_xian = 2131231371;
  
  public static final int common_icon_yujianlive_love = 2131231372;
  
  public static final int common_icon_yujianlive_mvp = 2131231373;
  
  public static final int common_icon_yujianlive_open = 2131231374;
  
  public static final int common_icon_yujianlive_qianshoucg = 2131231375;
  
  public static final int common_icon_yujianlive_qianshoucg_kuang_m = 2131231376;
  
  public static final int common_icon_yujianlive_qianshoucg_kuang_w = 2131231377;
  
  public static final int common_icon_yujianlive_qianshoucg_tishibg = 2131231378;
  
  public static final int common_icon_yujianlive_qianshousb_tishibg = 2131231379;
  
  public static final int common_icon_yujianlive_qianshousb_zs = 2131231380;
  
  public static final int common_icon_yujianlive_tianmigongwu_tishibg_chu = 2131231381;
  
  public static final int common_icon_yujianlive_tianmigongwu_tishibg_gao = 2131231382;
  
  public static final int common_icon_yujianlive_tianmigongwu_tishibg_zhong = 2131231383;
  
  public static final int common_icon_yujianlive_tianmitishi = 2131231384;
  
  public static final int common_icon_yujianlive_top1 = 2131231385;
  
  public static final int common_icon_yujianlive_top2 = 2131231386;
  
  public static final int common_icon_yujianlive_top3 = 2131231387;
  
  public static final int common_icon_yulelive_moren = 2131231388;
  
  public static final int common_icon_yuyin_dengdai_guaduan = 2131231389;
  
  public static final int common_icon_yuyin_dengdai_jieting = 2131231390;
  
  public static final int common_icon_yuyin_dengdai_jingyin_n = 2131231391;
  
  public static final int common_icon_yuyin_dengdai_jingyin_s = 2131231392;
  
  public static final int common_icon_yuyin_dengdaizhong = 2131231393;
  
  public static final int common_icon_yuyin_jingyin_n = 2131231394;
  
  public static final int common_icon_yuyin_jingyin_s = 2131231395;
  
  public static final int common_icon_yuyin_lianxifangshi = 2131231396;
  
  public static final int common_icon_yuyin_songli = 2131231397;
  
  public static final int common_icon_yuyin_tonghuashouyi = 2131231398;
  
  public static final int common_icon_yuyin_xufei = 2131231399;
  
  public static final int common_icon_yuying_hudongtongzhi = 2131231400;
  
  public static final int common_icon_zanting = 2131231401;
  
  public static final int common_icon_zhankai = 2131231402;
  
  public static final int common_icon_zhenrenrenzheng_n = 2131231403;
  
  public static final int common_icon_zidingyidashaohu_tishi = 2131231404;
  
  public static final int common_icon_ziliao = 2131231405;
  
  public static final int common_icon_zuanshi_n = 2131231406;
  
  public static final int common_live_jiaoyou_dongxiao = 2131231407;
  
  public static final int common_live_putong_dongxiao = 2131231408;
  
  public static final int common_live_qunliaopaidui_dongxiao = 2131231409;
  
  public static final int common_live_tianshi_dongxiao = 2131231410;
  
  public static final int common_live_yule_dongxiao = 2131231411;
  
  public static final int common_live_yuyinzhuanshu_dongxiao = 2131231412;
  
  public static final int common_live_zhuanshu_dongxiao = 2131231413;
  
  public static final int common_nav_btn_back = 2131231414;
  
  public static final int common_pic_blank = 2131231415;
  
  public static final int common_pic_live_putong_bg = 2131231416;
  
  public static final int common_pic_live_putong_jieshu_bg = 2131231417;
  
  public static final int common_pic_live_user_def_m_n = 2131231418;
  
  public static final int common_pic_live_user_def_w_n = 2131231419;
  
  public static final int common_pic_live_yaoqing = 2131231420;
  
  public static final int common_pic_live_yujian_bg = 2131231421;
  
  public static final int common_pic_live_yuyinzhuanshu_bg = 2131231422;
  
  public static final int common_pic_live_zhuanshu_bg = 2131231423;
  
  public static final int common_pic_live_zhuanshu_border = 2131231424;
  
  public static final int common_pic_live_zhuanshu_jieshu_bg = 2131231425;
  
  public static final int common_pic_livefeed_putongyaoqing_q = 2131231426;
  
  public static final int common_pic_livefeed_zhuanshuyaoqing_q = 2131231427;
  
  public static final int common_pic_livefeed_zhuanshuyaoqing_q_new = 2131231428;
  
  public static final int common_pic_location = 2131231429;
  
  public static final int common_pic_login_gender_m_n = 2131231430;
  
  public static final int common_pic_login_gender_w_n = 2131231431;
  
  public static final int common_pic_m = 2131231432;
  
  /**
   * This field and common_pic_moren_w take 2131231297 and 2131231298, the pair skipped before
   * common_icon_tab_dongtai_n. Both neighbours here are above 2131231432.
   */
  public static final int common_pic_moren_m = 2131231297;
  
  public static final int common_pic_moren_w = 2131231298;
  
  /**
   * A run of 79 fields starts here, from 2131231433 through ic_play_selector at 2131231511. For
   * example, ic_launcher, 30 places on, is 2131231463.
   */
  public static final int common_pic_uploadtips = 2131231433;
  
  public static final int common_pic_uploadtips_m = 2131231434;
  
  public static final int common_pic_uploadtips_m1 = 2131231435;
  
  public static final int common_pic_uploadtips_w = 2131231436;
  
  public static final int common_pic_uploadtips_w1 = 2131231437;
  
  public static final int common_pic_w = 2131231438;
  
  public static final int common_pic_wifi = 2131231439;
  
  public static final int common_pic_xiangqin_chengweihongliang = 2131231440;
  
  public static final int common_touxiang_shenmiren = 2131231441;
  
  public static final int common_tuisongsixin_bg = 2131231442;
  
  public static final int cows_feet_black = 2131231443;
  
  public static final int cows_feet_selected = 2131231444;
  
  public static final int cows_feet_white = 2131231445;
  
  public static final int custom_dialog_bg = 2131231446;
  
  public static final int custom_dialog_bg_new = 2131231447;
  
  public static final int custom_dialog_new_commit_btn = 2131231448;
  
  public static final int custom_dialog_new_left_btn = 2131231449;
  
  public static final int custom_dialog_new_middle_btn = 2131231450;
  
  public static final int custom_dialog_new_right_btn = 2131231451;
  
  public static final int dar_circle_normal_white = 2131231452;
  
  public static final int dark_circle_normal_black = 2131231453;
  
  public static final int dark_circle_selected = 2131231454;
  
  public static final int default_bg = 2131231455;
  
  public static final int design_fab_background = 2131231456;
  
  public static final int design_ic_visibility = 2131231457;
  
  public static final int design_ic_visibility_off = 2131231458;
  
  public static final int design_password_eye = 2131231459;
  
  public static final int design_snackbar_background = 2131231460;
  
  public static final int dialog_honored_tab_color_list = 2131231461;
  
  public static final int dialog_login_wechat_icon = 2131231462;
  
  public static final int emoji_default = 2131231463;
  
  public static final int equipment_use_selector = 2131231464;
  
  public static final int face_delete = 2131231465;
  
  public static final int fanhui = 2131231466;
  
  public static final int forward_normal = 2131231467;
  
  public static final int forward_pressed = 2131231468;
  
  public static final int gift_bottom_arrow_bottom = 2131231469;
  
  public static final int gift_mission = 2131231470;
  
  public static final int gift_tab_text_color_state_list = 2131231471;
  
  public static final int gift_top_user_border = 2131231472;
  
  public static final int gift_top_user_info_selector = 2131231473;
  
  public static final int guard_rank = 2131231474;
  
  public static final int high_light_normal_black = 2131231475;
  
  public static final int high_light_normal_white = 2131231476;
  
  public static final int high_light_selected = 2131231477;
  
  public static final int home_main_tab_text_color_black_state_list = 2131231478;
  
  public static final int ic_arrow_back_black_24 = 2131231479;
  
  public static final int ic_baseline_arrow_drop_down_24 = 2131231480;
  
  public static final int ic_beauty = 2131231481;
  
  public static final int ic_call_answer = 2131231482;
  
  public static final int ic_call_answer_low = 2131231483;
  
  public static final int ic_call_answer_video = 2131231484;
  
  public static final int ic_call_answer_video_low = 2131231485;
  
  public static final int ic_call_decline = 2131231486;
  
  public static final int ic_call_decline_low = 2131231487;
  
  public static final int ic_clear_black_24 = 2131231488;
  
  public static final int ic_clock_black_24dp = 2131231489;
  
  public static final int ic_gender_age = 2131231490;
  
  public static final int ic_invite_reward = 2131231491;
  
  public static final int ic_keyboard_black_24dp = 2131231492;
  
  public static final int ic_launcher = 2131231493;
  
  public static final int ic_launcher_background = 2131231494;
  
  public static final int ic_launcher_foreground = 2131231495;
  
  public static final int ic_launcher_r = 2131231496;
  
  public static final int ic_m3_chip_check = 2131231497;
  
  public static final int ic_m3_chip_checked_circle = 2131231498;
  
  public static final int ic_m3_chip_close = 2131231499;
  
  public static final int ic_mine_beauty = 2131231500;
  
  public static final int ic_modify_user_item_indicator = 2131231501;
  
  public static final int ic_msg_online = 2131231502;
  
  public static final int ic_mtrl_checked_circle = 2131231503;
  
  public static final int ic_mtrl_chip_checked_black = 2131231504;
  
  public static final int ic_mtrl_chip_checked_circle = 2131231505;
  
  public static final int ic_mtrl_chip_close_circle = 2131231506;
  
  public static final int ic_neon_light_rock = 2131231507;
  
  public static final int ic_noti = 2131231508;
  
  public static final int ic_party_apply_mute = 2131231509;
  
  public static final int ic_party_maixu_mute = 2131231510;
  
  public static final int ic_play_selector = 2131231511;
  
  /**
   * The value skips 2131231512, which belongs to party_icon_live_biaoqing, declared near the end
   * of the table.
   */
  public static final int ic_point = 2131231513;
  
  public static final int ic_red_flower = 2131231514;
  
  public static final int ic_red_flower_charge = 2131231515;
  
  public static final int ic_red_flower_gift = 2131231516;
  
  /**
   * The value skips 2131231517, which belongs to pk_ing_pop_bg.
   */
  public static final int ic_search_black_24 = 2131231518;
  
  /**
   * The values rise by one from 2131231519 here through ic_ti_brightness_unselected at 2131231546.
   */
  public static final int ic_shopping_zhuangshi = 2131231519;
  
  public static final int ic_ti_astral_projection_rock = 2131231520;
  
  public static final int ic_ti_back = 2131231521;
  
  public static final int ic_ti_beauty = 2131231522;
  
  public static final int ic_ti_bg_btn_cancel = 2131231523;
  
  public static final int ic_ti_bg_btn_confirm = 2131231524;
  
  public static final int ic_ti_black_magic_rock = 2131231525;
  
  public static final int ic_ti_black_white_rock = 2131231526;
  
  public static final int ic_ti_blemish_removal = 2131231527;
  
  public static final int ic_ti_blemish_removal_full = 2131231528;
  
  public static final int ic_ti_blemish_removal_selected = 2131231529;
  
  public static final int ic_ti_blemish_removal_unselected = 2131231530;
  
  public static final int ic_ti_blemish_removal_unselected_full = 2131231531;
  
  public static final int ic_ti_blusher = 2131231532;
  
  public static final int ic_ti_blusher_normal = 2131231533;
  
  public static final int ic_ti_blusher_normal_full = 2131231534;
  
  public static final int ic_ti_blusher_qingse = 2131231535;
  
  public static final int ic_ti_blusher_riza = 2131231536;
  
  public static final int ic_ti_blusher_selected = 2131231537;
  
  public static final int ic_ti_blusher_tiancheng = 2131231538;
  
  public static final int ic_ti_blusher_unselected = 2131231539;
  
  public static final int ic_ti_blusher_weixun = 2131231540;
  
  public static final int ic_ti_blusher_xindong = 2131231541;
  
  public static final int ic_ti_blusher_youya = 2131231542;
  
  public static final int ic_ti_brightness = 2131231543;
  
  public static final int ic_ti_brightness_full = 2131231544;
  
  public static final int ic_ti_brightness_selected = 2131231545;
  
  public static final int ic_ti_brightness_unselected = 2131231546;
  
  /**
   * This field breaks both orders. By name it belongs after ic_ti_brow_length_selected, and its
   * value 2131231571 sits between that field's 2131231570 and ic_ti_brow_pencil's 2131231572. Here
   * it is declared between two ic_ti_brightness_ fields, so scanning the source in name order
   * would not find it where expected.
   */
  public static final int ic_ti_brow_length_unselected = 2131231571;
  
  /**
   * The brightness run resumes at 2131231547, one above ic_ti_brightness_unselected.
   */
  public static final int ic_ti_brightness_unselected_full = 2131231547;
  
  /**
   * This field is six above ic_ti_brightness_unselected_full. The five values 2131231548 to
   * 2131231552 in between belong to the qiandao_ fields declared near the end of the table.
   */
  public static final int ic_ti_brow1_unselected_full = 2131231553;
  
  public static final int ic_ti_brow2_unselected_full = 2131231554;
  
  public static final int ic_ti_brow3_unselected_full = 2131231555;
  
  public static final int ic_ti_brow4_selected = 2131231556;
  
  public static final int ic_ti_brow4_unselected = 2131231557;
  
  public static final int ic_ti_brow4_unselected_full = 2131231558;
  
  public static final int ic_ti_brow5_unselected_full = 2131231559;
  
  public static final int ic_ti_brow_corner = 2131231560;
  
  public static final int ic_ti_brow_corner_full = 2131231561;
  
  public static final int ic_ti_brow_corner_selected = 2131231562;
  
  public static final int ic_ti_brow_corner_unselected = 2131231563;
  
  public static final int ic_ti_brow_height = 2131231564;
  
  public static final int ic_ti_brow_height_full = 2131231565;
  
  public static final int ic_ti_brow_height_selected = 2131231566;
  
  public static final int ic_ti_brow_height_unselected = 2131231567;
  
  public static final int ic_ti_brow_length = 2131231568;
  
  public static final int ic_ti_brow_length_full = 2131231569;
  
  /**
   * The value is 2131231570. The next field in value order, 2131231571, is
   * ic_ti_brow_length_unselected, declared much earlier, so the next field declared here holds
   * 2131231572.
   */
  public static final int ic_ti_brow_length_selected = 2131231570;
  
  /**
   * A run of 200 fields starts here, from 2131231572 through ic_ti_filter_vigour_9 at 2131231771.
   * The value 2131231571 just below this run belongs to ic_ti_brow_length_unselected.
   */
  public static final int ic_ti_brow_pencil = 2131231572;
  
  public static final int ic_ti_brow_pencil_selected = 2131231573;
  
  public static final int ic_ti_brow_pencil_unselected = 2131231574;
  
  public static final int ic_ti_brow_size = 2131231575;
  
  public static final int ic_ti_brow_size_full = 2131231576;
  
  public static final int ic_ti_brow_space = 2131231577;
  
  public static final int ic_ti_brow_space_full = 2131231578;
  
  public static final int ic_ti_brow_space_selected = 2131231579;
  
  public static final int ic_ti_brow_space_unselected = 2131231580;
  
  public static final int ic_ti_bubble_black = 2131231581;
  
  public static final int ic_ti_bubble_white = 2131231582;
  
  public static final int ic_ti_celebrity = 2131231583;
  
  public static final int ic_ti_cheekbone_slimming = 2131231584;
  
  public static final int ic_ti_cheekbone_slimming_full = 2131231585;
  
  public static final int ic_ti_cheekbone_slimming_selected = 2131231586;
  
  public static final int ic_ti_cheekbone_slimming_unselected = 2131231587;
  
  public static final int ic_ti_chin_sliming_unselected = 2131231588;
  
  public static final int ic_ti_chin_slimming = 2131231589;
  
  public static final int ic_ti_chin_slimming_full = 2131231590;
  
  public static final int ic_ti_chin_slimming_selected = 2131231591;
  
  public static final int ic_ti_chin_slimming_unselected = 2131231592;
  
  public static final int ic_ti_chin_slimming_unselected_full = 2131231593;
  
  public static final int ic_ti_classic_face_shape = 2131231594;
  
  public static final int ic_ti_classic_face_shape_full = 2131231595;
  
  public static final int ic_ti_classic_selected = 2131231596;
  
  public static final int ic_ti_classic_unselected = 2131231597;
  
  public static final int ic_ti_classic_unselected_full = 2131231598;
  
  public static final int ic_ti_crows_feet = 2131231599;
  
  public static final int ic_ti_crows_feet_full = 2131231600;
  
  public static final int ic_ti_cute = 2131231601;
  
  public static final int ic_ti_dark_circle = 2131231602;
  
  public static final int ic_ti_dark_circle_full = 2131231603;
  
  public static final int ic_ti_dazzled_color_rock = 2131231604;
  
  public static final int ic_ti_delicate = 2131231605;
  
  public static final int ic_ti_download = 2131231606;
  
  public static final int ic_ti_dynamic_split_screen_rock = 2131231607;
  
  public static final int ic_ti_elegant = 2131231608;
  
  public static final int ic_ti_enable_selected = 2131231609;
  
  public static final int ic_ti_enable_unselected = 2131231610;
  
  public static final int ic_ti_et = 2131231611;
  
  public static final int ic_ti_et_full = 2131231612;
  
  public static final int ic_ti_et_selected = 2131231613;
  
  public static final int ic_ti_et_unselected = 2131231614;
  
  public static final int ic_ti_et_unselected_full = 2131231615;
  
  public static final int ic_ti_eye1_unselected_full = 2131231616;
  
  public static final int ic_ti_eye2_unselected_full = 2131231617;
  
  public static final int ic_ti_eye_corners = 2131231618;
  
  public static final int ic_ti_eye_corners_full = 2131231619;
  
  public static final int ic_ti_eye_corners_selected = 2131231620;
  
  public static final int ic_ti_eye_corners_unselected = 2131231621;
  
  public static final int ic_ti_eye_corners_unselected_full = 2131231622;
  
  public static final int ic_ti_eye_inner_corners = 2131231623;
  
  public static final int ic_ti_eye_inner_corners_full = 2131231624;
  
  public static final int ic_ti_eye_inner_corners_selected = 2131231625;
  
  public static final int ic_ti_eye_inner_corners_unselected = 2131231626;
  
  public static final int ic_ti_eye_magnifying = 2131231627;
  
  public static final int ic_ti_eye_magnifying_full = 2131231628;
  
  public static final int ic_ti_eye_magnifying_selected = 2131231629;
  
  public static final int ic_ti_eye_magnifying_unselected = 2131231630;
  
  public static final int ic_ti_eye_magnifying_unselected_full = 2131231631;
  
  public static final int ic_ti_eye_outer_corners = 2131231632;
  
  public static final int ic_ti_eye_outer_corners_full = 2131231633;
  
  public static final int ic_ti_eye_outer_corners_selected = 2131231634;
  
  public static final int ic_ti_eye_outer_corners_unselected = 2131231635;
  
  public static final int ic_ti_eye_shadow = 2131231636;
  
  public static final int ic_ti_eye_shadow_selected = 2131231637;
  
  public static final int ic_ti_eye_shadow_unselected = 2131231638;
  
  public static final int ic_ti_eye_spacing = 2131231639;
  
  public static final int ic_ti_eye_spacing_full = 2131231640;
  
  public static final int ic_ti_eye_spacing_selected = 2131231641;
  
  public static final int ic_ti_eye_spacing_unselected = 2131231642;
  
  public static final int ic_ti_eye_spacing_unselected_full = 2131231643;
  
  public static final int ic_ti_eyebrow_biaozhunmei = 2131231644;
  
  public static final int ic_ti_eyebrow_jianmei = 2131231645;
  
  public static final int ic_ti_eyebrow_liuxingmei = 2131231646;
  
  public static final int ic_ti_eyebrow_liuyemei = 2131231647;
  
  public static final int ic_ti_eyebrow_normal = 2131231648;
  
  public static final int ic_ti_eyebrow_normal_full = 2131231649;
  
  public static final int ic_ti_eyebrow_oushimei = 2131231650;
  
  public static final int ic_ti_eyebrow_pingzhimei = 2131231651;
  
  public static final int ic_ti_eyelash_babi = 2131231652;
  
  public static final int ic_ti_eyelash_meihuo = 2131231653;
  
  public static final int ic_ti_eyelash_nongmi = 2131231654;
  
  public static final int ic_ti_eyelash_normal = 2131231655;
  
  public static final int ic_ti_eyelash_normal_full = 2131231656;
  
  public static final int ic_ti_eyelash_rouhe = 2131231657;
  
  public static final int ic_ti_eyelash_wumei = 2131231658;
  
  public static final int ic_ti_eyelash_ziran = 2131231659;
  
  public static final int ic_ti_eyeline_normal = 2131231660;
  
  public static final int ic_ti_eyeline_normal_full = 2131231661;
  
  public static final int ic_ti_eyeshadow_normal = 2131231662;
  
  public static final int ic_ti_eyeshadow_normal_full = 2131231663;
  
  public static final int ic_ti_face1_unselected_full = 2131231664;
  
  public static final int ic_ti_face2_unselected_full = 2131231665;
  
  public static final int ic_ti_face3_unselected_full = 2131231666;
  
  public static final int ic_ti_face_narrowing = 2131231667;
  
  public static final int ic_ti_face_narrowing_full = 2131231668;
  
  public static final int ic_ti_face_narrowing_selected = 2131231669;
  
  public static final int ic_ti_face_narrowing_unselected = 2131231670;
  
  public static final int ic_ti_face_narrowing_unselected_full = 2131231671;
  
  /**
   * The ic_ti_filter_ fields follow name order, not numeric order. _0 is 2131231672, _1 is
   * 2131231673, _10 is 2131231674, and _2 only reaches 2131231684. Adding a suffix number to
   * ic_ti_filter_0 therefore gives the wrong field for any suffix from 2 upward: 2131231672 + 2
   * lands on _10.
   */
  public static final int ic_ti_filter_0 = 2131231672;
  
  public static final int ic_ti_filter_1 = 2131231673;
  
  public static final int ic_ti_filter_10 = 2131231674;
  
  public static final int ic_ti_filter_11 = 2131231675;
  
  public static final int ic_ti_filter_12 = 2131231676;
  
  public static final int ic_ti_filter_13 = 2131231677;
  
  public static final int ic_ti_filter_14 = 2131231678;
  
  public static final int ic_ti_filter_15 = 2131231679;
  
  public static final int ic_ti_filter_16 = 2131231680;
  
  public static final int ic_ti_filter_17 = 2131231681;
  
  public static final int ic_ti_filter_18 = 2131231682;
  
  public static final int ic_ti_filter_19 = 2131231683;
  
  /**
   * This field's value is twelve above ic_ti_filter_0, because _10 through _19 are declared before
   * it. Likewise ic_ti_filter_3 is 2131231695, after the _20 to _29 block.
   */
  public static final int ic_ti_filter_2 = 2131231684;
  
  public static final int ic_ti_filter_20 = 2131231685;
  
  public static final int ic_ti_filter_21 = 2131231686;
  
  public static final int ic_ti_filter_22 = 2131231687;
  
  public static final int ic_ti_filter_23 = 2131231688;
  
  public static final int ic_ti_filter_24 = 2131231689;
  
  public static final int ic_ti_filter_25 = 2131231690;
  
  public static final int ic_ti_filter_26 = 2131231691;
  
  public static final int ic_ti_filter_27 = 2131231692;
  
  public static final int ic_ti_filter_28 = 2131231693;
  
  public static final int ic_ti_filter_29 = 2131231694;
  
  public static final int ic_ti_filter_3 = 2131231695;
  
  public static final int ic_ti_filter_30 = 2131231696;
  
  public static final int ic_ti_filter_31 = 2131231697;
  
  public static final int ic_ti_filter_32 = 2131231698;
  
  public static final int ic_ti_filter_33 = 2131231699;
  
  public static final int ic_ti_filter_34 = 2131231700;
  
  public static final int ic_ti_filter_35 = 2131231701;
  
  public static final int ic_ti_filter_36 = 2131231702;
  
  public static final int ic_ti_filter_37 = 2131231703;
  
  public static final int ic_ti_filter_38 = 2131231704;
  
  public static final int ic_ti_filter_39 = 2131231705;
  
  public static final int ic_ti_filter_4 = 2131231706;
  
  public static final int ic_ti_filter_40 = 2131231707;
  
  public static final int ic_ti_filter_41 = 2131231708;
  
  public static final int ic_ti_filter_42 = 2131231709;
  
  public static final int ic_ti_filter_43 = 2131231710;
  
  public static final int ic_ti_filter_44 = 2131231711;
  
  public static final int ic_ti_filter_45 = 2131231712;
  
  public static final int ic_ti_filter_46 = 2131231713;
  
  public static final int ic_ti_filter_47 = 2131231714;
  
  public static final int ic_ti_filter_48 = 2131231715;
  
  public static final int ic_ti_filter_49 = 2131231716;
  
  public static final int ic_ti_filter_5 = 2131231717;
  
  public static final int ic_ti_filter_50 = 2131231718;
  
  public static final int ic_ti_filter_6 = 2131231719;
  
  public static final int ic_ti_filter_7 = 2131231720;
  
  public static final int ic_ti_filter_8 = 2131231721;
  
  public static final int ic_ti_filter_9 = 2131231722;
  
  /**
   * The category filters run in blocks, and within each block suffix n is the first value plus n −
   * 1. For example, atmosphere_1 to _4 hold 2131231723 to 2131231726, and vigour_1 to _9 hold
   * 2131231763 to 2131231771.
   */
  public static final int ic_ti_filter_atmosphere_1 = 2131231723;
  
  public static final int ic_ti_filter_atmosphere_2 = 2131231724;
  
  public static final int ic_ti_filter_atmosphere_3 = 2131231725;
  
  public static final int ic_ti_filter_atmosphere_4 = 2131231726;
  
  public static final int ic_ti_filter_clear_1 = 2131231727;
  
  public static final int ic_ti_filter_clear_2 = 2131231728;
  
  public static final int ic_ti_filter_clear_3 = 2131231729;
  
  public static final int ic_ti_filter_clear_4 = 2131231730;
  
  public static final int ic_ti_filter_clear_5 = 2131231731;
  
  public static final int ic_ti_filter_clear_6 = 2131231732;
  
  public static final int ic_ti_filter_film_1 = 2131231733;
  
  public static final int ic_ti_filter_film_2 = 2131231734;
  
  public static final int ic_ti_filter_film_3 = 2131231735;
  
  public static final int ic_ti_filter_film_4 = 2131231736;
  
  public static final int ic_ti_filter_film_5 = 2131231737;
  
  public static final int ic_ti_filter_film_6 = 2131231738;
  
  public static final int ic_ti_filter_food_1 = 2131231739;
  
  public static final int ic_ti_filter_food_2 = 2131231740;
  
  public static final int ic_ti_filter_food_3 = 2131231741;
  
  public static final int ic_ti_filter_food_4 = 2131231742;
  
  public static final int ic_ti_filter_food_5 = 2131231743;
  
  public static final int ic_ti_filter_holiday_1 = 2131231744;
  
  public static final int ic_ti_filter_holiday_2 = 2131231745;
  
  public static final int ic_ti_filter_holiday_3 = 2131231746;
  
  public static final int ic_ti_filter_holiday_4 = 2131231747;
  
  public static final int ic_ti_filter_nature_1 = 2131231748;
  
  public static final int ic_ti_filter_nature_2 = 2131231749;
  
  public static final int ic_ti_filter_nature_3 = 2131231750;
  
  public static final int ic_ti_filter_nature_4 = 2131231751;
  
  public static final int ic_ti_filter_nature_5 = 2131231752;
  
  public static final int ic_ti_filter_nature_6 = 2131231753;
  
  public static final int ic_ti_filter_nature_7 = 2131231754;
  
  public static final int ic_ti_filter_nature_8 = 2131231755;
  
  public static final int ic_ti_filter_selected = 2131231756;
  
  public static final int ic_ti_filter_selector = 2131231757;
  
  public static final int ic_ti_filter_senior_1 = 2131231758;
  
  public static final int ic_ti_filter_senior_2 = 2131231759;
  
  public static final int ic_ti_filter_senior_3 = 2131231760;
  
  public static final int ic_ti_filter_senior_4 = 2131231761;
  
  public static final int ic_ti_filter_senior_5 = 2131231762;
  
  public static final int ic_ti_filter_vigour_1 = 2131231763;
  
  public static final int ic_ti_filter_vigour_2 = 2131231764;
  
  public static final int ic_ti_filter_vigour_3 = 2131231765;
  
  public static final int ic_ti_filter_vigour_4 = 2131231766;
  
  public static final int ic_ti_filter_vigour_5 = 2131231767;
  
  public static final int ic_ti_filter_vigour_6 = 2131231768;
  
  public static final int ic_ti_filter_vigour_7 = 2131231769;
  
  public static final int ic_ti_filter_vigour_8 = 2131231770;
  
  public static final int ic_ti_filter_vigour_9 = 2131231771;
  
  /**
   * This field is four above ic_ti_filter_vigour_9. The three integers 2131231772, 2131231773 and
   * 2131231774 belong to no field in this class, which makes this the only break in the range that
   * no other declaration here fills.
   */
  public static final int ic_ti_first_love = 2131231775;
  
  /**
   * The last long run starts here, from 2131231776 through pager_sliding_clorl_bar at 2131232215,
   * which is 440 fields and 440 consecutive values.
   */
  public static final int ic_ti_forehead_transforming = 2131231776;
  
  public static final int ic_ti_forehead_transforming_full = 2131231777;
  
  public static final int ic_ti_forehead_transforming_selected = 2131231778;
  
  public static final int ic_ti_forehead_transforming_unselected = 2131231779;
  
  public static final int ic_ti_forehead_transforming_unselected_full = 2131231780;
  
  public static final int ic_ti_four_grid_view_rock = 2131231781;
  
  public static final int ic_ti_four_mirror_rock = 2131231782;
  
  public static final int ic_ti_fuzzy_border_rock = 2131231783;
  
  public static final int ic_ti_fuzzy_split_screen_rock = 2131231784;
  
  public static final int ic_ti_giddy_rock = 2131231785;
  
  public static final int ic_ti_goddess = 2131231786;
  
  public static final int ic_ti_gray_petrifaction_rock = 2131231787;
  
  public static final int ic_ti_green_alpha = 2131231788;
  
  public static final int ic_ti_green_screen_alpha = 2131231789;
  
  public static final int ic_ti_green_screen_edit = 2131231790;
  
  public static final int ic_ti_green_screen_edit_disabled = 2131231791;
  
  public static final int ic_ti_green_screen_edit_enabled = 2131231792;
  
  public static final int ic_ti_green_screen_restore = 2131231793;
  
  public static final int ic_ti_green_screen_restore_disabled = 2131231794;
  
  public static final int ic_ti_green_screen_restore_enabled = 2131231795;
  
  public static final int ic_ti_green_screen_similarity = 2131231796;
  
  public static final int ic_ti_green_screen_smoothness = 2131231797;
  
  public static final int ic_ti_hair_aj_brown = 2131231798;
  
  public static final int ic_ti_hair_ca_brown = 2131231799;
  
  public static final int ic_ti_hair_chocolate = 2131231800;
  
  public static final int ic_ti_hair_fb_gray = 2131231801;
  
  public static final int ic_ti_hair_fg_brown = 2131231802;
  
  public static final int ic_ti_hair_fl_gray = 2131231803;
  
  public static final int ic_ti_hair_fl_orange = 2131231804;
  
  public static final int ic_ti_hair_frog_taro = 2131231805;
  
  public static final int ic_ti_hair_fw_gold = 2131231806;
  
  public static final int ic_ti_hair_hon_brown = 2131231807;
  
  public static final int ic_ti_hair_ltg_brown = 2131231808;
  
  public static final int ic_ti_hair_mg_purple = 2131231809;
  
  public static final int ic_ti_hair_my_purple = 2131231810;
  
  public static final int ic_ti_hair_no = 2131231811;
  
  public static final int ic_ti_hair_peacock_blue = 2131231812;
  
  public static final int ic_ti_hair_rose_gold = 2131231813;
  
  public static final int ic_ti_hair_spr_brown = 2131231814;
  
  public static final int ic_ti_hair_ss_orange = 2131231815;
  
  public static final int ic_ti_hair_tender_rose = 2131231816;
  
  public static final int ic_ti_hair_vintage_rose = 2131231817;
  
  public static final int ic_ti_high_light = 2131231818;
  
  public static final int ic_ti_high_light_full = 2131231819;
  
  public static final int ic_ti_jaw_slimming = 2131231820;
  
  public static final int ic_ti_jaw_slimming_full = 2131231821;
  
  public static final int ic_ti_jaw_slimming_selected = 2131231822;
  
  public static final int ic_ti_jaw_slimming_unselected = 2131231823;
  
  public static final int ic_ti_jaw_transforming = 2131231824;
  
  public static final int ic_ti_jaw_transforming_full = 2131231825;
  
  public static final int ic_ti_jaw_transforming_selected = 2131231826;
  
  public static final int ic_ti_jaw_transforming_unselected = 2131231827;
  
  public static final int ic_ti_jaw_transforming_unselected_full = 2131231828;
  
  public static final int ic_ti_jawbone_slimming = 2131231829;
  
  public static final int ic_ti_jawbone_slimming_full = 2131231830;
  
  public static final int ic_ti_jawbone_slimming_selected = 2131231831;
  
  public static final int ic_ti_jawbone_slimming_unselected = 2131231832;
  
  public static final int ic_ti_light_color_rock = 2131231833;
  
  public static final int ic_ti_lip_gloss = 2131231834;
  
  public static final int ic_ti_lip_gloss_normak = 2131231835;
  
  public static final int ic_ti_lip_gloss_normal_full = 2131231836;
  
  public static final int ic_ti_lip_gloss_selected = 2131231837;
  
  public static final int ic_ti_lip_gloss_unselected = 2131231838;
  
  public static final int ic_ti_loading = 2131231839;
  
  public static final int ic_ti_lolita = 2131231840;
  
  public static final int ic_ti_long_face_shape = 2131231841;
  
  public static final int ic_ti_long_face_shape_full = 2131231842;
  
  public static final int ic_ti_long_face_shape_selected = 2131231843;
  
  public static final int ic_ti_long_face_shape_unselected = 2131231844;
  
  public static final int ic_ti_long_face_shape_unselected_full = 2131231845;
  
  public static final int ic_ti_low_end = 2131231846;
  
  public static final int ic_ti_magic_mirror_rock = 2131231847;
  
  public static final int ic_ti_mode_back_black = 2131231848;
  
  public static final int ic_ti_mode_back_white = 2131231849;
  
  public static final int ic_ti_mode_beauty_black = 2131231850;
  
  public static final int ic_ti_mode_beauty_white = 2131231851;
  
  public static final int ic_ti_mode_cute_black = 2131231852;
  
  public static final int ic_ti_mode_cute_white = 2131231853;
  
  public static final int ic_ti_mode_face_trim = 2131231854;
  
  public static final int ic_ti_mode_filter_black = 2131231855;
  
  public static final int ic_ti_mode_filter_white = 2131231856;
  
  public static final int ic_ti_mode_makeup_black = 2131231857;
  
  public static final int ic_ti_mode_makeup_white = 2131231858;
  
  public static final int ic_ti_mode_quick_beauty = 2131231859;
  
  public static final int ic_ti_mouth1_unselected_full = 2131231860;
  
  public static final int ic_ti_mouth2_unselected_full = 2131231861;
  
  public static final int ic_ti_mouth3_unselected_full = 2131231862;
  
  public static final int ic_ti_mouth_height = 2131231863;
  
  public static final int ic_ti_mouth_height_full = 2131231864;
  
  public static final int ic_ti_mouth_height_selected = 2131231865;
  
  public static final int ic_ti_mouth_height_unselected = 2131231866;
  
  public static final int ic_ti_mouth_lip_size = 2131231867;
  
  public static final int ic_ti_mouth_lip_size_full = 2131231868;
  
  public static final int ic_ti_mouth_lip_size_selected = 2131231869;
  
  public static final int ic_ti_mouth_lip_size_unselected = 2131231870;
  
  public static final int ic_ti_mouth_smiling = 2131231871;
  
  public static final int ic_ti_mouth_smiling_full = 2131231872;
  
  public static final int ic_ti_mouth_smiling_selected = 2131231873;
  
  public static final int ic_ti_mouth_smiling_unselected = 2131231874;
  
  public static final int ic_ti_mouth_transforming = 2131231875;
  
  public static final int ic_ti_mouth_transforming_full = 2131231876;
  
  public static final int ic_ti_mouth_transforming_selected = 2131231877;
  
  public static final int ic_ti_mouth_transforming_unselected = 2131231878;
  
  public static final int ic_ti_mouth_transforming_unselected_full = 2131231879;
  
  public static final int ic_ti_nasolabial_fold = 2131231880;
  
  public static final int ic_ti_nasolabial_fold_full = 2131231881;
  
  public static final int ic_ti_natural = 2131231882;
  
  public static final int ic_ti_neon_light_rock = 2131231883;
  
  public static final int ic_ti_nine_grid_view_rock = 2131231884;
  
  public static final int ic_ti_none = 2131231885;
  
  public static final int ic_ti_none_full = 2131231886;
  
  public static final int ic_ti_none_makeup = 2131231887;
  
  public static final int ic_ti_none_makeup_full = 2131231888;
  
  public static final int ic_ti_none_makeup_selected = 2131231889;
  
  public static final int ic_ti_none_makeup_unselected = 2131231890;
  
  public static final int ic_ti_none_makeup_unselected_full = 2131231891;
  
  public static final int ic_ti_none_selected = 2131231892;
  
  public static final int ic_ti_none_sticker = 2131231893;
  
  public static final int ic_ti_none_sticker_selected = 2131231894;
  
  public static final int ic_ti_none_sticker_unselected = 2131231895;
  
  public static final int ic_ti_none_unselected = 2131231896;
  
  public static final int ic_ti_none_unselected_full = 2131231897;
  
  public static final int ic_ti_nose_elongating = 2131231898;
  
  public static final int ic_ti_nose_elongating_full = 2131231899;
  
  public static final int ic_ti_nose_elongating_selected = 2131231900;
  
  public static final int ic_ti_nose_elongating_unselected = 2131231901;
  
  public static final int ic_ti_nose_elongating_unselected_full = 2131231902;
  
  public static final int ic_ti_nose_minifying = 2131231903;
  
  public static final int ic_ti_nose_minifying_full = 2131231904;
  
  public static final int ic_ti_nose_minifying_selected = 2131231905;
  
  public static final int ic_ti_nose_minifying_unselected = 2131231906;
  
  public static final int ic_ti_nose_minifying_unselected_full = 2131231907;
  
  public static final int ic_ti_pear_face = 2131231908;
  
  public static final int ic_ti_pear_face_full = 2131231909;
  
  public static final int ic_ti_pear_face_selected = 2131231910;
  
  public static final int ic_ti_pear_face_unselected = 2131231911;
  
  public static final int ic_ti_pear_face_unselected_full = 2131231912;
  
  public static final int ic_ti_precise_beauty = 2131231913;
  
  public static final int ic_ti_precise_beauty_full = 2131231914;
  
  public static final int ic_ti_precise_beauty_selected = 2131231915;
  
  public static final int ic_ti_precise_beauty_unselected = 2131231916;
  
  public static final int ic_ti_precise_beauty_unselected_full = 2131231917;
  
  public static final int ic_ti_precise_tenderness = 2131231918;
  
  public static final int ic_ti_precise_tenderness_black = 2131231919;
  
  public static final int ic_ti_precise_tenderness_full = 2131231920;
  
  public static final int ic_ti_precise_tenderness_selected = 2131231921;
  
  public static final int ic_ti_precise_tenderness_white = 2131231922;
  
  public static final int ic_ti_reflect_mirror_rock = 2131231923;
  
  public static final int ic_ti_render = 2131231924;
  
  public static final int ic_ti_render_black = 2131231925;
  
  public static final int ic_ti_render_white = 2131231926;
  
  public static final int ic_ti_reset = 2131231927;
  
  public static final int ic_ti_reset_disenabled = 2131231928;
  
  public static final int ic_ti_reset_disenabled_full = 2131231929;
  
  public static final int ic_ti_reset_enabled = 2131231930;
  
  public static final int ic_ti_reset_enabled_full = 2131231931;
  
  public static final int ic_ti_reset_full = 2131231932;
  
  /**
   * As with the filters, ic_ti_rock_ follows name order. _0, _1 and _10 hold 2131231933 to
   * 2131231935, then _2 through _9 hold 2131231936 to 2131231943, and _none holds 2131231944.
   */
  public static final int ic_ti_rock_0 = 2131231933;
  
  public static final int ic_ti_rock_1 = 2131231934;
  
  public static final int ic_ti_rock_10 = 2131231935;
  
  public static final int ic_ti_rock_2 = 2131231936;
  
  public static final int ic_ti_rock_3 = 2131231937;
  
  public static final int ic_ti_rock_4 = 2131231938;
  
  public static final int ic_ti_rock_5 = 2131231939;
  
  public static final int ic_ti_rock_6 = 2131231940;
  
  public static final int ic_ti_rock_7 = 2131231941;
  
  public static final int ic_ti_rock_8 = 2131231942;
  
  public static final int ic_ti_rock_9 = 2131231943;
  
  public static final int ic_ti_rock_none = 2131231944;
  
  public static final int ic_ti_round_face_shape = 2131231945;
  
  public static final int ic_ti_round_face_shape_full = 2131231946;
  
  public static final int ic_ti_round_face_shape_selected = 2131231947;
  
  public static final int ic_ti_round_face_shape_unselected = 2131231948;
  
  public static final int ic_ti_round_face_shape_unselected_full = 2131231949;
  
  public static final int ic_ti_saturation = 2131231950;
  
  public static final int ic_ti_saturation_selected = 2131231951;
  
  public static final int ic_ti_saturation_unselected = 2131231952;
  
  public static final int ic_ti_seek_bar_middle = 2131231953;
  
  public static final int ic_ti_seek_bar_middle_1v1 = 2131231954;
  
  public static final int ic_ti_seek_bar_thumb = 2131231955;
  
  public static final int ic_ti_seek_bar_thumb_1v1 = 2131231956;
  
  public static final int ic_ti_selector_enable = 2131231957;
  
  public static final int ic_ti_senior = 2131231958;
  
  public static final int ic_ti_sharpness = 2131231959;
  
  public static final int ic_ti_sharpness_full = 2131231960;
  
  public static final int ic_ti_skin_sharpness_selected = 2131231961;
  
  public static final int ic_ti_skin_sharpness_unselected = 2131231962;
  
  public static final int ic_ti_skin_sharpness_unselected_full = 2131231963;
  
  public static final int ic_ti_slim_face = 2131231964;
  
  public static final int ic_ti_slim_face_full = 2131231965;
  
  public static final int ic_ti_slim_face_selected = 2131231966;
  
  public static final int ic_ti_slim_face_unselected = 2131231967;
  
  public static final int ic_ti_slim_face_unselected_full = 2131231968;
  
  public static final int ic_ti_square_face = 2131231969;
  
  public static final int ic_ti_square_face_full = 2131231970;
  
  public static final int ic_ti_square_face_selected = 2131231971;
  
  public static final int ic_ti_square_face_shape = 2131231972;
  
  public static final int ic_ti_square_face_shape_full = 2131231973;
  
  public static final int ic_ti_square_face_shape_selected = 2131231974;
  
  public static final int ic_ti_square_face_shape_unselected = 2131231975;
  
  public static final int ic_ti_square_face_shape_unselected_full = 2131231976;
  
  public static final int ic_ti_square_face_unselected = 2131231977;
  
  public static final int ic_ti_square_face_unselected_full = 2131231978;
  
  public static final int ic_ti_standard = 2131231979;
  
  public static final int ic_ti_teeth_whitening = 2131231980;
  
  public static final int ic_ti_teeth_whitening_full = 2131231981;
  
  public static final int ic_ti_teeth_whitening_selected = 2131231982;
  
  public static final int ic_ti_teeth_whitening_unselected = 2131231983;
  
  public static final int ic_ti_teeth_whitening_unselected_full = 2131231984;
  
  public static final int ic_ti_tenderness = 2131231985;
  
  public static final int ic_ti_tenderness_full = 2131231986;
  
  public static final int ic_ti_tenderness_selected = 2131231987;
  
  public static final int ic_ti_tenderness_unselected = 2131231988;
  
  public static final int ic_ti_tenderness_unselected_full = 2131231989;
  
  public static final int ic_ti_thin_face_shape = 2131231990;
  
  public static final int ic_ti_thin_face_shape_full = 2131231991;
  
  public static final int ic_ti_thin_face_shape_selected = 2131231992;
  
  public static final int ic_ti_thin_face_shape_unselected = 2131231993;
  
  public static final int ic_ti_thin_face_shape_unselected_full = 2131231994;
  
  public static final int ic_ti_transparent = 2131231995;
  
  public static final int ic_ti_virtual_mirror_rock = 2131231996;
  
  public static final int ic_ti_white = 2131231997;
  
  public static final int ic_ti_whitening = 2131231998;
  
  public static final int ic_ti_whitening_full = 2131231999;
  
  public static final int ic_ti_whitening_selected = 2131232000;
  
  public static final int ic_ti_whitening_unselected = 2131232001;
  
  public static final int ic_ti_whitening_unselected_full = 2131232002;
  
  public static final int ic_verify_cp_shiming = 2131232003;
  
  public static final int ic_verify_cp_signature = 2131232004;
  
  public static final int ic_verify_cp_zhenren = 2131232005;
  
  public static final int ic_verify_phone = 2131232006;
  
  public static final int ic_verify_shiming = 2131232007;
  
  public static final int ic_verify_zhenren = 2131232008;
  
  public static final int ic_vision_shadow_rock = 2131232009;
  
  public static final int ic_withdraw_alipay = 2131232010;
  
  public static final int ic_withdraw_realname = 2131232011;
  
  public static final int ic_withdraw_wx = 2131232012;
  
  public static final int icon_checked = 2131232013;
  
  public static final int icon_living = 2131232014;
  
  public static final int icon_party_mission = 2131232015;
  
  public static final int icon_qr_scan = 2131232016;
  
  public static final int icon_uncheck = 2131232017;
  
  public static final int img_close = 2131232018;
  
  public static final int img_danmu_close = 2131232019;
  
  public static final int img_danmu_open = 2131232020;
  
  public static final int img_gift_ask = 2131232021;
  
  public static final int img_gift_ask_bg = 2131232022;
  
  public static final int img_gift_cule = 2131232023;
  
  public static final int img_gift_cule_bg = 2131232024;
  
  public static final int img_gift_gold_sales = 2131232025;
  
  public static final int img_gift_gold_sales_bg = 2131232026;
  
  public static final int img_gift_price = 2131232027;
  
  public static final int img_gift_price_bg = 2131232028;
  
  public static final int img_gift_ticket = 2131232029;
  
  public static final int img_gift_ticket_bg = 2131232030;
  
  public static final int img_hot = 2131232031;
  
  public static final int img_live_guide = 2131232032;
  
  public static final int img_live_small_arrow = 2131232033;
  
  public static final int img_live_small_logo = 2131232034;
  
  public static final int img_lock_screen = 2131232035;
  
  public static final int img_portrait_live_back = 2131232036;
  
  public static final int img_portrait_live_location = 2131232037;
  
  public static final int img_progress_loading = 2131232038;
  
  public static final int img_unlock_screen = 2131232039;
  
  public static final int imgift_tab_text_color_state_list = 2131232040;
  
  public static final int indicator_online = 2131232041;
  
  public static final int indicator_point_nomal = 2131232042;
  
  public static final int indicator_point_select = 2131232043;
  
  public static final int jinchang_shenmiren = 2131232044;
  
  public static final int launcher_title = 2131232045;
  
  public static final int left_gift_bg_normal = 2131232046;
  
  public static final int liaotianqipao_mengxin = 2131232047;
  
  public static final int list_item_living = 2131232048;
  
  public static final int live_arrow_down = 2131232049;
  
  public static final int live_arrow_newinfomation = 2131232050;
  
  public static final int live_arrow_up = 2131232051;
  
  public static final int live_close = 2131232052;
  
  public static final int live_close_press = 2131232053;
  
  public static final int live_noble_mystery_icon = 2131232054;
  
  public static final int livespan_couple_default_back = 2131232055;
  
  public static final int livespan_gift_deault_back = 2131232056;
  
  public static final int livespan_level_default_back = 2131232057;
  
  public static final int livespan_noble_default_back = 2131232058;
  
  /**
   * The 48 loading3_ fields hold 2131232059 to 2131232106 in suffix order, because their
   * zero-padded suffixes sort the same way as numbers. Frame n is 2131232059 + n, so
   * loading3_00047 is 2131232106.
   */
  public static final int loading3_00000 = 2131232059;
  
  public static final int loading3_00001 = 2131232060;
  
  public static final int loading3_00002 = 2131232061;
  
  public static final int loading3_00003 = 2131232062;
  
  public static final int loading3_00004 = 2131232063;
  
  public static final int loading3_00005 = 2131232064;
  
  public static final int loading3_00006 = 2131232065;
  
  public static final int loading3_00007 = 2131232066;
  
  public static final int loading3_00008 = 2131232067;
  
  public static final int loading3_00009 = 2131232068;
  
  public static final int loading3_00010 = 2131232069;
  
  public static final int loading3_00011 = 2131232070;
  
  public static final int loading3_00012 = 2131232071;
  
  public static final int loading3_00013 = 2131232072;
  
  public static final int loading3_00014 = 2131232073;
  
  public static final int loading3_00015 = 2131232074;
  
  public static final int loading3_00016 = 2131232075;
  
  public static final int loading3_00017 = 2131232076;
  
  public static final int loading3_00018 = 2131232077;
  
  public static final int loading3_00019 = 2131232078;
  
  public static final int loading3_00020 = 2131232079;
  
  public static final int loading3_00021 = 2131232080;
  
  public static final int loading3_00022 = 2131232081;
  
  public static final int loading3_00023 = 2131232082;
  
  public static final int loading3_00024 = 2131232083;
  
  public static final int loading3_00025 = 2131232084;
  
  public static final int loading3_00026 = 2131232085;
  
  public static final int loading3_00027 = 2131232086;
  
  public static final int loading3_00028 = 2131232087;
  
  public static final int loading3_00029 = 2131232088;
  
  public static final int loading3_00030 = 2131232089;
  
  public static final int loading3_00031 = 2131232090;
  
  public static final int loading3_00032 = 2131232091;
  
  public static final int loading3_00033 = 2131232092;
  
  public static final int loading3_00034 = 2131232093;
  
  public static final int loading3_00035 = 2131232094;
  
  public static final int loading3_00036 = 2131232095;
  
  public static final int loading3_00037 = 2131232096;
  
  public static final int loading3_00038 = 2131232097;
  
  public static final int loading3_00039 = 2131232098;
  
  public static final int loading3_00040 = 2131232099;
  
  public static final int loading3_00041 = 2131232100;
  
  public static final int loading3_00042 = 2131232101;
  
  public static final int loading3_00043 = 2131232102;
  
  public static final int loading3_00044 = 2131232103;
  
  public static final int loading3_00045 = 2131232104;
  
  public static final int loading3_00046 = 2131232105;
  
  public static final int loading3_00047 = 2131232106;
  
  public static final int login_btn_connect_normal = 2131232107;
  
  public static final int login_btn_connecticon_normal = 2131232108;
  
  public static final int login_female_selector = 2131232109;
  
  public static final int login_icon_btn_hongbao = 2131232110;
  
  public static final int login_icon_close_normal = 2131232111;
  
  public static final int login_icon_eidt_normal = 2131232112;
  
  public static final int login_icon_female_normal = 2131232113;
  
  public static final int login_icon_male_normal = 2131232114;
  
  public static final int login_icon_toastloading_normal = 2131232115;
  
  public static final int login_icon_wenxin_normal = 2131232116;
  
  public static final int login_loading_white = 2131232117;
  
  public static final int login_male_selector = 2131232118;
  
  public static final int login_suc_icon = 2131232119;
  
  public static final int m3_avd_hide_password = 2131232120;
  
  public static final int m3_avd_show_password = 2131232121;
  
  public static final int m3_bottom_sheet_drag_handle = 2131232122;
  
  public static final int m3_password_eye = 2131232123;
  
  public static final int m3_popupmenu_background_overlay = 2131232124;
  
  public static final int m3_radiobutton_ripple = 2131232125;
  
  public static final int m3_selection_control_ripple = 2131232126;
  
  public static final int m3_tabs_background = 2131232127;
  
  public static final int m3_tabs_line_indicator = 2131232128;
  
  public static final int m3_tabs_rounded_line_indicator = 2131232129;
  
  public static final int m3_tabs_transparent_background = 2131232130;
  
  public static final int material_cursor_drawable = 2131232131;
  
  public static final int material_ic_calendar_black_24dp = 2131232132;
  
  public static final int material_ic_clear_black_24dp = 2131232133;
  
  public static final int material_ic_edit_black_24dp = 2131232134;
  
  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232135;
  
  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232136;
  
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232137;
  
  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232138;
  
  public static final int material_ic_menu_arrow_down_black_24dp = 2131232139;
  
  public static final int material_ic_menu_arrow_up_black_24dp = 2131232140;
  
  public static final int me_top_share_selector_bingbing = 2131232141;
  
  public static final int meet_cp_result_border = 2131232142;
  
  public static final int meet_user_border = 2131232143;
  
  public static final int meet_user_cp_num_none = 2131232144;
  
  public static final int meet_user_cp_num_ready = 2131232145;
  
  public static final int meet_user_cp_num_selector = 2131232146;
  
  public static final int meet_user_num_selector = 2131232147;
  
  public static final int meetroom_step_line_selector = 2131232148;
  
  public static final int meetroom_step_text_selector = 2131232149;
  
  public static final int meetroom_switch_selector = 2131232150;
  
  public static final int menglian_bg = 2131232151;
  
  public static final int menglian_bg_s = 2131232152;
  
  public static final int message_send_fail = 2131232153;
  
  public static final int msg_editor_border = 2131232154;
  
  public static final int msg_female = 2131232155;
  
  public static final int mtrl_bottomsheet_drag_handle = 2131232156;
  
  public static final int mtrl_checkbox_button = 2131232157;
  
  public static final int mtrl_checkbox_button_checked_unchecked = 2131232158;
  
  public static final int mtrl_checkbox_button_icon = 2131232159;
  
  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131232160;
  
  public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131232161;
  
  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131232162;
  
  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131232163;
  
  public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131232164;
  
  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131232165;
  
  public static final int mtrl_checkbox_button_unchecked_checked = 2131232166;
  
  public static final int mtrl_dialog_background = 2131232167;
  
  public static final int mtrl_dropdown_arrow = 2131232168;
  
  public static final int mtrl_ic_arrow_drop_down = 2131232169;
  
  public static final int mtrl_ic_arrow_drop_up = 2131232170;
  
  public static final int mtrl_ic_cancel = 2131232171;
  
  public static final int mtrl_ic_check_mark = 2131232172;
  
  public static final int mtrl_ic_checkbox_checked = 2131232173;
  
  public static final int mtrl_ic_checkbox_unchecked = 2131232174;
  
  public static final int mtrl_ic_error = 2131232175;
  
  public static final int mtrl_ic_indeterminate = 2131232176;
  
  public static final int mtrl_navigation_bar_item_background = 2131232177;
  
  public static final int mtrl_popupmenu_background = 2131232178;
  
  public static final int mtrl_popupmenu_background_overlay = 2131232179;
  
  public static final int mtrl_switch_thumb = 2131232180;
  
  public static final int mtrl_switch_thumb_checked = 2131232181;
  
  public static final int mtrl_switch_thumb_checked_pressed = 2131232182;
  
  public static final int mtrl_switch_thumb_checked_unchecked = 2131232183;
  
  public static final int mtrl_switch_thumb_pressed = 2131232184;
  
  public static final int mtrl_switch_thumb_pressed_checked = 2131232185;
  
  public static final int mtrl_switch_thumb_pressed_unchecked = 2131232186;
  
  public static final int mtrl_switch_thumb_unchecked = 2131232187;
  
  public static final int mtrl_switch_thumb_unchecked_checked = 2131232188;
  
  public static final int mtrl_switch_thumb_unchecked_pressed = 2131232189;
  
  public static final int mtrl_switch_track = 2131232190;
  
  public static final int mtrl_switch_track_decoration = 2131232191;
  
  public static final int mtrl_tabs_default_indicator = 2131232192;
  
  public static final int nasolabial_fold_normal_black = 2131232193;
  
  public static final int nasolabial_fold_normal_white = 2131232194;
  
  public static final int nasolabial_fold_selected = 2131232195;
  
  public static final int nav_back_white = 2131232196;
  
  public static final int nav_back_white_press = 2131232197;
  
  public static final int nav_btn_black_more = 2131232198;
  
  public static final int navigation_empty_icon = 2131232199;
  
  public static final int notification_action_background = 2131232200;
  
  public static final int notification_bg = 2131232201;
  
  public static final int notification_bg_low = 2131232202;
  
  public static final int notification_bg_low_normal = 2131232203;
  
  public static final int notification_bg_low_pressed = 2131232204;
  
  public static final int notification_bg_normal = 2131232205;
  
  public static final int notification_bg_normal_pressed = 2131232206;
  
  public static final int notification_icon_background = 2131232207;
  
  public static final int notification_oversize_large_icon_bg = 2131232208;
  
  public static final int notification_template_icon_bg = 2131232209;
  
  public static final int notification_template_icon_low_bg = 2131232210;
  
  public static final int notification_tile_bg = 2131232211;
  
  public static final int notify_panel_notification_icon_bg = 2131232212;
  
  public static final int page_album = 2131232213;
  
  public static final int page_loading_anim = 2131232214;
  
  /**
   * This field, at 2131232215, ends the 440-value run that began at ic_ti_forehead_transforming.
   */
  public static final int pager_sliding_clorl_bar = 2131232215;
  
  /**
   * The higher run continues at 2131232216. The field after this one holds a much lower value.
   */
  public static final int party_icon_live_bangdan = 2131232216;
  
  /**
   * This field takes 2131231512, skipped between ic_play_selector and ic_point. Its neighbours
   * hold 2131232216 and 2131232217.
   */
  public static final int party_icon_live_biaoqing = 2131231512;
  
  /**
   * The three party_maixu_level_ fields hold 2131232217 to 2131232219 in suffix order. The run
   * goes on by one per field to pic_tanchuang_update at 2131232223.
   */
  public static final int party_maixu_level_1 = 2131232217;
  
  public static final int party_maixu_level_2 = 2131232218;
  
  public static final int party_maixu_level_3 = 2131232219;
  
  public static final int party_msg_editor_border = 2131232220;
  
  public static final int photo_pick_item_selected = 2131232221;
  
  public static final int photo_pick_item_unselected = 2131232222;
  
  public static final int pic_tanchuang_update = 2131232223;
  
  /**
   * This field takes 2131231517, skipped between ic_red_flower_gift and ic_search_black_24.
   */
  public static final int pk_ing_pop_bg = 2131231517;
  
  /**
   * The values rise by one from 2131232224 here through pull_loading_00022 at 2131232254.
   */
  public static final int pop_radiobox_d = 2131232224;
  
  public static final int pop_radiobox_s = 2131232225;
  
  public static final int popup_bg_qiandao = 2131232226;
  
  public static final int prepare_tab_text_color_state_list = 2131232227;
  
  public static final int privacy_pop_fluent_icon = 2131232228;
  
  public static final int privacy_pop_safety_icon = 2131232229;
  
  public static final int progress_bar_drawable_login_white = 2131232230;
  
  public static final int protect_bg = 2131232231;
  
  /**
   * The 23 pull_loading_ fields hold 2131232232 to 2131232254. Their zero-padded suffixes keep
   * name order equal to numeric order, so frame n is 2131232232 + n.
   */
  public static final int pull_loading_00000 = 2131232232;
  
  public static final int pull_loading_00001 = 2131232233;
  
  public static final int pull_loading_00002 = 2131232234;
  
  public static final int pull_loading_00003 = 2131232235;
  
  public static final int pull_loading_00004 = 2131232236;
  
  public static final int pull_loading_00005 = 2131232237;
  
  public static final int pull_loading_00006 = 2131232238;
  
  public static final int pull_loading_00007 = 2131232239;
  
  public static final int pull_loading_00008 = 2131232240;
  
  public static final int pull_loading_00009 = 2131232241;
  
  public static final int pull_loading_00010 = 2131232242;
  
  public static final int pull_loading_00011 = 2131232243;
  
  public static final int pull_loading_00012 = 2131232244;
  
  public static final int pull_loading_00013 = 2131232245;
  
  public static final int pull_loading_00014 = 2131232246;
  
  public static final int pull_loading_00015 = 2131232247;
  
  public static final int pull_loading_00016 = 2131232248;
  
  public static final int pull_loading_00017 = 2131232249;
  
  public static final int pull_loading_00018 = 2131232250;
  
  public static final int pull_loading_00019 = 2131232251;
  
  public static final int pull_loading_00020 = 2131232252;
  
  public static final int pull_loading_00021 = 2131232253;
  
  public static final int pull_loading_00022 = 2131232254;
  
  /**
   * The five qiandao_ fields below take 2131231548 through 2131231552, the values skipped between
   * ic_ti_brightness_unselected_full and ic_ti_brow1_unselected_full. This field is the first of
   * them.
   */
  public static final int qiandao_bg_pop_s = 2131231548;
  
  public static final int qiandao_pop_s_liwu_xianjin1 = 2131231549;
  
  public static final int qiandao_pop_s_liwu_xianjin2 = 2131231550;
  
  public static final int qiandao_pop_s_liwu_xianjin3 = 2131231551;
  
  public static final int qiandao_pop_s_liwu_xitang = 2131231552;
  
  /**
   * The final run starts here, from 2131232255 through yuyin_bg at 2131232540, which is 286 fields
   * and 286 values.
   */
  public static final int qiandao_top_bg = 2131232255;
  
  public static final int qunliao_bg = 2131232256;
  
  public static final int rectangle_album = 2131232257;
  
  public static final int refresh_loading_anim = 2131232258;
  
  public static final int select_beauty_dayan = 2131232259;
  
  public static final int select_beauty_meibai = 2131232260;
  
  public static final int select_beauty_nenfu = 2131232261;
  
  public static final int select_beauty_shoulian = 2131232262;
  
  public static final int select_contact_tab_indicator = 2131232263;
  
  public static final int select_gallery_thumb = 2131232264;
  
  public static final int select_home_tab_dongtai = 2131232265;
  
  public static final int select_home_tab_main = 2131232266;
  
  public static final int select_home_tab_message = 2131232267;
  
  public static final int select_home_tab_mine = 2131232268;
  
  public static final int select_home_tab_xiangqin = 2131232269;
  
  public static final int select_live_bottom_av = 2131232270;
  
  public static final int select_live_bottom_sound = 2131232271;
  
  public static final int select_live_invite_switch = 2131232272;
  
  public static final int select_live_sound = 2131232273;
  
  public static final int select_live_user_sound = 2131232274;
  
  public static final int select_meetlive_user_sound = 2131232275;
  
  public static final int select_meetwatch_user_sound = 2131232276;
  
  public static final int select_pay_ali = 2131232277;
  
  public static final int select_pay_wx = 2131232278;
  
  public static final int select_prepare_push = 2131232279;
  
  public static final int select_prepare_wx = 2131232280;
  
  public static final int select_prepare_wxgroup = 2131232281;
  
  public static final int select_reg_gender = 2131232282;
  
  public static final int select_reg_tag = 2131232283;
  
  public static final int selector_btn_circle_redyellow = 2131232284;
  
  public static final int selector_btn_circle_v_yellowred_1 = 2131232285;
  
  public static final int selector_btn_circle_v_yellowred_2 = 2131232286;
  
  public static final int selector_chat_right_btn = 2131232287;
  
  public static final int selector_check_box = 2131232288;
  
  public static final int selector_commit_btn = 2131232289;
  
  public static final int selector_common_close_black = 2131232290;
  
  public static final int selector_common_select = 2131232291;
  
  public static final int selector_education_btn = 2131232292;
  
  public static final int selector_education_txt_color = 2131232293;
  
  public static final int selector_face_text = 2131232294;
  
  public static final int selector_feedback_item = 2131232295;
  
  public static final int selector_greet_right_btn = 2131232296;
  
  public static final int selector_home_tab_txt_color = 2131232297;
  
  public static final int selector_im_gift_item = 2131232298;
  
  public static final int selector_image_praise_icon = 2131232299;
  
  public static final int selector_live_shangmai_zhuanshu = 2131232300;
  
  public static final int selector_option_btn = 2131232301;
  
  public static final int selector_package_item = 2131232302;
  
  public static final int selector_praise_icon = 2131232303;
  
  public static final int selector_prepare_commit_btn = 2131232304;
  
  public static final int selector_room_gift_item = 2131232305;
  
  public static final int selector_room_type_bg = 2131232306;
  
  public static final int selector_search_btn = 2131232307;
  
  public static final int selector_switch_circle_check = 2131232308;
  
  public static final int selector_switch_redyellow = 2131232309;
  
  public static final int selector_textcolor_whitegray = 2131232310;
  
  /**
   * This field is 56 places into the final run, and 2131232255 + 56 = 2131232311 matches its
   * value, so the run has no break so far.
   */
  public static final int shape_avatar_cover = 2131232311;
  
  public static final int shape_avatar_cover_8 = 2131232312;
  
  public static final int shape_bottom_c97c2d = 2131232313;
  
  public static final int shape_circle_3b3038 = 2131232314;
  
  public static final int shape_circle_3cb2f9 = 2131232315;
  
  public static final int shape_circle_3cb2f9_a36ffd = 2131232316;
  
  public static final int shape_circle_4497f7 = 2131232317;
  
  public static final int shape_circle_4d00b7 = 2131232318;
  
  public static final int shape_circle_501e6f = 2131232319;
  
  public static final int shape_circle_54d5ff_4693ff = 2131232320;
  
  public static final int shape_circle_554595_755bb1 = 2131232321;
  
  public static final int shape_circle_728ffe = 2131232322;
  
  public static final int shape_circle_872eff_7496ff = 2131232323;
  
  public static final int shape_circle_alpha10_ffffff = 2131232324;
  
  public static final int shape_circle_alpha20_000000 = 2131232325;
  
  public static final int shape_circle_alpha20_ffffff = 2131232326;
  
  public static final int shape_circle_alpha40_000000 = 2131232327;
  
  public static final int shape_circle_alpha4_000000 = 2131232328;
  
  public static final int shape_circle_alpha50_000000 = 2131232329;
  
  public static final int shape_circle_alpha60_000000 = 2131232330;
  
  public static final int shape_circle_alpha60_eeeeee = 2131232331;
  
  public static final int shape_circle_alpha8_000000 = 2131232332;
  
  public static final int shape_circle_black20 = 2131232333;
  
  public static final int shape_circle_black30 = 2131232334;
  
  public static final int shape_circle_black40 = 2131232335;
  
  public static final int shape_circle_black60 = 2131232336;
  
  public static final int shape_circle_c3a580_ffebc4 = 2131232337;
  
  public static final int shape_circle_cd8ae8 = 2131232338;
  
  public static final int shape_circle_d8d8d8_alpha30 = 2131232339;
  
  public static final int shape_circle_e2e2e2 = 2131232340;
  
  public static final int shape_circle_e2e7ef = 2131232341;
  
  public static final int shape_circle_e6008c_ffad31 = 2131232342;
  
  public static final int shape_circle_e8e8e8 = 2131232343;
  
  public static final int shape_circle_f0f0f0 = 2131232344;
  
  public static final int shape_circle_f0f0f0_alpha60 = 2131232345;
  
  public static final int shape_circle_f0f0f6 = 2131232346;
  
  public static final int shape_circle_f3f4f8 = 2131232347;
  
  public static final int shape_circle_f4f4f4 = 2131232348;
  
  public static final int shape_circle_f53f3f = 2131232349;
  
  public static final int shape_circle_f6f7f8 = 2131232350;
  
  public static final int shape_circle_f6f8f9 = 2131232351;
  
  public static final int shape_circle_f7f7f7 = 2131232352;
  
  public static final int shape_circle_fda705 = 2131232353;
  
  public static final int shape_circle_ff2398_ff962a = 2131232354;
  
  public static final int shape_circle_ff5555_ff7e7e = 2131232355;
  
  public static final int shape_circle_ff5555_ffbb7e = 2131232356;
  
  public static final int shape_circle_ff5856 = 2131232357;
  
  public static final int shape_circle_ff5cbf_ffcd7f = 2131232358;
  
  public static final int shape_circle_ff67c1_ff49aa = 2131232359;
  
  public static final int shape_circle_ff6a4d = 2131232360;
  
  public static final int shape_circle_ff6e6c = 2131232361;
  
  public static final int shape_circle_ff8b8b = 2131232362;
  
  public static final int shape_circle_ff940f_fdb000 = 2131232363;
  
  public static final int shape_circle_ffb6e7 = 2131232364;
  
  public static final int shape_circle_ffd08d_ffb169 = 2131232365;
  
  public static final int shape_circle_ffd864_ffb630 = 2131232366;
  
  public static final int shape_circle_ffe6e6 = 2131232367;
  
  public static final int shape_circle_ffefee = 2131232368;
  
  public static final int shape_circle_fff1f1 = 2131232369;
  
  public static final int shape_circle_fff4e5 = 2131232370;
  
  public static final int shape_circle_fff4e5_ffac59 = 2131232371;
  
  public static final int shape_circle_fff5e3_ebc288 = 2131232372;
  
  public static final int shape_circle_ffffff = 2131232373;
  
  public static final int shape_circle_red_dot = 2131232374;
  
  public static final int shape_circle_stroke_e2e2e2 = 2131232375;
  
  public static final int shape_circle_stroke_f0f0f6 = 2131232376;
  
  public static final int shape_circle_stroke_fa6343 = 2131232377;
  
  public static final int shape_circle_stroke_fafafa = 2131232378;
  
  public static final int shape_circle_stroke_ff5856 = 2131232379;
  
  public static final int shape_circle_stroke_ff5856_1 = 2131232380;
  
  public static final int shape_circle_stroke_ff7fb3 = 2131232381;
  
  public static final int shape_circle_v_ffd8a3_ff67aa = 2131232382;
  
  public static final int shape_circle_white = 2131232383;
  
  public static final int shape_circle_white8 = 2131232384;
  
  public static final int shape_circle_white_bottom = 2131232385;
  
  public static final int shape_circle_white_top = 2131232386;
  
  public static final int shape_corner_2_f5f5f5 = 2131232387;
  
  public static final int shape_corner_8_blackalpha20 = 2131232388;
  
  public static final int shape_corner_8_cd8ae8 = 2131232389;
  
  public static final int shape_corner_8_ff5555_ff7e7e = 2131232390;
  
  public static final int shape_f96045_fa6443 = 2131232391;
  
  public static final int shape_gallery_cover = 2131232392;
  
  public static final int shape_gradient_h_transparent_black6 = 2131232393;
  
  public static final int shape_gradient_h_transparent_white30 = 2131232394;
  
  public static final int shape_gradient_v_transparent_black30 = 2131232395;
  
  public static final int shape_gradient_v_transparent_black80 = 2131232396;
  
  public static final int shape_record_num_bg = 2131232397;
  
  public static final int shape_rect_21399a = 2131232398;
  
  public static final int shape_rect_31d160 = 2131232399;
  
  public static final int shape_rect_3bc5ff = 2131232400;
  
  public static final int shape_rect_3cb2f9 = 2131232401;
  
  public static final int shape_rect_4497f7 = 2131232402;
  
  public static final int shape_rect_46c4f2_12a2f0 = 2131232403;
  
  public static final int shape_rect_4d388a_1e1032_lr_top = 2131232404;
  
  public static final int shape_rect_503b7d_3a2b66_lr = 2131232405;
  
  public static final int shape_rect_554595_755bb1_lr = 2131232406;
  
  public static final int shape_rect_554595_755bb1_lr_top = 2131232407;
  
  public static final int shape_rect_alpha20_000000 = 2131232408;
  
  public static final int shape_rect_black30_4 = 2131232409;
  
  public static final int shape_rect_black40 = 2131232410;
  
  public static final int shape_rect_black80 = 2131232411;
  
  public static final int shape_rect_bottom_ff5856 = 2131232412;
  
  public static final int shape_rect_bottom_ffeb1b = 2131232413;
  
  public static final int shape_rect_d8d8d8_4 = 2131232414;
  
  public static final int shape_rect_d8d8d8_alpha30 = 2131232415;
  
  public static final int shape_rect_dash_bbbbbb = 2131232416;
  
  public static final int shape_rect_df5536 = 2131232417;
  
  public static final int shape_rect_e2e2e2 = 2131232418;
  
  public static final int shape_rect_e5f3ff = 2131232419;
  
  public static final int shape_rect_eeeeee_alpha60 = 2131232420;
  
  public static final int shape_rect_eef1f8 = 2131232421;
  
  public static final int shape_rect_f0f0f0_alpha60 = 2131232422;
  
  public static final int shape_rect_f0f0f0_border = 2131232423;
  
  public static final int shape_rect_f4f4f4 = 2131232424;
  
  public static final int shape_rect_f4f4f4_8 = 2131232425;
  
  public static final int shape_rect_f4f4f4_top = 2131232426;
  
  public static final int shape_rect_f5f5f5 = 2131232427;
  
  public static final int shape_rect_f6f8f9 = 2131232428;
  
  public static final int shape_rect_f95b5b = 2131232429;
  
  public static final int shape_rect_fbdace = 2131232430;
  
  public static final int shape_rect_ff5555_ff7e7e = 2131232431;
  
  public static final int shape_rect_ff5555_ff7e7e_4 = 2131232432;
  
  public static final int shape_rect_ff6262 = 2131232433;
  
  public static final int shape_rect_ff6e6c = 2131232434;
  
  public static final int shape_rect_ff84c9 = 2131232435;
  
  public static final int shape_rect_ffd0e8 = 2131232436;
  
  public static final int shape_rect_ffe300 = 2131232437;
  
  public static final int shape_rect_fffa0e_ffba3d = 2131232438;
  
  public static final int shape_rect_fffcf3 = 2131232439;
  
  public static final int shape_rect_ffffff = 2131232440;
  
  public static final int shape_rect_ffffff_16 = 2131232441;
  
  public static final int shape_rect_red80 = 2131232442;
  
  public static final int shape_rect_stroke_7630e3 = 2131232443;
  
  public static final int shape_rect_stroke_e2e2e2 = 2131232444;
  
  public static final int shape_rect_stroke_ff5856 = 2131232445;
  
  public static final int shape_rect_transparent = 2131232446;
  
  public static final int shape_rect_transparent_black40 = 2131232447;
  
  public static final int shape_rect_transparent_black50 = 2131232448;
  
  public static final int shape_rect_transparent_black50_tb = 2131232449;
  
  public static final int shape_rect_white20 = 2131232450;
  
  public static final int shape_rect_white_12 = 2131232451;
  
  public static final int shape_rect_white_8 = 2131232452;
  
  public static final int shape_rect_white_stroke_8 = 2131232453;
  
  public static final int shape_rect_white_top = 2131232454;
  
  public static final int shape_rect_white_top_8 = 2131232455;
  
  public static final int shape_rect_white_top_border = 2131232456;
  
  public static final int shape_round8_black50 = 2131232457;
  
  public static final int shape_round8_black80 = 2131232458;
  
  public static final int shape_round8_dddddd = 2131232459;
  
  public static final int shape_round8_ff2398_50 = 2131232460;
  
  public static final int shape_round_b_ff2398_ff962a = 2131232461;
  
  public static final int shape_round_b_ff2398_ff962a_bottom = 2131232462;
  
  public static final int shape_round_b_white_bottom = 2131232463;
  
  public static final int shape_round_left_alpha40 = 2131232464;
  
  public static final int shape_round_lt_5_rb_5_yellow = 2131232465;
  
  public static final int shape_round_ltrm_8_black60 = 2131232466;
  
  public static final int shape_round_right_ff5856 = 2131232467;
  
  public static final int shape_round_t_15_white = 2131232468;
  
  public static final int shape_round_t_15_white35 = 2131232469;
  
  public static final int shouchong_bg = 2131232470;
  
  public static final int shouchong_xuanzhong = 2131232471;
  
  public static final int siliaoqipao_shenmiren = 2131232472;
  
  public static final int snack_bg = 2131232473;
  
  public static final int songli_shenmiren = 2131232474;
  
  public static final int splash_bg = 2131232475;
  
  public static final int sub_indicator = 2131232476;
  
  public static final int supei_bg = 2131232477;
  
  public static final int switch_off_white = 2131232478;
  
  public static final int switch_on_red_yellow = 2131232479;
  
  public static final int tendinsv_demo_auth_bt_cus_e = 2131232480;
  
  public static final int tendinsv_demo_check_cus = 2131232481;
  
  public static final int tendinsv_demo_dialog_bg_one = 2131232482;
  
  public static final int tendinsv_demo_return_bg = 2131232483;
  
  public static final int tendinsv_demo_uncheck_cus = 2131232484;
  
  public static final int test_level_drawable = 2131232485;
  
  public static final int toast_frame = 2131232486;
  
  public static final int tooltip_frame_dark = 2131232487;
  
  public static final int tooltip_frame_light = 2131232488;
  
  public static final int top_back_selector_black = 2131232489;
  
  public static final int touxiangkuang_shenmiren = 2131232490;
  
  /**
   * Further into the final run the count still holds. 236 places after qiandao_top_bg gives
   * 2131232255 + 236 = 2131232491.
   */
  public static final int ucrop_crop = 2131232491;
  
  public static final int ucrop_ic_angle = 2131232492;
  
  public static final int ucrop_ic_crop = 2131232493;
  
  public static final int ucrop_ic_crop_unselected = 2131232494;
  
  public static final int ucrop_ic_cross = 2131232495;
  
  public static final int ucrop_ic_done = 2131232496;
  
  public static final int ucrop_ic_next = 2131232497;
  
  public static final int ucrop_ic_reset = 2131232498;
  
  public static final int ucrop_ic_rotate = 2131232499;
  
  public static final int ucrop_ic_rotate_unselected = 2131232500;
  
  public static final int ucrop_ic_scale = 2131232501;
  
  public static final int ucrop_ic_scale_unselected = 2131232502;
  
  public static final int ucrop_rotate = 2131232503;
  
  public static final int ucrop_scale = 2131232504;
  
  public static final int ucrop_shadow_upside = 2131232505;
  
  public static final int ucrop_vector_ic_crop = 2131232506;
  
  public static final int ucrop_vector_loader = 2131232507;
  
  public static final int ucrop_vector_loader_animated = 2131232508;
  
  public static final int ucrop_wrapper_controls_shape = 2131232509;
  
  public static final int unread_msg_oval_bg = 2131232510;
  
  public static final int upload_close_normal = 2131232511;
  
  public static final int upload_close_press = 2131232512;
  
  public static final int upload_retry_normal = 2131232513;
  
  public static final int upload_retry_press = 2131232514;
  
  public static final int vciv_et_cursor = 2131232515;
  
  public static final int vciv_paste_bg = 2131232516;
  
  public static final int wbcf_button_bg = 2131232517;
  
  public static final int wbcf_checkbox_style_b = 2131232518;
  
  public static final int wbcf_custom_auth_btn_checked = 2131232519;
  
  public static final int wbcf_custom_auth_btn_unchecked = 2131232520;
  
  public static final int wbcf_custom_long_tip_bg = 2131232521;
  
  public static final int wbcf_custom_protocol_text_bg = 2131232522;
  
  public static final int wbcf_custom_result_cancel_btn = 2131232523;
  
  public static final int wbcf_custom_result_yes_btn = 2131232524;
  
  public static final int wbcf_customer_long_tip_bg = 2131232525;
  
  public static final int wbcf_customer_long_tip_bg_white = 2131232526;
  
  public static final int wbcf_network_retry_tip_bg = 2131232527;
  
  public static final int wbcf_permission_tip_bg = 2131232528;
  
  public static final int wbcf_protocol_btn_checked = 2131232529;
  
  public static final int wbcf_protocol_btn_unchecked = 2131232530;
  
  public static final int wbcf_protocol_text_bg = 2131232531;
  
  public static final int wbcf_protocol_text_bg_white = 2131232532;
  
  public static final int wbcf_round = 2131232533;
  
  public static final int wbcf_round_corner_bg = 2131232534;
  
  public static final int wbcf_round_corner_bg_cancel = 2131232535;
  
  public static final int wbcf_round_corner_bg_cancel_white = 2131232536;
  
  public static final int wbcf_round_corner_bg_press = 2131232537;
  
  public static final int wbcf_round_corner_dialog_bg = 2131232538;
  
  public static final int xianxiatuiguang_btn = 2131232539;
  
  /**
   * This is the last and highest value. The full span is 2131232540 − 2131230761 = 1779, so
   * subtracting one id here from another stays within ±1779 and cannot overflow an int, and the
   * highest value is still 16251107 below Integer.MAX_VALUE.
   */
  public static final int yuyin_bg = 2131232540;
  
  /**
   * The private constructor is the only one, so no instance of this holder can be created from
   * outside the class. The fields carry all of the class's content.
   */
  private R$drawable() {}
}
