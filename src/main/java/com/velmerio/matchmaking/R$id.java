/*
 * Defines 425 public static final int constants in one final class, with no methods and no mutable
 * state. The values start at 0x7f0906b1 and each field is exactly one greater than the field above
 * it, ending at 0x7f090859. Every initializer is a constant expression, so the Java compiler
 * copies each value into any class that reads the field, and a changed value reaches those classes
 * only when they are recompiled too. The names run in ascending ASCII order, where digits sort
 * before uppercase letters, uppercase before '_', and '_' before lowercase, so the value order and
 * the name order match.
 */
package com.velmerio.matchmaking;

/**
 * View resource id constants.
 */
public final class R$id {
  /**
   * First and lowest value in the sequence. A field's distance from here is its value minus
   * 0x7f0906b1; for party_today_income that is 0x7f0906b9 - 0x7f0906b1 = 8 positions further down.
   * The leading byte 0x7f keeps the int sign bit clear, so every value here is positive.
   */
  public static final int party_root_view = 0x7f0906b1;

  /**
   * The values are consecutive, so no two fields share one. This lets any set of them serve as
   * case labels in a single switch, which Java accepts only for constant expressions with no
   * duplicates.
   */
  public static final int party_scan = 0x7f0906b2;

  public static final int party_task_bg = 0x7f0906b3;

  public static final int party_task_close = 0x7f0906b4;

  public static final int party_task_submit = 0x7f0906b5;

  public static final int party_task_title = 0x7f0906b6;

  /**
   * party_today_divide sorts before party_today_divide_value because a name that is a prefix of
   * another comes first. The value rises by one from 0x7f0906b7 to 0x7f0906b8.
   */
  public static final int party_today_divide = 0x7f0906b7;

  public static final int party_today_divide_value = 0x7f0906b8;

  public static final int party_today_income = 0x7f0906b9;

  public static final int party_today_value = 0x7f0906ba;

  public static final int party_top_bg = 0x7f0906bb;

  public static final int party_top_info = 0x7f0906bc;

  public static final int party_total_divide = 0x7f0906bd;

  public static final int party_total_divide_value = 0x7f0906be;

  public static final int party_total_income = 0x7f0906bf;

  public static final int party_total_value = 0x7f0906c0;

  /**
   * The three party_user_ names follow the party_total_ group because 'u' sorts after 't'. They
   * take 0x7f0906c1 through 0x7f0906c3 in name order.
   */
  public static final int party_user_auto_switch = 0x7f0906c1;

  public static final int party_user_container = 0x7f0906c2;

  public static final int party_user_today_income = 0x7f0906c3;

  public static final int password_toggle = 0x7f0906c4;

  /**
   * path comes before pathRelative because it is a prefix of it, so the two take 0x7f0906c5 and
   * 0x7f0906c6.
   */
  public static final int path = 0x7f0906c5;

  public static final int pathRelative = 0x7f0906c6;

  public static final int peekHeight = 0x7f0906c7;

  public static final int percent = 0x7f0906c8;

  public static final int permission_tip_desc = 0x7f0906c9;

  public static final int permission_tip_title = 0x7f0906ca;

  public static final int phone_code_clear = 0x7f0906cb;

  public static final int phone_code_et = 0x7f0906cc;

  public static final int photo_container = 0x7f0906cd;

  public static final int photo_more = 0x7f0906ce;

  public static final int photo_video_layout = 0x7f0906cf;

  public static final int photo_video_time = 0x7f0906d0;

  /**
   * photo_view_1 through photo_view_5 hold 0x7f0906d0 plus the suffix digit. For example,
   * photo_view_3 is 0x7f0906d0 + 3 = 0x7f0906d3, so the five values form an unbroken run.
   */
  public static final int photo_view_1 = 0x7f0906d1;

  public static final int photo_view_2 = 0x7f0906d2;

  public static final int photo_view_3 = 0x7f0906d3;

  public static final int photo_view_4 = 0x7f0906d4;

