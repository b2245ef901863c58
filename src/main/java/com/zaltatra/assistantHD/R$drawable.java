package com.zaltatra.assistantHD;

/**
 * Resource IDs for drawables, one public int per drawable. Each value has the form 0x7fTTEEEE:
 * package byte 0x7f, type byte 0x02 for this class, and a 16-bit entry index. The first entry is
 * 2130837504, which is 0x7f020000, entry 0. Every later field is one more than the one before it,
 * so the entry index is the value minus 2130837504. For example, yellow_half_tr at 2130837896 is
 * entry 392, or 0x7f020188. Because the index is 16 bits, this type holds at most 65536 entries.
 */
public final class R$drawable {
    /**
     * These are compile-time constants, so javac copies the literal value into every class that
     * reads them. Changing a value here without recompiling those callers leaves them with the old
     * ID. Resources.getDrawable and similar lookups would then return a different image or throw
     * Resources.NotFoundException.
     */
    public static final int about_right_arrow = 2130837504;
    public static final int address = 2130837505;
    public static final int ali_nor = 2130837506;
    public static final int ali_nor_l = 2130837507;
    public static final int ali_pay = 2130837508;
    public static final int ali_press = 2130837509;
    public static final int ali_qr_pay = 2130837510;
    public static final int alipay_qr = 2130837511;
    public static final int app_logo = 2130837512;
    public static final int arrow_down_black = 2130837513;
    public static final int arrow_right = 2130837514;
    public static final int baidu_pay_nor = 2130837515;
    public static final int barcode_nor = 2130837516;
    public static final int barcode_sel = 2130837517;
    public static final int bg_about = 2130837518;
    public static final int bg_actpay_tel_coupon = 2130837519;
    public static final int bg_addr_big = 2130837520;
    public static final int bg_ali_pay = 2130837521;
    public static final int bg_alipay_yellow_round_border = 2130837522;
    public static final int bg_block_gray_border = 2130837523;
    public static final int bg_blue_border_nor = 2130837524;
    public static final int bg_blue_border_sel = 2130837525;
    public static final int bg_bottom_board = 2130837526;
    public static final int bg_btn_full_width = 2130837527;
    public static final int bg_btn_full_width_nor = 2130837528;
    public static final int bg_btn_full_width_sel = 2130837529;
    public static final int bg_btn_nor = 2130837530;
    public static final int bg_btn_pay_coupon_tel_verify = 2130837531;
    public static final int bg_btn_regist = 2130837532;
    public static final int bg_btn_search = 2130837533;
    public static final int bg_btn_search_nor = 2130837534;
    public static final int bg_btn_search_sel = 2130837535;
    public static final int bg_btn_sel = 2130837536;
    public static final int bg_btn_subedticket_confirm = 2130837537;
    public static final int bg_btn_subedticket_confirm_nor = 2130837538;
    public static final int bg_btn_subedticket_confirm_sel = 2130837539;
    public static final int bg_btn_yellow_border = 2130837540;
    public static final int bg_btn_yellow_border_dis = 2130837541;
    public static final int bg_btn_yellow_border_nor = 2130837542;
    public static final int bg_btn_yellow_border_sel = 2130837543;
    /**
     * Field names are the identifiers that code and layout XML use, exactly as spelled here,
     * including forms such as bule, cancle, oringle and seletor. Renaming a field breaks every
     * reference to that name, even though its value stays the same.
     */
    public static final int bg_bule_border_selector = 2130837544;
    public static final int bg_button = 2130837545;
    public static final int bg_button_coupon = 2130837546;
    public static final int bg_button_gray = 2130837547;
    public static final int bg_button_yellow = 2130837548;
    public static final int bg_button_yellow_nor = 2130837549;
    public static final int bg_cancle_red = 2130837550;
    public static final int bg_cash_pay = 2130837551;
    public static final int bg_circle = 2130837552;
    public static final int bg_city_sel = 2130837553;
    public static final int bg_collapse = 2130837554;
    public static final int bg_coupon_list_sep = 2130837555;
    public static final int bg_coupon_red = 2130837556;
    public static final int bg_coupon_round_red = 2130837557;
    public static final int bg_dialog = 2130837558;
    public static final int bg_dish_info_four_corner = 2130837559;
    public static final int bg_dish_info_gray = 2130837560;
    public static final int bg_dish_info_white = 2130837561;
    public static final int bg_disp_pic = 2130837562;
    public static final int bg_email_icon = 2130837563;
    public static final int bg_expand = 2130837564;
    public static final int bg_icon_notify = 2130837565;
    public static final int bg_icon_orderdish = 2130837566;
    public static final int bg_icon_pay = 2130837567;
    public static final int bg_icon_takeaway = 2130837568;
    public static final int bg_icon_ticket_hist = 2130837569;
    public static final int bg_item_comment = 2130837570;
    public static final int bg_item_vip_coupon = 2130837571;
    public static final int bg_layout_gray = 2130837572;
    public static final int bg_layout_yellow = 2130837573;
    public static final int bg_left = 2130837574;
    public static final int bg_left_nor = 2130837575;
    public static final int bg_main_btn = 2130837576;
    public static final int bg_main_btn_nor = 2130837577;
    public static final int bg_main_btn_sel = 2130837578;
    public static final int bg_main_vip_edit_tel = 2130837579;
    public static final int bg_management = 2130837580;
    public static final int bg_menu = 2130837581;
    public static final int bg_menu_focused = 2130837582;
    public static final int bg_menu_normal = 2130837583;
    public static final int bg_more_change_pwd = 2130837584;
    public static final int bg_more_check_update_icon = 2130837585;
    public static final int bg_more_clearcache_icon = 2130837586;
    public static final int bg_more_feedback_icon = 2130837587;
    public static final int bg_more_logo = 2130837588;
    public static final int bg_more_service_contract_icon = 2130837589;
    public static final int bg_more_shop_contact_icon = 2130837590;
    public static final int bg_nopic = 2130837591;
    public static final int bg_nor = 2130837592;
    public static final int bg_norrow_down = 2130837593;
    /**
     * The name is kept exactly as spelled. Other code and XML refer to this drawable by that name.
     */
    public static final int bg_oringle_corner_board = 2130837594;
    public static final int bg_pay_pos = 2130837595;
    public static final int bg_people_grid_seletor = 2130837596;
    public static final int bg_people_num_nor = 2130837597;
    public static final int bg_pos = 2130837598;
    public static final int bg_press = 2130837599;
    public static final int bg_print_order = 2130837600;
    public static final int bg_progress = 2130837601;
    public static final int bg_qr_pay = 2130837602;
    public static final int bg_radio_bt_selector_left = 2130837603;
    public static final int bg_radio_button = 2130837604;
    public static final int bg_radio_left = 2130837605;
    public static final int bg_radio_right = 2130837606;
    public static final int bg_radio_selector = 2130837607;
    public static final int bg_right = 2130837608;
    public static final int bg_right_nor = 2130837609;
    public static final int bg_rl_search = 2130837610;
    public static final int bg_round_corner = 2130837611;
    public static final int bg_round_corner_black_alpha = 2130837612;
    public static final int bg_round_corner_cancle = 2130837613;
    public static final int bg_round_corner_nor = 2130837614;
    public static final int bg_round_corner_nor_blue = 2130837615;
    public static final int bg_round_corner_sel = 2130837616;
    public static final int bg_searchbox = 2130837617;
    public static final int bg_sel_type_triangle = 2130837618;
    public static final int bg_select_table_name = 2130837619;
    public static final int bg_selector_print_order = 2130837620;
    public static final int bg_selector_table_people_num = 2130837621;
    public static final int bg_shap_people_num = 2130837622;
    public static final int bg_shap_table_num = 2130837623;
    public static final int bg_shap_top_right = 2130837624;
    public static final int bg_star_nor = 2130837625;
    public static final int bg_star_sel = 2130837626;
    public static final int bg_sub = 2130837627;
    public static final int bg_sub_nor = 2130837628;
    public static final int bg_sub_round_left = 2130837629;
    public static final int bg_submit_blue = 2130837630;
    public static final int bg_tel = 2130837631;
    public static final int bg_tel_icon = 2130837632;
    public static final int bg_time = 2130837633;
    public static final int bg_time_radio = 2130837634;
    public static final int bg_toast_self = 2130837635;
    public static final int bg_top_board = 2130837636;
    public static final int bg_triangle = 2130837637;
    public static final int bg_triangle_rvs = 2130837638;
    public static final int bg_type_sel = 2130837639;
    public static final int bg_type_sel_rec = 2130837640;
    public static final int bg_type_sel_rect = 2130837641;
    public static final int bg_user_nick_name = 2130837642;
    public static final int bg_vip_coupon_sendsn = 2130837643;
    public static final int bg_website_icon = 2130837644;
    public static final int bg_weixin_pay = 2130837645;
    public static final int btn_back = 2130837646;
    public static final int btn_back_nor = 2130837647;
    public static final int btn_back_sel = 2130837648;
    public static final int btn_blue_glossy = 2130837649;
    public static final int btn_change_vip_deail = 2130837650;
    public static final int btn_check_box_nor = 2130837651;
    public static final int btn_check_box_sel = 2130837652;
    public static final int btn_close = 2130837653;
    public static final int btn_dish_plus = 2130837654;
    public static final int btn_dish_plus_nor = 2130837655;
    public static final int btn_dish_plus_sel = 2130837656;
    public static final int btn_dish_sub = 2130837657;
    public static final int btn_dish_sub_nor = 2130837658;
    public static final int btn_dish_sub_sel = 2130837659;
    public static final int btn_disp_pic_nor = 2130837660;
    public static final int btn_disp_pic_sel = 2130837661;
    public static final int btn_first_page = 2130837662;
    public static final int btn_nopic_nor = 2130837663;
    public static final int btn_nopic_sel = 2130837664;
    public static final int btn_ok = 2130837665;
    public static final int btn_ok_nor = 2130837666;
    public static final int btn_ok_sel = 2130837667;
    public static final int btn_qr_orderdish = 2130837668;
    public static final int btn_qr_orderdish_nor = 2130837669;
    public static final int btn_qr_orderdish_sel = 2130837670;
    public static final int btn_setting = 2130837671;
    public static final int btn_setting_nor = 2130837672;
    public static final int btn_setting_sel = 2130837673;
    public static final int btn_white_glossy = 2130837674;
    /**
     * The name is used exactly as spelled. Changing it breaks every lookup that uses it.
     */
    public static final int bule_tooth = 2130837675;
    public static final int buttonbar_active = 2130837676;
    public static final int buttonbar_focused = 2130837677;
    public static final int buttonbar_inactive = 2130837678;
    public static final int buttonbar_list = 2130837679;
    public static final int buttonbar_mainpage = 2130837680;
    public static final int buttonbar_orderdish = 2130837681;
    public static final int buttonbar_pay = 2130837682;
    public static final int buttonbar_pressed = 2130837683;
    public static final int buttonbar_takeaway = 2130837684;
    public static final int buttonbar_teamlist = 2130837685;
    public static final int buttonbarbackground = 2130837686;
    public static final int cash = 2130837687;
    public static final int cash_nor = 2130837688;
    public static final int cash_nor_l = 2130837689;
    public static final int cash_press = 2130837690;
    public static final int cashier_detail_nor = 2130837691;
    public static final int cashier_detail_sel = 2130837692;
    public static final int change_parameter = 2130837693;
    public static final int check_box_style = 2130837694;
    public static final int check_bt_checked = 2130837695;
    public static final int check_bt_nor = 2130837696;
    public static final int checkbox_pay = 2130837697;
    public static final int clear_c = 2130837698;
    public static final int coupon_item_top = 2130837699;
    public static final int coupon_scan = 2130837700;
    public static final int dash_box = 2130837701;
    public static final int default_msg_pic = 2130837702;
    public static final int default_user_avatar = 2130837703;
    public static final int dish_comment = 2130837704;
    public static final int dish_comment_nor = 2130837705;
    public static final int dish_comment_sel = 2130837706;
    public static final int dish_detail = 2130837707;
    public static final int dish_right_plus = 2130837708;
    public static final int down_list = 2130837709;
    public static final int download_key = 2130837710;
    public static final int download_parameter = 2130837711;
    public static final int edittext_border = 2130837712;
    public static final int female = 2130837713;
    public static final int gray_background = 2130837714;
    public static final int home_cashier_nor = 2130837715;
    public static final int home_cashier_sel = 2130837716;
    public static final int home_nor = 2130837717;
    public static final int home_sel = 2130837718;
    public static final int ic_launcher = 2130837719;
    public static final int ic_pay = 2130837720;
    public static final int icon_bind_shop = 2130837721;
    public static final int icon_change_detail = 2130837722;
    public static final int icon_change_vip_detail = 2130837723;
    public static final int icon_change_vip_detail_sel = 2130837724;
    public static final int icon_clear_content = 2130837725;
    public static final int icon_close_clear = 2130837726;
    public static final int icon_coupon = 2130837727;
    public static final int icon_coupon_ok = 2130837728;
    public static final int icon_coupon_use_nor = 2130837729;
    public static final int icon_coupon_use_pressed = 2130837730;
    public static final int icon_dish_selected = 2130837731;
    public static final int icon_menu_pay_nor = 2130837732;
    public static final int icon_menu_pay_sel = 2130837733;
    public static final int icon_menu_takeaway_nor = 2130837734;
    public static final int icon_menu_takeaway_sel = 2130837735;
    public static final int icon_notify_nor = 2130837736;
    public static final int icon_notify_sel = 2130837737;
    public static final int icon_orderdish_nor = 2130837738;
    public static final int icon_orderdish_sel = 2130837739;
    public static final int icon_pay_discount = 2130837740;
    public static final int icon_pay_unionpay = 2130837741;
    public static final int icon_payment_aliqr = 2130837742;
    public static final int icon_payment_aliscan = 2130837743;
    public static final int icon_paypath_more = 2130837744;
    public static final int icon_people_num = 2130837745;
    public static final int icon_qr_scaner = 2130837746;
    public static final int icon_select_peoplenum = 2130837747;
    public static final int icon_select_tablenum = 2130837748;
    public static final int icon_stop_sell_no_pic = 2130837749;
    public static final int icon_stop_sell_pic = 2130837750;
    public static final int icon_table_num = 2130837751;
    public static final int icon_tel_sn = 2130837752;
    public static final int icon_ticket_hist_nor = 2130837753;
    public static final int icon_ticket_hist_sel = 2130837754;
    public static final int icon_vip_tel = 2130837755;
    public static final int icon_vip_username = 2130837756;
    public static final int icon_vip_usersex = 2130837757;
    public static final int icon_vip_usersex_female = 2130837758;
    public static final int icon_vip_usersex_male = 2130837759;
    public static final int icon_vip_verify_tel = 2130837760;
    public static final int icon_weixin_qr = 2130837761;
    public static final int icon_weixin_scan = 2130837762;
    public static final int icon_white_arrow_down = 2130837763;
    public static final int img_app = 2130837764;
    public static final int img_mspt = 2130837765;
    public static final int invisible = 2130837766;
    public static final int jiazai = 2130837767;
    /**
     * key_0 through key_9 run in alphabetical order with key_00 placed between key_0 and key_1.
     * The IDs therefore do not follow the numeric value of each key. For example, key_1 is entry
     * 266, not key_0 plus 1. Code that builds a key ID by adding a digit to key_0 would land on
     * the wrong image.
     */
    public static final int key_0 = 2130837768;
    public static final int key_00 = 2130837769;
    public static final int key_1 = 2130837770;
    public static final int key_2 = 2130837771;
    public static final int key_3 = 2130837772;
    public static final int key_4 = 2130837773;
    public static final int key_5 = 2130837774;
    public static final int key_6 = 2130837775;
    public static final int key_7 = 2130837776;
    public static final int key_8 = 2130837777;
    public static final int key_9 = 2130837778;
    public static final int keyboard_point = 2130837779;
    public static final int layout_bottom_yellow = 2130837780;
    public static final int layout_radio_group = 2130837781;
    public static final int list_more_arrow_down = 2130837782;
    public static final int list_nor = 2130837783;
    public static final int list_sel = 2130837784;
    public static final int list_selector = 2130837785;
    public static final int logo_with_link_txt = 2130837786;
    public static final int main_title_mipos = 2130837787;
    public static final int male = 2130837788;
    public static final int management_nor = 2130837789;
    public static final int management_sel = 2130837790;
    public static final int mi_pay = 2130837791;
    public static final int order_nor = 2130837792;
    public static final int order_sel = 2130837793;
    public static final int password = 2130837794;
    public static final int pay_keyboard_back = 2130837795;
    public static final int pay_nor = 2130837796;
    public static final int pay_scan = 2130837797;
    public static final int pay_sel = 2130837798;
    public static final int pay_team_nor = 2130837799;
    public static final int pay_team_sel = 2130837800;
    public static final int payment_keyboard_selector = 2130837801;
    public static final int plus_white = 2130837802;
    public static final int png_dish_list = 2130837803;
    public static final int popup_close = 2130837804;
    public static final int pos = 2130837805;
    public static final int pos_nor = 2130837806;
    public static final int pos_nor_l = 2130837807;
    public static final int pos_press = 2130837808;
    public static final int printorder = 2130837809;
    public static final int qr_nor = 2130837810;
    public static final int qr_press = 2130837811;
    public static final int radio_round_corner_left = 2130837812;
    public static final int round_0 = 2130837813;
    public static final int round_1 = 2130837814;
    public static final int search = 2130837815;
    public static final int search_balance = 2130837816;
    public static final int selector_button_custom = 2130837817;
    public static final int selector_coupon_use = 2130837818;
    public static final int selector_pay_to_qr = 2130837819;
    public static final int settle_account = 2130837820;
    public static final int sign = 2130837821;
    public static final int slt_dish_type = 2130837822;
    public static final int slt_dish_type_text = 2130837823;
    public static final int startpage_background = 2130837824;
    public static final int takeaway_nor = 2130837825;
    public static final int takeaway_sel = 2130837826;
    public static final int txt_comment = 2130837827;
    /**
     * The umeng_ entries up to 383 are part of the same ID space as every other entry. They share
     * the 0x7f02 type and have no reserved range of their own.
     */
    public static final int umeng_common_gradient_green = 2130837828;
    public static final int umeng_common_gradient_orange = 2130837829;
    public static final int umeng_common_gradient_red = 2130837830;
    public static final int umeng_fb_arrow_right = 2130837831;
    public static final int umeng_fb_back_normal = 2130837832;
    public static final int umeng_fb_back_selected = 2130837833;
    public static final int umeng_fb_back_selector = 2130837834;
    public static final int umeng_fb_bar_bg = 2130837835;
    public static final int umeng_fb_btn_bg_selector = 2130837836;
    public static final int umeng_fb_conversation_bg = 2130837837;
    public static final int umeng_fb_gradient_green = 2130837838;
    public static final int umeng_fb_gradient_orange = 2130837839;
    public static final int umeng_fb_gray_frame = 2130837840;
    public static final int umeng_fb_list_item = 2130837841;
    public static final int umeng_fb_list_item_pressed = 2130837842;
    public static final int umeng_fb_list_item_selector = 2130837843;
    public static final int umeng_fb_logo = 2130837844;
    public static final int umeng_fb_point_new = 2130837845;
    public static final int umeng_fb_point_normal = 2130837846;
    public static final int umeng_fb_reply_left_bg = 2130837847;
    public static final int umeng_fb_reply_right_bg = 2130837848;
    public static final int umeng_fb_see_list_normal = 2130837849;
    public static final int umeng_fb_see_list_pressed = 2130837850;
    public static final int umeng_fb_see_list_selector = 2130837851;
    public static final int umeng_fb_statusbar_icon = 2130837852;
    public static final int umeng_fb_submit_selector = 2130837853;
    public static final int umeng_fb_tick_normal = 2130837854;
    public static final int umeng_fb_tick_selected = 2130837855;
    public static final int umeng_fb_tick_selector = 2130837856;
    public static final int umeng_fb_top_banner = 2130837857;
    public static final int umeng_fb_user_bubble = 2130837858;
    public static final int umeng_fb_write_normal = 2130837859;
    public static final int umeng_fb_write_pressed = 2130837860;
    public static final int umeng_fb_write_selector = 2130837861;
    public static final int umeng_update_btn_check_off_focused_holo_light = 2130837862;
    public static final int umeng_update_btn_check_off_holo_light = 2130837863;
    public static final int umeng_update_btn_check_off_pressed_holo_light = 2130837864;
    public static final int umeng_update_btn_check_on_focused_holo_light = 2130837865;
    public static final int umeng_update_btn_check_on_holo_light = 2130837866;
    public static final int umeng_update_btn_check_on_pressed_holo_light = 2130837867;
    public static final int umeng_update_button_cancel_bg_focused = 2130837868;
    public static final int umeng_update_button_cancel_bg_normal = 2130837869;
    public static final int umeng_update_button_cancel_bg_selector = 2130837870;
    public static final int umeng_update_button_cancel_bg_tap = 2130837871;
    public static final int umeng_update_button_check_selector = 2130837872;
    public static final int umeng_update_button_close_bg_selector = 2130837873;
    public static final int umeng_update_button_ok_bg_focused = 2130837874;
    public static final int umeng_update_button_ok_bg_normal = 2130837875;
    public static final int umeng_update_button_ok_bg_selector = 2130837876;
    public static final int umeng_update_button_ok_bg_tap = 2130837877;
    public static final int umeng_update_close_bg_normal = 2130837878;
    public static final int umeng_update_close_bg_tap = 2130837879;
    public static final int umeng_update_dialog_bg = 2130837880;
    public static final int umeng_update_title_bg = 2130837881;
    public static final int umeng_update_wifi_disable = 2130837882;
    public static final int unsafe_pic = 2130837883;
    public static final int unsafe_thumb = 2130837884;
    public static final int user_pic = 2130837885;
    public static final int user_tel = 2130837886;
    public static final int username = 2130837887;
    public static final int visible = 2130837888;
    public static final int weixin = 2130837889;
    public static final int weixin_nor = 2130837890;
    public static final int weixin_nor_l = 2130837891;
    public static final int weixin_press = 2130837892;
    public static final int yellowtext = 2130837893;
    /**
     * Up to this point, names rise alphabetically along with their IDs. The last three entries
     * start the alphabet again, from black_half_tr to yellow_half_tr. Any code that assumes name
     * order matches ID order, or that searches these values as a sorted list, breaks on this tail.
     */
    public static final int black_half_tr = 2130837894;
    public static final int translucent_background = 2130837895;
    /**
     * This is the highest drawable ID, 0x7f020188. It makes 393 entries in all, numbered 0 to 392.
     */
    public static final int yellow_half_tr = 2130837896;
}
