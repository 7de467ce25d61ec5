package androidx.core;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alpha = 2130968577;
        public static final int font = 2130968626;
        public static final int fontProviderAuthority = 2130968627;
        public static final int fontProviderCerts = 2130968628;
        public static final int fontProviderFetchStrategy = 2130968629;
        public static final int fontProviderFetchTimeout = 2130968630;
        public static final int fontProviderPackage = 2130968631;
        public static final int fontProviderQuery = 2130968632;
        public static final int fontStyle = 2130968633;
        public static final int fontVariationSettings = 2130968634;
        public static final int fontWeight = 2130968635;
        public static final int ttcIndex = 2130968718;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099695;
        public static final int notification_icon_bg_color = 2131099696;
        public static final int ripple_material_light = 2131099703;
        public static final int secondary_text_default_material_light = 2131099705;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165205;
        public static final int compat_button_inset_vertical_material = 2131165206;
        public static final int compat_button_padding_horizontal_material = 2131165207;
        public static final int compat_button_padding_vertical_material = 2131165208;
        public static final int compat_control_corner_material = 2131165209;
        public static final int compat_notification_large_icon_max_height = 2131165210;
        public static final int compat_notification_large_icon_max_width = 2131165211;
        public static final int notification_action_icon_size = 2131165250;
        public static final int notification_action_text_size = 2131165251;
        public static final int notification_big_circle_margin = 2131165252;
        public static final int notification_content_margin_start = 2131165253;
        public static final int notification_large_icon_height = 2131165254;
        public static final int notification_large_icon_width = 2131165255;
        public static final int notification_main_column_padding_top = 2131165256;
        public static final int notification_media_narrow_margin = 2131165257;
        public static final int notification_right_icon_size = 2131165258;
        public static final int notification_right_side_padding_top = 2131165259;
        public static final int notification_small_icon_background_padding = 2131165260;
        public static final int notification_small_icon_size_as_large = 2131165261;
        public static final int notification_subtext_size = 2131165262;
        public static final int notification_top_pad = 2131165263;
        public static final int notification_top_pad_large_text = 2131165264;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230768;
        public static final int notification_bg = 2131230769;
        public static final int notification_bg_low = 2131230770;
        public static final int notification_bg_low_normal = 2131230771;
        public static final int notification_bg_low_pressed = 2131230772;
        public static final int notification_bg_normal = 2131230773;
        public static final int notification_bg_normal_pressed = 2131230774;
        public static final int notification_icon_background = 2131230775;
        public static final int notification_template_icon_bg = 2131230776;
        public static final int notification_template_icon_low_bg = 2131230777;
        public static final int notification_tile_bg = 2131230778;
        public static final int notify_panel_notification_icon_bg = 2131230779;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131361793;
        public static final int action_divider = 2131361794;
        public static final int action_image = 2131361795;
        public static final int action_text = 2131361796;
        public static final int actions = 2131361797;
        public static final int async = 2131361803;
        public static final int blocking = 2131361805;
        public static final int chronometer = 2131361813;
        public static final int forever = 2131361827;
        public static final int icon = 2131361830;
        public static final int icon_group = 2131361831;
        public static final int info = 2131361833;
        public static final int italic = 2131361834;
        public static final int line1 = 2131361838;
        public static final int line3 = 2131361839;
        public static final int normal = 2131361844;
        public static final int notification_background = 2131361845;
        public static final int notification_main_column = 2131361846;
        public static final int notification_main_column_container = 2131361847;
        public static final int right_icon = 2131361850;
        public static final int right_side = 2131361851;
        public static final int tag_transition_group = 2131361862;
        public static final int tag_unhandled_key_event_manager = 2131361863;
        public static final int tag_unhandled_key_listeners = 2131361864;
        public static final int text = 2131361865;
        public static final int text2 = 2131361866;
        public static final int time = 2131361867;
        public static final int title = 2131361868;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427336;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558410;
        public static final int notification_action_tombstone = 2131558411;
        public static final int notification_template_custom_big = 2131558418;
        public static final int notification_template_icon_group = 2131558419;
        public static final int notification_template_part_chronometer = 2131558423;
        public static final int notification_template_part_time = 2131558424;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131689530;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755019;
        public static final int TextAppearance_Compat_Notification_Info = 2131755020;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755022;
        public static final int TextAppearance_Compat_Notification_Time = 2131755025;
        public static final int TextAppearance_Compat_Notification_Title = 2131755027;
        public static final int Widget_Compat_NotificationActionContainer = 2131755049;
        public static final int Widget_Compat_NotificationActionText = 2131755050;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] ColorStateListItem = new int[]{16843173, 16843551, 2130968577};
        public static final int[] FontFamily = new int[]{2130968627, 2130968628, 2130968629, 2130968630, 2130968631, 2130968632};
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968626, 2130968633, 2130968634, 2130968635, 2130968718};
        public static final int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = new int[]{16843173, 16844052};

        private styleable() {
        }
    }
}
