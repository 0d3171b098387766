/*
 * Maps each string-resource name to a fixed int id, so Java code can name a string by its field
 * while the text is read at run time through an Android Resources lookup. The fields up to
 * order_title_deviation give their ids in hex and the rest give them in decimal. Both use the same
 * 0x7f10xxxx layout, so 2131757032 is 0x7f1007e8. Throughout the file the ids rise with the names
 * compared character by character by code, which is why digits, underscores and capitals put
 * entries where they are. In the decimal part, declaration order is not id order. There are no
 * methods and no mutable state, and every field is a compile-time constant.
 */
package com.cysator.mktapp;

/**
 * String resource ID constants, one per resource name, covering chart, chat,
 * community, coupon and deposit text.
 *
 * Each constant is a resource id that Android's Resources lookups (getString, getText) take in
 * place of the string's name. An id is read as 0xPPTTEEEE: package byte, type byte, then a 16-bit
 * entry index. Every value here has package 0x7f and type 0x10, so each entry is told apart only
 * by its low 16 bits. The values are assigned by the resource build tool and may shift whenever a
 * string is added, removed or renamed. Edit the string resources, not these numbers. A number that
 * is off by one silently names a neighbouring string, and one outside the table makes the lookup
 * throw Resources.NotFoundException.
 *
 * Holds the integer ids of the app's string resources. Each id is only a lookup key: the text
 * itself lives in the packaged resource table and is read through the Android resource lookup,
 * which picks the variant for the device's current configuration. An id that does not match an
 * entry in that table makes the lookup throw Resources.NotFoundException instead of returning
 * text. The class is final and has only static fields, so nothing creates or extends it.
 */
public final class R$string {

