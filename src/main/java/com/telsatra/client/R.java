package com.telsatra.client;

public final class R {
	public static final class anim {
		public static final int option_entry_from_bottom = 2130968576;
		public static final int option_entry_from_top = 2130968577;
		public static final int option_leave_from_bottom = 2130968578;
		public static final int option_leave_from_top = 2130968579;
		
		
		public static final int push_up_in = 2130968580;
		public static final int push_up_out = 2130968581;
		public static final int roate=2130968582;
		
		
		public static final int umeng_socialize_fade_in = 2130968583;
		public static final int umeng_socialize_fade_out = 2130968584;
		public static final int umeng_socialize_shareboard_animation_in = 2130968585;
		public static final int umeng_socialize_shareboard_animation_out = 2130968586;
		public static final int umeng_socialize_slide_in_from_bottom = 2130968587;
		public static final int umeng_socialize_slide_out_from_bottom = 2130968588;
	}
	
	public static final class array {
		public static final int year_arrays=2131034112;
		public static final int month_arrays=2131034113;
		public static final int day_arrays_1=2131034114;
		public static final int day_arrays_2=2131034115;
		public static final int day_arrays_3=2131034116;
		public static final int day_arrays_4=2131034117;
		
		public static final int month_item=2131034118;
	}

	public static final class attr {
	}

	public static final class color {
		public static final int transparent = 0x7f050000;// 透明
		public static final int white = 0x7f050001;
		public static final int black = 0x7f050002;// 黑
		public static final int default_text_color = 0x7f050003;
		public static final int transparent_half = 0x7f050004;
		public static final int yellow = 0x7f050005;// 黄色
		public static final int orange = 0x7f050006;// 橙色
		public static final int green = 0x7f050007;// 绿色
		public static final int blue_dark = 0x7f050008;// 深蓝色
		public static final int blue = 0x7f050009;
		public static final int purple = 0x7f05000a;// 紫色
		public static final int gray = 0x7f05000b;
		public static final int refresh_purple = 0x7f05000c;// 刷新
		public static final int refresh_yellow = 0x7f05000d;// 刷新
		public static final int refresh_orange = 0x7f05000e;// 刷新
		public static final int refresh_green = 0x7f05000f;// 刷新
		public static final int tab_gray = 0x7f050010;// tab
		public static final int gray_trans2 = 0x7f050011;// 灰色半透明2
		public static final int gray_translucent = 0x7f050012;// 灰色半透明
		public static final int gray_bg_filter = 0x7f050013;// 背景蒙版颜色
		public static final int gray_text = 0x7f050014;
		public static final int gray_text2 = 0x7f050015;
		public static final int gray_text3 = 0x7f050016;
		public static final int gray_text4 = 0x7f050017;
		public static final int gray_text5 = 0x7f050018;
		public static final int gray_line = 0x7f050019;
		public static final int gray_line2 = 0x7f05001a;
		public static final int gray_area = 0x7f05001b;
		public static final int gray_bottom_bg = 0x7f05001c;
		public static final int blue_text = 0x7f05001d;
		public static final int homepage_tips = 0x7f05001e;// 首页tips
		public static final int line_color = 0x7f05001f;
		public static final int head_title_color = 0x7f050020;
		public static final int head_both_color = 0x7f050021;
		public static final int button_color = 0x7f050022;// 按钮
		public static final int header_none_color = 0x7f050023;
		public static final int header_pergress_color = 0x7f050024;
		public static final int new_maincolor = 0x7f050025;
		public static final int mainbg = 0x7f050026;
		public static final int progress_bg_color = 0x7f050027;
		public static final int progress_second_color = 0x7f050028;
		public static final int menu_bg_color = 0x7f050029;
		public static final int bule_color = 0x7f05002b;
		public static final int green_color = 0x7f05002a;// 绿色
		
		public static final int light_blue_color = 0x7f05002f;// 浅蓝
		public static final int gray_color = 0x7f050030;// 灰色
		public static final int gray_color2 = 0x7f050031;// 灰色
		public static final int gray_color3 = 0x7f050032;// 灰色
		public static final int gray_color4 = 0x7f050033;
		public static final int gray_color5 = 0x7f050034;
		public static final int gray_white = 0x7f050035;
		public static final int welcome_color = 0x7f050036;
		public static final int red_color = 0x7f050037;
		
		
		public static final int bg_color = 0x7f05002e;
		public static final int header_bar_color = 0x7f05002c;
		public static final int navpage = 0x7f05002d;// navpage
		

		
		
		public static final int umeng_socialize_comments_bg = 0x7f050038;
		public static final int umeng_socialize_color_group = 0x7f050039;
		public static final int umeng_socialize_list_item_textcolor = 0x7f05003a;
		public static final int umeng_socialize_list_item_bgcolor = 0x7f05003b;
		public static final int umeng_socialize_divider = 0x7f05003c;
		public static final int umeng_socialize_text_time = 0x7f05003d;
		public static final int umeng_socialize_text_title = 0x7f05003e;
		public static final int umeng_socialize_text_friends_list = 0x7f05003f;
		public static final int umeng_socialize_text_share_content = 0x7f050040;
		public static final int umeng_socialize_ucenter_bg = 0x7f050041;
		public static final int umeng_socialize_text_ucenter = 0x7f050042;
		public static final int umeng_socialize_edit_bg = 0x7f050043;
		public static final int umeng_socialize_grid_divider_line = 0x7f050044;
		public static final int course_detail_tv_selector = 0x7f050045;
		public static final int mm_btn_text = 0x7f050046;

		public static final int mm_style_one_btn_text = 0x7f050047;

		public static final int mm_style_two_btn_text = 0x7f050048;

		public static final int my_color = 0x7f050049;
	}
	
	public static final class dimen {
		public static final int line_size = 0x7f060000;
		public static final int title_bar_height = 0x7f060001;
		public static final int bottom_bar_height = 0x7f060002;
		public static final int personal_avatar_size = 0x7f060003;
		public static final int text_first_font_size = 0x7f060004;
		public static final int text_second_font_size = 0x7f060005;
		public static final int text_third_font_size = 0x7f060006;
		public static final int text_fourth_font_size = 0x7f060007;
		public static final int text_fifth_font_size = 0x7f060008;
		/* dp */
		public static final int dp_1_ = 0x7f060009;
		public static final int dp_2_ = 0x7f06000a;
		public static final int dp_3_ = 0x7f06000b;
		public static final int dp_4_ = 0x7f06000c;
		public static final int dp_5_ = 0x7f06000d;
		public static final int dp_5 = 0x7f06000e;
		public static final int dp_10 = 0x7f06000f;
		public static final int dp_15 = 0x7f060010;
		public static final int dp_20 = 0x7f060011;
		public static final int dp_25 = 0x7f060012;
		public static final int dp_30 = 0x7f060013;
		public static final int dp_35 = 0x7f060014;
		public static final int dp_40 = 0x7f060015;
		public static final int dp_45 = 0x7f060016;
		public static final int dp_50 = 0x7f060017;
		public static final int dp_55 = 0x7f060018;
		public static final int dp_60 = 0x7f060019;
		public static final int dp_65 = 0x7f06001a;
		public static final int dp_70 = 0x7f06001b;
		public static final int dp_75 = 0x7f06001c;
		public static final int dp_80 = 0x7f06001d;
		public static final int dp_85 = 0x7f06001e;
		public static final int dp_90 = 0x7f06001f;
		public static final int dp_95 = 0x7f060020;
		public static final int dp_100 = 0x7f060021;
		public static final int dp_105 = 0x7f060022;
		public static final int dp_110 = 0x7f060023;
		public static final int dp_115 = 0x7f060024;
		public static final int dp_120 = 0x7f060025;
		public static final int dp_125 = 0x7f060026;
		public static final int dp_130 = 0x7f060027;
		public static final int dp_135 = 0x7f060028;
		public static final int dp_140 = 0x7f060029;
		public static final int dp_145 = 0x7f06002a;
		public static final int dp_150 = 0x7f06002b;
		public static final int dp_155 = 0x7f06002c;
		public static final int dp_160 = 0x7f06002d;
		public static final int dp_165 = 0x7f06002e;
		public static final int dp_170 = 0x7f06002f;
		public static final int dp_175 = 0x7f060030;
		public static final int dp_180 = 0x7f060031;
		public static final int dp_185 = 0x7f060032;
		public static final int dp_190 = 0x7f060033;
		public static final int dp_195 = 0x7f060034;
		public static final int dp_200 = 0x7f060035;
		public static final int dp_205 = 0x7f060036;
		public static final int dp_210 = 0x7f060037;
		public static final int dp_215 = 0x7f060038;
		public static final int dp_220 = 0x7f060039;
		public static final int dp_225 = 0x7f06003a;
		public static final int dp_230 = 0x7f06003b;
		public static final int dp_235 = 0x7f06003c;
		public static final int dp_240 = 0x7f06003d;
		public static final int dp_245 = 0x7f06003e;
		public static final int dp_250 = 0x7f06003f;
		public static final int dp_255 = 0x7f060040;
		public static final int dp_260 = 0x7f060041;
		public static final int dp_265 = 0x7f060042;
		public static final int dp_270 = 0x7f060043;
		public static final int dp_275 = 0x7f060044;
		public static final int dp_280 = 0x7f060045;
		public static final int dp_285 = 0x7f060046;
		public static final int dp_290 = 0x7f060047;
		public static final int dp_295 = 0x7f060048;
		public static final int dp_300 = 0x7f060049;
		public static final int sp_0 = 0x7f06004a;
		public static final int sp_1 = 0x7f06004b;
		public static final int sp_2 = 0x7f06004c;
		public static final int sp_3 = 0x7f06004d;
		public static final int sp_4 = 0x7f06004e;
		public static final int sp_5 = 0x7f06004f;
		public static final int sp_6 = 0x7f060050;
		public static final int sp_7 = 0x7f060051;
		public static final int sp_8 = 0x7f060052;
		public static final int sp_9 = 0x7f060053;
		public static final int sp_10 = 0x7f060054;
		public static final int sp_11 = 0x7f060055;
		public static final int sp_12 = 0x7f060056;
		public static final int sp_13 = 0x7f060057;
		public static final int sp_14 = 0x7f060058;
		public static final int sp_15 = 0x7f060059;
		public static final int sp_16 = 0x7f06005a;
		public static final int sp_17 = 0x7f06005b;
		public static final int sp_18 = 0x7f06005c;
		public static final int sp_19 = 0x7f06005d;
		public static final int sp_20 = 0x7f06005e;
		public static final int sp_21 = 0x7f06005f;
		public static final int sp_22 = 0x7f060060;
		public static final int sp_23 = 0x7f060061;
		public static final int sp_24 = 0x7f060062;
		public static final int sp_25 = 0x7f060063;
		public static final int sp_26 = 0x7f060064;
		public static final int sp_27 = 0x7f060065;
		public static final int sp_28 = 0x7f060066;
		public static final int sp_29 = 0x7f060067;
		public static final int alphabet_size = 0x7f060068;
		

