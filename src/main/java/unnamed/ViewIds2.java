/*
 * Maps view names to int values as public static final constants in a final class with no other
 * members. Names are in ASCII order (upper case, then underscore, then lower case), and the values
 * rise strictly with the names, so no two names share a value. Each field is a constant variable,
 * so it can serve as a case label in a switch.
 */
package unnamed;

/**
 *
 * 控件ID表 (R.id)
 *
 */
public final class ViewIds2 {
    /**
     * action_bar through actions take eighteen consecutive values, 2131230790 to 2131230807, with
     * no gaps between neighbours.
     */
    public static final int action_bar = 2131230790;
    public static final int action_bar_activity_content = 2131230791;
    public static final int action_bar_container = 2131230792;
    public static final int action_bar_root = 2131230793;
    public static final int action_bar_spinner = 2131230794;
    public static final int action_bar_subtitle = 2131230795;
    public static final int action_bar_title = 2131230796;
    public static final int action_container = 2131230797;
    public static final int action_context_bar = 2131230798;
    public static final int action_divider = 2131230799;
    public static final int action_image = 2131230800;
    public static final int action_menu_divider = 2131230801;
    public static final int action_menu_presenter = 2131230802;
    public static final int action_mode_bar = 2131230803;
    public static final int action_mode_bar_stub = 2131230804;
    public static final int action_mode_close_button = 2131230805;
    public static final int action_text = 2131230806;
    public static final int actions = 2131230807;
    /**
     * From here the values keep rising but jump between neighbours, by 8 after actions and then by
     * 27 to add. The difference between two values does not tell how many names lie between them.
     */
    public static final int activity_chooser_view_content = 2131230815;
    public static final int add = 2131230842;
    public static final int alertTitle = 2131230845;
    public static final int always = 2131230850;
    public static final int async = 2131230863;
    public static final int beginning = 2131230883;
    public static final int blocking = 2131230890;
    public static final int bottom = 2131230933;
    public static final int buttonPanel = 2131230960;
    public static final int cancel_button = 2131230963;
    public static final int checkbox = 2131230988;
    public static final int chronometer = 2131230990;
    public static final int collapseActionView = 2131230997;
    public static final int confirm_button = 2131231000;
    /**
     * content, contentPanel and content_text are three separate constants, 2131231002, 2131231003
     * and 2131231005; only the exact case and underscore choose among them.
     */
    public static final int content = 2131231002;
    public static final int contentPanel = 2131231003;
    public static final int content_text = 2131231005;
    public static final int custom = 2131231011;
    public static final int customPanel = 2131231012;
    public static final int custom_image = 2131231013;
    public static final int decor_content_parent = 2131231015;
    public static final int default_activity_button = 2131231016;
    public static final int disableHome = 2131231061;
    public static final int edit_query = 2131231064;
    public static final int end = 2131231066;
    public static final int error_frame = 2131231071;
    public static final int error_x = 2131231072;
    public static final int expand_activities_button = 2131231074;
    public static final int expanded_menu = 2131231079;
    public static final int forever = 2131231115;
    public static final int group_divider = 2131231129;
    public static final int home = 2131231146;
    public static final int homeAsUp = 2131231147;
    public static final int icon = 2131231150;
    public static final int icon_group = 2131231151;
    public static final int ifRoom = 2131231153;
    public static final int image = 2131231155;
    public static final int info = 2131231169;
    public static final int italic = 2131231173;
    /**
     * left follows italic with a jump of 161, from 2131231173 to 2131231334, and the order still
     * holds.
     */
    public static final int left = 2131231334;
    public static final int line1 = 2131231337;
    public static final int line3 = 2131231338;
    public static final int listMode = 2131231342;
    public static final int list_item = 2131231343;
    public static final int loading = 2131231352;
    public static final int mask_left = 2131231378;
    public static final int mask_right = 2131231379;
    public static final int message = 2131231389;
    public static final int middle = 2131231390;
    public static final int multiply = 2131231435;
    public static final int never = 2131231453;
    public static final int none = 2131231466;
    public static final int normal = 2131231467;
    public static final int notification_background = 2131231468;
    public static final int notification_main_column = 2131231470;
    public static final int notification_main_column_container = 2131231471;
    public static final int parentPanel = 2131231486;
    /**
     * progressWheel sorts before progress_circular because upper-case W comes before the
     * underscore in ASCII; the values follow the same order.
     */
    public static final int progressWheel = 2131231507;
    public static final int progress_circular = 2131231510;
    public static final int progress_dialog = 2131231511;
    public static final int progress_horizontal = 2131231512;
    public static final int radio = 2131231551;
    public static final int right = 2131231641;
    public static final int right_icon = 2131231643;
    public static final int right_side = 2131231644;
    public static final int screen = 2131231663;
    /**
     * scrollIndicatorDown and scrollIndicatorUp sort by the letter after Indicator, so Down gets
     * the lower value, one below Up.
     */
    public static final int scrollIndicatorDown = 2131231667;
    public static final int scrollIndicatorUp = 2131231668;
    public static final int scrollView = 2131231669;
    /**
     * The search_ names run from 2131231674 to 2131231694 with uneven steps: search_badge to
     * search_bar is 1, and search_bar to search_button is 2.
     */
    public static final int search_badge = 2131231674;
    public static final int search_bar = 2131231675;
    public static final int search_button = 2131231677;
    public static final int search_close_btn = 2131231678;
    public static final int search_edit_frame = 2131231681;
    public static final int search_go_btn = 2131231682;
    public static final int search_mag_icon = 2131231690;
    public static final int search_plate = 2131231691;
    public static final int search_src_text = 2131231693;
    public static final int search_voice_btn = 2131231694;
    public static final int select_dialog_listview = 2131231706;
    /**
     * shortcut, showCustom, showHome and showTitle take four consecutive values, 2131231737 to
     * 2131231740.
     */
    public static final int shortcut = 2131231737;
    public static final int showCustom = 2131231738;
    public static final int showHome = 2131231739;
    public static final int showTitle = 2131231740;
    public static final int spacer = 2131231766;
    public static final int split_action_bar = 2131231767;
    public static final int src_atop = 2131231770;
    public static final int src_in = 2131231771;
    public static final int src_over = 2131231772;
    public static final int start = 2131231782;
    public static final int submenuarrow = 2131231787;
    public static final int submit_area = 2131231788;
    public static final int success_frame = 2131231789;
    public static final int success_tick = 2131231790;
    public static final int tabMode = 2131231796;
    public static final int tag_transition_group = 2131231803;
    /**
     * tag_unhandled_key_event_manager comes before tag_unhandled_key_listeners because e sorts
     * before l; their values are one apart.
     */
    public static final int tag_unhandled_key_event_manager = 2131231804;
    public static final int tag_unhandled_key_listeners = 2131231805;
    /**
     * text, text2, textSpacerNoButtons and textSpacerNoTitle take four consecutive values,
     * 2131231806 to 2131231809. text2 sorts first among the longer names because the digit 2 comes
     * before S.
     */
    public static final int text = 2131231806;
    public static final int text2 = 2131231807;
    public static final int textSpacerNoButtons = 2131231808;
    public static final int textSpacerNoTitle = 2131231809;
    public static final int time = 2131231826;
    public static final int title = 2131231827;
    public static final int titleDividerNoCustom = 2131231828;
    public static final int title_template = 2131231830;
    public static final int title_text = 2131231831;
    public static final int top = 2131231834;
    public static final int topPanel = 2131231835;
    /**
     * uniform follows topPanel with a jump of 181, from 2131231835 to 2131232016, the largest step
     * between neighbours in the table.
     */
    public static final int uniform = 2131232016;
    public static final int up = 2131232020;
    public static final int useLogo = 2131232021;
    public static final int warning_frame = 2131232066;
    public static final int withText = 2131232093;
    public static final int wrap_content = 2131232095;
    public static final int x = 2131232097;
    public static final int y = 2131232098;
    public static final int z = 2131232100;
}
