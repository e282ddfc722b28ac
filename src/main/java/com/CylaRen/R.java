package com.CylaRen;

public final class R {
    public static final class anim {
        public static final int fade=0x7f040000;
        public static final int fade_in=0x7f040001;
        public static final int fade_out=0x7f040002;
        public static final int hold=0x7f040003;
        public static final int hyperspace_jump=0x7f040004;
        public static final int left_in=0x7f040005;
        public static final int left_out=0x7f040006;
        public static final int leftright=0x7f040007;
        public static final int newslidedown=0x7f040008;
        public static final int newslideup=0x7f040009;
        public static final int push_left_in=0x7f04000a;
        public static final int push_left_out=0x7f04000b;
        public static final int push_right=0x7f04000c;
        public static final int push_right_in=0x7f04000d;
        public static final int push_right_out=0x7f04000e;
        public static final int right_in=0x7f04000f;
        public static final int right_out=0x7f040010;
        public static final int righttoleft=0x7f040011;
        public static final int rotate_in=0x7f040012;
        public static final int rotate_out=0x7f040013;
        public static final int rotateimage=0x7f040014;
        public static final int slide_down=0x7f040015;
        public static final int slide_in=0x7f040016;
        public static final int slide_out=0x7f040017;
        public static final int slide_up=0x7f040018;
    }
    public static final class array {
        public static final int country_array=0x7f090000;
    }
    public static final class attr {
        public static final int cameraBearing=0x7f010001;
        public static final int cameraTargetLat=0x7f010002;
        public static final int cameraTargetLng=0x7f010003;
        public static final int cameraTilt=0x7f010004;
        public static final int cameraZoom=0x7f010005;
        public static final int mapType=0x7f010000;
        public static final int uiCompass=0x7f010006;
        public static final int uiRotateGestures=0x7f010007;
        public static final int uiScrollGestures=0x7f010008;
        public static final int uiTiltGestures=0x7f010009;
        public static final int uiZoomControls=0x7f01000a;
        public static final int uiZoomGestures=0x7f01000b;
        public static final int useViewLifecycle=0x7f01000c;
        public static final int zOrderOnTop=0x7f01000d;
    }
    public static final class color {
        public static final int black=0x7f05000e;
        public static final int blue=0x7f05000c;
        public static final int common_action_bar_splitter=0x7f050009;
        public static final int common_signin_btn_dark_text_default=0x7f050000;
        public static final int common_signin_btn_dark_text_disabled=0x7f050002;
        public static final int common_signin_btn_dark_text_focused=0x7f050003;
        public static final int common_signin_btn_dark_text_pressed=0x7f050001;
        public static final int common_signin_btn_default_background=0x7f050008;
        public static final int common_signin_btn_light_text_default=0x7f050004;
        public static final int common_signin_btn_light_text_disabled=0x7f050006;
        public static final int common_signin_btn_light_text_focused=0x7f050007;
        public static final int common_signin_btn_light_text_pressed=0x7f050005;
        public static final int common_signin_btn_text_dark=0x7f05000f;
        public static final int common_signin_btn_text_light=0x7f050010;
        public static final int green=0x7f05000d;
        public static final int white=0x7f05000a;
        public static final int yellow=0x7f05000b;
    }
    public static final class dimen {
        public static final int padding_large=0x7f080002;
        public static final int padding_medium=0x7f080001;
        public static final int padding_small=0x7f080000;
    }
    public static final class drawable {
        public static final int alertclose=0x7f020000;
        public static final int bground=0x7f020001;
        public static final int bmklclick=0x7f020002;
        public static final int bookmark=0x7f020003;
        public static final int bookmarklist_icon=0x7f020004;
        public static final int bookmarklist_tool_btn_active=0x7f020005;
        public static final int bookmarklist_tool_btn_nonactive=0x7f020006;
        public static final int button_default_focus_lay=0x7f020007;
        public static final int button_default_press_lay=0x7f020008;
        public static final int button_normal_lay=0x7f020009;
        public static final int checkbox_empty=0x7f02000a;
        public static final int checkbox_full=0x7f02000b;
        public static final int clear_button=0x7f02000c;
        public static final int clear_button_act=0x7f02000d;
        public static final int common_signin_btn_icon_dark=0x7f02000e;
        public static final int common_signin_btn_icon_disabled_dark=0x7f02000f;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020010;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020011;
        public static final int common_signin_btn_icon_disabled_light=0x7f020012;
        public static final int common_signin_btn_icon_focus_dark=0x7f020013;
        public static final int common_signin_btn_icon_focus_light=0x7f020014;
        public static final int common_signin_btn_icon_light=0x7f020015;
        public static final int common_signin_btn_icon_normal_dark=0x7f020016;
        public static final int common_signin_btn_icon_normal_light=0x7f020017;
        public static final int common_signin_btn_icon_pressed_dark=0x7f020018;
        public static final int common_signin_btn_icon_pressed_light=0x7f020019;
        public static final int common_signin_btn_text_dark=0x7f02001a;
        public static final int common_signin_btn_text_disabled_dark=0x7f02001b;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f02001c;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f02001d;
        public static final int common_signin_btn_text_disabled_light=0x7f02001e;
        public static final int common_signin_btn_text_focus_dark=0x7f02001f;
        public static final int common_signin_btn_text_focus_light=0x7f020020;
        public static final int common_signin_btn_text_light=0x7f020021;
        public static final int common_signin_btn_text_normal_dark=0x7f020022;
        public static final int common_signin_btn_text_normal_light=0x7f020023;
        public static final int common_signin_btn_text_pressed_dark=0x7f020024;
        public static final int common_signin_btn_text_pressed_light=0x7f020025;
        public static final int contactbtnclick=0x7f020026;
        public static final int contacts_active=0x7f020027;
        public static final int contacts_nonactive=0x7f020028;
        public static final int customshape=0x7f020029;
        public static final int delete=0x7f02002a;
        public static final int documentdownloadred=0x7f02002b;
        public static final int documentset=0x7f02002c;
        public static final int downloadgreen=0x7f02002d;
        public static final int dropdown=0x7f02002e;
        public static final int exit=0x7f02002f;
        public static final int fail=0x7f020030;
        public static final int home=0x7f020031;
        public static final int homebtn=0x7f020032;
        public static final int homebtn_nonact=0x7f020033;
        public static final int ia_b=0x7f020034;
        public static final int ic_action_search=0x7f020035;
        public static final int ic_launcher=0x7f020036;
        public static final int ic_plusone_medium_off_client=0x7f020037;
        public static final int ic_plusone_small_off_client=0x7f020038;
        public static final int ic_plusone_standard_off_client=0x7f020039;
        public static final int ic_plusone_tall_off_client=0x7f02003a;
        public static final int joinbtnclick=0x7f02003b;
        public static final int joins_active=0x7f02003c;
        public static final int joins_nonactive=0x7f02003d;
        public static final int loadingicon=0x7f02003e;
        public static final int loginfail=0x7f02003f;
        public static final int logo=0x7f020040;
        public static final int madateappbg=0x7f020041;
        public static final int madateapploginpage=0x7f020042;
        public static final int my_custom_checkbox=0x7f020043;
        public static final int my_progress_indeterminate=0x7f020044;
        public static final int news_active=0x7f020045;
        public static final int news_nonactive=0x7f020046;
        public static final int newsbuttonclick=0x7f020047;
        public static final int next_green1=0x7f020048;
        public static final int overlay=0x7f020049;
        public static final int pink=0x7f02004a;
        public static final int previous_green1=0x7f02004b;
        public static final int round=0x7f02004c;
        public static final int roundcornerlayout=0x7f02004d;
        public static final int roundeditext=0x7f02004e;
        public static final int save_button=0x7f02004f;
        public static final int save_button_act=0x7f020050;
        public static final int search=0x7f020051;
        public static final int searchbtn=0x7f020052;
        public static final int separator=0x7f020053;
        public static final int separator_bg=0x7f020054;
        public static final int settinghomebtn=0x7f020055;
        public static final int settings=0x7f020056;
        public static final int spinnerselector=0x7f020057;
        public static final int sync_button=0x7f020058;
        public static final int sync_button_act=0x7f020059;
        public static final int toggle_me_off=0x7f02005a;
        public static final int toggle_me_on=0x7f02005b;
        public static final int togglebtn=0x7f02005c;
    }
    public static final class id {
        public static final int Designation=0x7f060037;
        public static final int Email=0x7f060038;
        public static final int Name=0x7f060036;
        public static final int Phone=0x7f060039;
        public static final int address1=0x7f06004c;
        public static final int address2=0x7f06004d;
        public static final int address3=0x7f06004e;
        public static final int address4=0x7f06004f;
        public static final int address5=0x7f060050;
        public static final int alertclose=0x7f060049;
        public static final int alertclosebtn=0x7f06000a;
        public static final int bookmark_tool_btn=0x7f060012;
        public static final int bookmarklist=0x7f06001d;
        public static final int bookmarklistbtn=0x7f06001c;
        public static final int bookmarkpagename=0x7f06000e;
        public static final int branch=0x7f06004b;
        public static final int branchname=0x7f060048;
        public static final int brand=0x7f060034;
        public static final int btnConnect=0x7f06003e;
        public static final int btn_back=0x7f06001f;
        public static final int btn_frwd=0x7f060020;
        public static final int btnclear=0x7f06003d;
        public static final int button1=0x7f06000b;
        public static final int button2=0x7f06000c;
        public static final int button3=0x7f06000d;
        public static final int cancel_button=0x7f06005f;
        public static final int cancelbtn=0x7f060032;
        public static final int clearsearchtxt=0x7f060054;
        public static final int commentsedt=0x7f06002e;
        public static final int con_back=0x7f060061;
        public static final int con_forward=0x7f060062;
        public static final int contact=0x7f06001b;
        public static final int containerView=0x7f060059;
        public static final int contentsetlocal=0x7f06001e;
        public static final int deletebtn=0x7f060017;
        public static final int deletechk=0x7f06000f;
        public static final int download=0x7f060063;
        public static final int emailedt=0x7f06002c;
        public static final int flipview=0x7f060060;
        public static final int frameLayout1=0x7f060026;
        public static final int frameLayout2=0x7f060029;
        public static final int frameLayout3=0x7f06002b;
        public static final int frameLayout4=0x7f06002d;
        public static final int header_left_btn=0x7f060022;
        public static final int header_right_btn=0x7f060024;
        public static final int header_text=0x7f060023;
        public static final int home_btn=0x7f06003b;
        public static final int home_tool_btn=0x7f060014;
        public static final int hybrid=0x7f060004;
        public static final int joinbtn=0x7f06001a;
        public static final int linearLayout1=0x7f060025;
        public static final int linearLayout2=0x7f06002f;
        public static final int list=0x7f060057;
        public static final int listdata=0x7f06004a;
        public static final int loading_icon=0x7f060021;
        public static final int local=0x7f060045;
        public static final int logo=0x7f06003c;
        public static final int map=0x7f060047;
        public static final int mobileedt=0x7f06002a;
        public static final int model=0x7f060035;
        public static final int nameedt=0x7f060027;
        public static final int newsbtn=0x7f060019;
        public static final int none=0x7f060000;
        public static final int normal=0x7f060001;
        public static final int notification=0x7f060043;
        public static final int ok_button=0x7f06005e;
        public static final int openbtn=0x7f060030;
        public static final int pageindicator=0x7f06005c;
        public static final int pagename=0x7f060056;
        public static final int progressBar_loading=0x7f060046;
        public static final int pushnotification=0x7f060044;
        public static final int relativeLayout1=0x7f060015;
        public static final int satellite=0x7f060002;
        public static final int search_tool_btn=0x7f060011;
        public static final int searchbtn=0x7f060052;
        public static final int searchedittext=0x7f060053;
        public static final int searchlistview=0x7f060055;
        public static final int searchtab=0x7f060051;
        public static final int settings_tool_btn=0x7f060013;
        public static final int spinner=0x7f060041;
        public static final int spinner1=0x7f060042;
        public static final int submitbtn=0x7f060031;
        public static final int surface_view=0x7f06005b;
        public static final int terrain=0x7f060003;
        public static final int textView1=0x7f060016;
        public static final int textView2=0x7f060028;
        public static final int thumbnail=0x7f060033;
        public static final int titlepagename=0x7f060008;
        public static final int toolbar=0x7f06003a;
        public static final int tooltab=0x7f060018;
        public static final int tooltablayout=0x7f060010;
        public static final int update=0x7f060040;
        public static final int versionname=0x7f06003f;
        public static final int videoView1=0x7f06005a;
        public static final int view1=0x7f060009;
        public static final int viewpager=0x7f06005d;
        public static final int webView=0x7f060005;
        public static final int webview=0x7f060007;
        public static final int weekofday=0x7f060006;
        public static final int youtubevedio=0x7f060058;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int agespinnerlist=0x7f030001;
        public static final int alertdialogwebview=0x7f030002;
        public static final int audio=0x7f030003;
        public static final int bookmarkitem=0x7f030004;
        public static final int bookmarks=0x7f030005;
        public static final int contentset=0x7f030006;
        public static final int customprogress=0x7f030007;
        public static final int customtitlebar=0x7f030008;
        public static final int joinform=0x7f030009;
        public static final int list_item=0x7f03000a;
        public static final int localcontact=0x7f03000b;
        public static final int madatehblogin=0x7f03000c;
        public static final int main=0x7f03000d;
        public static final int map=0x7f03000e;
        public static final int mapwindow=0x7f03000f;
        public static final int news=0x7f030010;
        public static final int overlayitem=0x7f030011;
        public static final int row=0x7f030012;
        public static final int search=0x7f030013;
        public static final int searchitem=0x7f030014;
        public static final int select_dialog_item=0x7f030015;
        public static final int spinnerdrop_setting=0x7f030016;
        public static final int video=0x7f030017;
        public static final int videogallery=0x7f030018;
        public static final int videoview=0x7f030019;
        public static final int webpagerprofile=0x7f03001a;
        public static final int webprofile=0x7f03001b;
        public static final int webview=0x7f03001c;
        public static final int wv_flipper=0x7f03001d;
    }
    public static final class menu {
        public static final int mainmenu=0x7f0b0000;
    }
    public static final class string {
        public static final int animal_prompt=0x7f07001f;
        public static final int app_name=0x7f070019;
        public static final int auth_client_needs_enabling_title=0x7f070014;
        public static final int auth_client_needs_installation_title=0x7f070015;
        public static final int auth_client_needs_update_title=0x7f070016;
        public static final int auth_client_play_services_err_notification_msg=0x7f070017;
        public static final int auth_client_requested_by_msg=0x7f070018;
        public static final int auth_client_using_bad_version_title=0x7f070013;
        public static final int checkupdates=0x7f070020;
        public static final int common_google_play_services_enable_button=0x7f070006;
        public static final int common_google_play_services_enable_text=0x7f070005;
        public static final int common_google_play_services_enable_title=0x7f070004;
        public static final int common_google_play_services_install_button=0x7f070003;
        public static final int common_google_play_services_install_text_phone=0x7f070001;
        public static final int common_google_play_services_install_text_tablet=0x7f070002;
        public static final int common_google_play_services_install_title=0x7f070000;
        public static final int common_google_play_services_invalid_account_text=0x7f07000c;
        public static final int common_google_play_services_invalid_account_title=0x7f07000b;
        public static final int common_google_play_services_network_error_text=0x7f07000a;
        public static final int common_google_play_services_network_error_title=0x7f070009;
        public static final int common_google_play_services_unknown_issue=0x7f07000d;
        public static final int common_google_play_services_unsupported_text=0x7f07000f;
        public static final int common_google_play_services_unsupported_title=0x7f07000e;
        public static final int common_google_play_services_update_button=0x7f070010;
        public static final int common_google_play_services_update_text=0x7f070008;
        public static final int common_google_play_services_update_title=0x7f070007;
        public static final int common_signin_button_text=0x7f070011;
        public static final int common_signin_button_text_long=0x7f070012;
        public static final int country_prompt=0x7f07001e;
        public static final int hello_world=0x7f07001a;
        public static final int menu_settings=0x7f07001b;
        public static final int ok=0x7f07001d;
        public static final int title_activity_phecc=0x7f07001c;
    }
    public static final class style {
        public static final int AppTheme=0x7f0a0000;
        public static final int LoadingDialogTheme=0x7f0a0002;
        public static final int MyTheme=0x7f0a0001;
        public static final int Theme_Dialog=0x7f0a0003;
    }
    public static final class styleable {
        /**  
            Attributes that can be used with a GoogleMaps.
        */
        public static final int[] MapAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        /**
          <p>This symbol is the offset where the {@link com.CylaRen.R.attr#cameraBearing}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_cameraBearing = 1;
        /**
          <p>This symbol is the offset where the {@link com.CylaRen.R.attr#cameraTargetLat}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**
          <p>This symbol is the offset where the {@link com.CylaRen.R.attr#cameraTargetLng}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**
          <p>This symbol is the offset where the {@link com.CylaRen.R.attr#cameraTilt}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_cameraTilt = 4;
        /**
          <p>This symbol is the offset where the {@link com.CylaRen.R.attr#cameraZoom}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_cameraZoom = 5;
        /**
          <p>This symbol is the offset where the {@link com.CylaRen.R.attr#mapType}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_mapType = 0;
        /**
          <p>This symbol is the offset where the {@link com.CylaRen.R.attr#uiCompass}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_uiCompass = 6;
        /**
          <p>This symbol is the offset where the {@link com.CylaRen.R.attr#uiRotateGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_uiRotateGestures = 7;
        /**
          <p>This symbol is the offset where the {@link com.CylaRen.R.attr#uiScrollGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_uiScrollGestures = 8;
        /**
          <p>This symbol is the offset where the {@link com.CylaRen.R.attr#uiTiltGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_uiTiltGestures = 9;
        /**
          <p>This symbol is the offset where the {@link com.CylaRen.R.attr#uiZoomControls}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_uiZoomControls = 10;
        /**
          <p>This symbol is the offset where the {@link com.CylaRen.R.attr#uiZoomGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_uiZoomGestures = 11;
        /**
          <p>This symbol is the offset where the {@link com.CylaRen.R.attr#useViewLifecycle}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_useViewLifecycle = 12;
        /**
          <p>This symbol is the offset where the {@link com.CylaRen.R.attr#zOrderOnTop}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_zOrderOnTop = 13;
    };
}