		public static final int umeng_socialize_pad_window_height = 0x7f060069;
		public static final int umeng_socialize_pad_window_width = 0x7f06006a;
		
	}
	
	

	
	
	public static final class drawable {
		public static final int guide1 = 0x7f020040;
		public static final int guide2 = 0x7f020041;
		public static final int guide3 = 0x7f020042;
		public static final int system_default = 0x7f020091;
		public static final int ling = 0x7f02006b;
		public static final int default_header=0x7f02002f;
		public static final int logo=0x7f02006d;
		public static final int login_top_img=0x7f02006c;
		public static final int unlogin_top_img=0x7f0200e4;
		public static final int personal_center_top_img=0x7f020076;
		public static final int default_img=0x7f020030;
		public static final int mengban_img=0x7f02006e;
		public static final int mengban_img2=0x7f02006f;
		public static final int pb_loading=0x7f020075;
 		public static final int icon_logo=0x7f020056;
		public static final int icon_close=0x7f020046;
		public static final int icon_phone=0x7f02005c;
		public static final int icon_weixin=0x7f02006a;
		public static final int icon_qq=0x7f02005d;
		public static final int icon_sina=0x7f020067;
 		public static final int rating=0x7f02007b;
 		public static final int rating_show=0x7f02007c;
 		public static final int icon_reward=0x7f020062;
 		public static final int icon_reward_=0x7f020063;
 		public static final int charge_top_img=0x7f02001a;
 		public static final int close_btn=0x7f020021;
 		public static final int enthus_top_img=0x7f020033;
 		public static final int balance_icon=0x7f020003;
 		public static final int pay_divide=0x7f020074;
 		public static final int checkbox_no=0x7f02001f;
 		public static final int checkbox_select=0x7f020020;
 		public static final int check_selector=0x7f02001e;
 		public static final int weixin_normal=0x7f0200ed;
 		public static final int weixin_check=0x7f0200eb;
 		public static final int course_detail_tv_line=0x7f02002d;
 		public static final int icon_laud=0x7f020052;
 		public static final int icon_laud_select=0x7f020053;
 		public static final int tab_selector=0x7f020092;
 		public static final int icon_filter=0x7f02004b;
 		public static final int apliy_normal=0x7f020002;
 		public static final int apliy_check=0x7f020000;
 		public static final int date_bg=0x7f02002e;
 		public static final int apliy_check_selector=0x7f020001;
 		public static final int modify_pwd_top_img=0x7f020071;
		public static final int open=0x7f020113;
		public static final int close=0x7f020114;
 		public static final int third_login_top_img=0x7f020094;
 		public static final int icon_pause=0x7f020059;
 		public static final int icon_download=0x7f020048;
 		public static final int icon_delete=0x7f020047;
 		public static final int pic_loading=0x7f020077;
 		public static final int course_chapter_btn_selector=0x7f020027;
 		public static final int course_chapter_text_selector=0x7f02002c;
 		public static final int icon_full_screen=0x7f02004d;
 		public static final int icon_back=0x7f020044;
 		public static final int icon_next=0x7f020058;
 		public static final int weixin_check_selector=0x7f0200ec;
 		public static final int icon_personal=0x7f02005b;
 		public static final int icon_video_thumb=0x7f020069;
 		public static final int icon_repeat=0x7f020061;
 		public static final int icon_shape=0x7f020066;
 		public static final int icon_edit_nor=0x7f020049;
 		public static final int video_btn_down=0x7f0200e7;
 		public static final int video_btn_on=0x7f0200e8;
 		public static final int video_line01=0x7f0200e9;
 		public static final int video_line02=0x7f0200ea;
 		public static final int icon_hot=0x7f02004e;
 		public static final int icon_join=0x7f020051;
 		public static final int icon_rank_one=0x7f02005e;
 		public static final int icon_rank_two=0x7f020060;
 		public static final int icon_rank_three=0x7f02005f;
 		public static final int icon_my_course=0x7f020057;
 		public static final int icon_find_course=0x7f02004c;
 		public static final int icon_info_edit=0x7f02004f;
 		public static final int icon_balance=0x7f020045;
 		public static final int icon_pen=0x7f02005a;
 		public static final int icon_search_main=0x7f020064;
 		public static final int icon_search_white=0x7f020065;
 		public static final int btn_style_one=0x7f020015;
 		public static final int btn_style_one_disabled=0x7f020016;
 		public static final int wheel_bg=0x7f0200ee;
 		public static final int wheel_val=0x7f0200ef;
 		public static final int course_bottom_bg=0x7f020026;
 		public static final int shape_circle_orange=0x7f020086;
 		public static final int wxpay_check_selector=0x7f0200f2;
 		public static final int icon_lock=0x7f020055;
 		public static final int icon_unlock=0x7f020068;
 		public static final int icon_integral=0x7f020050;
		
 		public static final int myratingbar=0x7f020073;
 		
 		public static final int icon_left=0x7f020054;
 		
 		public static final int exam_answer_bg=0x7f020034;
 		
 		public static final int exam_answer_textcolor=0x7f020035;
 		public static final int exam_item_answer_no_bg=0x7f02003b;
 		public static final int exam_rl_preview_bg=0x7f02003c;
 		public static final int exam_sign_bg=0x7f02003e;
 		public static final int exam_sign_remove=0x7f02003f;
 		public static final int exam_sign_add=0x7f02003d;
 		public static final int exam_complete_fail=0x7f020038;
 		public static final int exam_complete_succ=0x7f020039;
 		public static final int exam_complete_bg_fail=0x7f020036;
 		public static final int exam_complete_bg_succ=0x7f020037;
 		public static final int exam_icon_sign=0x7f02003a;
 		
 		
 		
 		
 		public static final int mm_trans = 0x7f020070;

		public static final int slider_iten_bg_style_normal = 0x7f02008f;
		/** The MM seekbar define style */
		public static final int seekbar_define_style = 0x7f02007e;
		
		public static final int wx_normal=0x7f0200f1;
		public static final int wx_check=0x7f0200f0;
		public static final int ico_loading=0x7f020043;
 		public static final int use_balance_bg=0x7f0200e5;
 		public static final int video_back=0x7f0200e6;
 		public static final int shape_blue_border=0x7f020082;
 		public static final int shape_gray_border=0x7f020088;
 		public static final int shape_blue_dot=0x7f020085;
 		public static final int my_course_nodata=0x7f020072;
 		public static final int shape_white_rec=0x7f02008e;
 		public static final int progress_bar_bg=0x7f02007a;
 		
 		
 		
 		public static final int btn_bg=0x7f020004;
 		public static final int btn_bg_ring=0x7f020005;
 		
 		
 		public static final int btn_style_one_normal = 0x7f020018;
 		public static final int btn_style_one_pressed = 0x7f020019;
 		public static final int btn_style_one_focused = 0x7f020017;
 		
 		public static final int shape_red_dot=0x7f02008a;
 		
 		/** The MM alert dialog background */
 		public static final int btn_style_alert_dialog_background = 0x7f02000c;
 		/** The MM alert dialog btn cancel normal */
 		public static final int btn_style_alert_dialog_cancel_normal = 0x7f020011;
 		/** The MM alert dialog btn cancel background */
 		public static final int btn_style_alert_dialog_cancel = 0x7f020010;
 		/** The MM alert dialog btn special background */
 		public static final int btn_style_alert_dialog_special = 0x7f020012;
 		/** The MM alert dialog btn normal */
 		public static final int btn_style_alert_dialog_button_normal = 0x7f02000e;
 		/** The MM alert dialog btn pressed */
 		public static final int btn_style_alert_dialog_button_pressed = 0x7f02000f;
 		/** The MM alert dialog btn background */
 		public static final int btn_style_alert_dialog_button = 0x7f02000d;
 		/** The MM alert dialog btn special normal */
 		public static final int btn_style_alert_dialog_special_normal = 0x7f020013;
 		/** The MM alert dialog btn special pressed */
 		public static final int btn_style_alert_dialog_special_pressed = 0x7f020014;
 		
 		public static final int shape_blue_btn=0x7f020083;
		