  /**
   * Each field is a static final int set from a literal, so javac treats it as a compile-time
   * constant. The number itself is copied into every class that reads it, and the field can label
   * a switch case. A class compiled against an older copy of this file keeps the old number until
   * it is rebuilt. Here 0x7f100198 is 2131755416 in decimal. The high byte 0x7f is below 0x80, so
   * every id in the file is a positive int.
   */
  public static final int chart_info_title5_sub4=0x7f100198;
  public static final int chart_info_title5_sub5=0x7f100199;
  public static final int chart_info_title5_sub6=0x7f10019a;
  /**
   * A name that is a prefix of another sorts first, and names are compared from the left.
   * chart_info_title5_sub6 (0x7f10019a) comes before chart_info_title6 (0x7f10019b) because '5'
   * precedes '6'. chart_info_title6 in turn precedes chart_info_title6_sub1 (0x7f10019c).
   */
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
   * Names are compared by character code, not as numbers. '5' (0x35) sorts before '_' (0x5f), so
   * chart_period_15_mins gets 0x7f1001a9 and chart_period_1_mins gets the next id, 0x7f1001aa.
   */
  public static final int chart_period_15_mins=0x7f1001a9;
  public static final int chart_period_1_mins=0x7f1001aa;
  /**
   * The chart_period ids run 15_mins, 1_mins, 2_hours, 30_mins, 4_hours, 4_hours_port, 5_mins,
   * 60_mins, day, month, week, from 0x7f1001a9 to 0x7f1001b3. That is text order, not duration
   * order. Code that lists periods from shortest to longest needs its own ordered array of these
   * constants rather than stepping through the ids.
   */
  public static final int chart_period_2_hours=0x7f1001ab;
  public static final int chart_period_30_mins=0x7f1001ac;
  public static final int chart_period_4_hours=0x7f1001ad;
  /**
   * chart_period_4_hours_port is an entry of its own at 0x7f1001ae, next to chart_period_4_hours
   * at 0x7f1001ad. A lookup with one id never returns the other's text, so code that wants a
   * different label per screen orientation has to choose between the two constants itself.
   */
  public static final int chart_period_4_hours_port=0x7f1001ae;
  public static final int chart_period_5_mins=0x7f1001af;
  public static final int chart_period_60_mins=0x7f1001b0;
  public static final int chart_period_day=0x7f1001b1;
  public static final int chart_period_month=0x7f1001b2;
  public static final int chart_period_week=0x7f1001b3;
  /**
   * The four price labels take ids in alphabetical order: close 0x7f1001b4, high 0x7f1001b5, low
   * 0x7f1001b6, open 0x7f1001b7. This is not open-high-low-close order, so a label table indexed
   * by price field has to list the constants explicitly.
   */
  public static final int chart_price_close=0x7f1001b4;
  public static final int chart_price_high=0x7f1001b5;
  public static final int chart_price_low=0x7f1001b6;
  public static final int chart_price_open=0x7f1001b7;
  public static final int chart_reset_default=0x7f1001b8;
  public static final int chart_save_parameters=0x7f1001b9;
  public static final int chart_save_parameters_error_msg=0x7f1001ba;
  public static final int chart_save_parameters_success=0x7f1001bb;
  /**
   * Field names match the resource names character for character, so callers use chart_set_caluar
   * exactly as spelt here. Changing the spelling of a resource name moves it in the sort order,
   * and every id between its old and new position shifts by one.
   */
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
  /**
   * chart_title (0x7f1001cd) falls between chart_tab_question and chart_type_detail because
   * comparison stops at the first character that differs after "chart_t": 'a' < 'i' < 'y'.
   */
  public static final int chart_title=0x7f1001cd;
  public static final int chart_type_detail=0x7f1001ce;
  public static final int chart_type_time=0x7f1001cf;
  /**
   * All chat_ ids follow the chart_ ids because the fourth characters differ, and 'r' (0x72) sorts
   * before 't' (0x74). Two name families that share a prefix form separate blocks only when text
   * order keeps them apart.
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
   * The status numbers in these names do not map to ids by a fixed offset. chat_status0_title is
   * 0x7f1001db and chat_status1_title is 0x7f1001dc. chat_status2_tips sorts before
   * chat_status2_title ("tip" before "tit"), so status 2 maps to 0x7f1001de and status 3 to
   * 0x7f1001df. Choosing the text for a status value needs an explicit switch or array of these
   * constants. Base id plus status gives the wrong string from 2 on.
   */
  public static final int chat_status0_title=0x7f1001db;
  public static final int chat_status1_title=0x7f1001dc;
  public static final int chat_status2_tips=0x7f1001dd;
  public static final int chat_status2_title=0x7f1001de;
  public static final int chat_status3_title=0x7f1001df;
  public static final int chat_status4_title=0x7f1001e0;
  public static final int chat_status5_title=0x7f1001e1;
  public static final int chip_text=0x7f1001e2;
  public static final int clear_text_end_icon_content_description=0x7f1001e3;
  public static final int close_interest=0x7f1001e4;
  public static final int close_lot=0x7f1001e5;
  public static final int close_price=0x7f1001e6;
  public static final int close_price_usd=0x7f1001e7;
  /**
   * closs_all_lot (0x7f1001e8) follows all close_ names because they share "clos" and 'e' sorts
   * before 's'.
   */
  public static final int closs_all_lot=0x7f1001e8;
  public static final int collection_cancle=0x7f1001e9;
  public static final int collection_success=0x7f1001ea;
  public static final int commit_test=0x7f1001eb;
  public static final int community_analyze_title=0x7f1001ec;
  public static final int community_answers_title=0x7f1001ed;
  /**
   * The direction names come in pairs, each followed by its _btn form: duo 0x7f1001ee, duo_btn
   * 0x7f1001ef, kong 0x7f1001f0, kong_btn 0x7f1001f1. The pairing is only adjacency in sort order,
   * and each id is looked up on its own.
   */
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
  /**
   * Here the 16-bit entry index carries from 0x01ff to 0x0200. It is still an ordinary increment,
   * and the package and type bytes stay 0x7f and 0x10.
   */
  public static final int community_title_answer=0x7f100200;
  public static final int community_title_ques=0x7f100201;
  public static final int community_vote_check=0x7f100202;
  public static final int community_vote_fail=0x7f100203;
  public static final int community_vote_suc=0x7f100204;
  /**
   * Short general names such as confirm, copy and next are not grouped apart from the feature
   * prefixes. confirm sits at 0x7f100205, between community_vote_suc and contract_unit, purely by
   * character order.
   */
  public static final int confirm=0x7f100205;
  public static final int contract_unit=0x7f100206;
  public static final int copy=0x7f100207;
  public static final int copy_link=0x7f100208;
  public static final int count_view_btn=0x7f100209;
  public static final int count_view_title=0x7f10020a;
  public static final int count_view_title2=0x7f10020b;
  /**
   * coupon (0x7f10020c) is a prefix of every following coupon_ name, so it comes first, and
   * coupon_can_use follows at 0x7f10020d.
   */
  public static final int coupon=0x7f10020c;
  public static final int coupon_can_use=0x7f10020d;
  public static final int coupon_cannot_use=0x7f10020e;
  /**
   * The trailing underscore is part of the name, so coupon_details_, coupon_id_, coupon_pay_ and
   * coupon_type_ are separate entries. coupon_pay_ (0x7f100211) is followed directly by
   * coupon_pay_all (0x7f100212), the longer name that extends it.
   */
  public static final int coupon_details_=0x7f10020f;
  public static final int coupon_id_=0x7f100210;
  public static final int coupon_pay_=0x7f100211;
  public static final int coupon_pay_all=0x7f100212;
  public static final int coupon_time=0x7f100213;
  /**
   * coupon_trade (0x7f100214) precedes coupon_type_ (0x7f100216) because 'r' sorts before 'y'.
   * coupon_trade_time sits between them as the extension of coupon_trade.
   */
  public static final int coupon_trade=0x7f100214;
  public static final int coupon_trade_time=0x7f100215;
  public static final int coupon_type_=0x7f100216;
  public static final int coupon_type_deposit=0x7f100217;
  public static final int coupon_type_p=0x7f100218;
  public static final int coupon_type_trade=0x7f100219;
  public static final int css_price=0x7f10021a;
  public static final int data_error=0x7f10021b;
  public static final int deal_on_the_day=0x7f10021c;
  public static final int deductible_bond=0x7f10021d;
  /**
   * define_zxingandroidembedded has the same 0x7f package byte and 0x10 type byte as the other
   * strings here. It sits at 0x7f10021e, between deductible_bond and delete_success, and is read
   * through the same Resources lookup as every other entry.
   */
  public static final int define_zxingandroidembedded=0x7f10021e;
  public static final int delete_success=0x7f10021f;
  public static final int delivery_cancel=0x7f100220;
  public static final int delivery_fail=0x7f100221;
  public static final int delivery_open_mobi=0x7f100222;
  public static final int delivery_open_price=0x7f100223;
  public static final int delivery_success=0x7f100224;
  /**
   * deopsit_ names (from 0x7f100225) come before depo_ (from 0x7f100229) and deposit_ (from
   * 0x7f10029e) because their fourth characters differ, and 'o' sorts before 'p'. A search for
   * deposit texts by prefix has to take all three spellings as they stand.
   */
  public static final int deopsit_question_content=0x7f100225;
  public static final int deopsit_question_yes=0x7f100226;
  public static final int deopsit_receive_bonus=0x7f100227;
  public static final int deopsit_time=0x7f100228;
  /**
   * depo_ names precede deposit_ names because after "depo" the underscore (0x5f) sorts before 's'
   * (0x73). The whole depo_ group, 0x7f100229 to 0x7f10029d, lies between the deopsit_ and
   * deposit_ groups.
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
  /**
   * Numeric suffixes sort as text. depo_draw_title1 is 0x7f100250, title10 to title13 take
   * 0x7f100251 to 0x7f100254, and only then does title2 get 0x7f100255. The id of titleN cannot be
   * computed as title1 plus N minus 1, so code must name each constant.
   */
  public static final int depo_draw_title1=0x7f100250;
  public static final int depo_draw_title10=0x7f100251;
  public static final int depo_draw_title11=0x7f100252;
  public static final int depo_draw_title12=0x7f100253;
  public static final int depo_draw_title13=0x7f100254;
  public static final int depo_draw_title2=0x7f100255;
  public static final int depo_draw_title3=0x7f100256;
  public static final int depo_draw_title4=0x7f100257;
  /**
   * depo_draw_title5 (0x7f100258) is followed directly by depo_draw_title7 (0x7f100259). The ids
   * in this run are not spaced by the digits in the names either.
   */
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
  /**
   * depo_ut_draw_add_title8_1 (0x7f100267) falls between title8 (0x7f100266) and title9
   * (0x7f100268). The same prefix-first rule places each _1 or _sub variant in this file right
   * after its base name.
   */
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
   * record_status0 to record_status4 run consecutively from 0x7f100274 to 0x7f100278, so base plus
   * status currently gives the right entry. That holds only because no other name sorts among
   * them. A name such as record_status1_x would take an id inside the run and shift status2 to
   * status4 up by one.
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
  /**
   * depo_ut_draw_title1 is 0x7f10028a, title10 to title18 fill 0x7f10028b to 0x7f100293, and
   * title2 is 0x7f100294. That puts title2 ten places after title1 rather than one.
   */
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
   * depo_ut_draw_title9_1 (0x7f10029b) sorts after title9 (0x7f10029a) and before
   * depo_ut_draw_type1 (0x7f10029c), since "title" precedes "type" ('i' before 'y').
   */
  public static final int depo_ut_draw_title9_1=0x7f10029b;
  public static final int depo_ut_draw_type1=0x7f10029c;
  public static final int depo_ut_draw_type2=0x7f10029d;
  public static final int deposit_amount_bonus_tip=0x7f10029e;
  public static final int deposit_amount_bonus_tip2=0x7f10029f;
  public static final int deposit_amount_bonus_tip3=0x7f1002a0;
  public static final int deposit_amount_bonus_tip4=0x7f1002a1;
  public static final int deposit_auto_transfer=0x7f1002a2;
  public static final int deposit_auto_transfer_tip=0x7f1002a3;
  public static final int deposit_bank=0x7f1002a4;
  public static final int deposit_bottom_tip=0x7f1002a5;
  /**
   * deposit_bouns1, deposit_bouns1_1, deposit_bouns2 and deposit_bouns3 take 0x7f1002a6 to
   * 0x7f1002a9. The _1 variant sits between 1 and 2, so the suffix digit alone does not give the
   * offset.
   */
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
   * The _activite variants interleave with their base names: btn_1 0x7f1002db, btn_1_activite
   * 0x7f1002dc, btn_2 0x7f1002dd, btn_2_activite 0x7f1002de, then title 0x7f1002df and
   * title_activite 0x7f1002e0. Choosing a variant by flag should pick between the two named
   * constants, not add 1 to the base id.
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
  /**
   * deposit_rmb_amount takes 0x7f100300, where the entry index carries into its third hex digit.
   * Nothing else about the id changes.
   */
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
  public static final int deposit_url=0x7f10030d;
  public static final int deposit_us_amount=0x7f10030e;
  public static final int deposit_value_crypto=0x7f10030f;
  public static final int deposit_value_usd=0x7f100310;
  public static final int deposit_value_usd2=0x7f100311;
  public static final int device_title_ip=0x7f100312;
  public static final int device_title_time=0x7f100313;
  public static final int dialog_btn_setting=0x7f100314;
  public static final int dialog_btn_setting_reject=0x7f100315;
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
   * dialog_coupon_me_title (0x7f10031f) comes after dialog_coupon2_title3 (0x7f10031e). At the
   * first point where the names differ, right after "dialog_coupon", '2' (0x32) sorts before '_'
   * (0x5f).
   */
  public static final int dialog_coupon_me_title=0x7f10031f;

