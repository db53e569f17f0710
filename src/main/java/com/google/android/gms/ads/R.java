package com.google.android.gms.ads;

public final class R {
  public static final class integer {
    public static final int google_play_services_version = 0x7f0a0004;
  }
  
  public static final class string {
    public static final int accept = 0x7f060032;
    public static final int auth_google_play_services_client_facebook_display_name = 0x7f060035;
    public static final int auth_google_play_services_client_google_display_name = 0x7f060036;
    public static final int common_android_wear_notification_needs_update_text = 0x7f06000d;
    public static final int common_android_wear_update_text = 0x7f06000e;
    public static final int common_android_wear_update_title = 0x7f06000f;
    public static final int common_google_play_services_api_unavailable_text = 0x7f060010;
    public static final int common_google_play_services_enable_button = 0x7f060011;
    public static final int common_google_play_services_enable_text = 0x7f060012;
    public static final int common_google_play_services_enable_title = 0x7f060013;
    public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f060014;
    public static final int common_google_play_services_install_button = 0x7f060015;
    public static final int common_google_play_services_install_text_phone = 0x7f060016;
    public static final int common_google_play_services_install_text_tablet = 0x7f060017;
    public static final int common_google_play_services_install_title = 0x7f060018;
    public static final int common_google_play_services_invalid_account_text = 0x7f060019;
    public static final int common_google_play_services_invalid_account_title = 0x7f06001a;
    public static final int common_google_play_services_needs_enabling_title = 0x7f06001b;
    public static final int common_google_play_services_network_error_text = 0x7f06001c;
    public static final int common_google_play_services_network_error_title = 0x7f06001d;
    public static final int common_google_play_services_notification_needs_update_title = 0x7f06001e;
    public static final int common_google_play_services_notification_ticker = 0x7f06001f;
    public static final int common_google_play_services_sign_in_failed_text = 0x7f060020;
    public static final int common_google_play_services_sign_in_failed_title = 0x7f060021;
    public static final int common_google_play_services_unknown_issue = 0x7f060022;
    public static final int common_google_play_services_unsupported_text = 0x7f060023;
    public static final int common_google_play_services_unsupported_title = 0x7f060024;
    public static final int common_google_play_services_update_button = 0x7f060025;
    public static final int common_google_play_services_update_text = 0x7f060026;
    public static final int common_google_play_services_update_title = 0x7f060027;
    public static final int common_google_play_services_updating_text = 0x7f060028;
    public static final int common_google_play_services_updating_title = 0x7f060029;
    public static final int common_open_on_phone = 0x7f06002a;
    public static final int common_signin_button_text = 0x7f06002b;
    public static final int common_signin_button_text_long = 0x7f06002c;
    public static final int create_calendar_message = 0x7f060039;
    public static final int create_calendar_title = 0x7f06003a;
    public static final int decline = 0x7f06003b;
    public static final int store_picture_message = 0x7f060040;
    public static final int store_picture_title = 0x7f060041;
  }
  
  public static final class raw {
    public static final int gtm_analytics = 0x7f050000;
  }
  
  public static final class style {
    public static final int Theme_IAPTheme = 0x7f0800df;
  }
  
  public static final class styleable {
    public static final int[] AdsAttrs = { 2130771999, 2130772000, 2130772001 };
    
    public static final int AdsAttrs_adSize = 0;
    
    public static final int AdsAttrs_adSizes = 1;
    
    public static final int AdsAttrs_adUnitId = 2;
    
    public static final int[] LoadingImageView = { 2130772019, 2130772020, 2130772021 };
    
    public static final int LoadingImageView_circleCrop = 2;
    
    public static final int LoadingImageView_imageAspectRatio = 1;
    
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
  }
  
  public static final class attr {
    public static final int adSize = 0x7f01001f;
    
    public static final int adSizes = 0x7f010020;
    
    public static final int adUnitId = 0x7f010021;
    