		public static final int course_chapter_item_text = 0x7f020028;
		public static final int course_chapter_item_video = 0x7f02002a;
		public static final int course_chapter_item_textselect = 0x7f020029;
		public static final int course_chapter_item_videoselect = 0x7f02002b;
		
		public static final int setting_checkbox_on = 0x7f020081;
		public static final int setting_checkbox_off = 0x7f020080;
		public static final int setting_checkbox = 0x7f02007f;
		
		public static final int shape_white_border=0x7f02008d;
		public static final int round_orange_margin_white=0x7f02007d;
		
		public static final int umeng_socialize_wxcircle = 0x7f0200e1;
		public static final int umeng_socialize_x_button = 0x7f0200e3;
		
		public static final int umeng_socialize_douban_off = 0x7f0200a8;
			
		public static final int umeng_socialize_sidebar_selected = 0x7f0200cb;
		public static final int umeng_socialize_fetch_image = 0x7f0200ab;
		public static final int umeng_socialize_qq_on = 0x7f0200bb;
		
		public static final int umeng_socialize_oauth_check = 0x7f0200b7;
		public static final int umeng_socialize_sina_on = 0x7f0200ce;
		public static final int umeng_socialize_tx_on = 0x7f0200dd;
		public static final int umeng_socialize_twitter = 0x7f0200db;
		
		public static final int umeng_socialize_sidebar_selector = 0x7f0200cc;
		
		public static final int umeng_socialize_location_ic = 0x7f0200b3;

		public static final int umeng_socialize_title_tab_button_left = 0x7f0200d5;
		public static final int umeng_socialize_title_right_bt = 0x7f0200d2;
		
		public static final int umeng_socialize_shape_solid_grey = 0x7f0200c3;
		public static final int umeng_socialize_title_tab_button_right = 0x7f0200d6;
		public static final int umeng_socialize_title_back_bt = 0x7f0200cf;
		
		public static final int umeng_socialize_douban_on = 0x7f0200a9;
		
		public static final int umeng_socialize_search_icon = 0x7f0200c1;
		
		public static final int umeng_socialize_light_bar_bg = 0x7f0200b2;
		public static final int umeng_socialize_gmail_off = 0x7f0200af;
		
		public static final int umeng_socialize_share_pic = 0x7f0200c5;
		
		public static final int umeng_socialize_sina_off = 0x7f0200cd;
		public static final int umeng_socialize_title_tab_right_normal = 0x7f0200d9;
		
		public static final int umeng_socialize_qzone_on = 0x7f0200bd;
		
		public static final int umeng_socialize_facebook = 0x7f0200aa;
		
		public static final int umeng_socialize_share_video = 0x7f0200c8;
		public static final int umeng_socialize_sidebar_normal = 0x7f0200ca;
		
		public static final int umeng_socialize_location_on = 0x7f0200b5;
		
		public static final int umeng_socialize_oauth_check_off = 0x7f0200b8;
		
		public static final int umeng_socialize_location_off = 0x7f0200b4;
		public static final int umeng_socialize_qq_off = 0x7f0200ba;
		
		public static final int umeng_socialize_title_back_bt_selected = 0x7f0200d1;
		
		public static final int umeng_socialize_at_selected = 0x7f02009b;
		
		public static final int umeng_socialize_at_normal = 0x7f02009a;
		
		public static final int umeng_socialize_wechat_gray = 0x7f0200df;
		
		public static final int umeng_socialize_title_right_bt_normal = 0x7f0200d3;
		
		public static final int umeng_socialize_button_grey_blue = 0x7f02009f;
		
		public static final int umeng_socialize_title_tab_left_pressed = 0x7f0200d8;
		public static final int umeng_socialize_shareboard_item_background = 0x7f0200c9;
		public static final int umeng_socialize_shape_solid_black = 0x7f0200c2;
		public static final int umeng_socialize_button_white_blue = 0x7f0200a6;
		
		public static final int umeng_socialize_button_login_pressed = 0x7f0200a2;
		
		public static final int umeng_socialize_title_tab_left_normal = 0x7f0200d7;
		public static final int umeng_socialize_gmail_on = 0x7f0200b0;
		
		public static final int umeng_socialize_refersh = 0x7f0200be;
		
		public static final int umeng_socialize_button_red_blue = 0x7f0200a4;
		
		public static final int umeng_socialize_share_to_button = 0x7f0200c6;
		
		public static final int umeng_socialize_title_right_bt_selected = 0x7f0200d4;
		
		public static final int umeng_socialize_follow_check = 0x7f0200ac;
		
		public static final int umeng_socialize_button_red = 0x7f0200a3;
		
		public static final int umeng_socialize_oauth_check_on = 0x7f0200b9;
		
		public static final int umeng_socialize_button_blue = 0x7f02009d;
		public static final int umeng_socialize_button_login = 0x7f0200a0;

		public static final int shape_gray_dot=0x7f020089;
		
 		public static final int dialog_loading_bg=0x7f020031;
 		public static final int icon_edit_pre = 0x7f02004a;
		
		public static final int btn_date_cancel=0x7f020006;
		public static final int btn_date_cancel_default=0x7f020007;
		public static final int btn_date_cancel_pressed=0x7f020008;
		
		public static final int btn_date_submit=0x7f020009;
		public static final int btn_date_submit_default=0x7f02000a;
		public static final int btn_date_submit_pressed=0x7f02000b;
		
		public static final int check_dot_nor=0x7f02001b;
		public static final int check_dot_select=0x7f02001c;
		public static final int check_dot_selector=0x7f02001d;
		public static final int collect_cancle_img=0x7f020022;
		public static final int collect_default=0x7f020023;
		public static final int collect_nor=0x7f020024;
		public static final int collect_pre=0x7f020025;
		public static final int edit_selector=0x7f020032;
		public static final int pp_bg_dialog=0x7f020078;
		public static final int pp_loading=0x7f020079;
		public static final int shape_blue_circle=0x7f020084;
		public static final int shape_circle_white=0x7f020087;
		public static final int shape_round_half_rec_blue=0x7f02008b;
		public static final int shape_round_half_rec_gray=0x7f02008c;
		public static final int star_yellow=0x7f020090;
		public static final int tab_text_selector=0x7f020093;
		public static final int top_btnback=0x7f020095;
		public static final int umeng_socialize_action_back = 0x7f020096;
		public static final int umeng_socialize_action_back_normal = 0x7f020097;
		public static final int umeng_socialize_action_back_selected = 0x7f020098;
		public static final int umeng_socialize_at_button = 0x7f020099;
		public static final int umeng_socialize_bind_bg = 0x7f02009c;
		public static final int umeng_socialize_button_grey = 0x7f02009e;
		public static final int umeng_socialize_button_login_normal = 0x7f0200a1;
		public static final int umeng_socialize_button_white = 0x7f0200a5;
		public static final int umeng_socialize_default_avatar = 0x7f0200a7;
		public static final int umeng_socialize_follow_off = 0x7f0200ad;
		public static final int umeng_socialize_follow_on = 0x7f0200ae;
		public static final int umeng_socialize_google = 0x7f0200b1;
		public static final int umeng_socialize_nav_bar_bg = 0x7f0200b6;
		public static final int umeng_socialize_qzone_off = 0x7f0200bc;
		public static final int umeng_socialize_renren_off = 0x7f0200bf;
		public static final int umeng_socialize_renren_on = 0x7f0200c0;
		public static final int umeng_socialize_share_music = 0x7f0200c4;
		public static final int umeng_socialize_share_transparent_corner = 0x7f0200c7;
		public static final int umeng_socialize_title_back_bt_normal = 0x7f0200d0;
		public static final int umeng_socialize_title_tab_right_pressed = 0x7f0200da;
		public static final int umeng_socialize_tx_off = 0x7f0200dc;
		public static final int umeng_socialize_wechat = 0x7f0200de;
		public static final int umeng_socialize_window_shadow_pad = 0x7f0200e0;
		public static final int umeng_socialize_wxcircle_gray = 0x7f0200e2;
	
	}

	public static final class id {
		public static final int course_evaluation_rb_score = 0x7f0a0222;// issue 6
		public static final int course_evaluation_et_content = 0x7f0a0223;// issue 6
		public static final int course_detail_tv_buy_num = 0x7f0a0224;// issue 6
		public static final int course_detail_tv_price = 0x7f0a0225;// issue 6
		public static final int course_detail_tv_discountPrice = 0x7f0a0226;// issue 6
		public static final int course_detail_tv_discount = 0x7f0a0227;// issue 6
		public static final int course_detail_btn_join = 0x7f0a0228;// issue 6
		public static final int course_detail_btn_detail = 0x7f0a0229;// issue 6
		public static final int course_detail_btn_evaluate = 0x7f0a022a;// issue 6
		public static final int coach_detail_rb_score = 0x7f0a022b;// issue 6
		public static final int coach_detail_tv_score = 0x7f0a022c;// issue 6
		public static final int course_detail_lv_evalList = 0x7f0a022d;// issue 6
		public static final int course_detail_rv_courseList = 0x7f0a022e;// issue 6
		public static final int course_detail_evaluate_layout = 0x7f0a022f;// issue 6
		public static final int course_package_detail_layout = 0x7f0a0230;// issue 6
		public static final int course_package_detail_buy_layout = 0x7f0a0231;// issue 6
		public static final int course_package_detail_buy_no_layout = 0x7f0a0232;// issue 6
		public static final int course_detail_ll_allEvaluation = 0x7f0a0233;// issue 6
		public static final int course_package_detail_has_buy = 0x7f0a0234;// issue 6
		public static final int course_package_detail_no_buy = 0x7f0a0235;// issue 6
		public static final int course_package_detail_buy_no_name = 0x7f0a0236;// issue 6
		public static final int back_btn = 0x7f0a0237;// issue 6
		public static final int course_detail_tv_description = 0x7f0a0238;// issue 6
		public static final int course_show_tv_buy_num = 0x7f0a0239;// issue 6
		public static final int course_show_tv_price = 0x7f0a023a;// issue 6
		public static final int course_evalueate_item_header = 0x7f0a023b;// issue 6
		public static final int course_evalueate_item_name = 0x7f0a023c;// issue 6
		public static final int course_evalueate_item_date = 0x7f0a023d;// issue 6
		public static final int course_evalueate_item_content = 0x7f0a023e;// issue 6
		public static final int course_choose_cancle = 0x7f0a02a2;
		public static final int head_include = 2131361982;
		public static final int umeng_socialize_platforms_lv = 2131362139;// 三方登录列表
		public static final int umeng_socialize_platforms_lv_second = 2131362140;// 三方登录列表第二栏
		public static final int umeng_socialize_text_view = 2131362133;
		public static final int umeng_socialize_alert_body = 2131362149;// 提示框内容面板
		public static final int umeng_socialize_alert_footer = 2131362150;// 提示框的尾部
		public static final int umeng_socialize_alert_button = 2131362151;// 提示框的按钮布局
		public static final int umeng_socialize_bind_tel = 2131362153;
		public static final int umeng_socialize_bind_cancel = 2131362158;
		