  /**
   * kyc_userinfo_btn1 at 0x7f1004a4 is entry 1188 of the type, or 2131756196 in decimal. From here
   * the ids climb by exactly one per line to order_title_deviation at 0x7f100632, entry 1586, for
   * 399 entries in all.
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
   * Each _highlight variant sits right after its base. email_tips2 is 0x7f1004b4,
   * email_tips2_highlight 0x7f1004b5 and email_tips3 0x7f1004b6. email_tips4 and
   * email_tips4_highlight follow the same pattern at 0x7f1004b7 and 0x7f1004b8.
   */
  public static final int kyc_userinfo_email_tips2_highlight=0x7f1004b5;
  public static final int kyc_userinfo_email_tips3=0x7f1004b6;
  public static final int kyc_userinfo_email_tips4=0x7f1004b7;
  public static final int kyc_userinfo_email_tips4_highlight=0x7f1004b8;
  public static final int kyc_userinfo_fail_tips=0x7f1004b9;
  public static final int kyc_userinfo_for_law=0x7f1004ba;
  public static final int kyc_userinfo_hint1=0x7f1004bb;
  public static final int kyc_userinfo_hint2=0x7f1004bc;
  public static final int kyc_userinfo_hint4=0x7f1004bd;
  public static final int kyc_userinfo_hint5=0x7f1004be;
  public static final int kyc_userinfo_suc_tips=0x7f1004bf;
  public static final int kyc_userinfo_tips=0x7f1004c0;
  /**
   * kyc_userinfo_title (0x7f1004c1) precedes title1 to title5 because it is their prefix.
   * title_email (0x7f1004c7) follows title5 because '5' (0x35) sorts before '_' (0x5f).
   */
  public static final int kyc_userinfo_title=0x7f1004c1;
  public static final int kyc_userinfo_title1=0x7f1004c2;
  public static final int kyc_userinfo_title2=0x7f1004c3;
  public static final int kyc_userinfo_title3=0x7f1004c4;
  public static final int kyc_userinfo_title4=0x7f1004c5;
  public static final int kyc_userinfo_title5=0x7f1004c6;
  public static final int kyc_userinfo_title_email=0x7f1004c7;
  public static final int last_price=0x7f1004c8;
  public static final int last_price_2=0x7f1004c9;
  /**
   * Field names keep their case and Java is case-sensitive, so
   * library_zxingandroidembedded_libraryName and a lower-case libraryname would be different
   * identifiers. authorWebsite follows author as its extension. libraryDescription, libraryName,
   * libraryVersion and libraryWebsite follow one another by their capitals D, N, V and W.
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
  /**
   * The listview_ ids group by the next word in text order. change comes first at 0x7f1004d3, then
   * footer_ from 0x7f1004d4, then header_ from 0x7f1004d7, because 'c' < 'f' < 'h'.
   */
  public static final int listview_change=0x7f1004d3;
  public static final int listview_footer_hint_nomore=0x7f1004d4;
  public static final int listview_footer_hint_normal=0x7f1004d5;
  public static final int listview_footer_hint_ready=0x7f1004d6;
  public static final int listview_header_hint_done=0x7f1004d7;
  public static final int listview_header_hint_loading=0x7f1004d8;
  public static final int listview_header_hint_loading_1=0x7f1004d9;
  public static final int listview_header_hint_normal=0x7f1004da;
  /**
   * listview_header_hint_normal1 (0x7f1004db) immediately follows hint_normal (0x7f1004da), and
   * hint_ready1 follows hint_ready the same way. In each such pair here the suffixed name has the
   * later id.
   */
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
   * login_title_register2 (0x7f1004f6) and its suffixed forms come before register3_btn2
   * (0x7f1004fc), which comes before register_btn1 (0x7f100500). By character code, '2' < '3' <
   * '_'.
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
  public static final int login_title_register_btn1=0x7f100500;
  public static final int login_title_register_check1=0x7f100501;
  public static final int login_title_register_hint1=0x7f100502;
  public static final int login_title_register_hint2=0x7f100503;
  public static final int login_title_register_title1=0x7f100504;
  public static final int login_title_remember=0x7f100505;
  public static final int login_title_reset=0x7f100506;
  public static final int login_title_reset_success_title=0x7f100507;
  public static final int look_deposit=0x7f100508;
  public static final int look_details=0x7f100509;
  public static final int look_learn=0x7f10050a;
  public static final int look_success=0x7f10050b;
  public static final int look_use=0x7f10050c;
  public static final int look_verify=0x7f10050d;
  public static final int loss_price=0x7f10050e;
  /**
   * m_default_b, e, l, o and u take 0x7f10050f to 0x7f100513 in letter order. The main_ names
   * follow from 0x7f100514 because after the shared "m", '_' (0x5f) sorts before 'a' (0x61).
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
  public static final int main_vice_scale=0x7f10052b;
  /**
   * material_slider_range_end (0x7f10052c) has a lower id than material_slider_range_start
   * (0x7f10052d) because "end" sorts before "start". The id order says nothing about which text
   * belongs at which end of a range.
   */
  public static final int material_slider_range_end=0x7f10052c;
  public static final int material_slider_range_start=0x7f10052d;
  /**
   * me_tip_demo_title and the me_top_ names (0x7f10052e to 0x7f10053b) precede the menu_ names
   * because after "me" the underscore sorts before 'n'.
   */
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
   * moneyDeal (0x7f10054d) precedes moneyTransferDeal because 'D' sorts before 'T'. Both are
   * looked up by these exact mixed-case names.
   */
  public static final int moneyDeal=0x7f10054d;
  public static final int moneyTransferDeal=0x7f10054e;
  public static final int more_driction=0x7f10054f;
  public static final int move_up_cancel=0x7f100550;
  public static final int mtrl_badge_numberless_content_description=0x7f100551;
  public static final int mtrl_chip_close_icon_content_description=0x7f100552;
  public static final int mtrl_exceed_max_badge_number_content_description=0x7f100553;
  public static final int mtrl_exceed_max_badge_number_suffix=0x7f100554;
  /**
   * Paired accessibility strings also follow text order, so mtrl_picker_a11y_next_month
   * (0x7f100555) comes before prev_month (0x7f100556).
   */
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
  public static final int my_cahnnel=0x7f100576;
  public static final int my_pending=0x7f100577;
  public static final int nav_app_bar_navigate_up_description=0x7f100578;
  public static final int nav_app_bar_open_drawer_description=0x7f100579;
  public static final int net_deposit_amount=0x7f10057a;
  public static final int net_error_tip=0x7f10057b;
  /**
   * network_msg (0x7f10057c) comes after net_deposit_amount and net_error_tip because after "net"
   * the underscore sorts before 'w'. new_config and the news_ names follow the same rule from
   * 0x7f10057d onward.
   */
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
  /**
   * The star ratings do not take ids in rating order: one_star is 0x7f100587, three_star
   * 0x7f10058a and two_star 0x7f10058b, since "one" < "three" < "two". A rating from 1 to 3 must
   * be mapped to these constants explicitly.
   */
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
  /**
   * normal_usd (0x7f100598) comes after the no_network_ names because "no_" sorts before "nor".
   * not_installed and now_price follow by the same rule.
   */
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
  /**
   * opening_price (0x7f1005a6) comes after every open_ name, the last of which is open_time at
   * 0x7f1005a5, because the underscore sorts before 'i'.
   */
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
  /**
   * The order_ names fill 0x7f1005b0 to 0x7f100632, the longest single-prefix run declared here.
   * Within it, the next word groups them: app_, btn_, close, create_, deal_, detail and so on.
   */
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
  /**
   * order_detail_title_lots (0x7f1005c7) comes before order_details (0x7f1005c8). The names share
   * "order_detail", and then '_' sorts before 's'.
   */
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
   * The expiry texts run current_day 0x7f1005e6, current_week 0x7f1005e7, day 0x7f1005e8 and week
   * 0x7f1005e9. The plain and current_ forms of a period are therefore two apart, not adjacent.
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
  /**
   * order_result_to_pending_tips1 (0x7f10061c) sits between to_pending (0x7f10061b) and
   * to_position (0x7f10061d), since "pend" sorts before "posi".
   */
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
  /**
   * order_title_close_status1 to status3 are consecutive, 0x7f10062d to 0x7f10062f, but only as
   * long as no other name sorts among them.
   */
  public static final int order_title_close_status1=0x7f10062d;
  public static final int order_title_close_status2=0x7f10062e;
  public static final int order_title_close_status3=0x7f10062f;
  public static final int order_title_cy=0x7f100630;
  public static final int order_title_deposit=0x7f100631;
  /**
   * order_title_deviation, at 0x7f100632, is entry 1586, or 2131756594 in decimal. Every decimal
   * id that follows lies above it, starting from 2131757032.
   */
  public static final int order_title_deviation=0x7f100632;

