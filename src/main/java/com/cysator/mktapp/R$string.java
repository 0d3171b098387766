package com.cysator.mktapp;

/**
 * String resource ID constants, one per resource name, covering chart, chat,
 * community, coupon and deposit text.
 */
public final class R$string {

  /**
   * Each ID packs three fields as 0xPPTTEEEE. 0x7f is the package byte for the app's own
   * resources, 0x10 is the type byte shared by every constant in this class, and the low 16 bits
   * are the entry index. For example, 0x7f100198 is entry 0x0198, which is 408. Java inlines
   * static final int constants into every class that reads them. A caller built against an older
   * value keeps that old value until it is rebuilt, so these numbers must always match the
   * resource table packaged with the app.
   */
  public static final int chart_info_title5_sub4=0x7f100198;
  public static final int chart_info_title5_sub5=0x7f100199;
  public static final int chart_info_title5_sub6=0x7f10019a;
  public static final int chart_info_title6=0x7f10019b;
  public static final int chart_info_title6_sub1=0x7f10019c;
  public static final int chart_info_title6_sub2=0x7f10019d;
  public static final int chart_info_title7=0x7f10019e;
  public static final int chart_info_title7_sub2=0x7f10019f;
  public static final int chart_info_title7_sub3=0x7f1001a0;
  public static final int chart_info_title7_sub4=0x7f1001a1;
  public static final int chart_info_title7_sub5=0x7f1001a2;
  public static final int chart_info_title8=0x7f1001a3;
  public static final int chart_k_type_bar=0x7f1001a4;
  public static final int chart_k_type_candlestick=0x7f1001a5;
  public static final int chart_k_type_line=0x7f1001a6;
  public static final int chart_k_type_title=0x7f1001a7;
  public static final int chart_parameters_empty=0x7f1001a8;
  /**
   * Entry indexes follow the names sorted character by character, not by numeric meaning. That is
   * why chart_period_15_mins (0x1a9) comes before chart_period_1_mins (0x1aa): '5' sorts below
   * '_'. Adding, removing or renaming any name shifts every later ID in this class by one.
   */
  public static final int chart_period_15_mins=0x7f1001a9;
  public static final int chart_period_1_mins=0x7f1001aa;
  public static final int chart_period_2_hours=0x7f1001ab;
  public static final int chart_period_30_mins=0x7f1001ac;
  public static final int chart_period_4_hours=0x7f1001ad;
  public static final int chart_period_4_hours_port=0x7f1001ae;
  public static final int chart_period_5_mins=0x7f1001af;
  public static final int chart_period_60_mins=0x7f1001b0;
  public static final int chart_period_day=0x7f1001b1;
  public static final int chart_period_month=0x7f1001b2;
  public static final int chart_period_week=0x7f1001b3;
  public static final int chart_price_close=0x7f1001b4;
  public static final int chart_price_high=0x7f1001b5;
  public static final int chart_price_low=0x7f1001b6;
  public static final int chart_price_open=0x7f1001b7;
  public static final int chart_reset_default=0x7f1001b8;
  public static final int chart_save_parameters=0x7f1001b9;
  public static final int chart_save_parameters_error_msg=0x7f1001ba;
  public static final int chart_save_parameters_success=0x7f1001bb;
  public static final int chart_set_caluar=0x7f1001bc;
  public static final int chart_set_high_price=0x7f1001bd;
  public static final int chart_set_hollow_line=0x7f1001be;
  public static final int chart_set_loss_and_profit_line=0x7f1001bf;
  public static final int chart_set_new_price=0x7f1001c0;
  public static final int chart_set_open_line=0x7f1001c1;
  public static final int chart_set_property=0x7f1001c2;
  public static final int chart_set_up_charts_index=0x7f1001c3;
  public static final int chart_switch_indicator_title=0x7f1001c4;
  public static final int chart_switch_land=0x7f1001c5;
  public static final int chart_switch_type=0x7f1001c6;
  public static final int chart_tab_analysis=0x7f1001c7;
  public static final int chart_tab_data=0x7f1001c8;
  public static final int chart_tab_des=0x7f1001c9;
  public static final int chart_tab_des_empty=0x7f1001ca;
  public static final int chart_tab_kline=0x7f1001cb;
  public static final int chart_tab_question=0x7f1001cc;
  public static final int chart_title=0x7f1001cd;
  public static final int chart_type_detail=0x7f1001ce;
  public static final int chart_type_time=0x7f1001cf;
  /**
   * From here the chat_ names start immediately after the last chart_ entry (0x1cf). Grouping by
   * prefix is only a side effect of sorting, not a reserved block, so a new chart_ name would push
   * every chat_ ID up by one.
   */
  public static final int chat_detail_btn_send=0x7f1001d0;
  public static final int chat_detail_btn_title=0x7f1001d1;
  public static final int chat_detail_input_hint=0x7f1001d2;
  public static final int chat_detail_tips=0x7f1001d3;
  public static final int chat_detail_title=0x7f1001d4;
  public static final int chat_detail_title_refer=0x7f1001d5;
  public static final int chat_detail_user_add=0x7f1001d6;
  public static final int chat_num_title=0x7f1001d7;
  public static final int chat_send_tips=0x7f1001d8;
  public static final int chat_send_tips2=0x7f1001d9;
  public static final int chat_send_tips3=0x7f1001da;
  /**
   * The status digit in these names does not map to a fixed ID offset. chat_status2_tips (0x1dd)
   * sorts before chat_status2_title (0x1de), which pushes chat_status3_title to 0x1df. Look each
   * one up by name rather than computing it from a status number.
   */
  public static final int chat_status0_title=0x7f1001db;
  public static final int chat_status1_title=0x7f1001dc;
  public static final int chat_status2_tips=0x7f1001dd;
  public static final int chat_status2_title=0x7f1001de;
  public static final int chat_status3_title=0x7f1001df;
  public static final int chat_status4_title=0x7f1001e0;
  public static final int chat_status5_title=0x7f1001e1;
  /**
   * chip_text and the name on the next line sort into the same sequence as the app's own names.
   * Their IDs therefore move whenever a name before them is added or removed, just like the rest.
   */
  public static final int chip_text=0x7f1001e2;
  public static final int clear_text_end_icon_content_description=0x7f1001e3;
  public static final int close_interest=0x7f1001e4;
  public static final int close_lot=0x7f1001e5;
  public static final int close_price=0x7f1001e6;
  public static final int close_price_usd=0x7f1001e7;
  public static final int closs_all_lot=0x7f1001e8;
  public static final int collection_cancle=0x7f1001e9;
  public static final int collection_success=0x7f1001ea;
  public static final int commit_test=0x7f1001eb;
  public static final int community_analyze_title=0x7f1001ec;
  public static final int community_answers_title=0x7f1001ed;
  public static final int community_direction_duo=0x7f1001ee;
  public static final int community_direction_duo_btn=0x7f1001ef;
  public static final int community_direction_kong=0x7f1001f0;
  public static final int community_direction_kong_btn=0x7f1001f1;
  public static final int community_empty_subtitle=0x7f1001f2;
  public static final int community_empty_title=0x7f1001f3;
  public static final int community_like_cancel=0x7f1001f4;
  public static final int community_like_suc=0x7f1001f5;
  public static final int community_login_real_title=0x7f1001f6;
  public static final int community_login_title=0x7f1001f7;
  public static final int community_my_question_title=0x7f1001f8;
  public static final int community_question_hint=0x7f1001f9;
  public static final int community_question_suc=0x7f1001fa;
  public static final int community_question_title=0x7f1001fb;
  public static final int community_question_title2=0x7f1001fc;
  public static final int community_seek_title=0x7f1001fd;
  public static final int community_suggestion_title=0x7f1001fe;
  public static final int community_time_title=0x7f1001ff;
  public static final int community_title_answer=0x7f100200;
  public static final int community_title_ques=0x7f100201;
  public static final int community_vote_check=0x7f100202;
  public static final int community_vote_fail=0x7f100203;
  public static final int community_vote_suc=0x7f100204;
  public static final int confirm=0x7f100205;
  public static final int contract_unit=0x7f100206;
  public static final int copy=0x7f100207;
  public static final int copy_link=0x7f100208;
  public static final int count_view_btn=0x7f100209;
  public static final int count_view_title=0x7f10020a;
  public static final int count_view_title2=0x7f10020b;
  public static final int coupon=0x7f10020c;
  public static final int coupon_can_use=0x7f10020d;
  public static final int coupon_cannot_use=0x7f10020e;
  public static final int coupon_details_=0x7f10020f;
  public static final int coupon_id_=0x7f100210;
  public static final int coupon_pay_=0x7f100211;
  public static final int coupon_pay_all=0x7f100212;
  public static final int coupon_time=0x7f100213;
  public static final int coupon_trade=0x7f100214;
  public static final int coupon_trade_time=0x7f100215;
  /**
   * A trailing underscore sorts before any longer name that shares the prefix. So coupon_type_
   * (0x216) precedes coupon_type_deposit (0x217), coupon_type_p and coupon_type_trade.
   */
  public static final int coupon_type_=0x7f100216;
  public static final int coupon_type_deposit=0x7f100217;
  public static final int coupon_type_p=0x7f100218;
  public static final int coupon_type_trade=0x7f100219;
  public static final int css_price=0x7f10021a;
  public static final int data_error=0x7f10021b;
  public static final int deal_on_the_day=0x7f10021c;
  public static final int deductible_bond=0x7f10021d;
  /**
   * This name falls alphabetically between deductible_bond and delete_success. Its entry index
   * therefore depends on that position like any other constant, whatever the name refers to.
   */
  public static final int define_zxingandroidembedded=0x7f10021e;
  public static final int delete_success=0x7f10021f;
  public static final int delivery_cancel=0x7f100220;
  public static final int delivery_fail=0x7f100221;
  public static final int delivery_open_mobi=0x7f100222;
  public static final int delivery_open_price=0x7f100223;
  public static final int delivery_success=0x7f100224;
  public static final int deopsit_question_content=0x7f100225;
  public static final int deopsit_question_yes=0x7f100226;
  public static final int deopsit_receive_bonus=0x7f100227;
  public static final int deopsit_time=0x7f100228;
  /**
   * Names such as depo_depo_ and deopsit_ are sorted as written. deopsit_ (0x225 to 0x228) falls
   * before depo_ because 'o' sorts below 'p', and deposit_ comes after depo_ut_ because 's' sorts
   * above 'u' only after the shared "depo" prefix and the '_' versus 's' comparison.
   */
  public static final int depo_depo_cancel_suc=0x7f100229;
  public static final int depo_depo_dialog_btn1=0x7f10022a;
  public static final int depo_depo_dialog_btn2=0x7f10022b;
  public static final int depo_depo_dialog_btn3=0x7f10022c;
  public static final int depo_depo_dialog_btn4=0x7f10022d;
  public static final int depo_depo_item_btn1=0x7f10022e;
  public static final int depo_depo_item_btn2=0x7f10022f;
  public static final int depo_depo_item_btn3=0x7f100230;
  public static final int depo_depo_item_id=0x7f100231;
  public static final int depo_depo_item_name=0x7f100232;
  public static final int depo_depo_item_sheng1=0x7f100233;
  public static final int depo_depo_item_time=0x7f100234;
  public static final int depo_depo_item_tips=0x7f100235;
  public static final int depo_depo_item_tips2=0x7f100236;
  public static final int depo_depo_item_tips3=0x7f100237;
  public static final int depo_depo_item_tips4=0x7f100238;
  public static final int depo_depo_item_type1=0x7f100239;
  public static final int depo_depo_item_type2=0x7f10023a;
  public static final int depo_depo_list_title=0x7f10023b;
  public static final int depo_depo_list_title1=0x7f10023c;
  public static final int depo_depo_list_title2=0x7f10023d;
  public static final int depo_draw_fee_btn1=0x7f10023e;
  public static final int depo_draw_fee_btn2=0x7f10023f;
  public static final int depo_draw_fee_fail1=0x7f100240;
  public static final int depo_draw_fee_fail2=0x7f100241;
  public static final int depo_draw_fee_fail3=0x7f100242;
  public static final int depo_draw_hint1=0x7f100243;
  public static final int depo_draw_hint2=0x7f100244;
  public static final int depo_draw_index_tips1=0x7f100245;
  public static final int depo_draw_index_tips2=0x7f100246;
  public static final int depo_draw_index_title1=0x7f100247;
  public static final int depo_draw_index_title2=0x7f100248;
  public static final int depo_draw_index_title3=0x7f100249;
  public static final int depo_draw_index_title4=0x7f10024a;
  public static final int depo_draw_index_title5=0x7f10024b;
  public static final int depo_draw_result2=0x7f10024c;
  public static final int depo_draw_result3=0x7f10024d;
  public static final int depo_draw_tips1=0x7f10024e;
  public static final int depo_draw_tips2=0x7f10024f;
  public static final int depo_draw_title1=0x7f100250;
  /**
   * The same ordering places depo_draw_title10 through title13 between title1 and title2. The
   * numeric suffix is compared as text, so code must not find a title's ID by adding its number to
   * title1's ID.
   */
  public static final int depo_draw_title10=0x7f100251;
  public static final int depo_draw_title11=0x7f100252;
  public static final int depo_draw_title12=0x7f100253;
  public static final int depo_draw_title13=0x7f100254;
  public static final int depo_draw_title2=0x7f100255;
  public static final int depo_draw_title3=0x7f100256;
  public static final int depo_draw_title4=0x7f100257;
  public static final int depo_draw_title5=0x7f100258;
  public static final int depo_draw_title7=0x7f100259;
  public static final int depo_draw_title8=0x7f10025a;
  public static final int depo_draw_title9=0x7f10025b;
  public static final int depo_ut_draw_add_btn1=0x7f10025c;
  public static final int depo_ut_draw_add_hint1=0x7f10025d;
  public static final int depo_ut_draw_add_hint2=0x7f10025e;
  public static final int depo_ut_draw_add_title1=0x7f10025f;
  public static final int depo_ut_draw_add_title2=0x7f100260;
  public static final int depo_ut_draw_add_title3=0x7f100261;
  public static final int depo_ut_draw_add_title4=0x7f100262;
  public static final int depo_ut_draw_add_title5=0x7f100263;
  public static final int depo_ut_draw_add_title6=0x7f100264;
  public static final int depo_ut_draw_add_title7=0x7f100265;
  public static final int depo_ut_draw_add_title8=0x7f100266;
  public static final int depo_ut_draw_add_title8_1=0x7f100267;
  public static final int depo_ut_draw_add_title9=0x7f100268;
  public static final int depo_ut_draw_btn1=0x7f100269;
  public static final int depo_ut_draw_btn2=0x7f10026a;
  public static final int depo_ut_draw_btn3=0x7f10026b;
  public static final int depo_ut_draw_btn4=0x7f10026c;
  public static final int depo_ut_draw_btn5=0x7f10026d;
  public static final int depo_ut_draw_btn6=0x7f10026e;
  public static final int depo_ut_draw_hint1=0x7f10026f;
  public static final int depo_ut_draw_hint2=0x7f100270;
  public static final int depo_ut_draw_hint3=0x7f100271;
  public static final int depo_ut_draw_hint4=0x7f100272;
  public static final int depo_ut_draw_hint5=0x7f100273;
  /**
   * The five record status IDs, 0x274 to 0x278, are contiguous only while no other name sorts
   * between them. Any index arithmetic across them would break as soon as such a name is added.
   */
  public static final int depo_ut_draw_record_status0=0x7f100274;
  public static final int depo_ut_draw_record_status1=0x7f100275;
  public static final int depo_ut_draw_record_status2=0x7f100276;
  public static final int depo_ut_draw_record_status3=0x7f100277;
  public static final int depo_ut_draw_record_status4=0x7f100278;
  public static final int depo_ut_draw_record_title1=0x7f100279;
  public static final int depo_ut_draw_record_title2=0x7f10027a;
  public static final int depo_ut_draw_record_title3=0x7f10027b;
  public static final int depo_ut_draw_record_title4=0x7f10027c;
  public static final int depo_ut_draw_record_title5=0x7f10027d;
  public static final int depo_ut_draw_record_title6=0x7f10027e;
  public static final int depo_ut_draw_record_title7=0x7f10027f;
  public static final int depo_ut_draw_result2=0x7f100280;
  public static final int depo_ut_draw_result3=0x7f100281;
  public static final int depo_ut_draw_tips1=0x7f100282;
  public static final int depo_ut_draw_tips2=0x7f100283;
  public static final int depo_ut_draw_tips3=0x7f100284;
  public static final int depo_ut_draw_tips4=0x7f100285;
  public static final int depo_ut_draw_tips5=0x7f100286;
  public static final int depo_ut_draw_tips6=0x7f100287;
  public static final int depo_ut_draw_tips7=0x7f100288;
  public static final int depo_ut_draw_tips8=0x7f100289;
  public static final int depo_ut_draw_title1=0x7f10028a;
  public static final int depo_ut_draw_title10=0x7f10028b;
  public static final int depo_ut_draw_title11=0x7f10028c;
  public static final int depo_ut_draw_title12=0x7f10028d;
  public static final int depo_ut_draw_title13=0x7f10028e;
  public static final int depo_ut_draw_title14=0x7f10028f;
  public static final int depo_ut_draw_title15=0x7f100290;
  public static final int depo_ut_draw_title16=0x7f100291;
  public static final int depo_ut_draw_title17=0x7f100292;
  public static final int depo_ut_draw_title18=0x7f100293;
  public static final int depo_ut_draw_title2=0x7f100294;
  public static final int depo_ut_draw_title3=0x7f100295;
  public static final int depo_ut_draw_title4=0x7f100296;
  public static final int depo_ut_draw_title5=0x7f100297;
  public static final int depo_ut_draw_title7=0x7f100298;
  public static final int depo_ut_draw_title8=0x7f100299;
  public static final int depo_ut_draw_title9=0x7f10029a;
  /**
   * depo_ut_draw_title9_1 directly follows depo_ut_draw_title9 because it extends that name.
   * Likewise, depo_ut_draw_add_title8_1 directly follows depo_ut_draw_add_title8.
   */
  public static final int depo_ut_draw_title9_1=0x7f10029b;
  public static final int depo_ut_draw_type1=0x7f10029c;
  public static final int depo_ut_draw_type2=0x7f10029d;
  /**
   * deposit_ names begin at 0x29e, right after depo_ut_draw_type2 (0x29d). '_' (0x5f) sorts below
   * 's' (0x73), so every depo_ name comes before every deposit_ name.
   */
  public static final int deposit_amount_bonus_tip=0x7f10029e;
  public static final int deposit_amount_bonus_tip2=0x7f10029f;
  public static final int deposit_amount_bonus_tip3=0x7f1002a0;
  public static final int deposit_amount_bonus_tip4=0x7f1002a1;
  public static final int deposit_auto_transfer=0x7f1002a2;
  public static final int deposit_auto_transfer_tip=0x7f1002a3;
  public static final int deposit_bank=0x7f1002a4;
  public static final int deposit_bottom_tip=0x7f1002a5;
  public static final int deposit_bouns1=0x7f1002a6;
  public static final int deposit_bouns1_1=0x7f1002a7;
  public static final int deposit_bouns2=0x7f1002a8;
  public static final int deposit_bouns3=0x7f1002a9;
  public static final int deposit_channel_range_tip=0x7f1002aa;
  public static final int deposit_channel_select=0x7f1002ab;
  public static final int deposit_channel_select2=0x7f1002ac;
  public static final int deposit_channel_sub=0x7f1002ad;
  public static final int deposit_channel_tip=0x7f1002ae;
  public static final int deposit_coupon_amount_tip=0x7f1002af;
  public static final int deposit_coupon_desc=0x7f1002b0;
  public static final int deposit_coupon_desc_1=0x7f1002b1;
  public static final int deposit_coupon_gateway_tip=0x7f1002b2;
  public static final int deposit_crypto_amount=0x7f1002b3;
  public static final int deposit_crypto_cancel=0x7f1002b4;
  public static final int deposit_crypto_chain_name=0x7f1002b5;
  public static final int deposit_crypto_gateway_name=0x7f1002b6;
  public static final int deposit_crypto_guide=0x7f1002b7;
  public static final int deposit_crypto_guide_content_1=0x7f1002b8;
  public static final int deposit_crypto_guide_content_2=0x7f1002b9;
  public static final int deposit_crypto_guide_content_3=0x7f1002ba;
  public static final int deposit_crypto_help_content=0x7f1002bb;
  public static final int deposit_crypto_help_title=0x7f1002bc;
  public static final int deposit_crypto_immediately=0x7f1002bd;
  public static final int deposit_crypto_rate_tip=0x7f1002be;
  public static final int deposit_crypto_success=0x7f1002bf;
  public static final int deposit_crypto_tip=0x7f1002c0;
  public static final int deposit_crypto_tips2=0x7f1002c1;
  public static final int deposit_crypto_title=0x7f1002c2;
  public static final int deposit_crypto_usd=0x7f1002c3;
  public static final int deposit_crypto_ut=0x7f1002c4;
  public static final int deposit_crypto_ut1=0x7f1002c5;
  public static final int deposit_dialog_btn=0x7f1002c6;
  public static final int deposit_dialog_title7=0x7f1002c7;
  public static final int deposit_error_desc=0x7f1002c8;
  public static final int deposit_exchange_tip=0x7f1002c9;
  public static final int deposit_exchange_usd_to_cny=0x7f1002ca;
  public static final int deposit_exchange_usd_to_ut=0x7f1002cb;
  public static final int deposit_exchange_ut_to_usd=0x7f1002cc;
  public static final int deposit_feedback_dec_1=0x7f1002cd;
  public static final int deposit_feedback_dec_2=0x7f1002ce;
  public static final int deposit_feedback_dec_3=0x7f1002cf;
  public static final int deposit_feedback_dec_4=0x7f1002d0;
  public static final int deposit_feedback_dec_5=0x7f1002d1;
  public static final int deposit_feedback_failed=0x7f1002d2;
  public static final int deposit_feedback_hint=0x7f1002d3;
  public static final int deposit_feedback_radio_1=0x7f1002d4;
  public static final int deposit_feedback_radio_2=0x7f1002d5;
  public static final int deposit_feedback_sub=0x7f1002d6;
  public static final int deposit_feedback_submit=0x7f1002d7;
  public static final int deposit_feedback_title=0x7f1002d8;
  public static final int deposit_guide=0x7f1002d9;
  public static final int deposit_help=0x7f1002da;
  /**
   * Each retrun name and its _activite partner are adjacent because the partner extends the same
   * prefix: 0x2db and 0x2dc, then 0x2dd and 0x2de. The two titles follow at 0x2df and 0x2e0.
   */
  public static final int deposit_index_retrun_btn_1=0x7f1002db;
  public static final int deposit_index_retrun_btn_1_activite=0x7f1002dc;
  public static final int deposit_index_retrun_btn_2=0x7f1002dd;
  public static final int deposit_index_retrun_btn_2_activite=0x7f1002de;
  public static final int deposit_index_retrun_title=0x7f1002df;
  public static final int deposit_index_retrun_title_activite=0x7f1002e0;
  public static final int deposit_method=0x7f1002e1;
  public static final int deposit_mini_amount=0x7f1002e2;
  public static final int deposit_mini_amount2=0x7f1002e3;
  public static final int deposit_no_channel_tip=0x7f1002e4;
  public static final int deposit_no_pay_method=0x7f1002e5;
  public static final int deposit_no_pay_money=0x7f1002e6;
  public static final int deposit_note=0x7f1002e7;
  public static final int deposit_order_address_title=0x7f1002e8;
  public static final int deposit_order_amount=0x7f1002e9;
  public static final int deposit_order_id=0x7f1002ea;
  public static final int deposit_order_tips=0x7f1002eb;
  public static final int deposit_order_tips2=0x7f1002ec;
  public static final int deposit_order_tips3=0x7f1002ed;
  public static final int deposit_pay_tip=0x7f1002ee;
  public static final int deposit_payment=0x7f1002ef;
  public static final int deposit_payment2=0x7f1002f0;
  public static final int deposit_payment3=0x7f1002f1;
  public static final int deposit_payment4=0x7f1002f2;
  public static final int deposit_payment_ut=0x7f1002f3;
  public static final int deposit_price=0x7f1002f4;
  public static final int deposit_reco_title1=0x7f1002f5;
  public static final int deposit_reco_title2=0x7f1002f6;
  public static final int deposit_reco_title3=0x7f1002f7;
  public static final int deposit_reco_title4=0x7f1002f8;
  public static final int deposit_reco_title5=0x7f1002f9;
  public static final int deposit_reco_title6=0x7f1002fa;
  public static final int deposit_required_for_activation=0x7f1002fb;
  public static final int deposit_required_for_upgrade=0x7f1002fc;
  public static final int deposit_result_process=0x7f1002fd;
  public static final int deposit_result_success=0x7f1002fe;
  public static final int deposit_result_tips1=0x7f1002ff;
  public static final int deposit_rmb_amount=0x7f100300;
  public static final int deposit_rule=0x7f100301;
  public static final int deposit_show_more_channel=0x7f100302;
  public static final int deposit_teaching=0x7f100303;
  public static final int deposit_tip_max_amount=0x7f100304;
  public static final int deposit_tip_mini_amount=0x7f100305;
  public static final int deposit_title_tips1=0x7f100306;
  public static final int deposit_to_cancel=0x7f100307;
  public static final int deposit_to_withdraw_quest=0x7f100308;
  public static final int deposit_update_tip=0x7f100309;
  public static final int deposit_update_tip2=0x7f10030a;
  public static final int deposit_update_tip3=0x7f10030b;
  public static final int deposit_update_tip4=0x7f10030c;
  /**
   * This value holds only the resource key, not the text it names. The text is resolved at runtime
   * through the Android Resources API for the current configuration, so it can differ per locale.
   */
  public static final int deposit_url=0x7f10030d;
  public static final int deposit_us_amount=0x7f10030e;
  public static final int deposit_value_crypto=0x7f10030f;
  public static final int deposit_value_usd=0x7f100310;
  public static final int deposit_value_usd2=0x7f100311;
  public static final int device_title_ip=0x7f100312;
  public static final int device_title_time=0x7f100313;
  public static final int dialog_btn_setting=0x7f100314;
  public static final int dialog_btn_setting_reject=0x7f100315;
  /**
   * The dialog_coupon2_ names come before dialog_coupon_me_title (0x31f) because '2' (0x32) sorts
   * below '_' (0x5f).
   */
  public static final int dialog_coupon2_btn2=0x7f100316;
  public static final int dialog_coupon2_btn3=0x7f100317;
  public static final int dialog_coupon2_btn4=0x7f100318;
  public static final int dialog_coupon2_fail_tips=0x7f100319;
  public static final int dialog_coupon2_suc_tips=0x7f10031a;
  public static final int dialog_coupon2_time_title=0x7f10031b;
  public static final int dialog_coupon2_title=0x7f10031c;
  public static final int dialog_coupon2_title1=0x7f10031d;
  public static final int dialog_coupon2_title3=0x7f10031e;
  /**
   * This is the last entry here, 0x031f or 799. Every index from 408 to 799 is used exactly once:
   * 799 - 408 + 1 = 392 constants, one per line, with no gaps or repeats. If two names shared a
   * value, a lookup by one of them would return the other's text.
   */
  public static final int dialog_coupon_me_title=0x7f10031f;
}