		public static final int realtabcontent = 2131361814;
		public static final int send_btn = 2131361817;
		public static final int content_list = 2131361818;
		public static final int popup_layout = 2131361819;
		public static final int popup_text = 2131361820;
		public static final int block_item_txt = 2131361822;
		public static final int bolck_item_img = 2131361821;
		public static final int detail_content=2131361823;
		public static final int swipe_layout = 2131361824;
		public static final int coach_detail_recycleview = 2131361825;
		public static final int coach_header = 2131361826;
		public static final int coach_name = 2131361827;
		public static final int coach_organ = 2131361828;
		public static final int coach_detail = 2131361829;
		public static final int collect_listview = 2131361831;
		public static final int collect_nodata = 2131361830;
		public static final int comment_item_header = 2131361832;
		public static final int item_comment_name = 2131361833;
		public static final int item_comment_ratingBar = 2131361834;
		public static final int item_comment_date = 2131361835;
		public static final int item_comment_content = 2131361836;
		public static final int comment_listview = 2131361837;
		public static final int comment_nodata = 2131361838;
		public static final int comment_bottom_linear = 2131361839;
		public static final int comment_content = 2131361840;
		public static final int comment_submit = 2131361841;
		public static final int scrollview = 2131361871;
		public static final int collect_cancle_rela = 2131361869;
		public static final int collect_cancle_img = 2131361870;
		public static final int comment_aver = 2131361878;
		public static final int ratingBar = 2131361877;
		public static final int bottom_linear = 2131361876;
		public static final int course_chapter_ll = 2131361842;
		public static final int course_mydetail_evaluate_linear = 2131361843;// 我的详情的评价提示布局
		public static final int course_mydetail_tv_evaluate_status = 2131361844;// 我的详情中显示评价的状态（已评，未评）
		public static final int course_mydetail_evaluate_edit = 2131361845;// 我的详情评价编辑
		public static final int course_mydetail_lv_detail = 2131361846;// 已选详情
		public static final int course_chapter_item_rl_item = 2131361847;// 课程详情item布局
		public static final int course_chapter_item_iv_nameimg = 2131361848;// 课程详情相应名称的item图片
		public static final int course_chapter_item_tv_name = 2131361849;// 课程详情相应名称的item
		public static final int course_chapter_item_tv_title_time = 2131361850;// 课程详情相应名称的item的时长
		public static final int course_chapter_item_tv_state = 2131361851;// 课程下载item的下载状态
		public static final int course_chapter_item_ibtn_download = 2131361852;// 课程下载item下载按钮
		public static final int course_chapter_item_ibtn_pause = 2131361853;// 课程下载item暂停按钮
		public static final int course_chapter_item_ibtn_delete = 2131361854;// 课程下载item删除按钮
		public static final int course_chapter_item_pb = 2131361855;// 课程下载item的下载进度
		public static final int course_choose_iv_back = 2131361856;// 选课返回键
		public static final int course_choose_et_search = 2131361857;// 选课中的搜索输入框
		public static final int course_choose_iv_search = 2131361858;// 选课中搜索键
		public static final int course_choose_iv_filter = 2131361859;// 选课中过滤键
		public static final int course_choose_nodata = 2131361860;
		public static final int course_choose_lv_content = 2131361861;// 选课中过滤键下的显示列表
		public static final int course_choose_ll_filter = 2131361862;// 选课中过滤键下的快速筛选的布局
		public static final int course_choose_gv_filter = 2131361863;// 选课中过滤键下的快速筛选的内容列表，
		public static final int course_choose_tv_showall = 2131361864;// 选课中过滤键下的显示所有
		public static final int course_show_iv_img = 2131361865;// 课程快速筛选item图片
		public static final int course_show_pb = 2131361866;// 课程快速筛选item图片正在加载条
		public static final int course_show_tv_name = 2131361867;// 课程快速筛选item名称
		public static final int course_show_tv_org = 2131361868;// 课程快速筛选item机构
		public static final int course_detail_fragment = 2131361872;// 课程选课、已选详情、简介的填充布局页面
		public static final int course_detail_iv_course_img = 2131361888;// 课程详情的头部课程图片
		public static final int course_detail_pb = 2131361889;
		public static final int course_detail_tv_course_name = 2131361890;// 课程详情的头部课程名称
		public static final int course_detail_tv_organization_name = 2131361891;// 课程详情的头部课程机构
		public static final int course_detail_tv_collect = 2131361892;// 课程详情的头部的收藏监听
		public static final int course_detail_tv_laud_num = 2131361893;// 课程详情的头部强推数
		public static final int course_detail_tv_join = 2131361894;// 课程详情的选课监听
		public static final int course_detail_tv_detail = 2131361895;
		public static final int course_detail_tv_mydetail = 2131361896;
		public static final int course_detail_tv_evaluate = 2131361897;// 课程详情的评价监听
		public static final int course_teacher_iv_photo = 2131361898;// 课程详情的教师列表图片
		public static final int course_teacher_tv_name = 2131361899;// 课程详情的教师列表名称
		public static final int course_teacher_tv_info = 2131361900;// 课程详情的教师列表介绍
		public static final int course_lv_teacher = 2131361885;// 课程详情的教师列表
		public static final int course_lv_detail = 2131361886;// 课程详情的详情列表
		public static final int course_gv_recommend = 2131361887;// 课程详情的相关课程列表
		public static final int course_reward = 2131361879;// 打赏
		public static final int course_reward_num = 2131361881;// 打赏人数
		public static final int course_tv_price = 2131361880;// 课程详情的价格
		public static final int course_tv_certification = 2131361882;// 课程详情的电子证书
		public static final int course_tv_continue = 2131361883;// 课程详情的继续学习
		public static final int course_tv_introduction = 2131361884;// 课程详情的课程介绍
		public static final int course_type_iv_img = 2131361901;// 课程类型图片
		public static final int course_type_tv_name = 2131361902;// 课程类型名称
		public static final int dialog_message = 2131361903;// 提示内容
		public static final int dialog_colse = 2131361904;// 关闭
		public static final int custom_dialog_cancel = 2131361905;// 取消按钮
		public static final int custom_dialog_confirm = 2131361906;// 确定按钮
		public static final int date_cancel = 2131361907;// 约课时间取消按钮
		public static final int data_title = 2131361908;// 日期顶部布局
		public static final int date_submit = 2131361909;
		public static final int tip_take_photo = 2131361915;// 上传图片提示框
		public static final int exam_complete_btn = 2131361961;// 考试完成提交按钮
		public static final int exam_c_lasttime = 2131361941;// 考试完成剩余时间
		public static final int exam_c_lasttimer = 2131361950;// 显示考试完成剩余时间
		public static final int exam_tv_signquestion = 2131361951;// 答题卡中的标记试题
		public static final int exam_btn_previous = 2131361944;// 考试上一题
		public static final int exam_btn_next = 2131361945;// 考试下一题
		public static final int exam_rl_preview = 2131361946;// 考试答题卡布局
		public static final int exam_iv_previewheader = 2131361947;// 考试答题卡布局中的头像
		public static final int exam_tv_previewusername = 2131361948;// 考试答题卡布局中的姓名
		public static final int exam_tv_previewcoursename = 2131361949;// 考试答题卡布局中的课程名称
		public static final int exam_btn_finish_submit = 2131361952;// 考试到时间自动提交按钮
		public static final int hello_vpager = 2131361987;// 欢迎页图片
		public static final int listView = 2131362145;// 联系人listview
		public static final int section = 2131362141;// 联系人右侧索引
		public static final int title = 2131362142;
		
		public static final int tab_text = 2131362126;
		public static final int tab_img = 2131362125;
		public static final int home_header=2131361988;
		public static final int icon_search=2131361992;
		public static final int red_dot=2131361990;
		public static final int home_title=2131361991;
		
		public static final int item_content=2131362001;
		public static final int listitem_pic=2131361998;
		public static final int listitem_title=2131361999;
		public static final int listitem_content=2131362000;
		public static final int footer=2131362002;
		public static final int pull_to_refresh_load_progress=2131362003;
		public static final int pull_to_refresh_loadmore_text=2131362004;
		public static final int progress_imageview=2131362005;
		public static final int img_close=2131362016;
		