    /**
     * Decimal literals use the same layout as the hex ones. 2131757320 minus 2131755008
     * (0x7f100000) leaves 2312, so this id is 0x7f100908. The digits at the end of the field name
     * take no part in the id. ythj_aypjwkl296 precedes ythj_bcgceri225 (2131757321) only because
     * 'a' sorts before 'b'.
     */
    public static final int ythj_aypjwkl296=2131757320;

    public static final int ythj_bcgceri225=2131757321;

    public static final int ythj_bdxexce106=2131757322;

    public static final int ythj_bfcldyg180=2131757323;

    public static final int ythj_bgzogvc73=2131757324;

    public static final int ythj_bhcurd3=2131757325;

    public static final int ythj_bhemimk272=2131757326;

    public static final int ythj_bibxaef134=2131757327;

    public static final int ythj_bnlukg6=2131757328;

    public static final int ythj_bnxdcad78=2131757329;

    public static final int ythj_brdurbe105=2131757330;

    public static final int ythj_brwlqgk266=2131757331;

    public static final int ythj_bsnkdcj236=2131757332;

    public static final int ythj_btykick262=2131757333;

    public static final int ythj_bwctmnd91=2131757334;

    public static final int ythj_bzoujud98=2131757335;

    public static final int ythj_cambmmg168=2131757336;

