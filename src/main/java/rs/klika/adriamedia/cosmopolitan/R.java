package rs.klika.adriamedia.cosmopolitan;

public final class R {
    public static final class anim {
        public static final int fadein = 0x7f040000;
        public static final int fadeout = 0x7f040001;
        public static final int hide = 0x7f040002;
        public static final int push_left_in = 0x7f040003;
        public static final int push_left_out = 0x7f040004;
        public static final int show = 0x7f040005;
    }
    public static final class attr {
        public static final int adFormat=0x7f010001;
        public static final int zoneId=0x7f010000;
    }
    public static final class color {
        public static final int black = 0x7f060001;
        public static final int grey = 0x7f060002;
        public static final int horizontalmenu = 0x7f060004;
        public static final int red = 0x7f060003;
        public static final int white = 0x7f060000;
    }
    public static final class drawable {
        public static final int article_gallery_icon = 0x7f020000;
        public static final int article_video_icon = 0x7f020001;
        public static final int bg = 0x7f020002;
        public static final int fb_icon = 0x7f020003;
        public static final int gallery = 0x7f020004;
        public static final int header_bg = 0x7f020005;
        public static final int horizontalmenu = 0x7f020006;
        public static final int ic_about_default = 0x7f020007;
        public static final int ic_about_pressed = 0x7f020008;
        public static final int ic_back_default = 0x7f020009;
        public static final int ic_back_pressed = 0x7f02000a;
        public static final int ic_close = 0x7f02000b;
        public static final int ic_forward_default = 0x7f02000c;
        public static final int ic_launcher = 0x7f02000d;
        public static final int ic_left = 0x7f02000e;
        public static final int ic_menu_back = 0x7f02000f;
        public static final int ic_menu_info = 0x7f020010;
        public static final int ic_menu_refresh = 0x7f020011;
        public static final int ic_menu_send = 0x7f020012;
        public static final int ic_menu_share = 0x7f020013;
        public static final int ic_refresh_default = 0x7f020014;
        public static final int ic_refresh_pressed = 0x7f020015;
        public static final int ic_right = 0x7f020016;
        public static final int ic_share_default = 0x7f020017;
        public static final int ic_share_pressed = 0x7f020018;
        public static final int icon = 0x7f020019;
        public static final int logo = 0x7f02001a;
        public static final int logo_article_bg = 0x7f02001b;
        public static final int menu_about = 0x7f02001c;
        public static final int menu_back = 0x7f02001d;
        public static final int menu_refresh = 0x7f02001e;
        public static final int menu_share = 0x7f02001f;
        public static final int splash_screen = 0x7f020020;
        public static final int twitter_icon = 0x7f020021;
    }
    public static final class id {
        public static final int RelativeLayout01 = 0x7f070028;
        public static final int TheSplashLayout = 0x7f07002c;
        public static final int TopLinearLayout = 0x7f07000e;
        public static final int about = 0x7f070015;
        public static final int abouthtml = 0x7f070000;
        public static final int ad = 0x7f070030;
        public static final int ad_inflated = 0x7f070017;
        public static final int advertisement = 0x7f07001a;
        public static final int article_advertisement = 0x7f07000d;
        public static final int articlecontent = 0x7f07000c;
        public static final int articlelist = 0x7f070019;
        public static final int articles = 0x7f070018;
        public static final int back = 0x7f070005;
        public static final int brand = 0x7f07002f;
        public static final int btn_clear_credentials = 0x7f070033;
        public static final int btn_tweet = 0x7f070032;
        public static final int buttonleft = 0x7f070009;
        public static final int buttonright = 0x7f07000a;
        public static final int categories = 0x7f070016;
        public static final int close = 0x7f07001b;
        public static final int date = 0x7f070025;
        public static final int first_image = 0x7f07001e;
        public static final int fl = 0x7f07002e;
        public static final int flipper = 0x7f07002d;
        public static final int gallery = 0x7f070026;
        public static final int galleryLayout = 0x7f070010;
        public static final int galleryview = 0x7f070001;
        public static final int header = 0x7f070003;
        public static final int icon1 = 0x7f070029;
        public static final int icon2 = 0x7f07002a;
        public static final int icon3 = 0x7f07002b;
        public static final int image = 0x7f070024;
        public static final int label = 0x7f070008;
        public static final int labelpanel = 0x7f070007;
        public static final int largeImageLayout = 0x7f07000f;
        public static final int llimage = 0x7f07001d;
        public static final int llitemfirst = 0x7f07001f;
        public static final int login_status = 0x7f070031;
        public static final int logo = 0x7f070006;
        public static final int main = 0x7f070013;
        public static final int myGallery = 0x7f070011;
        public static final int progress = 0x7f070012;
        public static final int refresh = 0x7f070014;
        public static final int rlayoutmainview01 = 0x7f070002;
        public static final int rlitemfirst = 0x7f07001c;
        public static final int rlitemfirst_b = 0x7f070021;
        public static final int rlitemfirst_u = 0x7f070020;
        public static final int rlitemlist = 0x7f070023;
        public static final int sc = 0x7f07000b;
        public static final int share = 0x7f070004;
        public static final int title = 0x7f070022;
        public static final int video = 0x7f070027;
    }
    public static final class layout {
        public static final int about = 0x7f030000;
        public static final int articlegallery = 0x7f030001;
        public static final int articlesingleview = 0x7f030002;
        public static final int gallery_layout = 0x7f030003;
        public static final int progress = 0x7f030004;
        public static final int rssfeed = 0x7f030005;
        public static final int rssfeedad = 0x7f030006;
        public static final int rssitemfirst = 0x7f030007;
        public static final int rssitemlist = 0x7f030008;
        public static final int sharedialog = 0x7f030009;
        public static final int splashscreen = 0x7f03000a;
        public static final int tweet = 0x7f03000b;
        public static final int video = 0x7f03000c;
    }
    public static final class string {
        public static final int all = 0x7f050002;
        public static final int app_name = 0x7f050001;
        public static final int day_1 = 0x7f050009;
        public static final int day_2 = 0x7f05000a;
        public static final int day_3 = 0x7f05000b;
        public static final int day_4 = 0x7f05000c;
        public static final int day_5 = 0x7f05000d;
        public static final int day_6 = 0x7f05000e;
        public static final int day_7 = 0x7f05000f;
        public static final int email_sent = 0x7f050004;
        public static final int ga_trackingId = 0x7f050000;
        public static final int no_connection = 0x7f050007;
        public static final int request_code_email = 0x7f050008;
        public static final int save_in_gallery = 0x7f050010;
        public static final int save_in_gallery_compleded = 0x7f050012;
        public static final int set_as_background = 0x7f050011;
        public static final int set_as_background_compleded = 0x7f050013;
        public static final int share_dialog = 0x7f050005;
        public static final int sharenews = 0x7f050003;
        public static final int wait_dialog = 0x7f050006;
        public static final int erorr = 0x7f050014;

    }
    public static final class styleable {
        public static final int[] com_tobonet_android_sdk_view_TobonetAdView = {
            0x7f010000, 0x7f010001
        };
        public static final int com_tobonet_android_sdk_view_TobonetAdView_adFormat = 1;
        public static final int com_tobonet_android_sdk_view_TobonetAdView_zoneId = 0;
    };
}