		public static final int forget_pwd_tel = 2131361975;
		public static final int forget_pwd_code = 2131361976;
		public static final int forget_pwd_get_veri_code_btn = 2131361977;
		public static final int forget_pwd_new_pwd_et = 2131361978;
		public static final int forget_pwd_new_re_et = 2131361979;
		public static final int complete_btn = 2131361980;
		public static final int lawer_rela = 2131362085;
		public static final int study_rela = 2131362073;
		public static final int system_rela = 2131362080;
		public static final int collect_rela = 2131362078;
		public static final int clear_cache_rela = 2131362087;
		public static final int recommand_rela = 2131362082;
		public static final int advice_rela = 2131362083;
		public static final int version_rela = 2131362084;
		public static final int about_rela = 2131362086;
		public static final int readbook_web = 2131362089;
		public static final int account_rela = 2131362074;
		public static final int exit_btn = 2131362088;
		public static final int edit_no_name = 2131362047;
		public static final int edit_no_txt = 2131362048;
		public static final int old_pwd_et = 2131362018;
		public static final int new_pwd_et = 2131362019;
		public static final int new_pwd_re_et = 2131362020;
		public static final int save_btn = 2131362021;
		public static final int version = 2131362209;
		
		public static final int head_right_tv=2131362064;
		
		public static final int video_layout = 2131362195;
		public static final int head_right_iv = 2131361986;
		public static final int head_back_ll = 0x7f0a0202;
		public static final int system_listview = 2131362123;
		
		public static final int acconut_integral = 2131361800;
		public static final int account_balance = 2131361797;
		public static final int account_balance_linear = 2131361796;
		public static final int account_coast = 2131361799;
		public static final int account_enthu_ranking = 2131361798;
		public static final int account_listview = 2131362022;
		public static final int account_update_btn_cancel = 2131361813;
		public static final int account_update_content_btn_Layout = 2131361807;
		public static final int account_update_content_cancle_btn_layout = 2131361808;
		public static final int account_update_content_cancle_btn_txt = 2131361809;
		public static final int account_update_content_content = 2131361805;
		public static final int account_update_content_layout = 2131361803;
		public static final int account_update_content_ok_btn_layout = 2131361810;
		public static final int account_update_content_ok_btn_txt = 2131361811;
		public static final int account_update_content_title = 2131361804;
		public static final int account_update_progress = 2131361806;
		public static final int account_update_progress_title = 2131361812;
		public static final int adv_organ = 2131361971;
		public static final int adv_title = 2131361970;
		public static final int adv_view_pager = 2131361969;
		public static final int advice_et = 2131361815;
		public static final int age_linear = 2131362062;
		public static final int back = 2131361983;
		public static final int block_linear = 2131361973;
		public static final int bottom_layout = 2131362201;
		public static final int certi_id = 2131361924;
		public static final int certi_name = 2131361923;
		public static final int close_linear = 2131362007;
		public static final int connect_et = 2131361816;
		public static final int cost_item = 2131361794;
		public static final int course_mydetail_btn_exam = 2131361874;
		public static final int course_mydetail_btn_tip = 2131361875;
		public static final int course_mydetail_ll_btn = 2131361873;
		public static final int date_item = 2131361795;
		public static final int day = 2131361912;
		public static final int download = 2131361920;
		public static final int email_linear = 2131362060;
		public static final int end_date = 2131361802;
		public static final int enthus_header = 2131361932;
		public static final int enthus_item_cost = 2131361930;
		public static final int enthus_item_course_num = 2131361929;
		public static final int enthus_item_header = 2131361927;
		public static final int enthus_item_nickname = 2131361928;
		public static final int enthus_item_rank_img = 2131361925;
		public static final int enthus_item_rank_txt = 2131361926;
		public static final int enthus_listview = 2131361931;
		public static final int enthus_my_cost = 2131361935;
		public static final int enthus_my_course_num = 2131361934;
		public static final int enthus_my_rank = 2131361933;
		public static final int exam_complete_back = 2131361954;
		public static final int exam_complete_ico = 2131361955;
		public static final int exam_complete_result = 2131361956;
		public static final int exam_complete_top = 2131361953;
		public static final int exam_complete_tv_accuracy = 2131361959;
		public static final int exam_complete_tv_name = 2131361957;
		public static final int exam_complete_tv_state = 2131361960;
		public static final int exam_complete_tv_time = 2131361958;
		public static final int exam_item_imgcontent = 2131361964;
		public static final int exam_item_option = 2131361962;
		public static final int exam_item_textcontent = 2131361963;
		public static final int exam_sign_item_iv_make = 2131361966;
		public static final int exam_sign_item_tv_name = 2131361965;
		public static final int exam_sign_listview = 2131361967;
		public static final int exam_top_ll = 2131361936;
		public static final int exam_tv_alltime = 2131361940;
		public static final int exam_tv_coursename = 2131361937;
		public static final int exam_tv_ll_answer = 2131361943;
		public static final int exam_tv_orgname = 2131361938;
		public static final int exam_tv_progress = 2131361939;
		public static final int exam_tv_questioncontent = 2131361942;
		public static final int fl_adv = 2131361968;
		public static final int footer_load_progress = 2131362101;
		public static final int footer_loadmore_text = 2131362102;
		public static final int forget_password = 2131362010;
		public static final int get_veri_code_btn = 2131362105;
		public static final int header = 2131362159;
		public static final int home_hot_img = 2131361993;
		public static final int home_item_bg = 2131361994;
		public static final int home_item_organ = 2131361996;
		public static final int home_item_title = 2131361995;
		public static final int home_listview = 2131361981;
		public static final int hour = 2131361913;
		public static final int icon_personal = 2131361989;
		public static final int id_linear = 2131362058;
		public static final int info_age_et = 2131362063;
		public static final int info_email_et = 2131362061;
		public static final int info_header = 2131362046;
		public static final int info_id_number_et = 2131362059;
		public static final int info_man_rb = 2131362054;
		public static final int info_nickname_et = 2131362051;
		public static final int info_real_name_et = 2131362057;
		public static final int info_sex_rg = 2131362053;
		public static final int info_woman_rb = 2131362055;
		public static final int law_linear = 2131362108;
		public static final int law_txt = 2131361997;
		public static final int linearDot = 2131361972;
		public static final int login_btn = 2131362011;
		public static final int login_header = 2131362067;
		public static final int login_linear = 2131362066;
		public static final int login_password_et = 2131362009;
		public static final int login_telphone_et = 2131362008;
		public static final int message = 2131362006;
		public static final int minute = 2131361914;
		public static final int month = 2131361911;
		public static final int more_txt = 2131361974;
		public static final int mune = 2131361985;
		public static final int my_course_nodata = 2131362025;
		public static final int my_course_rlv = 2131362026;
		public static final int nick_linear = 2131362050;
		public static final int notice_date_item = 2131362121;
		public static final int notice_item = 2131362120;
		public static final int notice_setting_cb = 2131362124;
		public static final int org_address = 2131362030;
		public static final int org_phone = 2131362029;
		public static final int organ_detail_listview = 2131362027;
		public static final int orgdetail_content = 2131362031;
		public static final int orgdetail_logo = 2131362028;
		public static final int pause = 2131361922;
		public static final int pay_btn_sub = 2131362045;
		public static final int pay_cb_alipay = 2131362040;
		public static final int pay_cb_ppay = 2131362038;
		public static final int pay_cb_weixin = 2131362041;
		public static final int pay_iv_course_img = 2131362032;
		public static final int pay_pb = 2131362033;
		public static final int pay_return_des = 2131362042;
		public static final int pay_tv_balance = 2131362037;
		public static final int pay_tv_course_name = 2131362034;
		public static final int pay_tv_course_price = 2131362036;
		public static final int pay_tv_payamount = 2131362044;
		public static final int pay_tv_payamount_des = 2131362043;
		public static final int pay_type = 2131362035;
		public static final int personal_balance = 2131362069;
		public static final int personal_integral = 2131362070;
		public static final int personal_modify_password = 2131362076;
		public static final int personal_name = 2131362068;
		public static final int personal_recharge = 2131362071;
		public static final int personal_rela = 2131362075;
		public static final int personal_sign = 2131362072;
		public static final int play_btn = 2131362202;
		public static final int play_time = 2131362204;
		public static final int progress = 2131361921;
		public static final int progress_bar_parent = 2131362170;
		public static final int progress_loading = 2131362198;
		public static final int project_name_item = 2131361793;
		public static final int public_linear = 2131362079;
		public static final int pwd_view_line = 2131362077;
		public static final int pwd_see = 0x7f0a01c2;
		public static final int qq_login = 2131362012;
		public static final int query_btn = 2131362024;
		public static final int real_name_linear = 2131362056;
		public static final int recharge_btn = 2131362023;
		public static final int recharge_eighty = 2131362095;
		public static final int recharge_forty = 2131362093;
		public static final int recharge_hundred = 2131362096;
		public static final int recharge_money_edit = 2131362090;
		public static final int recharge_rb_alireward = 2131362098;
		public static final int recharge_rb_weixin = 2131362099;
		public static final int recharge_rg_rewardtype = 2131362097;
		public static final int recharge_sixty = 2131362094;
		public static final int recharge_thirty = 2131362092;
		public static final int recharge_to_pay_btn = 2131362100;
		public static final int recharge_twenty = 2131362091;
		public static final int regi_agree_cb = 2131362109;
		public static final int regi_password_et = 2131362106;
		public static final int regi_password_re_et = 2131362107;
		public static final int regi_telphone_et = 2131362103;
		public static final int regi_veri_code_et = 2131362104;
		public static final int register_btn = 2131362017;
		public static final int register_linear = 2131362015;
		public static final int reward_cb_alireward = 2131362116;
		public static final int reward_cb_ppay = 2131362115;
		public static final int reward_cb_weixin = 2131362117;
		public static final int reward_iv_course_img = 2131362110;
		public static final int reward_money_edit = 2131362113;
		public static final int reward_pb = 2131362111;
		public static final int reward_to_pay_btn = 2131362118;
		public static final int reward_tv_balance = 2131362114;
		public static final int reward_tv_course_name = 2131362112;
		public static final int screen_btn = 2131362206;
		public static final int search_text = 2131362144;
		public static final int seekbar = 2131362203;
		public static final int sex_linear = 2131362052;
		public static final int slideBar = 2131362146;
		public static final int start_date = 2131361801;
		public static final int study_web = 2131362119;
		public static final int sys = 2131362081;
		public static final int system_nodata = 2131362122;
		public static final int tip_btn_cancel_photo = 2131361919;
		public static final int tip_btn_take_album = 2131361917;
		public static final int tip_btn_take_photo = 2131361916;
		public static final int tip_cancel_photo = 2131361918;
		public static final int top_layout = 2131362199;
		public static final int total_time = 2131362205;
		public static final int tv_title = 2131361984;
		public static final int umeng_socialize_avatar_imv = 2131362132;
		public static final int umeng_socialize_bind_douban = 2131362156;
		public static final int umeng_socialize_bind_no_tip = 2131362157;
		public static final int umeng_socialize_bind_qzone = 2131362152;
		public static final int umeng_socialize_bind_renren = 2131362155;
		public static final int umeng_socialize_bind_sina = 2131362154;
		public static final int umeng_socialize_first_area = 2131362162;
		public static final int umeng_socialize_first_area_title = 2131362161;
		public static final int umeng_socialize_follow = 2131362167;
		public static final int umeng_socialize_follow_check = 2131362168;
		public static final int umeng_socialize_follow_layout = 2131362174;
		public static final int umeng_socialize_full_alert_dialog_divider = 2131362165;
		public static final int umeng_socialize_full_alert_dialog_item_icon = 2131362134;
		public static final int umeng_socialize_full_alert_dialog_item_status = 2131362136;
		public static final int umeng_socialize_full_alert_dialog_item_text = 2131362135;
		public static final int umeng_socialize_line_serach = 2131362143;
		public static final int umeng_socialize_list_fds = 2131362129;
		public static final int umeng_socialize_list_fds_root = 2131362131;
		public static final int umeng_socialize_list_progress = 2131362130;
		public static final int umeng_socialize_list_recently_fds_root = 2131362128;
		public static final int umeng_socialize_location_ic = 2131362176;
		public static final int umeng_socialize_location_progressbar = 2131362177;
		public static final int umeng_socialize_progress = 2131362147;
		public static final int umeng_socialize_second_area = 2131362164;
		public static final int umeng_socialize_second_area_title = 2131362163;
		public static final int umeng_socialize_share_at = 2131362178;
		public static final int umeng_socialize_share_bottom_area = 2131362173;
		public static final int umeng_socialize_share_edittext = 2131362182;
		public static final int umeng_socialize_share_info = 2131362138;
		public static final int umeng_socialize_share_location = 2131362175;
		public static final int umeng_socialize_share_previewImg = 2131362179;
		public static final int umeng_socialize_share_previewImg_progressbar = 2131362181;
		public static final int umeng_socialize_share_previewImg_remove = 2131362180;
		public static final int umeng_socialize_share_root = 2131362171;
		public static final int umeng_socialize_share_titlebar = 2131362172;
		public static final int umeng_socialize_share_word_num = 2131362183;
		public static final int umeng_socialize_shareboard_image = 2131362184;
		public static final int umeng_socialize_shareboard_pltform_name = 2131362185;
		public static final int umeng_socialize_spinner_img = 2131362186;
		public static final int umeng_socialize_spinner_txt = 2131362187;
		public static final int umeng_socialize_switcher = 2131362127;
		public static final int umeng_socialize_tipinfo = 2131362148;
		public static final int umeng_socialize_title = 2131362137;
		public static final int umeng_socialize_title_bar_leftBt = 2131362188;
		public static final int umeng_socialize_title_bar_middleTv = 2131362189;
		public static final int umeng_socialize_title_bar_middle_tab = 2131362190;
		public static final int umeng_socialize_title_bar_rightBt = 2131362193;
		public static final int umeng_socialize_title_bar_rightBt_progress = 2131362194;
		public static final int umeng_socialize_title_middle_left = 2131362191;
		public static final int umeng_socialize_title_middle_right = 2131362192;
		public static final int umeng_socialize_titlebar = 2131362166;
		public static final int umeng_xp_ScrollView = 2131362160;
		public static final int unlogin_linear = 2131362065;
		public static final int upload = 2131362049;
		public static final int upper_layout = 2131362197;
		public static final int version_txt = 2131361792;
		public static final int video_title = 2131362200;
		public static final int videoview = 2131362196;
		public static final int view_rl_center = 2131362039;
		public static final int volumnView = 2131362207;
		public static final int webView = 2131362169;
		public static final int weibo_login = 2131362013;
		public static final int weixi_login = 2131362014;
		public static final int welcome_logo = 2131362208;
		public static final int year = 2131361910;

	}
	
