/*
 * Holds a table of named int constants, one per mipmap image resource, that other code passes
 * around instead of the images themselves. The class has no behaviour and no instances. Callers
 * only read the static fields, so there is no shared mutable state and no call order to respect.
 * The values are not contiguous, so callers must refer to each image by its field name rather than
 * work one value out from another.
 */
package hyh.ph.bn;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated. It is used purely as a namespace for the static constants below.
 */
public final class R$mipmap {
	/**
	 * Each field is a static final int initialised with a literal, which makes it a compile-time
	 * constant. Java copies such constants into the bytecode of any class that reads them. If a
	 * value here changes, callers compiled against the old value keep using it until they are
	 * recompiled. This first value, 2131558400, is the lowest in the table. Reading down the list,
	 * each value is larger than the one before, so no two names share a value. Any of them can
	 * therefore appear together as case labels in one switch without a duplicate-label error.
	 */
	public static final int a_anouncement = 2131558400;
	/**
	 * Within a run the values step by exactly one. For example, a_anouncement is 2131558400 and
	 * this field is 2131558401. The step of one holds until the first jump further down.
	 */
	public static final int a_app_index = 2131558401;
	public static final int a_chart_indexset = 2131558402;
	public static final int a_chart_more = 2131558403;
	public static final int a_default_adpopup2 = 2131558404;
	public static final int a_default_adslip = 2131558405;
	public static final int a_feedback_add_l = 2131558406;
	public static final int a_feedback_add_p = 2131558407;
	public static final int a_feedback_add_plus = 2131558408;
	public static final int a_hot_lip = 2131558409;
	public static final int a_icon_calendar_date = 2131558410;
	public static final int a_icon_chart_day = 2131558411;
	public static final int a_icon_chart_menu = 2131558412;
	public static final int a_icon_chart_menu_night = 2131558413;
	public static final int a_icon_chart_noself = 2131558414;
	public static final int a_icon_chart_noself_night = 2131558415;
	public static final int a_icon_depo_add = 2131558416;
	public static final int a_icon_depo_empty = 2131558417;
	public static final int a_icon_depo_more = 2131558418;
	public static final int a_icon_depo_scan = 2131558419;
	public static final int a_icon_deposit_info = 2131558420;
	public static final int a_icon_kyc_tips = 2131558421;
	public static final int a_icon_kyc_tips2 = 2131558422;
	public static final int a_icon_left_menu1 = 2131558423;
	public static final int a_icon_login_eyes = 2131558424;
	public static final int a_icon_login_uneyes = 2131558425;
	public static final int a_icon_menu_level1 = 2131558426;
	public static final int a_icon_menu_level2 = 2131558427;
	public static final int a_icon_menu_share = 2131558428;
	public static final int a_icon_onekey_position = 2131558429;
	public static final int a_icon_onekey_win = 2131558430;
	public static final int a_icon_port = 2131558431;
	public static final int a_icon_positon_level1 = 2131558432;
	public static final int a_icon_positon_level2 = 2131558433;
	public static final int a_icon_pro_more = 2131558434;
	public static final int a_icon_question = 2131558435;
	public static final int a_icon_right_arrow = 2131558436;
	public static final int a_icon_selected = 2131558437;
	public static final int a_icon_setting = 2131558438;
	public static final int a_icon_system_deposit = 2131558439;
	public static final int a_icon_unselected = 2131558440;
	public static final int a_icon_user_active = 2131558441;
	public static final int a_icon_waring = 2131558442;
	public static final int a_icon_waring1 = 2131558443;
	public static final int a_listview_arrow = 2131558444;
	public static final int a_nav_back = 2131558445;
	public static final int a_nav_back_white = 2131558446;
	public static final int a_nav_delete_two = 2131558447;
	public static final int a_news_nopic = 2131558448;
	public static final int a_nopic = 2131558449;
	public static final int a_pop_moveright = 2131558450;
	public static final int a_popup_down = 2131558451;
	public static final int a_popup_night_down = 2131558452;
	public static final int a_popup_night_up = 2131558453;
	public static final int a_popup_right = 2131558454;
	public static final int a_popup_up = 2131558455;
	public static final int a_profiles_small = 2131558456;
	public static final int a_quote_editsort = 2131558457;
	public static final int a_quote_edittopall = 2131558458;
	public static final int a_quote_float_close = 2131558459;
	public static final int a_quote_float_left = 2131558460;
	public static final int a_quote_float_open = 2131558461;
	public static final int a_quote_float_right = 2131558462;
	public static final int a_quote_listmore = 2131558463;
	public static final int a_quote_popadd = 2131558464;
	public static final int a_quote_popbuy = 2131558465;
	public static final int a_quote_popdel = 2131558466;
	public static final int a_quote_popproperty = 2131558467;
	public static final int a_quote_popsell = 2131558468;
	public static final int a_quote_sortstay_empty = 2131558469;
	public static final int a_quote_toastprompt = 2131558470;
	public static final int a_small_search = 2131558471;
	public static final int a_smalledit_cancel = 2131558472;
	public static final int a_smalledit_increase = 2131558473;
	public static final int a_smalledit_reduce = 2131558474;
	public static final int a_smalledit_txtcancel = 2131558475;
	/**
	 * This field and the next one form a pair whose values differ by one (2131558476 and
	 * 2131558477). Even so, code that switches between them should name both fields rather than
	 * add or subtract one. A later edit to the table could separate them.
	 */
	public static final int a_toggle_off_new = 2131558476;
	public static final int a_toggle_on_new = 2131558477;
	public static final int activity_task_statu1 = 2131558478;
	public static final int activity_task_statu2 = 2131558479;
	public static final int activity_task_statu3 = 2131558480;
	public static final int ads2_coupon_bg = 2131558481;
	public static final int ads2_coupon_bg2 = 2131558482;
	public static final int ads2_coupon_btn = 2131558483;
	public static final int aou_smallinitial_add = 2131558484;
	public static final int app_icon_dowm = 2131558485;
	public static final int banner_main_deposit = 2131558486;
	public static final int banner_main_deposit_count = 2131558487;
	public static final int banner_main_kyc = 2131558488;
	public static final int banner_main_register = 2131558489;
	public static final int bg_account_top = 2131558490;
	public static final int bg_coupon_details = 2131558491;
	public static final int bg_idcard_bg = 2131558492;
	/**
	 * The first jump in the sequence falls here. bg_idcard_bg above is 2131558492, and this field
	 * is 2131558494, so 2131558493 belongs to no name in this class. Looking that number up here
	 * finds nothing, so a reverse lookup table built from these fields must allow for absent
	 * numbers.
	 */
	public static final int bg_register_list = 2131558494;
	public static final int common_dialog_home_deposit_btn = 2131558495;
	public static final int common_dialog_home_trade_btn = 2131558496;
	public static final int common_popup_dark_bg = 2131558497;
	/**
	 * The values jump again here, from 2131558497 on the line above to 2131558502, leaving four
	 * numbers unnamed in this class. Arithmetic such as adding an offset to common_popup_dark_bg
	 * would land on one of those unnamed values rather than on this field.
	 */
	public static final int coupon_used_item = 2131558502;
	public static final int dep_index_tips = 2131558503;
	public static final int dep_kyc_no = 2131558504;
	public static final int dep_kyc_yes = 2131558505;
	public static final int depo_draw_add = 2131558506;
	public static final int depo_draw_type3 = 2131558507;
	public static final int depo_shenhe_nocall = 2131558508;
	public static final int dk_editadd = 2131558509;
	public static final int edf_chart_up = 2131558510;
	public static final int edf_clean = 2131558511;
	public static final int edf_clean2 = 2131558512;
	public static final int edf_close_big = 2131558513;
	public static final int edf_default_adbanner = 2131558514;
	public static final int edf_default_adpopup = 2131558515;
	public static final int edf_feedback_add = 2131558516;
	public static final int edf_feedback_check = 2131558517;
	public static final int edf_feedback_delete = 2131558518;
	public static final int edf_icon_chart_down = 2131558519;
	public static final int ef_account_suc = 2131558520;
	public static final int ef_activity_dialog_bg2 = 2131558521;
	public static final int ef_activity_dialog_checkin = 2131558522;
	public static final int ef_default_wifiweek2 = 2131558523;
	public static final int ef_default_wifiweek2_drak = 2131558524;
	public static final int egjh_custom = 2131558525;
	public static final int egjh_custom_white = 2131558526;
	public static final int egjh_custom_white2 = 2131558527;
	public static final int egjh_edit = 2131558528;
	public static final int egjh_home_message = 2131558529;
	public static final int egjh_home_message_white = 2131558530;
	public static final int empty2_position = 2131558531;
	public static final int filiter_bottle = 2131558532;
	public static final int flash_news_close = 2131558533;
	public static final int flash_news_open = 2131558534;
	/**
	 * This is the largest single jump so far. flash_news_open is 2131558534 and this field is
	 * 2131558550, a difference of 16. Numbers between the two have no field here.
	 */
	public static final int home_user_guide = 2131558550;
	public static final int hy_chart_default_img = 2131558551;
	public static final int hy_chart_default_img_night = 2131558552;
	public static final int hy_chart_greedy_index = 2131558553;
	public static final int hy_chart_night_shadow = 2131558554;
	public static final int hy_chart_shadow = 2131558555;
	public static final int ic_account_undline_nor = 2131558556;
	public static final int ic_arrow_up_opp_empty = 2131558557;
	public static final int ic_channel_add = 2131558558;
	public static final int ic_channel_close = 2131558559;
	public static final int ic_channel_edit = 2131558560;
	public static final int ic_copy = 2131558561;
	public static final int ic_depo_history = 2131558562;
	public static final int ic_grade_select = 2131558563;
	public static final int ic_home_activity_float = 2131558564;
	public static final int ic_home_banner_bg = 2131558565;
	public static final int ic_home_float = 2131558566;
	public static final int ic_learn_tip = 2131558567;
	public static final int ic_message_more = 2131558568;
	public static final int ic_message_sign_in = 2131558569;
	public static final int ic_use_1 = 2131558570;
	public static final int ic_use_2 = 2131558571;
	public static final int ic_use_3 = 2131558572;
	public static final int ic_use_4 = 2131558573;
	public static final int icon_account_status_active = 2131558574;
	public static final int icon_account_status_inactive = 2131558575;
	public static final int icon_account_status_vip = 2131558576;
	public static final int icon_amount_hot = 2131558577;
	public static final int icon_amount_hot2 = 2131558578;
	public static final int icon_amout_question = 2131558579;
	public static final int icon_anim_account = 2131558580;
	public static final int icon_anim_activity = 2131558581;
	public static final int icon_anim_calendar2 = 2131558582;
	public static final int icon_anim_chart_analytics = 2131558583;
	public static final int icon_anim_chart_analytics_des = 2131558584;
	public static final int icon_anim_chart_analytics_des_night = 2131558585;
	public static final int icon_anim_chart_analytics_night = 2131558586;
	public static final int icon_anim_chart_data_1 = 2131558587;
	public static final int icon_anim_chart_data_1_dark = 2131558588;
	public static final int icon_anim_chart_data_3 = 2131558589;
	public static final int icon_anim_chart_data_3_dark = 2131558590;
	public static final int icon_anim_chatroom = 2131558591;
	public static final int icon_anim_community_chart = 2131558592;
	public static final int icon_anim_community_chart_night = 2131558593;
	public static final int icon_anim_community_fragment = 2131558594;
	public static final int icon_anim_depo_draw = 2131558595;
	public static final int icon_anim_depo_no_pay = 2131558596;
	public static final int icon_anim_depo_pay = 2131558597;
	public static final int icon_anim_email = 2131558598;
	public static final int icon_anim_flash_news2 = 2131558599;
	public static final int icon_anim_home_key_event = 2131558600;
	public static final int icon_anim_home_quote2 = 2131558601;
	public static final int icon_anim_home_radio = 2131558602;
	public static final int icon_anim_home_status = 2131558603;
	public static final int icon_anim_more_status = 2131558604;
	public static final int icon_anim_newlist_bg = 2131558605;
	public static final int icon_anim_news_bg = 2131558606;
	public static final int icon_anim_news_fragment1 = 2131558607;
	public static final int icon_anim_news_fragment2 = 2131558608;
	public static final int icon_anim_pushmanager = 2131558609;
	public static final int icon_anim_quote = 2131558610;
	public static final int icon_anim_trade = 2131558611;
	public static final int icon_anim_trade2 = 2131558612;
	public static final int icon_announcement = 2131558613;
	public static final int icon_arraw_pri = 2131558614;
	/**
	 * The jumps become more frequent from here on. Examples are 2131558614 to 2131558616 here,
	 * 2131558618 to 2131558621 two lines down, and 2131558628 to 2131558633 a few lines later.
	 * Code that iterates over a numeric range of these values would hit many numbers without a
	 * name.
	 */
	public static final int icon_banner_kyc_left = 2131558616;
	public static final int icon_chat_down = 2131558617;
	public static final int icon_chat_up = 2131558618;
	public static final int icon_collapse_red = 2131558621;
	public static final int icon_collapse_red2 = 2131558622;
	public static final int icon_device_android = 2131558625;
	public static final int icon_device_ios = 2131558626;
	public static final int icon_device_safari = 2131558627;
	public static final int icon_device_window = 2131558628;
	public static final int icon_function_uploadimage = 2131558633;
	public static final int icon_kyc_success = 2131558638;
	public static final int icon_link = 2131558639;
	public static final int icon_loss_arrow = 2131558640;
	public static final int icon_mine_switch_account = 2131558641;
	public static final int icon_nav_bar_logo = 2131558642;
	public static final int icon_news_place = 2131558651;
	public static final int icon_profit_user = 2131558654;
	public static final int icon_register_btn_gift = 2131558656;
	public static final int icon_register_id = 2131558657;
	public static final int icon_register_invite = 2131558658;
	public static final int icon_register_list_1 = 2131558659;
	public static final int icon_register_list_2 = 2131558660;
	public static final int icon_register_list_3 = 2131558661;
	public static final int icon_register_list_4 = 2131558662;
	public static final int icon_register_name = 2131558663;
	public static final int icon_register_password = 2131558664;
	public static final int icon_register_phone = 2131558665;
	public static final int icon_register_pin = 2131558666;
	public static final int icon_reload = 2131558667;
	/**
	 * This field is 2131558673 while icon_reload above it is 2131558667. The gap of six shows
	 * again that adjacency in the list does not imply adjacent values.
	 */
	public static final int icon_tick_white = 2131558673;
	public static final int icon_transfer_arraw1 = 2131558674;
	public static final int icon_transfer_icon = 2131558675;
	public static final int icon_transfer_icon1 = 2131558676;
	public static final int icon_transfer_icon2 = 2131558677;
	public static final int icon_transfer_icon3 = 2131558678;
	public static final int icon_transfer_icon4 = 2131558679;
	public static final int icon_transfer_image1 = 2131558680;
	public static final int icon_transfer_image2 = 2131558681;
	public static final int icon_transfer_switch = 2131558682;
	public static final int img_accountflow_01 = 2131558685;
	public static final int img_accountflow_02 = 2131558686;
	public static final int img_accountflow_03 = 2131558687;
	public static final int img_accountflow_04 = 2131558688;
	public static final int img_home_btn1 = 2131558689;
	public static final int img_home_kyc_large = 2131558690;
	public static final int img_home_kyc_small = 2131558691;
	public static final int img_home_next1 = 2131558692;
	public static final int img_home_next2 = 2131558693;
	public static final int img_home_red1 = 2131558694;
	public static final int img_home_red2 = 2131558695;
	public static final int img_home_red3 = 2131558696;
	public static final int img_home_red4 = 2131558697;
	public static final int img_newbie_step1 = 2131558698;
	public static final int img_newbie_step2 = 2131558699;
	public static final int img_newbie_step3 = 2131558700;
	public static final int iu_activity_cash = 2131558701;
	public static final int iu_activity_checkin_normal = 2131558702;
	public static final int iu_activity_checkin_select = 2131558703;
	public static final int iu_activity_day_select = 2131558704;
	public static final int iu_activity_day_unselect = 2131558705;
	public static final int iu_activity_exchange_suc = 2131558706;
	public static final int iv_add_title = 2131558707;
	public static final int iv_video_list_title = 2131558708;
	public static final int iv_video_title = 2131558709;
	public static final int jkh_pro_arraw_down = 2131558710;
	public static final int jku_pro_arraw_down_light = 2131558711;
	public static final int jku_small_developdown = 2131558712;
	public static final int jku_small_developdown_light = 2131558713;
	public static final int jku_small_developright = 2131558714;
	public static final int jku_small_developright_light = 2131558715;
	public static final int jku_small_developup = 2131558716;
	public static final int jku_small_developup_light = 2131558717;
	public static final int jku_small_index = 2131558718;
	public static final int kg_collection_normal = 2131558719;
	public static final int kg_collection_pressed = 2131558720;
	public static final int kg_me_default = 2131558721;
	public static final int kg_unchoose = 2131558722;
	public static final int klo_activity_level_update2 = 2131558723;
	public static final int klo_activity_level_update3 = 2131558724;
	public static final int klo_activity_level_update4 = 2131558725;
	public static final int klo_activity_level_update5 = 2131558726;
	public static final int klo_activity_luck_draw = 2131558727;
	public static final int klo_activity_rule = 2131558728;
	public static final int klo_activity_task_empty1 = 2131558729;
	public static final int klo_activity_task_empty2 = 2131558730;
	public static final int kyc_gray_bg = 2131558731;
	public static final int liou_tips = 2131558732;
	public static final int liou_tips_close = 2131558733;
	public static final int liou_trade_close = 2131558734;
	public static final int liou_trade_open = 2131558735;
	public static final int liou_trade_open_night = 2131558736;
	/**
	 * moneybag at 2131558739 follows liou_trade_open_night at 2131558736. The next field jumps by
	 * 19 to 2131558758, so this block is especially sparse.
	 */
	public static final int moneybag = 2131558739;
	public static final int news_close = 2131558758;
	public static final int ngg_quote_float = 2131558760;
	public static final int ngg_quote_rise = 2131558761;
	public static final int ngg_quote_rise2 = 2131558762;
	public static final int oiu_order_close = 2131558763;
	public static final int oiu_order_notify = 2131558764;
	public static final int oiu_quote1 = 2131558765;
	public static final int oiu_quote2 = 2131558766;
	public static final int oiu_quote_default = 2131558767;
	public static final int oiu_search = 2131558768;
	public static final int oiu_seekbar_bg = 2131558769;
	public static final int oiu_seekbar_thum = 2131558770;
	public static final int oiu_tips2 = 2131558771;
	public static final int open_menu_chart_b = 2131558772;
	public static final int position_coupon_view_bg = 2131558773;
	public static final int position_coupon_view_icon = 2131558774;
	/**
	 * Here the value skips from 2131558774 to 2131558776. After this, the run continues in steps
	 * of one through the theme_ fields up to thf_count_down_btn.
	 */
	public static final int rg_announcement_orange = 2131558776;
	public static final int rg_cancel_orange = 2131558777;
	public static final int rg_close1 = 2131558778;
	public static final int rg_close2 = 2131558779;
	public static final int rg_close_small = 2131558780;
	public static final int rg_community_question = 2131558781;
	public static final int rg_community_seekbar = 2131558782;
	public static final int rg_community_unzan = 2131558783;
	public static final int rt_activity_level_1 = 2131558784;
	public static final int rt_activity_level_2 = 2131558785;
	public static final int rt_activity_level_3 = 2131558786;
	public static final int rt_activity_level_4 = 2131558787;
	public static final int rt_activity_level_5 = 2131558788;
	public static final int rt_activity_level_checkin = 2131558789;
	public static final int rt_activity_level_nomal = 2131558790;
	public static final int rt_activity_level_select = 2131558791;
	public static final int theme_about_icon_left = 2131558792;
	public static final int theme_about_icon_left3 = 2131558793;
	public static final int theme_about_icon_right = 2131558794;
	public static final int theme_about_icon_right3 = 2131558795;
	public static final int theme_activity_exchange_audit = 2131558796;
	public static final int theme_bg_idcard_btn = 2131558797;
	public static final int theme_calendar_select = 2131558798;
	public static final int theme_chart_empty2 = 2131558799;
	public static final int theme_chart_empty2_night = 2131558800;
	public static final int theme_chart_night = 2131558801;
	public static final int theme_chart_self = 2131558802;
	public static final int theme_choose = 2131558803;
	public static final int theme_community_detail_left = 2131558804;
	public static final int theme_community_detail_right = 2131558805;
	public static final int theme_community_my_q = 2131558806;
	public static final int theme_community_title = 2131558807;
	public static final int theme_community_user = 2131558808;
	public static final int theme_community_user2 = 2131558809;
	public static final int theme_community_user_night = 2131558810;
	public static final int theme_community_zan = 2131558811;
	public static final int theme_coupon_not_user_item = 2131558812;
	public static final int theme_dialog_comfirm = 2131558813;
	public static final int theme_dialog_fail = 2131558814;
	public static final int theme_dialog_message = 2131558815;
	public static final int theme_dialog_success = 2131558816;
	public static final int theme_dialog_update = 2131558817;
	public static final int theme_empty1 = 2131558818;
	public static final int theme_empty1_position = 2131558819;
	public static final int theme_empty2 = 2131558820;
	public static final int theme_empty4_position = 2131558821;
	public static final int theme_empty_message = 2131558822;
	public static final int theme_empty_neterror = 2131558823;
	public static final int theme_ic_arraw_left = 2131558824;
	public static final int theme_ic_arraw_right = 2131558825;
	public static final int theme_kyc_add = 2131558826;
	public static final int theme_kyc_blue_bg = 2131558827;
	public static final int theme_login_result1 = 2131558828;
	public static final int theme_message_custom = 2131558829;
	public static final int theme_pro_loading_finish1 = 2131558830;
	public static final int theme_quote_sortdown = 2131558831;
	public static final int theme_quote_sortstay = 2131558832;
	public static final int theme_quote_sortup = 2131558833;
	public static final int theme_select2 = 2131558834;
	public static final int theme_shenhe_fail_status1 = 2131558835;
	public static final int theme_shenhe_status1 = 2131558836;
	public static final int theme_shenhe_success = 2131558837;
	public static final int theme_tabbar_nav_trade = 2131558838;
	public static final int thf_count_down_btn = 2131558839;
	/**
	 * This is the last jump in the table, from 2131558839 to 2131558847. This field and the one
	 * after it hold the two largest values, so 2131558848 is the upper bound of all values
	 * declared here.
	 */
	public static final int ul_grade_tips = 2131558847;
	public static final int ul_kyc_gray_bg = 2131558848;

	/**
	 * The private constructor with an empty body exists only to block construction from outside
	 * the class. Nothing in the class calls it, so no instance of R$mipmap is ever created.
	 */
	private R$mipmap() {
	}
}