  public static final int photo_view_5 = 0x7f0906d5;

  public static final int picture = 0x7f0906d6;

  public static final int pin = 0x7f0906d7;

  /**
   * The pk_ names follow pin because 'k' sorts after 'i' at the second letter. Within the group,
   * the _again_ and _anim_ names come first by the same ordering.
   */
  public static final int pk_again_btn = 0x7f0906d8;

  public static final int pk_again_close = 0x7f0906d9;

  public static final int pk_again_desc = 0x7f0906da;

  public static final int pk_again_time = 0x7f0906db;

  public static final int pk_anim_left = 0x7f0906dc;

  public static final int pk_anim_left_avatar = 0x7f0906dd;

  public static final int pk_anim_left_nickname = 0x7f0906de;

  public static final int pk_anim_left_uid = 0x7f0906df;

  public static final int pk_anim_right = 0x7f0906e0;

  public static final int pk_anim_right_avatar = 0x7f0906e1;

  public static final int pk_anim_right_nickname = 0x7f0906e2;

  public static final int pk_anim_right_uid = 0x7f0906e3;

  public static final int pk_anim_vs = 0x7f0906e4;

  public static final int pk_bottom_dot = 0x7f0906e5;

  public static final int pk_info_layout = 0x7f0906e6;

  public static final int pk_info_level = 0x7f0906e7;

  public static final int pk_info_title = 0x7f0906e8;

  public static final int pk_match_anim_view = 0x7f0906e9;

  public static final int pk_match_avatar = 0x7f0906ea;

  public static final int pk_match_container = 0x7f0906eb;

  public static final int pk_match_text = 0x7f0906ec;

  public static final int pk_match_time = 0x7f0906ed;

  public static final int pk_start_btn = 0x7f0906ee;

  public static final int pk_start_close = 0x7f0906ef;

  public static final int pk_start_container = 0x7f0906f0;

  public static final int pk_start_desc = 0x7f0906f1;

  public static final int pk_start_duration = 0x7f0906f2;

  public static final int pk_start_text = 0x7f0906f3;

  public static final int pk_start_time = 0x7f0906f4;

  public static final int pk_start_value = 0x7f0906f5;

  public static final int pk_top_dot = 0x7f0906f6;

  /**
   * pking_ names come after pk_top_dot because after "pk" the next character is compared, and '_'
   * (0x5f) is lower than 'i' (0x69). That puts the whole pking_ block at 0x7f0906f7 and above.
   */
  public static final int pking_bottom_avatar = 0x7f0906f7;

  public static final int pking_bottom_bg = 0x7f0906f8;

  public static final int pking_bottom_liansheng = 0x7f0906f9;

  public static final int pking_bottom_lingxian = 0x7f0906fa;

  public static final int pking_bottom_nickname = 0x7f0906fb;

  public static final int pking_bottom_result_layout = 0x7f0906fc;

  public static final int pking_bottom_result_score = 0x7f0906fd;

  public static final int pking_bottom_result_score_extra = 0x7f0906fe;

  /**
   * This is the last value before the low byte wraps. The next field,
   * pking_bottom_result_score_ls, is 0x7f0906ff + 1 = 0x7f090700, with the carry raising the third
   * hex digit from 6 to 7.
   */
  public static final int pking_bottom_result_score_extra_title = 0x7f0906ff;

  public static final int pking_bottom_result_score_ls = 0x7f090700;

  public static final int pking_bottom_result_score_ls_title = 0x7f090701;

  public static final int pking_bottom_result_score_title = 0x7f090702;

  public static final int pking_bottom_score = 0x7f090703;

  public static final int pking_bottom_score_container = 0x7f090704;

  public static final int pking_bottom_score_extra_layout = 0x7f090705;

  public static final int pking_bottom_score_layout = 0x7f090706;

  public static final int pking_bottom_score_ls_layout = 0x7f090707;