	public static final class layout {
		public static final int course_evaluation_activity = 0x7f0300e5;// issue 6
		public static final int course_package_detail_activity = 0x7f0300e6;// issue 6
		public static final int course_detail_description_layout = 0x7f0300e7;// issue 6
		public static final int course_package_show_item = 0x7f0300e8;// issue 6
		public static final int course_detail_evalueate_item_layout = 0x7f0300e9;// issue 6
		public static final int course_search_layout = 0x7f030165;
		public static final int about_layout = 2130903040;
		public static final int account_item = 2130903041;
		public static final int account_top_layout = 2130903042;
		public static final int account_update_alertdialog = 2130903043;
		public static final int account_update_progress = 2130903044;
		public static final int activity_main = 2130903045;
		public static final int advice_layout = 2130903046;
		public static final int alert_dialog_menu_layout = 2130903047;
		public static final int alert_dialog_menu_list_layout = 2130903048;
		public static final int alert_dialog_menu_list_layout_cancel = 2130903049;
		public static final int alert_dialog_menu_list_layout_special = 2130903050;
		public static final int alert_dialog_menu_list_layout_title = 2130903051;
		public static final int block_item = 2130903052;
		public static final int brouse_detail_layout = 2130903053;
		public static final int coach_detai_layout = 2130903054;
		public static final int coach_detail_top_layout = 2130903055;
		public static final int collect_layout = 2130903056;
		public static final int comment_item = 2130903057;
		public static final int comment_layout = 2130903058;
		public static final int course_chapter_fragment = 2130903059;
		public static final int course_chapter_item = 2130903060;
		public static final int course_choose_activity = 2130903061;
		public static final int course_collect_item = 2130903062;
		public static final int course_detail_activity = 2130903063;
		public static final int course_detail_fragment = 2130903064;
		public static final int course_detail_top = 2130903065;
		public static final int course_show_item = 2130903066;
		public static final int course_teacher_item = 2130903067;
		public static final int course_type_item = 2130903068;
		public static final int custom_no_title_dialog = 2130903069;
		public static final int date_dialg1 = 2130903070;
		public static final int date_dialg2 = 2130903071;
		public static final int date_dialog = 2130903072;
		public static final int dialog_bottom_layout = 2130903073;
		public static final int download_layout = 2130903074;
		public static final int electronic_certi_layout = 2130903075;
		public static final int enthus_item_layout = 2130903076;
		public static final int enthus_layout = 2130903077;
		public static final int enthus_top_layout = 2130903078;
		public static final int exam_activity = 2130903079;
		public static final int exam_complete_activity = 2130903080;
		public static final int exam_item = 2130903081;
		public static final int exam_sign_item = 2130903082;
		public static final int exam_sign_layout = 2130903083;
		public static final int find_course_top_layout = 2130903084;
		public static final int forget_password_layout = 2130903085;
		public static final int fragment_find_course_layout = 2130903086;
		public static final int head_include = 2130903087;
		public static final int hello_activity = 2130903088;
		public static final int home_header = 2130903089;
		public static final int home_item_layout = 2130903090;
		public static final int law_layout = 2130903091;
		public static final int listitem = 2130903092;
		public static final int listview_footer = 2130903093;
		public static final int loding_layout = 2130903094;
		public static final int login_main = 2130903095;
		public static final int login_third_layout = 2130903096;
		public static final int modify_password_layout = 2130903097;
		public static final int my_account_layout = 2130903098;
		public static final int my_course_adapter = 2130903099;
		public static final int my_course_layout = 2130903100;
		public static final int organ_detail_layout = 2130903101;
		public static final int organ_detail_top_layout = 2130903102;
		public static final int pay_activity = 2130903103;
		public static final int pay_result = 2130903104;
		public static final int personal_info_layout = 2130903105;
		public static final int personal_layout = 2130903106;
		public static final int readbook_activity = 2130903107;
		public static final int recharge_layout = 2130903108;
		public static final int recommand_layout = 2130903109;
		public static final int recycleview_footer = 2130903110;
		public static final int register_layout = 2130903111;
		public static final int band_phone_layout = 0x7f030085;
		public static final int reward_layout = 2130903112;
		public static final int study_info_layout = 2130903113;
		public static final int system_item = 2130903114;
		public static final int system_notice_layout = 2130903115;
		public static final int system_notice_top_layout = 2130903116;
		public static final int tab_item = 2130903117;
		public static final int umeng_bak_at_list = 2130903118;
		public static final int umeng_bak_at_list_item = 2130903119;
		public static final int umeng_bak_platform_item_simple = 2130903120;
		public static final int umeng_bak_platform_selector_dialog = 2130903121;
		public static final int umeng_socialize_at_item = 2130903122;
		public static final int umeng_socialize_at_overlay = 2130903123;
		public static final int umeng_socialize_at_view = 2130903124;
		public static final int umeng_socialize_base_alert_dialog = 2130903125;
		public static final int umeng_socialize_base_alert_dialog_button = 2130903126;
		public static final int umeng_socialize_bind_select_dialog = 2130903127;
		public static final int umeng_socialize_composer_header = 2130903128;
		public static final int umeng_socialize_failed_load_page = 2130903129;
		public static final int umeng_socialize_full_alert_dialog = 2130903130;
		public static final int umeng_socialize_full_alert_dialog_item = 2130903131;
		public static final int umeng_socialize_full_curtain = 2130903132;
		public static final int umeng_socialize_oauth_dialog = 2130903133;
		public static final int umeng_socialize_post_share = 2130903134;
		public static final int umeng_socialize_shareboard_item = 2130903135;
		public static final int umeng_socialize_simple_spinner_item = 2130903136;
		public static final int umeng_socialize_titile_bar = 2130903137;
		public static final int video_main = 2130903138;
		public static final int voice_layout = 2130903139;
		public static final int welcome_layout = 2130903140;
	}
	