    public static final int ythj_cbpecjg165=2131757337;

    public static final int ythj_ccdyqdb29=2131757338;

    public static final int ythj_ceftdei212=2131757339;

    public static final int ythj_cfhvlkk270=2131757340;

    public static final int ythj_cgnwmpi223=2131757341;

    public static final int ythj_ciqicfj239=2131757342;

    public static final int ythj_ciuuinh195=2131757343;

    public static final int ythj_cjqfodl289=2131757344;

    public static final int ythj_crmenbk261=2131757345;

    public static final int ythj_ctrwavi229=2131757346;

    public static final int ythj_cttkzfc57=2131757347;

    public static final int ythj_cupszhj241=2131757348;

    /**
     * Longer names mix into the ythj_ run by character order. ythj_cupszhj241 (2131757348) is
     * followed by ythj_currency_change_hot_title (2131757349), since 'p' sorts before 'r' at the
     * third letter after the prefix. ythj_cvhozh7 (2131757353) follows the four currency names
     * because 'u' sorts before 'v'.
     */
    public static final int ythj_currency_change_hot_title=2131757349;

    public static final int ythj_currency_change_input_hint=2131757350;

    /**
     * input_hint (2131757350) comes before input_title (2131757351), and every currency_change_
     * name comes before currency_rate_title (2131757352). In each case the first character that
     * differs decides the order.
     */
    public static final int ythj_currency_change_input_title=2131757351;

    public static final int ythj_currency_rate_title=2131757352;

    public static final int ythj_cvhozh7=2131757353;

    public static final int ythj_cxjsqti227=2131757354;

    public static final int ythj_cxqvbne117=2131757355;

    public static final int ythj_dbmonki218=2131757356;

    public static final int ythj_ddcrjx23=2131757357;

    public static final int ythj_detwhkf140=2131757358;

    public static final int ythj_dfcboqd94=2131757359;

    public static final int ythj_dhrzboe118=2131757360;

    public static final int ythj_djcrate123=2131757361;

    public static final int ythj_dkigahk267=2131757362;

    public static final int ythj_doubme4=2131757363;

    public static final int ythj_drsfwnb39=2131757364;

    public static final int ythj_dvkzeac52=2131757365;

    public static final int ythj_dwxorse122=2131757366;

    public static final int ythj_dzyswjk269=2131757367;

    public static final int ythj_edmbcxi231=2131757368;

    public static final int ythj_eedjmkh192=2131757369;

    public static final int ythj_eeskzlh193=2131757370;

    public static final int ythj_efuewkg166=2131757371;

    public static final int ythj_eiihgci210=2131757372;

    public static final int ythj_esnxxs18=2131757373;

    public static final int ythj_etqriqj250=2131757374;

    public static final int ythj_euztcae104=2131757375;

    public static final int ythj_evwegjh191=2131757376;

    public static final int ythj_ewaoure121=2131757377;

    public static final int ythj_eyxyegi214=2131757378;

    public static final int ythj_fchqvme116=2131757379;

    public static final int ythj_fdlvvfl291=2131757380;

    public static final int ythj_fhcypjb35=2131757381;

    public static final int ythj_fhmfbl11=2131757382;

    public static final int ythj_fjhxagf136=2131757383;

    public static final int ythj_flrnfeb30=2131757384;

    public static final int ythj_flvdkwb48=2131757385;

    public static final int ythj_fmunfv21=2131757386;

    public static final int ythj_fordvm12=2131757387;

    public static final int ythj_ftdttyd102=2131757388;

    public static final int ythj_fvabryf154=2131757389;

    public static final int ythj_fzccaje113=2131757390;

    public static final int ythj_gehkhq16=2131757391;

    public static final int ythj_geuzcy24=2131757392;

    public static final int ythj_gfzwfsd96=2131757393;

    public static final int ythj_gkgbmak260=2131757394;

    public static final int ythj_gkwuokb36=2131757395;

    public static final int ythj_gpeedsj252=2131757396;

    public static final int ythj_groqrld89=2131757397;

    public static final int ythj_gsegcij242=2131757398;

    public static final int ythj_gvdlzmi220=2131757399;

    public static final int ythj_gvlbdpb41=2131757400;

    public static final int ythj_gyfsjwh204=2131757401;

    public static final int ythj_gzhpbze129=2131757402;

    public static final int ythj_hauopml298=2131757403;

    public static final int ythj_hayqsw22=2131757404;

    public static final int ythj_hfmsnde107=2131757405;

    public static final int ythj_hjqehfd83=2131757406;

    public static final int ythj_hkxitqf146=2131757407;

    public static final int ythj_honasej238=2131757408;

    public static final int ythj_hpbckok274=2131757409;

    public static final int ythj_hqrkfi8=2131757410;

    public static final int ythj_htnokqi224=2131757411;

    public static final int ythj_hukbrbf131=2131757412;

    public static final int ythj_huprwnc65=2131757413;

    public static final int ythj_hyhgqkc62=2131757414;