  /**
   * pking_container sits between the pking_bottom_ and pking_time names because 'c' falls between
   * 'b' and 't'. It takes 0x7f090708.
   */
  public static final int pking_container = 0x7f090708;

  public static final int pking_time = 0x7f090709;

  public static final int pking_time_holder = 0x7f09070a;

  public static final int pking_top_avatar = 0x7f09070b;

  public static final int pking_top_bg = 0x7f09070c;

  public static final int pking_top_liansheng = 0x7f09070d;

  public static final int pking_top_lingxian = 0x7f09070e;

  public static final int pking_top_nickname = 0x7f09070f;

  public static final int pking_top_result_icon = 0x7f090710;

  public static final int pking_top_result_liansheng = 0x7f090711;

  public static final int pking_top_score = 0x7f090712;

  public static final int pking_top_score_container = 0x7f090713;

  public static final int pking_top_score_result_container = 0x7f090714;

  public static final int play_finish = 0x7f090715;

  public static final int play_icon = 0x7f090716;

  public static final int play_iv_back = 0x7f090717;

  public static final int play_loading = 0x7f090718;

  public static final int pop_webview_close = 0x7f090719;

  public static final int pop_webview_container = 0x7f09071a;

  public static final int popup_avatar = 0x7f09071b;

  public static final int popup_bubble_view = 0x7f09071c;

  public static final int popup_content = 0x7f09071d;

  public static final int popup_image = 0x7f09071e;

  public static final int popup_text = 0x7f09071f;

  public static final int pos_top_divider = 0x7f090720;

  public static final int position = 0x7f090721;

  /**
   * position comes before postLayout because at the fourth character 'i' (0x69) is lower than 't'
   * (0x74). The two take 0x7f090721 and 0x7f090722.
   */
  public static final int postLayout = 0x7f090722;

  public static final int prepage_image = 0x7f090723;

  public static final int prepare_bottom_container = 0x7f090724;

  public static final int prepare_close_btn = 0x7f090725;

  public static final int prepare_desc = 0x7f090726;

  public static final int prepare_img = 0x7f090727;

  public static final int prepare_immerse_holder = 0x7f090728;

  public static final int prepare_meiyan = 0x7f090729;

  public static final int prepare_normal_container = 0x7f09072a;

  public static final int prepare_proom_container = 0x7f09072b;

  public static final int prepare_proom_meet_container = 0x7f09072c;

  public static final int prepare_proom_multi_container = 0x7f09072d;

  public static final int prepare_start_live = 0x7f09072e;

  public static final int prepare_tag = 0x7f09072f;

  public static final int prepare_title = 0x7f090730;

  public static final int prepare_top_container = 0x7f090731;

  /**
   * The prepare_type_ names run from exclusive to yule in letter order, so prepare_type_normal
   * (0x7f090738) sits between the multi variants and yule (0x7f090739).
   */
  public static final int prepare_type_exclusive = 0x7f090732;

  public static final int prepare_type_meet = 0x7f090733;

  public static final int prepare_type_meet_right = 0x7f090734;

  public static final int prepare_type_multi = 0x7f090735;

  public static final int prepare_type_multi_angel = 0x7f090736;

  public static final int prepare_type_multi_encrypt = 0x7f090737;

  public static final int prepare_type_normal = 0x7f090738;

  public static final int prepare_type_yule = 0x7f090739;

  public static final int prepare_video_container = 0x7f09073a;

  public static final int prepare_video_view = 0x7f09073b;

  public static final int prepare_view_tab = 0x7f09073c;

  public static final int prepare_voice_anim = 0x7f09073d;

  public static final int prepare_voice_avatar = 0x7f09073e;

  public static final int prepare_voice_bg_view = 0x7f09073f;

  public static final int prepare_voice_container = 0x7f090740;

  public static final int pressed = 0x7f090741;

  public static final int preview_back = 0x7f090742;

  public static final int preview_btn = 0x7f090743;

  public static final int preview_image = 0x7f090744;