	public static final class string{
		public static final int course_buy_price = 0x7f0801a3;// issue 6
		public static final int course_buy_num = 0x7f0801a4;// issue 6
		public static final int umeng_socialize_share_content = 2131230948;
		public static final int umeng_socialize_login_qq = 2131230949;
		public static final int umeng_socialize_login = 2131230950;
		public static final int umeng_socialize_ucenter_login_title_guide = 2131230946;
		public static final int umeng_socialize_ucenter_login_title_platform = 2131230947;//选择平台
		
		
		public static final int umeng_socialize_near_At = 2131230938;
		public static final int umeng_socialize_back = 2131230937;
		public static final int umeng_socialize_comment_detail = 2131230936;
		public static final int umeng_socialize_comment = 2131230935;
		public static final int umeng_socialize_send = 2131230940;
		public static final int umeng_socialize_friends = 2131230939;
		public static final int umeng_socialize_tip_blacklist = 2131230941;
		public static final int umeng_socialize_tip_loginfailed = 2131230942;
		public static final int umeng_socialize_msg_sec = 2131230943;
		public static final int umeng_socialize_msg_min = 2131230944;
		public static final int umeng_socialize_msg_hor = 2131230945;

		public static final int app_name = 2131230720;
		public static final int hello_world = 2131230723;
		public static final int pull_to_refresh_pull_label = 2131230930;
		public static final int pull_to_refresh_release_label = 2131230931;
		public static final int pull_to_refresh_refreshing_label = 2131230932;
		public static final int pull_to_refresh_tap_label = 2131230933;
		public static final int setting_txt=2131230913;
		
		public static final int recharge_success = 2131230924;
		
		
		
		public static final int modify_success=2131230892;
		public static final int modify_fail=2131230893;
		public static final int old_password_hint=2131230885;
		public static final int old_password_error=2131230890;
		public static final int password_modify_success=2131230891;
		
		public static final int new_password_re=2131230884;
		public static final int new_password_re_hint=2131230887;
		public static final int new_password_re_check=2131230888;
		public static final int save_txt=2131230889;//保存
		public static final int version_update=2131230766;
		
		
		public static final int advice_txt=2131230765;
		
		public static final int recommand_friends=2131230764;//推荐好友
		public static final int enthus_study=2131230762;
		public static final int system_notice=2131230763;
		public static final int tip_take_photo=2131230799;
		public static final int tip_take_album=2131230800;
		public static final int tip_cancel=2131230801;
		public static final int course_price_des=2131230802;//价格
		public static final int course_price=2131230803;
		public static final int course_continue_des=2131230804;//续课
		public static final int course_des=2131230805;//课程介绍
		public static final int course_teacher_des=2131230806;//教师列表
		public static final int course_detail_des=2131230807;//详情列表
		public static final int course_recommend_des=2131230808;//推荐列表
		public static final int course_search_des=2131230809;
		
		public static final int date_dialog_title=2131230908;
		public static final int time_dialog_title=2131230909;
		
		public static final int btn_reset=2131230910;
		public static final int btn_ok=2131230911;
		
		public static final int book_noexist = 2131230912;
		public static final int conform_txt=2131230906;
		public static final int balance_not_enough_txt=2131230907;
		public static final int continue_txt=2131230914;
		
		public static final int alipay=2131230814;
		public static final int weixinpay=2131230816;
		public static final int upay= 2131230815;
		public static final int pay= 2131230817;
		public static final int pay_amount= 2131230818;
		public static final int course_chapter_exam= 2131230834;//进入考试
		public static final int course_chapter_tip= 2131230835;//考试信息
		public static final int course_chapter_exam_pay= 2131230833;//考试缴费
		public static final int course_chapter_exam_continue= 2131230832;//考试续费
		public static final int comment_txt= 2131230796;//评价
		public static final int send_txt= 2131230830;//发送
		public static final int comment_course= 2131230836;//评价课程
		public static final int exam_previous= 2131230837;//上一题
		public static final int exam_lasttime= 2131230839;//剩余时间
		public static final int exam_lasttimer= 2131230840;//考试完成剩余时间
		public static final int exam_num= 2131230841;//第N题
		public static final int course_choose_nodata= 2131230820;//选课中列表无数据提示语
		
		public static final int pay_use_balance=2131230813;
		public static final int pay_course_price=2131230810;
		public static final int pay_certifi_price=2131230811;
		
		public static final int pay_conform_tips=2131230905;
		public static final int to_complete_txt=2131230904;
		public static final int pay_result_tip=2131230918;//提示
		public static final int pay_result_callback_msg=2131230919;
		public static final int pay_result_success=2131230920;
		public static final int pay_result_fail=2131230921;
		public static final int pay_result_cancle=2131230922;
		public static final int pay_balance=2131230812;
		public static final int cancel=2131230730;
		public static final int error_tips=2131230732;
		public static final int exit_app=2131230728;//退出程序
		public static final int login_error=2131230742;//账号或密码错误
		public static final int login_success=2131230740;//登录成功
		public static final int send_success=2131230880;//发送成功
		public static final int send_fail=2131230881;//发送失败
		
		public static final int integral_txt=2131230897;
		public static final int date_txt=2131230900;
		public static final int money_txt=2131230899;
		
		public static final int comment_error_empty=2131230828;//评论为空
		public static final int comment_error_length=2131230829;
		
		public static final int comment_fail=2131230827;//评论失败
		
		public static final int comment_empty_tips=2131230831;//评论列表无数据时提示语句
		
		public static final int login_txt=2131230734;//登录
		
		public static final int home_txt = 2131230737;
		public static final int my_course_txt = 2131230788;
		public static final int find_course_txt = 2131230787;
		public static final int account_txt = 2131230849;
		
		public static final int account_my = 2131230771;
		public static final int study_info = 2131230770;
		public static final int cache_clear = 2131230769;
		public static final int collect_my = 2131230774;
		public static final int recharge_txt = 2131230776;
		public static final int account_enthu_ranking = 2131230895;
		public static final int account_coast = 2131230896;
		public static final int account_balance = 2131230894;
		public static final int collect = 2131230775;
		public static final int exit_login = 2131230779;
		public static final int sign_success = 2131230780;
		public static final int sign_error = 2131230781;
		public static final int sign_txt = 2131230778;//签到
		public static final int recharge_money_tips = 2131230846;
		public static final int personal_txt = 2131230738;//我
		public static final int reward_txt = 2131230842;//打赏
		public static final int team_course_txt = 2131230793;//团操课
		public static final int special_course_txt = 2131230794;//特殊人群
		public static final int public_course_txt = 2131230861;//公共课程
		public static final int training_tool_txt = 2131230795;//训练工具
		