    public static final int circleCrop = 0x7f010035;
    
    public static final int imageAspectRatio = 0x7f010034;
    
    public static final int imageAspectRatioAdjust = 0x7f010033;
  }
  
  public static final class id {
    public static final int adjust_height = 0x7f0c0016;
    
    public static final int adjust_width = 0x7f0c0017;
    
    public static final int none = 0x7f0c000e;
    
    public static final int normal = 0x7f0c000a;
    
    public static final int wrap_content = 0x7f0c001f;
  }
  
  public static final class drawable {
    public static final int common_full_open_on_phone = 0x7f02003b;
    
    public static final int common_ic_googleplayservices = 0x7f02003c;
    
    public static final int common_signin_btn_icon_dark = 0x7f02003d;
    
    public static final int common_signin_btn_icon_disabled_dark = 0x7f02003e;
    
    public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f02003f;
    
    public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020040;
    
    public static final int common_signin_btn_icon_disabled_light = 0x7f020041;
    
    public static final int common_signin_btn_icon_focus_dark = 0x7f020042;
    
    public static final int common_signin_btn_icon_focus_light = 0x7f020043;
    
    public static final int common_signin_btn_icon_light = 0x7f020044;
    
    public static final int common_signin_btn_icon_normal_dark = 0x7f020045;
    
    public static final int common_signin_btn_icon_normal_light = 0x7f020046;
    
    public static final int common_signin_btn_icon_pressed_dark = 0x7f020047;
    
    public static final int common_signin_btn_icon_pressed_light = 0x7f020048;
    
    public static final int common_signin_btn_text_dark = 0x7f020049;
    
    public static final int common_signin_btn_text_disabled_dark = 0x7f02004a;
    
    public static final int common_signin_btn_text_disabled_focus_dark = 0x7f02004b;
    
    public static final int common_signin_btn_text_disabled_focus_light = 0x7f02004c;
    
    public static final int common_signin_btn_text_disabled_light = 0x7f02004d;
    
    public static final int common_signin_btn_text_focus_dark = 0x7f02004e;
    
    public static final int common_signin_btn_text_focus_light = 0x7f02004f;
    
    public static final int common_signin_btn_text_light = 0x7f020050;
    
    public static final int common_signin_btn_text_normal_dark = 0x7f020051;
    
    public static final int common_signin_btn_text_normal_light = 0x7f020052;
    
    public static final int common_signin_btn_text_pressed_dark = 0x7f020053;
    
    public static final int common_signin_btn_text_pressed_light = 0x7f020054;
    
    public static final int ic_plusone_medium_off_client = 0x7f020058;
    
    public static final int ic_plusone_small_off_client = 0x7f020059;
    
    public static final int ic_plusone_standard_off_client = 0x7f02005a;
    
    public static final int ic_plusone_tall_off_client = 0x7f02005b;
  }
  
  public static final class color {
    public static final int common_action_bar_splitter = 0x7f0b0012;
    
    public static final int common_signin_btn_dark_text_default = 0x7f0b0013;
    
    public static final int common_signin_btn_dark_text_disabled = 0x7f0b0014;
    
    public static final int common_signin_btn_dark_text_focused = 0x7f0b0015;
    
    public static final int common_signin_btn_dark_text_pressed = 0x7f0b0016;
    
    public static final int common_signin_btn_default_background = 0x7f0b0017;
    
    public static final int common_signin_btn_light_text_default = 0x7f0b0018;
    
    public static final int common_signin_btn_light_text_disabled = 0x7f0b0019;
    
    public static final int common_signin_btn_light_text_focused = 0x7f0b001a;
    
    public static final int common_signin_btn_light_text_pressed = 0x7f0b001b;
    
    public static final int common_signin_btn_text_dark = 0x7f0b0046;
    
    public static final int common_signin_btn_text_light = 0x7f0b0047;
  }
}