  public static final int preview_pager = 0x7f090745;

  public static final int preview_status = 0x7f090746;

  public static final int preview_video = 0x7f090747;

  public static final int privacy_item_desc = 0x7f090748;

  public static final int privacy_item_notification = 0x7f090749;

  public static final int privacy_item_push = 0x7f09074a;

  public static final int privacy_item_switch = 0x7f09074b;

  public static final int privacy_item_title = 0x7f09074c;

  public static final int privacy_push_tips = 0x7f09074d;

  public static final int privacy_push_tips_close_btn = 0x7f09074e;

  public static final int privacy_push_tips_content = 0x7f09074f;

  public static final int privacy_push_tips_go = 0x7f090750;

  public static final int privacy_setting_topbar = 0x7f090751;

  public static final int private_policy_text = 0x7f090752;

  public static final int privilege_enter_msg = 0x7f090753;

  public static final int profession = 0x7f090754;

  public static final int profile_base_contact = 0x7f090755;

  public static final int profile_hobby_add = 0x7f090756;

  public static final int profile_hobby_content_layout = 0x7f090757;

  public static final int profile_hobby_empty = 0x7f090758;

  public static final int profile_hobby_title_layout = 0x7f090759;

  public static final int profile_hobby_view = 0x7f09075a;

  public static final int profile_info_hobby_title = 0x7f09075b;

  public static final int profile_info_jiaoyou_title = 0x7f09075c;

  public static final int profile_info_selection_title = 0x7f09075d;

  public static final int profile_info_tag_title = 0x7f09075e;

  public static final int profile_jiaoyou_add = 0x7f09075f;

  public static final int profile_jiaoyou_content_layout = 0x7f090760;

  public static final int profile_jiaoyou_empty = 0x7f090761;

  public static final int profile_jiaoyou_text = 0x7f090762;

  public static final int profile_jiaoyou_title_layout = 0x7f090763;

  public static final int profile_selection_add = 0x7f090764;

  public static final int profile_selection_content_layout = 0x7f090765;

  public static final int profile_selection_empty = 0x7f090766;

  public static final int profile_selection_text = 0x7f090767;

  public static final int profile_selection_title_layout = 0x7f090768;

  public static final int profile_tag_add = 0x7f090769;

  public static final int profile_tag_content_layout = 0x7f09076a;

  public static final int profile_tag_empty = 0x7f09076b;

  public static final int profile_tag_title_layout = 0x7f09076c;

  public static final int profile_tag_view = 0x7f09076d;

  /**
   * progress_bar, progress_circular and progress_horizontal are ordered by the letter after the
   * underscore ('b', 'c', 'h'). They take 0x7f09076e to 0x7f090770.
   */
  public static final int progress_bar = 0x7f09076e;

  public static final int progress_circular = 0x7f09076f;

  public static final int progress_horizontal = 0x7f090770;

  public static final int proom_angle_action = 0x7f090771;

  public static final int proom_angle_bangdan = 0x7f090772;

  public static final int proom_angle_icon = 0x7f090773;

  public static final int proom_angle_rule = 0x7f090774;

  public static final int proom_angle_rule_indicator = 0x7f090775;

  public static final int proom_angle_time = 0x7f090776;

  public static final int proom_apply_audio = 0x7f090777;

  public static final int proom_apply_audio_divider = 0x7f090778;

  public static final int proom_apply_audio_icon = 0x7f090779;

  public static final int proom_apply_audio_value = 0x7f09077a;

  public static final int proom_apply_video = 0x7f09077b;

  public static final int proom_apply_video_divider = 0x7f09077c;

  public static final int proom_apply_video_icon = 0x7f09077d;

  public static final int proom_apply_video_value = 0x7f09077e;

  public static final int proom_chat_msg = 0x7f09077f;

  public static final int proom_info_img = 0x7f090780;

  public static final int proom_info_text = 0x7f090781;

  public static final int proom_jiaoyou_bangdan = 0x7f090782;