		public static final int Private_teaching_txt = 2131230790;
		public static final int advice_connect_hint_txt = 2131230875;
		public static final int advice_empty_tips = 2131230876;
		public static final int advice_hint_txt = 2131230874;
		public static final int advice_send_fail = 2131230879;
		public static final int advice_send_success = 2131230878;
		public static final int age_txt = 2131230857;
		public static final int agree_error = 2131230761;
		public static final int agree_txt = 2131230749;
		public static final int app_about = 2131230768;
		public static final int app_slogan = 2131230721;
		public static final int back = 2131230724;
		public static final int cache_clear_empty = 2131230786;
		public static final int cache_clear_success = 2131230785;
		public static final int certificate_txt = 2131230821;
		public static final int coach_detail_txt = 2131230822;
		public static final int comment_hint = 2131230826;
		public static final int comment_level = 2131230824;
		public static final int comment_success = 2131230825;
		public static final int complete_txt = 2131230858;
		public static final int connect_empty_tips = 2131230877;
		public static final int connect_failuer_toast = 2131230725;
		public static final int connect_no = 2131230726;
		public static final int default_name = 2131230722;
		public static final int email_error_txt = 2131230859;
		public static final int email_txt = 2131230856;
		public static final int errcode_photo = 2131230797;
		public static final int errcode_take_photo = 2131230798;
		public static final int exam_btnsign = 2131230872;
		public static final int exam_btnsign_no = 2131230873;
		public static final int exam_complete_accuracy = 2131230867;
		public static final int exam_complete_name = 2131230869;
		public static final int exam_complete_state = 2131230866;
		public static final int exam_complete_time = 2131230868;
		public static final int exam_complete_txt = 2131230871;
		public static final int exam_next = 2131230838;
		public static final int exam_signquestion = 2131230870;
		public static final int exit_app_tips = 2131230929;
		public static final int forget_pwd_txt = 2131230739;
		public static final int get_veri_code_txt = 2131230748;
		public static final int get_vericode_again_txt = 2131230751;
		public static final int header_check = 2131230752;
		public static final int hot_course_txt = 2131230789;
		public static final int id_error_txt = 2131230860;
		public static final int id_number_txt = 2131230855;
		public static final int join = 2131230917;
		public static final int lawer_txt = 2131230767;
		public static final int login_register = 2131230735;
		public static final int men_txt = 2131230852;
		public static final int money_rule = 2131230864;
		public static final int my_course_nodata = 2131230819;
		public static final int network_tip = 2131230862;
		public static final int new_password = 2131230883;
		public static final int new_password_hint = 2131230886;
		public static final int nickname_txt = 2131230850;
		public static final int no_contacts_permission = 2131230916;
		public static final int no_data_tips = 2131230925;
		public static final int old_password = 2131230882;
		public static final int organ_detail_txt = 2131230823;
		public static final int other_login_txt = 2131230736;
		public static final int password_check = 2131230757;
		public static final int password_error = 2131230759;
		public static final int password_length_error = 2131230760;
		public static final int password_modify = 2131230773;
		public static final int password_re_check = 2131230758;
		public static final int password_re_txt = 2131230747;
		public static final int password_rule = 2131230863;
		public static final int password_txt = 2131230746;
		public static final int pay_cancel = 2131230915;
		public static final int personal_info = 2131230772;
		public static final int personal_info_complete = 2131230903;
		public static final int personal_info_error = 2131230782;
		public static final int personal_modify_error = 2131230784;
		public static final int personal_modify_success = 2131230783;
		public static final int portrait_txt = 2131230848;
		public static final int power_physical_txt = 2131230792;
		public static final int protect_txt = 2131230898;
		public static final int qq_install_login_tips = 2131230928;
		public static final int query_txt = 2131230901;
		public static final int real_name_txt = 2131230854;
		public static final int register_error = 2131230743;
		public static final int register_success = 2131230741;
		public static final int register_txt = 2131230733;
		public static final int reward_money_tips = 2131230845;
		public static final int reward_money_txt = 2131230843;
		public static final int reward_success = 2131230923;
		public static final int service_txt = 2131230750;
		public static final int sex_txt = 2131230851;
		public static final int share_txt = 2131230902;
		public static final int show_registration = 2131230865;
		public static final int sport_rehabi_txt = 2131230791;
		public static final int system_error = 2131230727;
		public static final int telphone_check = 2131230753;
		public static final int telphone_error = 2131230754;
		public static final int telphone_txt = 2131230744;
		public static final int to_pay_txt = 2131230844;
		public static final int umeng_example_home_btn_plus = 2131230982;
		public static final int umeng_socialize_cancel_btn_str = 2131230985;
		public static final int umeng_socialize_content_hint = 2131230984;
		public static final int umeng_socialize_img_des = 2131230987;
		public static final int umeng_socialize_mail = 2131230989;
		public static final int umeng_socialize_network_break_alert = 2131230934;
		public static final int umeng_socialize_send_btn_str = 2131230986;
		public static final int umeng_socialize_share = 2131230988;
		public static final int umeng_socialize_sina = 2131230991;
		public static final int umeng_socialize_sms = 2131230990;
		public static final int umeng_socialize_text_add_custom_platform = 2131230981;
		public static final int umeng_socialize_text_alipay_key = 2131231008;
		public static final int umeng_socialize_text_authorize = 2131230952;
		public static final int umeng_socialize_text_choose_account = 2131230951;
		public static final int umeng_socialize_text_comment_hint = 2131230956;
		public static final int umeng_socialize_text_douban_key = 2131230978;
		public static final int umeng_socialize_text_evernote_key = 2131230995;
		public static final int umeng_socialize_text_facebook_key = 2131230997;
		public static final int umeng_socialize_text_flickr_key = 2131231006;
		public static final int umeng_socialize_text_foursquare_key = 2131231003;
		public static final int umeng_socialize_text_friend_list = 2131230957;
		public static final int umeng_socialize_text_googleplus_key = 2131231010;
		public static final int umeng_socialize_text_instagram_key = 2131230999;
		public static final int umeng_socialize_text_kakao_key = 2131231009;
		public static final int umeng_socialize_text_laiwangdynamic_key = 2131230994;
		public static final int umeng_socialize_text_line_key = 2131231005;
		public static final int umeng_socialize_text_linkedin_key = 2131231002;
		public static final int umeng_socialize_text_loading_message = 2131230972;
		public static final int umeng_socialize_text_login_fail = 2131230955;
		public static final int umeng_socialize_text_pinterest_key = 2131231000;
		public static final int umeng_socialize_text_pocket_key = 2131231001;
		public static final int umeng_socialize_text_qq_key = 2131230975;
		public static final int umeng_socialize_text_qq_zone_key = 2131230976;
		public static final int umeng_socialize_text_renren_key = 2131230977;
		public static final int umeng_socialize_text_sina_key = 2131230974;
		public static final int umeng_socialize_text_tencent_key = 2131230973;
		public static final int umeng_socialize_text_tencent_no_connection = 2131230959;
		public static final int umeng_socialize_text_tencent_no_install = 2131230962;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131230960;
		public static final int umeng_socialize_text_tencent_version_no_match = 2131230961;
		public static final int umeng_socialize_text_tumblr_key = 2131231007;
		public static final int umeng_socialize_text_twitter_key = 2131230998;
		public static final int umeng_socialize_text_ucenter = 2131230954;
		public static final int umeng_socialize_text_unauthorize = 2131230953;
		public static final int umeng_socialize_text_visitor = 2131230958;
		public static final int umeng_socialize_text_waitting = 2131230963;
		public static final int umeng_socialize_text_waitting_message = 2131230971;
		public static final int umeng_socialize_text_waitting_qq = 2131230968;
		public static final int umeng_socialize_text_waitting_qzone = 2131230969;
		public static final int umeng_socialize_text_waitting_redirect = 2131230970;
		public static final int umeng_socialize_text_waitting_share = 2131230983;
		public static final int umeng_socialize_text_waitting_weixin = 2131230964;
		public static final int umeng_socialize_text_waitting_weixin_circle = 2131230965;
		public static final int umeng_socialize_text_waitting_yixin = 2131230966;
		public static final int umeng_socialize_text_waitting_yixin_circle = 2131230967;
		public static final int umeng_socialize_text_weixin_circle_key = 2131230980;
		public static final int umeng_socialize_text_weixin_key = 2131230979;
		public static final int umeng_socialize_text_whatsapp_key = 2131231004;
		public static final int umeng_socialize_text_ydnote_key = 2131230996;
		public static final int umeng_socialize_text_yixin_key = 2131230992;
		public static final int umeng_socialize_text_yixincircle_key = 2131230993;
		public static final int update = 2131230729;
		public static final int update_progress_title = 2131230731;
		public static final int vericode_check = 2131230755;
		public static final int vericode_error = 2131230756;
		public static final int verification_code_txt = 2131230745;
		public static final int weixin_install_login_tips = 2131230927;
		public static final int weixin_install_pay_tips = 2131230926;
		public static final int woman_txt = 2131230853;
		public static final int zero_recharge_money_tips = 2131230777;
		public static final int zero_reward_money_tips = 2131230847;
	}
	
	public static final class style {
		public static final int FullScreenDialog = 0x7f0900a3;// issue 6
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int NoAnimation = 2131296259;
        public static final int NoAnimationTheme = 2131296258;
        public static final int add_dialog = 2131296260;
        public static final int dialog = 2131296261;
        public static final int register_style = 2131296262;
        public static final int orange_line_style = 2131296263;
        public static final int common_gray_line_style = 2131296264;
        public static final int common_gray_light_line_style = 2131296265;
 		public static final int common_gray_lightest_line_style = 2131296266;
  		public static final int gray_line_style = 2131296267;
        public static final int MyRatingBar = 2131296268;
         
        
		public static final int textStyle_small=2131296269;
		public static final int MMButton = 2131296272;
		public static final int MMLineButton = 2131296271;
		public static final int MMLineActionButton = 2131296273;
		public static final int NavPage = 2131296275;
		public static final int Theme_dialog = 2131296276;
		
		public static final int custom_dialog = 2131296274;

		public static final int umeng_socialize_dialog_anim_fade = 2131296284;
		public static final int umeng_socialize_shareboard_animation = 2131296285;
		public static final int Theme_UMDialog = 2131296286;
		public static final int Theme_UMDefault = 2131296287;
		
		
		public static final int umeng_socialize_action_bar_item_tv = 2131296280;
		public static final int umeng_socialize_action_bar_item_im = 2131296279;
		public static final int umeng_socialize_action_bar_itemlayout = 2131296278;
		public static final int umeng_socialize_popup_dialog_anim = 2131296281;
		
		public static final int umeng_socialize_list_item = 2131296289;
		public static final int umeng_socialize_popup_dialog = 2131296282;
		public static final int umeng_socialize_edit_padding = 2131296290;
		public static final int umeng_socialize_dialog_animations = 2131296283;
		public static final int umeng_socialize_divider = 2131296288;
		
		public static final int MMTheme_DataSheet = 2131296277;
        public static final int DataSheetAnimation = 2131296270;
	}
}