    public static final int ythj_iagyrbc53=2131757415;

    public static final int ythj_ibihuil294=2131757416;

    public static final int ythj_igndgbg157=2131757417;

    public static final int ythj_ijyxhb1=2131757418;

    public static final int ythj_ilvlok10=2131757419;

    public static final int ythj_ilwujvf151=2131757420;

    public static final int ythj_imaetic60=2131757421;

    public static final int ythj_ioovdj9=2131757422;

    /**
     * ythj_iwknajc61 is 2131757423, or 0x7f10096f, the highest id declared here. The decimal ids
     * from 2131757032 up to this value form one unbroken run of 392, even though they are written
     * in three groups.
     */
    public static final int ythj_iwknajc61=2131757423;

    /**
     * Declaration order in the source has no effect on a value or a lookup. This group starts at
     * 2131757066, one above transfer_setting_btn (2131757065), which is declared at the end of the
     * class. It ends just below the ythj_ group declared earlier. Compare ids by value, never by
     * their place in the file.
     */
    public static final int transfer_setting_desc_content=2131757066;
    public static final int transfer_setting_desc_title=2131757067;
    public static final int transfer_setting_detail_title=2131757068;
    public static final int transfer_setting_detail_title1=2131757069;
    public static final int transfer_setting_detail_title2=2131757070;
    public static final int transfer_setting_detail_title3=2131757071;
    public static final int transfer_setting_detail_title4=2131757072;
    public static final int transfer_setting_item_desc_1=2131757073;
    public static final int transfer_setting_item_desc_2=2131757074;
    public static final int transfer_setting_item_desc_3=2131757075;
    public static final int transfer_setting_item_empty=2131757076;
    public static final int transfer_setting_item_hint_1=2131757077;
    public static final int transfer_setting_item_hint_2=2131757078;
    public static final int transfer_setting_item_tips_1=2131757079;
    public static final int transfer_setting_item_tips_2=2131757080;
    public static final int transfer_setting_item_tips_3=2131757081;
    public static final int transfer_setting_item_tips_4=2131757082;
    public static final int transfer_setting_item_title_1=2131757083;
    public static final int transfer_setting_item_title_2=2131757084;
    public static final int transfer_setting_item_title_3=2131757085;
    public static final int transfer_setting_tip=2131757086;
    public static final int transfer_setting_tip2=2131757087;
    public static final int transfer_tip=2131757088;
    public static final int transfer_to_normal=2131757089;
    public static final int transfer_to_ut=2131757090;
    public static final int transfer_value_all=2131757091;
    public static final int transfer_value_error=2131757092;
    public static final int transfer_value_error2=2131757093;
    public static final int transfer_value_title=2131757094;
    public static final int transfer_value_title2=2131757095;
    public static final int type_status=2131757096;
    /**
     * The udesk_ names follow type_status (2131757096) because 't' sorts before 'u'. They run from
     * 2131757097 to 2131757223 as ordinary entries of the same table.
     */
    public static final int udesk_agent_connecting=2131757097;
    public static final int udesk_agent_connecting_error_net_uavailabl=2131757098;
    public static final int udesk_agent_inti=2131757099;
    public static final int udesk_all_video=2131757100;
    public static final int udesk_answer_has_survey=2131757101;
    public static final int udesk_api_error=2131757102;
    public static final int udesk_appid=2131757103;
    public static final int udesk_asr_close=2131757104;
    public static final int udesk_asr_fail=2131757105;
    public static final int udesk_audio_permission_error=2131757106;
    public static final int udesk_can_not_be_evaluated=2131757107;
    public static final int udesk_can_not_be_video=2131757108;
    public static final int udesk_cancel=2131757109;
    public static final int udesk_change_group=2131757110;
    public static final int udesk_clean=2131757111;
    public static final int udesk_close_chart=2131757112;
    public static final int udesk_collapse=2131757113;
    public static final int udesk_common=2131757114;
    public static final int udesk_copy=2131757115;
    public static final int udesk_customer_leavemsg=2131757116;
    public static final int udesk_domain=2131757117;
    public static final int udesk_download_failure=2131757118;
    public static final int udesk_edit_content=2131757119;
    public static final int udesk_edit_hint_msg=2131757120;
    public static final int udesk_error=2131757121;
    public static final int udesk_expand=2131757122;
    public static final int udesk_fail_save_image=2131757123;
    public static final int udesk_file_downloaded=2131757124;
    public static final int udesk_file_downloading=2131757125;
    public static final int udesk_file_not_exist=2131757126;
    public static final int udesk_file_to_large=2131757127;
    public static final int udesk_get_more_history=2131757128;
    public static final int udesk_gps_downfile_tips=2131757129;
    public static final int udesk_gps_tips=2131757130;
    public static final int udesk_has_bad_net=2131757131;
    public static final int udesk_has_downed=2131757132;
    public static final int udesk_has_download=2131757133;
    public static final int udesk_has_not_open_robot=2131757134;
    public static final int udesk_has_send=2131757135;
    public static final int udesk_has_survey=2131757136;
    public static final int udesk_has_uncomplete_tip=2131757137;
    public static final int udesk_has_wrong_net=2131757138;
    public static final int udesk_helper_loadding=2131757139;
    public static final int udesk_ignore=2131757140;
    public static final int udesk_im_record_error=2131757141;
    /**
     * udesk_im_time_format_dby and _yday (2131757142 and 2131757143) precede udesk_img_video
     * (2131757144) because '_' (0x5f) sorts before 'g' (0x67). udesk_in_the_line follows them
     * since 'm' sorts before 'n'.
     */
    public static final int udesk_im_time_format_dby=2131757142;
    public static final int udesk_im_time_format_yday=2131757143;
    public static final int udesk_img_video=2131757144;
    public static final int udesk_in_the_line=2131757145;
    public static final int udesk_in_the_line_max_send=2131757146;
    public static final int udesk_input_recommendation=2131757147;
    public static final int udesk_key=2131757148;
    public static final int udesk_label_customer_offline=2131757149;
    public static final int udesk_label_hint_cancel=2131757150;
    public static final int udesk_label_no_sd=2131757151;
    public static final int udesk_label_search_fail=2131757152;
    public static final int udesk_label_send_commondity_link=2131757153;
    public static final int udesk_loading_more=2131757154;
    public static final int udesk_max_tips=2131757155;
    public static final int udesk_msg_busy_default_to_form=2131757156;
    public static final int udesk_msg_busyline_to_form=2131757157;
    public static final int udesk_msg_busyline_to_wait=2131757158;
    public static final int udesk_msg_offline_to_form=2131757159;
    public static final int udesk_navi_helper_input_hint=2131757160;
    public static final int udesk_navi_helper_title_main=2131757161;
    public static final int udesk_navi_open_im=2131757162;
    public static final int udesk_news=2131757163;
    public static final int udesk_no_app_handle=2131757164;
    public static final int udesk_no_more_history=2131757165;
    public static final int udesk_no_network=2131757166;
    public static final int udesk_no_sdktoken=2131757167;
    public static final int udesk_no_set_survey=2131757168;
    public static final int udesk_nonexistent_agent=2131757169;
    public static final int udesk_nonexistent_groupId=2131757170;
    public static final int udesk_offline=2131757171;
    public static final int udesk_offline_reply_msg=2131757172;
    public static final int udesk_ok=2131757173;
    public static final int udesk_online=2131757174;
    public static final int udesk_open=2131757175;
    public static final int udesk_options_agentgroup=2131757176;
    public static final int udesk_original_photos=2131757177;
    public static final int udesk_permission=2131757178;
    public static final int udesk_photo_pre=2131757179;
    public static final int udesk_please_talk=2131757180;
    public static final int udesk_press_speak=2131757181;
    public static final int udesk_recommend_transfer_default=2131757182;
    public static final int udesk_release_to_get_more=2131757183;
    public static final int udesk_remark_must=2131757184;
    public static final int udesk_resend_msg=2131757185;
    public static final int udesk_robot_recommendation_question=2131757186;
    public static final int udesk_robot_survey=2131757187;
    public static final int udesk_robot_title=2131757188;
    public static final int udesk_rollback_tips=2131757189;
    public static final int udesk_satisfy_evaluation=2131757190;
    public static final int udesk_satisfy_evaluation_remark=2131757191;
    public static final int udesk_satisfy_evaluation_title=2131757192;
    public static final int udesk_save=2131757193;
    public static final int udesk_selector_action_done_photo_pre=2131757194;
    public static final int udesk_selector_action_done_photos=2131757195;
    public static final int udesk_selector_photo_index_num=2131757196;
    public static final int udesk_selector_photos=2131757197;
    public static final int udesk_send_message=2131757198;
    public static final int udesk_send_message_empty=2131757199;
    public static final int udesk_service=2131757200;
    public static final int udesk_service_line=2131757201;
    public static final int udesk_service_offline=2131757202;
    public static final int udesk_statify=2131757203;
    public static final int udesk_success_save_image=2131757204;
    public static final int udesk_sure=2131757205;
    public static final int udesk_survey_done=2131757206;
    public static final int udesk_survey_error=2131757207;
    public static final int udesk_thanks_survy=2131757208;
    public static final int udesk_titlebar_back=2131757209;
    public static final int udesk_too_short=2131757210;
    public static final int udesk_transfer_out_of_data=2131757211;
    public static final int udesk_transfer_person=2131757212;
    public static final int udesk_transfer_success=2131757213;
    public static final int udesk_unstatify=2131757214;
    public static final int udesk_upload_img_error=2131757215;
    public static final int udesk_url=2131757216;
    public static final int udesk_video_cancle=2131757217;
    public static final int udesk_video_not_loggin=2131757218;
    public static final int udesk_video_over=2131757219;
    public static final int udesk_video_reject=2131757220;
    public static final int udesk_video_start=2131757221;
    public static final int udesk_video_timeout=2131757222;
    public static final int udesk_voice_init=2131757223;
    public static final int umeng_default=2131757224;
    public static final int un_auto=2131757225;
    public static final int unfuse=2131757226;
    public static final int unfuse_des=2131757227;
    /**
     * unit1 (2131757228) and unit2 (2131757229) are adjacent only because no other name sorts
     * between "unit1" and "unit2". unused and used follow them in order.
     */
    public static final int unit1=2131757228;
    public static final int unit2=2131757229;
    public static final int unused=2131757230;
    public static final int used=2131757231;
    public static final int user_info_avail_margin_new=2131757232;
    public static final int user_info_balance_new=2131757233;
    public static final int user_info_demo_tips=2131757234;
    public static final int user_info_equity_new=2131757235;
    public static final int user_info_equity_new2=2131757236;
    public static final int user_info_equity_new3=2131757237;
    public static final int user_info_level_tips_title=2131757238;
    public static final int user_info_lock_money_new=2131757239;
    public static final int user_info_margin_level_ratio_new=2131757240;
    public static final int user_info_order_title=2131757241;
    public static final int user_info_order_title2=2131757242;
    public static final int user_info_order_title3=2131757243;
    public static final int user_info_product_tips_date=2131757244;
    public static final int user_info_product_tips_date2=2131757245;
    public static final int user_info_product_tips_title=2131757246;
    public static final int user_info_profit_loss_fix=2131757247;
    public static final int user_info_profit_loss_fix2=2131757248;
    public static final int user_info_stop_loss_ratio_new=2131757249;
    public static final int user_info_stop_tips_title=2131757250;
    public static final int user_info_stop_tips_title2=2131757251;
    public static final int user_property=2131757252;
    public static final int user_unlock=2131757253;
    /**
     * The userhelp_ names (from 2131757254) come after user_info_, user_property and user_unlock
     * because the underscore sorts before 'h'.
     */
    public static final int userhelp_btn1=2131757254;
    public static final int userhelp_btn2=2131757255;
    public static final int userhelp_click=2131757256;
    public static final int userhelp_start_tip=2131757257;
    public static final int userhelp_start_tip1=2131757258;
    public static final int ut_depos=2131757259;
    public static final int verified=2131757260;
    public static final int video=2131757261;
    public static final int viewpager_indicator=2131757262;
    public static final int vip_open=2131757263;
    public static final int wait_try_again=2131757264;
    public static final int wallet_normal_from=2131757265;
    public static final int wallet_normal_title=2131757266;
    public static final int wallet_normal_to=2131757267;
    public static final int wallet_ut_title=2131757268;
    public static final int wallet_ut_title1=2131757269;
    public static final int wallet_ut_title2=2131757270;
    public static final int wallet_ut_title3=2131757271;
    public static final int wallet_ut_title4=2131757272;
    public static final int wallet_ut_title5=2131757273;
    public static final int wallet_ut_title6=2131757274;
    public static final int warning_apptitle=2131757275;
    public static final int warning_buy_price=2131757276;
    public static final int warning_list_apptitle=2131757277;
    public static final int warning_list_btntitle=2131757278;
    public static final int warning_list_content4=2131757279;
    public static final int warning_list_edit1=2131757280;
    public static final int warning_list_edit2=2131757281;
    public static final int warning_list_title1=2131757282;
    public static final int warning_list_title3=2131757283;
    /**
     * warning_list_type1 is 2131757284 and type2 is 2131757285, but type2_tips and type2_title
     * take the next two ids. That makes type3 2131757288, three above type2, so a type number
     * cannot be turned into an id by addition.
     */
    public static final int warning_list_type1=2131757284;
    public static final int warning_list_type2=2131757285;
    public static final int warning_list_type2_tips=2131757286;
    public static final int warning_list_type2_title=2131757287;
    public static final int warning_list_type3=2131757288;
    public static final int warning_position_type1=2131757289;
    public static final int warning_position_type2=2131757290;
    public static final int warning_protitle=2131757291;
    public static final int warning_sell_price=2131757292;
    public static final int warning_tips_position2=2131757293;
    public static final int warning_title_position=2131757294;
    public static final int warning_title_type1=2131757295;
    public static final int warning_title_type2=2131757296;
    /**
     * win comes first because it is a prefix of win_loss, win_loss_usd, win_point and win_price.
     * Those four take 2131757298 to 2131757301 in text order.
     */
    public static final int win=2131757297;
    public static final int win_loss=2131757298;
    public static final int win_loss_usd=2131757299;
    public static final int win_point=2131757300;
    public static final int win_price=2131757301;
    public static final int xueyuan_url=2131757302;
    /**
     * The yd_tip_ names (2131757303 to 2131757308) sit between xueyuan_url and the ythj_ run
     * because 'd' sorts before 't'. Within them, yd_tip_load_failed precedes yd_tip_loading since
     * '_' sorts before 'i'.
     */
    public static final int yd_tip_close=2131757303;
    public static final int yd_tip_init_timeout=2131757304;
    public static final int yd_tip_load_failed=2131757305;
    public static final int yd_tip_loading=2131757306;
    public static final int yd_tip_no_network=2131757307;
    public static final int yd_tip_validate_timeout=2131757308;
    /**
     * The ythj_ ids form one run of 115 entries, from 2131757309 here to 2131757423. It is made of
     * these 11, ending with ythj_aybktjj243 at 2131757319, and the 104 declared earlier, starting
     * at 2131757320. The split falls where it does because aybk sorts before aypj.
     */
    public static final int ythj_ablmwnf143=2131757309;
    public static final int ythj_aezxusc70=2131757310;
    public static final int ythj_agagutk279=2131757311;
    public static final int ythj_ajqqobl287=2131757312;
    public static final int ythj_amltzoh196=2131757313;
    public static final int ythj_andjrcb28=2131757314;
    public static final int ythj_aseewc2=2131757315;
    public static final int ythj_asiojfg161=2131757316;
    public static final int ythj_asxuppj249=2131757317;
    public static final int ythj_axfnluf150=2131757318;
    public static final int ythj_aybktjj243=2131757319;
    /**
     * transfer_des_subtitle4 holds the lowest decimal id, 2131757032, which is 0x7f1007e8, entry
     * 2024. It is declared near the end of the class, yet the transfer_ names and all later names
     * rise from it in order.
     */
    public static final int transfer_des_subtitle4=2131757032;
    public static final int transfer_des_title=2131757033;
    public static final int transfer_des_title1=2131757034;
    public static final int transfer_des_title2=2131757035;
    public static final int transfer_des_title3=2131757036;
    public static final int transfer_des_title4=2131757037;
    public static final int transfer_detail=2131757038;
    public static final int transfer_dialog_from_title=2131757039;
    public static final int transfer_dialog_list_close_1=2131757040;
    public static final int transfer_dialog_list_close_2=2131757041;
    public static final int transfer_dialog_list_desc_1=2131757042;
    public static final int transfer_dialog_list_desc_2=2131757043;
    public static final int transfer_dialog_list_title_1=2131757044;
    public static final int transfer_dialog_list_title_2=2131757045;
    public static final int transfer_dialog_to_title=2131757046;
    public static final int transfer_inter_title1=2131757047;
    public static final int transfer_inter_title2=2131757048;
    public static final int transfer_inter_title3=2131757049;
    public static final int transfer_inter_title4=2131757050;
    /**
     * transfer_interest (2131757051) comes after transfer_inter_title4 (2131757050) because after
     * "inter" the underscore sorts before 'e'. transfer_interest1, transfer_interest2 and
     * transfer_interest_rate follow in that order.
     */
    public static final int transfer_interest=2131757051;
    public static final int transfer_interest1=2131757052;
    public static final int transfer_interest2=2131757053;
    public static final int transfer_interest_rate=2131757054;
    public static final int transfer_interest_tip_content=2131757055;
    public static final int transfer_interest_tip_title=2131757056;
    public static final int transfer_money_title1=2131757057;
    public static final int transfer_money_title2=2131757058;
    public static final int transfer_money_title3=2131757059;
    public static final int transfer_no_interest=2131757060;
    public static final int transfer_result=2131757061;
    public static final int transfer_result_suc=2131757062;
    public static final int transfer_result_suc_tips=2131757063;
    public static final int transfer_result_suc_tips2=2131757064;
    /**
     * transfer_setting_btn, at 2131757065, is the last field declared but not the last id. The
     * next value, 2131757066, belongs to transfer_setting_desc_content near the top of the decimal
     * fields.
     */
    public static final int transfer_setting_btn=2131757065;
}