  public static final int proom_jiaoyou_rule = 0x7f090783;

  public static final int proom_jiaoyou_single_group = 0x7f090784;

  public static final int proom_link_apply_container = 0x7f090785;

  public static final int proom_link_apply_icon = 0x7f090786;

  public static final int proom_link_apply_title = 0x7f090787;

  public static final int proom_live_banner = 0x7f090788;

  public static final int proom_live_bg_view = 0x7f090789;

  public static final int proom_live_bottom = 0x7f09078a;

  public static final int proom_live_close = 0x7f09078b;

  public static final int proom_live_immerse_holder = 0x7f09078c;

  public static final int proom_maixu_list = 0x7f09078d;

  public static final int proom_maixu_more = 0x7f09078e;

  public static final int proom_setting_avatar = 0x7f09078f;

  public static final int proom_setting_nickname = 0x7f090790;

  public static final int proom_top_container = 0x7f090791;

  public static final int proom_top_maixu = 0x7f090792;

  /**
   * proom_user_link_0 through proom_user_link_6 hold 0x7f090793 plus the suffix digit. For
   * example, proom_user_link_6 is 0x7f090793 + 6 = 0x7f090799. proom_user_link_container follows
   * at 0x7f09079a because 'c' sorts after every digit.
   */
  public static final int proom_user_link_0 = 0x7f090793;

  public static final int proom_user_link_1 = 0x7f090794;

  public static final int proom_user_link_2 = 0x7f090795;

  public static final int proom_user_link_3 = 0x7f090796;

  public static final int proom_user_link_4 = 0x7f090797;

  public static final int proom_user_link_5 = 0x7f090798;

  public static final int proom_user_link_6 = 0x7f090799;

  public static final int proom_user_link_container = 0x7f09079a;

  public static final int proom_watch_root = 0x7f09079b;

  public static final int publish_content_container = 0x7f09079c;

  public static final int publish_count = 0x7f09079d;

  public static final int publish_et = 0x7f09079e;

  public static final int publish_location_container = 0x7f09079f;

  public static final int publish_location_icon = 0x7f0907a0;

  public static final int publish_location_right_icon = 0x7f0907a1;

  public static final int publish_location_value = 0x7f0907a2;

  public static final int publish_main_layout = 0x7f0907a3;

  /**
   * publish_scrollView keeps its mixed case; the uppercase 'V' only matters against another name
   * sharing the "publish_scroll" prefix, and there is none here.
   */
  public static final int publish_scrollView = 0x7f0907a4;

  public static final int publish_topbar = 0x7f0907a5;

  public static final int publish_topic = 0x7f0907a6;

  public static final int publish_topic_container = 0x7f0907a7;

  public static final int publish_topic_delete = 0x7f0907a8;

  public static final int publish_topic_icon = 0x7f0907a9;

  public static final int purchase_btn = 0x7f0907aa;

  public static final int quick_beauty = 0x7f0907ab;

  public static final int quick_bind_phone_button = 0x7f0907ac;

  public static final int quick_bind_phone_login_agree = 0x7f0907ad;

  public static final int quick_bind_phone_number = 0x7f0907ae;

  public static final int quick_bind_phone_other = 0x7f0907af;

  public static final int quick_bind_phone_title = 0x7f0907b0;

  public static final int quick_chat_add = 0x7f0907b1;

  public static final int quick_chat_layout = 0x7f0907b2;

  public static final int quick_chat_recycler_view = 0x7f0907b3;

  public static final int quick_speak_tag_view = 0x7f0907b4;

  public static final int quick_speak_tv = 0x7f0907b5;

  public static final int radio = 0x7f0907b6;

  public static final int ratio = 0x7f0907b7;

  public static final int reason = 0x7f0907b8;

  /**
   * reason2 and reason3 sort before reasonLl because the digits 0x32 and 0x33 are lower than 'L'
   * (0x4c). The four reason names take 0x7f0907b8 through 0x7f0907bb.
   */
  public static final int reason2 = 0x7f0907b9;

