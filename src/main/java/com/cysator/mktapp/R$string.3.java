package com.cysator.mktapp;

/**
 * Holds the integer ids of the app's string resources. Each id is only a lookup key: the text
 * itself lives in the packaged resource table and is read through the Android resource lookup,
 * which picks the variant for the device's current configuration. An id that does not match an
 * entry in that table makes the lookup throw Resources.NotFoundException instead of returning
 * text. The class is final and has only static fields, so nothing creates or extends it.
 */
public final class R$string {

    /**
     * Every field is a static final int set from a literal, so it is a compile-time constant. Java
     * copies its value into each class that reads it. If a value here changes, any caller compiled
     * earlier keeps the old number until it is recompiled. The ids follow the Android 0xPPTTEEEE
     * layout: package byte, type byte, then a 16-bit entry index. For example, 2131757320 is
     * 0x7F120908: package 0x7F, type 0x12, entry 0x0908. The three runs in this class all share
     * 0x7F12, so only the low 16 bits tell one string from another.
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
     * Inside a run, the fields are in alphabetical order by name, and the values climb by exactly
     * one per field in that same order. These four currency names come after ythj_cupszhj241 by
     * that ordering, so they take the next four ids, 2131757349 to 2131757352. If a field is
     * inserted or renamed by hand without renumbering the entries after it, the name order and the
     * id order no longer agree. Two names then risk sharing an id, which silently shows one string
     * where the other was meant.
     */
    public static final int ythj_currency_change_hot_title=2131757349;

    public static final int ythj_currency_change_input_hint=2131757350;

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
     * This run has 104 fields, from 2131757320 at the top to 2131757423 here, or 0x7F120908 to
     * 0x7F12096F. It is the highest block in the class. The next block in the file starts lower,
     * so declaration order does not follow id order. Java gives declaration order no meaning, and
     * only the numeric values matter at runtime.
     */
    public static final int ythj_iwknajc61=2131757423;

    /**
     * The second run: 254 fields from 2131757066 (0x7F12080A) to 2131757319 (0x7F120907). It ends
     * one below where the block above begins. Together with the last block, the three runs cover
     * 2131757032 to 2131757423 with no gap and no repeat, 392 ids in all. A new string id must
     * fall outside that range or take the place of a field that is removed. Reusing a number here
     * makes two names resolve to the same text.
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
     * The udesk_ fields run without a gap through 2131757223. They are ordinary string ids like
     * the rest, with no separate id space. Only their name prefix sets them apart, and their
     * values carry on the same sequence as the transfer_ fields before them.
     */
    public static final int udesk_agent_connecting=2131757097;
    public static final int udesk_agent_connecting_error_net_uavailabl=2131757098;
    public static final int udesk_agent_inti=2131757099;
    public static final int udesk_all_video=2131757100;
    public static final int udesk_answer_has_survey=2131757101;
    public static final int udesk_api_error=2131757102;
    /**
     * This entry, along with udesk_key, udesk_domain and udesk_url, is still only an id pointing
     * into the resource table. Whatever text it resolves to is not visible from this constant.
     * Changing that text is a resource edit, not an edit of this number.
     */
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
    /**
     * umeng_default comes straight after udesk_voice_init, one id higher, because the names sort
     * that way. The sequence then carries on through the u, v, w, x and y names without a break.
     */
    public static final int umeng_default=2131757224;
    public static final int un_auto=2131757225;
    public static final int unfuse=2131757226;
    public static final int unfuse_des=2131757227;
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
    public static final int win=2131757297;
    public static final int win_loss=2131757298;
    public static final int win_loss_usd=2131757299;
    public static final int win_point=2131757300;
    public static final int win_price=2131757301;
    /**
     * Like udesk_url, this id only locates a stored string. Code that reads it gets whatever the
     * resource table holds for the current configuration.
     */
    public static final int xueyuan_url=2131757302;
    public static final int yd_tip_close=2131757303;
    public static final int yd_tip_init_timeout=2131757304;
    public static final int yd_tip_load_failed=2131757305;
    public static final int yd_tip_loading=2131757306;
    public static final int yd_tip_no_network=2131757307;
    public static final int yd_tip_validate_timeout=2131757308;
    /**
     * The ythj_ names at the bottom of this run come before ythj_aypjwkl296, the field at the top
     * of the class, in alphabetical order. So this run's last value, 2131757319, is exactly one
     * below that field's 2131757320. The ythj_ group is therefore one unbroken range that is split
     * across two places in the file.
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
     * The third run: 34 fields from 2131757032 (0x7F1207E8) to 2131757065 (0x7F120809). These are
     * the lowest ids in the class, even though they are declared last.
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
     * transfer_setting_btn, at 2131757065, is one below transfer_setting_desc_content, at
     * 2131757066, the first field of the second run. The transfer_ names therefore form one
     * continuous range that is split across two places in the file, the same way the ythj_ names
     * are.
     */
    public static final int transfer_setting_btn=2131757065;
}
