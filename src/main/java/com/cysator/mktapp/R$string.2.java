package com.cysator.mktapp;

/**
 * Each constant is a resource id that Android's Resources lookups (getString, getText) take in
 * place of the string's name. An id is read as 0xPPTTEEEE: package byte, type byte, then a 16-bit
 * entry index. Every value here has package 0x7f and type 0x10, so each entry is told apart only
 * by its low 16 bits. The values are assigned by the resource build tool and may shift whenever a
 * string is added, removed or renamed. Edit the string resources, not these numbers. A number that
 * is off by one silently names a neighbouring string, and one outside the table makes the lookup
 * throw Resources.NotFoundException.
 */
public final class R$string {
  /**
   * kyc_userinfo_btn1 has entry index 0x04a4, which is 1188. Each following field is exactly one
   * higher, so the run is dense with no gaps.
   */
  public static final int kyc_userinfo_btn1=0x7f1004a4;
  public static final int kyc_userinfo_btn2=0x7f1004a5;
  public static final int kyc_userinfo_btn3=0x7f1004a6;
  public static final int kyc_userinfo_card_tips=0x7f1004a7;
  public static final int kyc_userinfo_card_tips2=0x7f1004a8;
  public static final int kyc_userinfo_card_title=0x7f1004a9;
  public static final int kyc_userinfo_card_title1=0x7f1004aa;
  public static final int kyc_userinfo_card_title2=0x7f1004ab;
  public static final int kyc_userinfo_card_title3=0x7f1004ac;
  public static final int kyc_userinfo_card_upload_tips1=0x7f1004ad;
  public static final int kyc_userinfo_card_upload_tips2=0x7f1004ae;
  public static final int kyc_userinfo_card_upload_tips3=0x7f1004af;
  public static final int kyc_userinfo_card_upload_tips4=0x7f1004b0;
  public static final int kyc_userinfo_email_code=0x7f1004b1;
  public static final int kyc_userinfo_email_hint=0x7f1004b2;
  public static final int kyc_userinfo_email_tips=0x7f1004b3;
  public static final int kyc_userinfo_email_tips2=0x7f1004b4;
  /**
   * Names are sorted by plain character order, so a name sorts before any longer name it is a
   * prefix of. kyc_userinfo_email_tips2 (0x04b4) comes just before
   * kyc_userinfo_email_tips2_highlight (0x04b5). Adding a string between them would move the
   * _highlight entry and everything after it up by one.
   */
  public static final int kyc_userinfo_email_tips2_highlight=0x7f1004b5;
  public static final int kyc_userinfo_email_tips3=0x7f1004b6;
  public static final int kyc_userinfo_email_tips4=0x7f1004b7;
  public static final int kyc_userinfo_email_tips4_highlight=0x7f1004b8;
  public static final int kyc_userinfo_fail_tips=0x7f1004b9;
  public static final int kyc_userinfo_for_law=0x7f1004ba;
  public static final int kyc_userinfo_hint1=0x7f1004bb;
  public static final int kyc_userinfo_hint2=0x7f1004bc;
  /**
   * The run goes hint2, hint4, hint5 with consecutive ids 0x04bc, 0x04bd, 0x04be. Ids follow
   * sorted position, not the digit in the name, so the digit is not an index and cannot be
   * computed from the id.
   */
  public static final int kyc_userinfo_hint4=0x7f1004bd;
  public static final int kyc_userinfo_hint5=0x7f1004be;
  public static final int kyc_userinfo_suc_tips=0x7f1004bf;
  public static final int kyc_userinfo_tips=0x7f1004c0;
  public static final int kyc_userinfo_title=0x7f1004c1;
  public static final int kyc_userinfo_title1=0x7f1004c2;
  public static final int kyc_userinfo_title2=0x7f1004c3;
  public static final int kyc_userinfo_title3=0x7f1004c4;
  public static final int kyc_userinfo_title4=0x7f1004c5;
  public static final int kyc_userinfo_title5=0x7f1004c6;
  public static final int kyc_userinfo_title_email=0x7f1004c7;
  /**
   * Sorting runs across name prefixes too. kyc_userinfo_title_email (0x04c7) is followed directly
   * by last_price (0x04c8), because "k" sorts before "l".
   */
  public static final int last_price=0x7f1004c8;
  public static final int last_price_2=0x7f1004c9;
  /**
   * These strings belong to the ZXing Android Embedded library but receive ids from the same
   * shared table and alphabetical run as the app's own strings. A library upgrade that adds or
   * drops a string therefore renumbers every app string that sorts after it.
   */
  public static final int library_zxingandroidembedded_author=0x7f1004ca;
  public static final int library_zxingandroidembedded_authorWebsite=0x7f1004cb;
  public static final int library_zxingandroidembedded_isOpenSource=0x7f1004cc;
  public static final int library_zxingandroidembedded_libraryDescription=0x7f1004cd;
  public static final int library_zxingandroidembedded_libraryName=0x7f1004ce;
  public static final int library_zxingandroidembedded_libraryVersion=0x7f1004cf;
  public static final int library_zxingandroidembedded_libraryWebsite=0x7f1004d0;
  public static final int library_zxingandroidembedded_licenseId=0x7f1004d1;
  public static final int library_zxingandroidembedded_repositoryLink=0x7f1004d2;
  public static final int listview_change=0x7f1004d3;
  public static final int listview_footer_hint_nomore=0x7f1004d4;
  public static final int listview_footer_hint_normal=0x7f1004d5;
  public static final int listview_footer_hint_ready=0x7f1004d6;
  public static final int listview_header_hint_done=0x7f1004d7;
  public static final int listview_header_hint_loading=0x7f1004d8;
  public static final int listview_header_hint_loading_1=0x7f1004d9;
  public static final int listview_header_hint_normal=0x7f1004da;
  public static final int listview_header_hint_normal1=0x7f1004db;
  public static final int listview_header_hint_ready=0x7f1004dc;
  public static final int listview_header_hint_ready1=0x7f1004dd;
  public static final int listview_header_last_time=0x7f1004de;
  public static final int listview_header_time_today=0x7f1004df;
  public static final int lixi_usd=0x7f1004e0;
  public static final int loaded=0x7f1004e1;
  public static final int location=0x7f1004e2;
  public static final int location_denied=0x7f1004e3;
  public static final int login_error_contact=0x7f1004e4;
  public static final int login_error_contact_1=0x7f1004e5;
  public static final int login_menu_forgot_password=0x7f1004e6;
  public static final int login_prompt_input_login_number=0x7f1004e7;
  public static final int login_prompt_input_password=0x7f1004e8;
  public static final int login_prompt_input_password2=0x7f1004e9;
  public static final int login_prompt_input_password3=0x7f1004ea;
  public static final int login_prompt_input_password_tips=0x7f1004eb;
  public static final int login_safety_btn1=0x7f1004ec;
  public static final int login_safety_tips1=0x7f1004ed;
  public static final int login_safety_title1=0x7f1004ee;
  public static final int login_sign_in_register=0x7f1004ef;
  public static final int login_title_forget=0x7f1004f0;
  public static final int login_title_forget_error_phone=0x7f1004f1;
  public static final int login_title_login_number=0x7f1004f2;
  public static final int login_title_login_pwd=0x7f1004f3;
  public static final int login_title_login_pwd2=0x7f1004f4;
  public static final int login_title_private_tips=0x7f1004f5;
  /**
   * A digit sorts before an underscore ('2' is 0x32, '_' is 0x5f). So login_title_register2
   * through login_title_register3_hint3 (0x04f6 to 0x04ff) all come before
   * login_title_register_btn1 (0x0500).
   */
  public static final int login_title_register2=0x7f1004f6;
  public static final int login_title_register2_success=0x7f1004f7;
  public static final int login_title_register2_tips=0x7f1004f8;
  public static final int login_title_register2_tips2=0x7f1004f9;
  public static final int login_title_register2_tips2_new=0x7f1004fa;
  public static final int login_title_register2_tips3=0x7f1004fb;
  public static final int login_title_register3_btn2=0x7f1004fc;
  public static final int login_title_register3_hint1=0x7f1004fd;
  public static final int login_title_register3_hint2=0x7f1004fe;
  public static final int login_title_register3_hint3=0x7f1004ff;
  /**
   * Here the index crosses from 0x04ff to 0x0500. This is still one step; the carry into the next
   * hex digit has no special meaning.
   */
  public static final int login_title_register_btn1=0x7f100500;
  public static final int login_title_register_check1=0x7f100501;
  public static final int login_title_register_hint1=0x7f100502;
  public static final int login_title_register_hint2=0x7f100503;
  public static final int login_title_register_title1=0x7f100504;
  public static final int login_title_remember=0x7f100505;
  public static final int login_title_reset=0x7f100506;
  /**
   * login_title_reset_success_title (0x0507) is the last login_ entry, and look_deposit (0x0508)
   * follows it. The login_ group therefore covers 0x04e4 to 0x0507, which is 36 ids. A lookup must
   * never assume a group keeps fixed bounds.
   */
  public static final int login_title_reset_success_title=0x7f100507;
  public static final int look_deposit=0x7f100508;
  public static final int look_details=0x7f100509;
  public static final int look_learn=0x7f10050a;
  public static final int look_success=0x7f10050b;
  public static final int look_use=0x7f10050c;
  public static final int look_verify=0x7f10050d;
  public static final int loss_price=0x7f10050e;
  /**
   * The five m_default_ entries sort by their final letter (b, e, l, o, u) and take 0x050f to
   * 0x0513. Their order carries no other meaning.
   */
  public static final int m_default_b=0x7f10050f;
  public static final int m_default_e=0x7f100510;
  public static final int m_default_l=0x7f100511;
  public static final int m_default_o=0x7f100512;
  public static final int m_default_u=0x7f100513;
  public static final int main_home_banner_countdown_desc=0x7f100514;
  public static final int main_home_tab_register=0x7f100515;
  public static final int main_menu_item_chart=0x7f100516;
  public static final int main_menu_item_my=0x7f100517;
  public static final int main_menu_item_my_guest=0x7f100518;
  public static final int main_menu_item_new=0x7f100519;
  public static final int main_menu_item_quote=0x7f10051a;
  public static final int main_menu_item_trade=0x7f10051b;
  public static final int main_trade_analysis_title=0x7f10051c;
  public static final int main_trade_demo_title=0x7f10051d;
  public static final int main_trade_demo_title_1=0x7f10051e;
  public static final int main_trade_desc=0x7f10051f;
  public static final int main_trade_guest_content_1=0x7f100520;
  public static final int main_trade_guest_content_2=0x7f100521;
  public static final int main_trade_guest_content_3=0x7f100522;
  public static final int main_trade_guest_content_4=0x7f100523;
  public static final int main_trade_guest_title_1=0x7f100524;
  public static final int main_trade_guest_title_2=0x7f100525;
  public static final int main_trade_guest_title_3=0x7f100526;
  public static final int main_trade_guest_title_4=0x7f100527;
  public static final int main_trade_ratio_title=0x7f100528;
  public static final int main_trade_real_title=0x7f100529;
  public static final int main_trade_totrade_title=0x7f10052a;
  /**
   * main_vice_scale (0x052b) sorts before material_slider_range_end (0x052c) because the third
   * letters compare 'i' < 't'. Names sharing a short prefix are not kept in one block.
   */
  public static final int main_vice_scale=0x7f10052b;
  public static final int material_slider_range_end=0x7f10052c;
  public static final int material_slider_range_start=0x7f10052d;
  public static final int me_tip_demo_title=0x7f10052e;
  public static final int me_top_account_title=0x7f10052f;
  public static final int me_top_demo_account=0x7f100530;
  public static final int me_top_demo_title=0x7f100531;
  public static final int me_top_deposit=0x7f100532;
  public static final int me_top_deposit_ut=0x7f100533;
  public static final int me_top_loading=0x7f100534;
  public static final int me_top_loading_finish=0x7f100535;
  public static final int me_top_my_account=0x7f100536;
  public static final int me_top_real_account=0x7f100537;
  public static final int me_top_transfer=0x7f100538;
  public static final int me_top_transfer1=0x7f100539;
  public static final int me_top_withdraw=0x7f10053a;
  public static final int me_top_withdraw_ut=0x7f10053b;
  public static final int menu_assets_title=0x7f10053c;
  public static final int menu_deposit_title=0x7f10053d;
  public static final int menu_force_title=0x7f10053e;
  public static final int menu_guest_title1=0x7f10053f;
  public static final int menu_guest_title2=0x7f100540;
  public static final int menu_level1=0x7f100541;
  public static final int menu_level_title=0x7f100542;
  public static final int menu_profit_title=0x7f100543;
  public static final int menu_task_title=0x7f100544;
  public static final int menu_title_level=0x7f100545;
  public static final int menu_title_sub1=0x7f100546;
  public static final int menu_title_tips1=0x7f100547;
  public static final int menu_title_tips2=0x7f100548;
  public static final int menu_trade_title=0x7f100549;
  public static final int message_manage=0x7f10054a;
  public static final int microphone=0x7f10054b;
  public static final int mine_head_title_prefix=0x7f10054c;
  /**
   * Upper-case letters sort before lower-case ones, and comparison stops at the first difference.
   * moneyDeal and moneyTransferDeal differ at 'D' versus 'T', then more_driction follows because
   * 'n' < 'r'. Rewriting a name with different letter case or spelling can change its position and
   * its id.
   */
  public static final int moneyDeal=0x7f10054d;
  public static final int moneyTransferDeal=0x7f10054e;
  public static final int more_driction=0x7f10054f;
  public static final int move_up_cancel=0x7f100550;
  /**
   * Entries prefixed mtrl_ make up one contiguous sorted block from 0x0551 to 0x0573, which is 35
   * ids. Code in the app can reference them like any other field here, but their text is not
   * defined in the app's own string resources.
   */
  public static final int mtrl_badge_numberless_content_description=0x7f100551;
  public static final int mtrl_chip_close_icon_content_description=0x7f100552;
  public static final int mtrl_exceed_max_badge_number_content_description=0x7f100553;
  public static final int mtrl_exceed_max_badge_number_suffix=0x7f100554;
  public static final int mtrl_picker_a11y_next_month=0x7f100555;
  public static final int mtrl_picker_a11y_prev_month=0x7f100556;
  public static final int mtrl_picker_announce_current_selection=0x7f100557;
  public static final int mtrl_picker_cancel=0x7f100558;
  public static final int mtrl_picker_confirm=0x7f100559;
  public static final int mtrl_picker_date_header_selected=0x7f10055a;
  public static final int mtrl_picker_date_header_title=0x7f10055b;
  public static final int mtrl_picker_date_header_unselected=0x7f10055c;
  public static final int mtrl_picker_day_of_week_column_header=0x7f10055d;
  public static final int mtrl_picker_invalid_format=0x7f10055e;
  public static final int mtrl_picker_invalid_format_example=0x7f10055f;
  public static final int mtrl_picker_invalid_format_use=0x7f100560;
  public static final int mtrl_picker_invalid_range=0x7f100561;
  public static final int mtrl_picker_navigate_to_year_description=0x7f100562;
  public static final int mtrl_picker_out_of_range=0x7f100563;
  public static final int mtrl_picker_range_header_only_end_selected=0x7f100564;
  public static final int mtrl_picker_range_header_only_start_selected=0x7f100565;
  public static final int mtrl_picker_range_header_selected=0x7f100566;
  public static final int mtrl_picker_range_header_title=0x7f100567;
  public static final int mtrl_picker_range_header_unselected=0x7f100568;
  public static final int mtrl_picker_save=0x7f100569;
  public static final int mtrl_picker_text_input_date_hint=0x7f10056a;
  public static final int mtrl_picker_text_input_date_range_end_hint=0x7f10056b;
  public static final int mtrl_picker_text_input_date_range_start_hint=0x7f10056c;
  public static final int mtrl_picker_text_input_day_abbr=0x7f10056d;
  public static final int mtrl_picker_text_input_month_abbr=0x7f10056e;
  public static final int mtrl_picker_text_input_year_abbr=0x7f10056f;
  public static final int mtrl_picker_toggle_to_calendar_input_mode=0x7f100570;
  public static final int mtrl_picker_toggle_to_day_selection=0x7f100571;
  public static final int mtrl_picker_toggle_to_text_input_mode=0x7f100572;
  public static final int mtrl_picker_toggle_to_year_selection=0x7f100573;
  public static final int must_look=0x7f100574;
  public static final int must_use=0x7f100575;
  /**
   * Names are used exactly as spelled. Any reference must match the field name character for
   * character, because the compiler resolves fields by exact name.
   */
  public static final int my_cahnnel=0x7f100576;
  public static final int my_pending=0x7f100577;
  /**
   * nav_app_bar_navigate_up_description (0x0578) and nav_app_bar_open_drawer_description (0x0579)
   * are ordered by "navigate" < "open". Like every field here, they are compile-time constants. A
   * class compiled against them keeps the old numbers until it is recompiled, so a stale build can
   * show the wrong text without any error.
   */
  public static final int nav_app_bar_navigate_up_description=0x7f100578;
  public static final int nav_app_bar_open_drawer_description=0x7f100579;
  public static final int net_deposit_amount=0x7f10057a;
  public static final int net_error_tip=0x7f10057b;
  public static final int network_msg=0x7f10057c;
  public static final int new_config=0x7f10057d;
  public static final int new_config_fail=0x7f10057e;
  public static final int new_price=0x7f10057f;
  public static final int news_calendar_allday=0x7f100580;
  public static final int news_calendar_area=0x7f100581;
  public static final int news_calendar_back_today=0x7f100582;
  public static final int news_calendar_data=0x7f100583;
  public static final int news_calendar_event=0x7f100584;
  public static final int news_calendar_importance_degree=0x7f100585;
  public static final int news_calendar_no_calendar=0x7f100586;
  public static final int news_calendar_one_star=0x7f100587;
  public static final int news_calendar_published=0x7f100588;
  public static final int news_calendar_status=0x7f100589;
  public static final int news_calendar_three_star=0x7f10058a;
  public static final int news_calendar_two_star=0x7f10058b;
  public static final int news_calendar_type=0x7f10058c;
  public static final int news_calendar_unpublished=0x7f10058d;
  public static final int news_calendar_vacation=0x7f10058e;
  public static final int news_project=0x7f10058f;
  public static final int next=0x7f100590;
  public static final int nnyj_count_down_content=0x7f100591;
  public static final int nnyj_my_setting_title_exit=0x7f100592;
  public static final int no_message=0x7f100593;
  public static final int no_network_btn=0x7f100594;
  public static final int no_network_error2=0x7f100595;
  public static final int no_network_error3=0x7f100596;
  public static final int no_network_error4=0x7f100597;
  public static final int normal_usd=0x7f100598;
  public static final int not_installed=0x7f100599;
  public static final int not_submitted=0x7f10059a;
  public static final int now_price=0x7f10059b;
  public static final int num=0x7f10059c;
  public static final int open_account_get_red_packet=0x7f10059d;
  public static final int open_buy=0x7f10059e;
  public static final int open_direction=0x7f10059f;
  public static final int open_high=0x7f1005a0;
  public static final int open_low=0x7f1005a1;
  public static final int open_price=0x7f1005a2;
  public static final int open_price_usd=0x7f1005a3;
  public static final int open_sell=0x7f1005a4;
  public static final int open_time=0x7f1005a5;
  public static final int opening_price=0x7f1005a6;
  public static final int optional_title_add=0x7f1005a7;
  public static final int optional_title_change=0x7f1005a8;
  public static final int optional_title_del=0x7f1005a9;
  public static final int optional_title_del_disable=0x7f1005aa;
  public static final int optional_title_del_num=0x7f1005ab;
  public static final int optional_title_left=0x7f1005ac;
  public static final int optional_title_name=0x7f1005ad;
  public static final int optional_title_select_all=0x7f1005ae;
  public static final int optional_title_totop=0x7f1005af;
  public static final int order_app_title_close=0x7f1005b0;
  public static final int order_app_title_detail=0x7f1005b1;
  public static final int order_app_title_detail2=0x7f1005b2;
  public static final int order_app_title_detail_set=0x7f1005b3;
  public static final int order_app_title_modify=0x7f1005b4;
  public static final int order_btn_demo=0x7f1005b5;
  public static final int order_btn_real=0x7f1005b6;
  public static final int order_btn_title_cancel=0x7f1005b7;
  public static final int order_btn_title_chart=0x7f1005b8;
  public static final int order_btn_title_close=0x7f1005b9;
  public static final int order_btn_title_close2=0x7f1005ba;
  public static final int order_btn_title_modify=0x7f1005bb;
  public static final int order_btn_title_modify2=0x7f1005bc;
  public static final int order_btn_title_pending_modify=0x7f1005bd;
  public static final int order_close=0x7f1005be;
  public static final int order_close_lot=0x7f1005bf;
  public static final int order_close_price=0x7f1005c0;
  public static final int order_create_lot=0x7f1005c1;
  public static final int order_create_market=0x7f1005c2;
  public static final int order_create_pending=0x7f1005c3;
  public static final int order_create_pending_lot_range=0x7f1005c4;
  public static final int order_create_pending_price_range=0x7f1005c5;
  public static final int order_deal_no_date=0x7f1005c6;
  public static final int order_detail_title_lots=0x7f1005c7;
  public static final int order_details=0x7f1005c8;
  public static final int order_dialog_title_close=0x7f1005c9;
  public static final int order_dialog_title_close_check=0x7f1005ca;
  public static final int order_dialog_title_close_confirm=0x7f1005cb;
  public static final int order_dialog_title_modify_confirm=0x7f1005cc;
  public static final int order_expire=0x7f1005cd;
  public static final int order_expire_tips1=0x7f1005ce;
  public static final int order_expire_tips2=0x7f1005cf;
  public static final int order_expire_tips_title=0x7f1005d0;
  public static final int order_failed=0x7f1005d1;
  public static final int order_hint_limit_trade=0x7f1005d2;
  public static final int order_hint_losses_closing=0x7f1005d3;
  public static final int order_hint_losses_closing_hint=0x7f1005d4;
  public static final int order_hint_losses_closing_title=0x7f1005d5;
  public static final int order_hint_lot=0x7f1005d6;
  public static final int order_hint_position_closing=0x7f1005d7;
  public static final int order_hint_stop_earnings_closing=0x7f1005d8;
  public static final int order_hint_stop_earnings_closing_hint=0x7f1005d9;
  public static final int order_hint_stop_earnings_closing_title=0x7f1005da;
  public static final int order_hint_stop_trade=0x7f1005db;
  public static final int order_id=0x7f1005dc;
  public static final int order_item_title_commission_new=0x7f1005dd;
  public static final int order_item_title_loss=0x7f1005de;
  public static final int order_item_title_loss_new=0x7f1005df;
  public static final int order_item_title_price=0x7f1005e0;
  public static final int order_item_title_profit=0x7f1005e1;
  public static final int order_item_title_profit_left_new=0x7f1005e2;
  public static final int order_item_title_profit_new=0x7f1005e3;
  public static final int order_item_title_suc_lot=0x7f1005e4;
  public static final int order_item_title_swap_new=0x7f1005e5;
  /**
   * The four order_item_trade_expiry_ entries sort as current_day, current_week, day, week (0x05e6
   * to 0x05e9). This is alphabetical order, not display order, so a screen that lists them needs
   * its own ordering.
   */
  public static final int order_item_trade_expiry_current_day=0x7f1005e6;
  public static final int order_item_trade_expiry_current_week=0x7f1005e7;
  public static final int order_item_trade_expiry_day=0x7f1005e8;
  public static final int order_item_trade_expiry_week=0x7f1005e9;
  public static final int order_limit_price=0x7f1005ea;
  public static final int order_loss_expire_tips=0x7f1005eb;
  public static final int order_modify_pro_name=0x7f1005ec;
  public static final int order_open_direction=0x7f1005ed;
  public static final int order_open_modify_tips=0x7f1005ee;
  public static final int order_open_order_id=0x7f1005ef;
  public static final int order_open_price=0x7f1005f0;
  public static final int order_open_pro_name=0x7f1005f1;
  public static final int order_pending_no_date=0x7f1005f2;
  public static final int order_position_empty_btn1=0x7f1005f3;
  public static final int order_position_empty_btn2=0x7f1005f4;
  public static final int order_position_empty_btn3=0x7f1005f5;
  public static final int order_position_empty_title1=0x7f1005f6;
  public static final int order_position_empty_title2=0x7f1005f7;
  public static final int order_position_empty_title3=0x7f1005f8;
  public static final int order_position_empty_title_bar_hint=0x7f1005f9;
  public static final int order_position_no_date=0x7f1005fa;
  public static final int order_position_state1=0x7f1005fb;
  public static final int order_processing=0x7f1005fc;
  public static final int order_profit_loss=0x7f1005fd;
  public static final int order_profit_loss_fix=0x7f1005fe;
  public static final int order_profit_loss_fix_rate=0x7f1005ff;
  public static final int order_profit_loss_rate=0x7f100600;
  public static final int order_profit_loss_rate2=0x7f100601;
  public static final int order_profit_no_date=0x7f100602;
  public static final int order_range_tips=0x7f100603;
  public static final int order_range_tips2=0x7f100604;
  public static final int order_result_attend_now=0x7f100605;
  public static final int order_result_confirm=0x7f100606;
  public static final int order_result_continue_open=0x7f100607;
  public static final int order_result_continue_pending=0x7f100608;
  public static final int order_result_failure=0x7f100609;
  public static final int order_result_open=0x7f10060a;
  public static final int order_result_order_status=0x7f10060b;
  public static final int order_result_pending_id=0x7f10060c;
  public static final int order_result_position_id=0x7f10060d;
  public static final int order_result_profit=0x7f10060e;
  public static final int order_result_profit2=0x7f10060f;
  public static final int order_result_profit_has_deposit=0x7f100610;
  public static final int order_result_profit_no_deposit=0x7f100611;
  public static final int order_result_success=0x7f100612;
  public static final int order_result_title_not_set=0x7f100613;
  public static final int order_result_title_profit=0x7f100614;
  public static final int order_result_to_back=0x7f100615;
  public static final int order_result_to_close=0x7f100616;
  public static final int order_result_to_deposite=0x7f100617;
  public static final int order_result_to_kyc=0x7f100618;
  public static final int order_result_to_ok=0x7f100619;
  public static final int order_result_to_order=0x7f10061a;
  public static final int order_result_to_pending=0x7f10061b;
  public static final int order_result_to_pending_tips1=0x7f10061c;
  public static final int order_result_to_position=0x7f10061d;
  public static final int order_result_to_reset=0x7f10061e;
  public static final int order_result_to_share3=0x7f10061f;
  public static final int order_result_to_submit=0x7f100620;
  public static final int order_result_to_tips2=0x7f100621;
  public static final int order_result_to_tips5=0x7f100622;
  public static final int order_result_to_tips7=0x7f100623;
  public static final int order_result_try_demo=0x7f100624;
  public static final int order_stop_price=0x7f100625;
  public static final int order_success=0x7f100626;
  public static final int order_tips_onekey_timeout=0x7f100627;
  public static final int order_tips_onekey_warning1=0x7f100628;
  public static final int order_tips_onekey_warning2=0x7f100629;
  public static final int order_title_change_profit=0x7f10062a;
  public static final int order_title_close_lot=0x7f10062b;
  public static final int order_title_close_price=0x7f10062c;
  public static final int order_title_close_status1=0x7f10062d;
  public static final int order_title_close_status2=0x7f10062e;
  public static final int order_title_close_status3=0x7f10062f;
  public static final int order_title_cy=0x7f100630;
  public static final int order_title_deposit=0x7f100631;
  /**
   * order_title_deviation ends this run at 0x0632. From 0x04a4 to 0x0632 the difference is 0x18e,
   * which is 398, giving 399 consecutive ids in total, one per field.
   */
  public static final int order_title_deviation=0x7f100632;
}