  public static final int reason3 = 0x7f0907ba;

  public static final int reasonLl = 0x7f0907bb;

  public static final int recharge_agree = 0x7f0907bc;

  public static final int recharge_agreement = 0x7f0907bd;

  public static final int recharge_ali_tips = 0x7f0907be;

  public static final int recharge_balance = 0x7f0907bf;

  public static final int recharge_balance_title = 0x7f0907c0;

  public static final int recharge_banner = 0x7f0907c1;

  public static final int recharge_banner_container = 0x7f0907c2;

  public static final int recharge_custom_bi = 0x7f0907c3;

  public static final int recharge_custom_container = 0x7f0907c4;

  public static final int recharge_custom_right = 0x7f0907c5;

  public static final int recharge_custom_yuan = 0x7f0907c6;

  /**
   * recharge_gift_1 through recharge_gift_4 hold 0x7f0907c6 plus the suffix digit.
   * recharge_gift_desc_4 follows at 0x7f0907cb because 'd' sorts after '4'.
   */
  public static final int recharge_gift_1 = 0x7f0907c7;

  public static final int recharge_gift_2 = 0x7f0907c8;

  public static final int recharge_gift_3 = 0x7f0907c9;

  public static final int recharge_gift_4 = 0x7f0907ca;

  public static final int recharge_gift_desc_4 = 0x7f0907cb;

  public static final int recharge_package_recycle_view = 0x7f0907cc;

  public static final int recharge_right_icon = 0x7f0907cd;

  public static final int recharge_task_container = 0x7f0907ce;

  public static final int recharge_task_desc = 0x7f0907cf;

  /**
   * recharge_task_item_n equals 0x7f0907cf + n. For example, recharge_task_item_4 is 0x7f0907cf +
   * 4 = 0x7f0907d3.
   */
  public static final int recharge_task_item_1 = 0x7f0907d0;

  public static final int recharge_task_item_2 = 0x7f0907d1;

  public static final int recharge_task_item_3 = 0x7f0907d2;

  public static final int recharge_task_item_4 = 0x7f0907d3;

  public static final int recharge_topbar = 0x7f0907d4;

  public static final int recharge_type_ali = 0x7f0907d5;

  public static final int recharge_type_wx = 0x7f0907d6;

  public static final int recharge_value = 0x7f0907d7;

  public static final int recharge_wechat_tips = 0x7f0907d8;

  public static final int recommend_right_action = 0x7f0907d9;

  public static final int recommend_right_action_value = 0x7f0907da;

  public static final int record_item_avatar = 0x7f0907db;

  public static final int record_item_desc = 0x7f0907dc;

  public static final int record_item_nickname = 0x7f0907dd;

  public static final int record_item_status = 0x7f0907de;

  public static final int record_item_time = 0x7f0907df;

  public static final int record_living_right_icon = 0x7f0907e0;

  public static final int record_living_right_text = 0x7f0907e1;

  public static final int record_num = 0x7f0907e2;

  public static final int record_num_holder = 0x7f0907e3;

  public static final int rectangles = 0x7f0907e4;

  public static final int recyclerView = 0x7f0907e5;

  public static final int red_package_banner_avatar = 0x7f0907e6;

  public static final int red_package_banner_count = 0x7f0907e7;

  public static final int red_package_container = 0x7f0907e8;

  public static final int red_package_desc = 0x7f0907e9;

  public static final int red_package_icon = 0x7f0907ea;

  public static final int red_package_title_layout = 0x7f0907eb;

  public static final int red_package_wish = 0x7f0907ec;

  public static final int refresh_btn = 0x7f0907ed;

  public static final int reg_age_container = 0x7f0907ee;

  public static final int reg_age_value = 0x7f0907ef;

  /**
   * reg_aim_0 through reg_aim_5 hold 0x7f0907f0 plus the suffix digit. For example, reg_aim_5 is
   * 0x7f0907f5.
   */
  public static final int reg_aim_0 = 0x7f0907f0;

