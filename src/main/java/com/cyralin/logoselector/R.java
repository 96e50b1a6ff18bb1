package com.cyralin.logoselector;

public final class R {
    public static final class array {
        public static final int logos=0x7f070000;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int focused_bg=0x7f020000;
        public static final int gallery_bg=0x7f020001;
        public static final int grid_focused=0x7f020002;
        public static final int grid_pressed=0x7f020003;
        public static final int grid_selected=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int logo_1=0x7f020006;
        public static final int logo_10=0x7f020007;
        public static final int logo_10_small=0x7f020008;
        public static final int logo_11=0x7f020009;
        public static final int logo_11_small=0x7f02000a;
        public static final int logo_12=0x7f02000b;
        public static final int logo_12_small=0x7f02000c;
        public static final int logo_13=0x7f02000d;
        public static final int logo_13_small=0x7f02000e;
        public static final int logo_14=0x7f02000f;
        public static final int logo_14_small=0x7f020010;
        public static final int logo_15=0x7f020011;
        public static final int logo_15_small=0x7f020012;
        public static final int logo_16=0x7f020013;
        public static final int logo_16_small=0x7f020014;
        public static final int logo_17=0x7f020015;
        public static final int logo_17_small=0x7f020016;
        public static final int logo_18=0x7f020017;
        public static final int logo_18_small=0x7f020018;
        public static final int logo_19=0x7f020019;
        public static final int logo_19_small=0x7f02001a;
        public static final int logo_1_small=0x7f02001b;
        public static final int logo_2=0x7f02001c;
        public static final int logo_20=0x7f02001d;
        public static final int logo_20_small=0x7f02001e;
        public static final int logo_21=0x7f02001f;
        public static final int logo_21_small=0x7f020020;
        public static final int logo_22=0x7f020021;
        public static final int logo_22_small=0x7f020022;
        public static final int logo_23=0x7f020023;
        public static final int logo_23_small=0x7f020024;
        public static final int logo_24=0x7f020025;
        public static final int logo_24_small=0x7f020026;
        public static final int logo_25=0x7f020027;
        public static final int logo_25_small=0x7f020028;
        public static final int logo_26=0x7f020029;
        public static final int logo_26_small=0x7f02002a;
        public static final int logo_27=0x7f02002b;
        public static final int logo_27_small=0x7f02002c;
        public static final int logo_28=0x7f02002d;
        public static final int logo_28_small=0x7f02002e;
        public static final int logo_29=0x7f02002f;
        public static final int logo_29_small=0x7f020030;
        public static final int logo_2_small=0x7f020031;
        public static final int logo_3=0x7f020032;
        public static final int logo_30=0x7f020033;
        public static final int logo_30_small=0x7f020034;
        public static final int logo_3_small=0x7f020035;
        public static final int logo_4=0x7f020036;
        public static final int logo_4_small=0x7f020037;
        public static final int logo_5=0x7f020038;
        public static final int logo_5_small=0x7f020039;
        public static final int logo_6=0x7f02003a;
        public static final int logo_6_small=0x7f02003b;
        public static final int logo_7=0x7f02003c;
        public static final int logo_7_small=0x7f02003d;
        public static final int logo_8=0x7f02003e;
        public static final int logo_8_small=0x7f02003f;
        public static final int logo_9=0x7f020040;
        public static final int logo_9_small=0x7f020041;
        public static final int logo_airuize=0x7f020042;
        public static final int logo_airuize_small=0x7f020043;
        public static final int logo_android=0x7f020044;
        public static final int logo_android_small=0x7f020045;
        public static final int logo_baojun=0x7f020046;
        public static final int logo_baojun_small=0x7f020047;
        public static final int logo_changan=0x7f020048;
        public static final int logo_changan_small=0x7f020049;
        public static final int logo_chuanqi=0x7f02004a;
        public static final int logo_chuanqi_small=0x7f02004b;
        public static final int logo_default=0x7f02004c;
        public static final int logo_default_small=0x7f02004d;
        public static final int logo_dongfeng=0x7f02004e;
        public static final int logo_dongfeng_small=0x7f02004f;
        public static final int logo_gallery_background=0x7f020050;
        public static final int logo_gallery_item=0x7f020051;
        public static final int logo_jeep=0x7f020052;
        public static final int logo_jeep_small=0x7f020053;
        public static final int logo_jianghuai=0x7f020054;
        public static final int logo_jianghuai_small=0x7f020055;
        public static final int logo_leinuo=0x7f020056;
        public static final int logo_leinuo_small=0x7f020057;
        public static final int logo_liebao=0x7f020058;
        public static final int logo_liebao_small=0x7f020059;
        public static final int logo_logo=0x7f02005a;
        public static final int logo_lufeng=0x7f02005b;
        public static final int logo_lufeng_small=0x7f02005c;
        public static final int logo_qichen=0x7f02005d;
        public static final int logo_qichen_small=0x7f02005e;
        public static final int logo_sanling=0x7f02005f;
        public static final int logo_sanling_small=0x7f020060;
        public static final int logo_wuling=0x7f020061;
        public static final int logo_wuling_small=0x7f020062;
        public static final int logo_yema=0x7f020063;
        public static final int logo_yema_small=0x7f020064;
        public static final int logo_zhongtai=0x7f020065;
        public static final int logo_zhongtai_small=0x7f020066;
        public static final int xy_btn_back=0x7f020067;
        public static final int xy_btn_back_normal=0x7f020068;
        public static final int xy_btn_back_pressed=0x7f020069;
        public static final int xy_setting_title_bg=0x7f02006a;
    }
    public static final class id {
        public static final int btn_back=0x7f0a0002;
        public static final int gallery=0x7f0a0003;
        public static final int logo_chooser_fragment=0x7f0a0005;
        public static final int logo_image=0x7f0a0006;
        public static final int set=0x7f0a0004;
        public static final int toptitle=0x7f0a0000;
        public static final int txt_page=0x7f0a0001;
    }
    public static final class layout {
        public static final int logo_chooser=0x7f040000;
        public static final int logo_chooser_base=0x7f040001;
        public static final int logo_item=0x7f040002;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f030000;
    }
    public static final class raw {
        public static final int boot_logo=0x7f050000;
        public static final int logo=0x7f050001;
    }
    public static final class string {
        public static final int action_settings=0x7f080001;
        public static final int app_name=0x7f080000;
        public static final int hello_world=0x7f080002;
        public static final int logo_instructions=0x7f080003;
        public static final int logo_set_end=0x7f080005;
        public static final int logo_set_start=0x7f080004;
    }
    public static final class style {

        public static final int AppBaseTheme = 0x7f090001;
        public static final int AppTheme = 0x7f090002;
        public static final int MyTheme_NoTitleBar_CustomBackground = 0x7f090000;
    }
}