  public static final int reg_aim_1 = 0x7f0907f1;

  public static final int reg_aim_2 = 0x7f0907f2;

  public static final int reg_aim_3 = 0x7f0907f3;

  public static final int reg_aim_4 = 0x7f0907f4;

  public static final int reg_aim_5 = 0x7f0907f5;

  public static final int reg_avatar_container = 0x7f0907f6;

  public static final int reg_avatar_view = 0x7f0907f7;

  public static final int reg_back = 0x7f0907f8;

  public static final int reg_birthday_container = 0x7f0907f9;

  public static final int reg_birthday_divider = 0x7f0907fa;

  public static final int reg_birthday_title = 0x7f0907fb;

  public static final int reg_birthday_value = 0x7f0907fc;

  public static final int reg_camera = 0x7f0907fd;

  public static final int reg_code_value = 0x7f0907fe;

  public static final int reg_desc = 0x7f0907ff;

  /**
   * The low byte wraps again here: reg_desc is 0x7f0907ff, so reg_female_img is 0x7f090800, with
   * the carry raising the third hex digit from 7 to 8.
   */
  public static final int reg_female_img = 0x7f090800;

  public static final int reg_gender_container = 0x7f090801;

  public static final int reg_hongbao_icon = 0x7f090802;

  public static final int reg_invite_title = 0x7f090803;

  public static final int reg_male_img = 0x7f090804;

  public static final int reg_nickname_change = 0x7f090805;

  public static final int reg_nickname_container = 0x7f090806;

  public static final int reg_nickname_divider = 0x7f090807;

  public static final int reg_nickname_title = 0x7f090808;

  public static final int reg_nickname_value = 0x7f090809;

  public static final int reg_pwd_get_code = 0x7f09080a;

  public static final int reg_submit = 0x7f09080b;

  public static final int reg_tag_count = 0x7f09080c;

  public static final int reg_tag_skip = 0x7f09080d;

  public static final int reg_tag_view = 0x7f09080e;

  public static final int reg_title = 0x7f09080f;

  public static final int related_container = 0x7f090810;

  public static final int related_indicator = 0x7f090811;

  public static final int related_viewpager = 0x7f090812;

  /**
   * repeat_gift_view_1 and repeat_gift_view_2 differ only in the final digit, so their values
   * differ by exactly one: 0x7f090813 and 0x7f090814.
   */
  public static final int repeat_gift_view_1 = 0x7f090813;

  public static final int repeat_gift_view_2 = 0x7f090814;

  public static final int reply_view = 0x7f090815;

  public static final int report_drawn = 0x7f090816;

  public static final int require_tab_indicator = 0x7f090817;

  public static final int restart = 0x7f090818;

  public static final int retry_button = 0x7f090819;

  public static final int reverse = 0x7f09081a;

  public static final int reverseSawtooth = 0x7f09081b;

  /**
   * right, rightToLeft, right_icon, right_side: the bare prefix comes first, then uppercase 'T'
   * (0x54), then '_' (0x5f). This is why the camel-case name sits ahead of the underscore names.
   */
  public static final int right = 0x7f09081c;

  public static final int rightToLeft = 0x7f09081d;

  public static final int right_icon = 0x7f09081e;

  public static final int right_side = 0x7f09081f;

  public static final int right_user_icon_view = 0x7f090820;

  public static final int rl_cp_bottom = 0x7f090821;

  public static final int rl_dialog_title = 0x7f090822;

  public static final int rl_interact_msg = 0x7f090823;

  public static final int rl_member_container = 0x7f090824;

  public static final int rl_outside_view = 0x7f090825;

  public static final int rl_single_top_title = 0x7f090826;

  public static final int rl_top_title = 0x7f090827;

  public static final int rl_user_title = 0x7f090828;

  /**
   * rlw precedes rly_root because at the third character 'w' sorts before 'y'. The two take
   * 0x7f090829 and 0x7f09082a.
   */
  public static final int rlw = 0x7f090829;

  public static final int rly_root = 0x7f09082a;

  public static final int room_container = 0x7f09082b;

  public static final int room_limit = 0x7f09082c;

  public static final int root = 0x7f09082d;

  public static final int rotate_scroll_wheel = 0x7f09082e;

  public static final int round = 0x7f09082f;

  public static final int rounded = 0x7f090830;

  public static final int row_index_key = 0x7f090831;

  /**
   * The rv_ names are ordered by the word after the prefix, from backpack to topic. They take
   * 0x7f090832 through 0x7f09083a with no gaps.
   */
  public static final int rv_backpack_panel = 0x7f090832;

  public static final int rv_biaoqing_panel = 0x7f090833;

  public static final int rv_chat_message = 0x7f090834;

  public static final int rv_conversation_online = 0x7f090835;

  public static final int rv_emoji_panel = 0x7f090836;

  public static final int rv_emotion_panel = 0x7f090837;

  public static final int rv_gift_panel = 0x7f090838;

  public static final int rv_link_applies = 0x7f090839;

  public static final int rv_topic_item = 0x7f09083a;

  public static final int save_btn = 0x7f09083b;

  public static final int save_non_transition_alpha = 0x7f09083c;

  public static final int save_overlay_view = 0x7f09083d;

  public static final int sawtooth = 0x7f09083e;

  public static final int scale = 0x7f09083f;

  public static final int scale_scroll_wheel = 0x7f090840;

  public static final int score_tv = 0x7f090841;

  public static final int screen = 0x7f090842;

  public static final int scroll = 0x7f090843;

  /**
   * scrollIndicatorDown, scrollIndicatorUp, scrollView and scrollable follow scroll in ASCII
   * order. Uppercase 'I' and 'V' sort before lowercase 'a', which puts scrollable last at
   * 0x7f090847.
   */
  public static final int scrollIndicatorDown = 0x7f090844;

  public static final int scrollIndicatorUp = 0x7f090845;

  public static final int scrollView = 0x7f090846;

  public static final int scrollable = 0x7f090847;

  public static final int sdv_avatar = 0x7f090848;

  /**
   * sdv_avatar1 through sdv_avatar4 hold 0x7f090848 plus the suffix digit. For example,
   * sdv_avatar4 is 0x7f090848 + 4 = 0x7f09084c. sdv_avatar_border follows because '_' sorts after
   * every digit.
   */
  public static final int sdv_avatar1 = 0x7f090849;

  public static final int sdv_avatar2 = 0x7f09084a;

  public static final int sdv_avatar3 = 0x7f09084b;

  public static final int sdv_avatar4 = 0x7f09084c;

  public static final int sdv_avatar_border = 0x7f09084d;

  public static final int sdv_backpack_pic = 0x7f09084e;

  public static final int sdv_corner_icon = 0x7f09084f;

  public static final int sdv_emotion = 0x7f090850;

  public static final int sdv_emotion_pic = 0x7f090851;

  public static final int sdv_face = 0x7f090852;

  public static final int sdv_feed_bg = 0x7f090853;

  public static final int sdv_feed_status = 0x7f090854;

  /**
   * sdv_gift, sdv_gift_pic and sdv_gift_tag run as prefix first, then 'p' before 't'. They take
   * 0x7f090855 to 0x7f090857.
   */
  public static final int sdv_gift = 0x7f090855;

  public static final int sdv_gift_pic = 0x7f090856;

  public static final int sdv_gift_tag = 0x7f090857;

  public static final int sdv_live_status = 0x7f090858;

  /**
   * This is the highest value. From 0x7f0906b1 to 0x7f090859 is 0x859 - 0x6b1 = 424 steps, which
   * gives 425 fields in all. The next value in this sequence would be 0x7f09085a.
   */
  public static final int sdv_match_maker = 0x7f090859;
}
