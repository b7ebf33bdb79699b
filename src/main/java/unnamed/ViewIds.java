/*
 * Defines integer constants, one per name, grouped by name prefix. Declarations follow plain
 * character order, where uppercase letters and digits sort before underscores and lowercase
 * letters. The values rise strictly in that same order with gaps, so no two names share a value.
 * Most fields get their value inline. Ten are blank finals filled by the static block, and they
 * still fit the same rising order.
 */
package unnamed;

/**
 * The class holds only static fields and has no methods. Its numeric range matches the literals
 * RankingAdapter passes to findViewById.
 */
public final class ViewIds {
    /**
     * The accessibility_custom_action_0 to _31 entries run through consecutive values 2131230756
     * to 2131230787, ordered as text rather than as numbers.
     */
    public static final int accessibility_action_clickable_span = 2131230755;
    public static final int accessibility_custom_action_0 = 2131230756;
    public static final int accessibility_custom_action_1 = 2131230757;
    public static final int accessibility_custom_action_10 = 2131230758;
    public static final int accessibility_custom_action_11 = 2131230759;
    public static final int accessibility_custom_action_12 = 2131230760;
    public static final int accessibility_custom_action_13 = 2131230761;
    public static final int accessibility_custom_action_14 = 2131230762;
    public static final int accessibility_custom_action_15 = 2131230763;
    public static final int accessibility_custom_action_16 = 2131230764;
    public static final int accessibility_custom_action_17 = 2131230765;
    public static final int accessibility_custom_action_18 = 2131230766;
    public static final int accessibility_custom_action_19 = 2131230767;
    /**
     * Action 2 comes after action 19 because names sort character by character, and its value
     * follows: 19 is 2131230767 and 2 is 2131230768.
     */
    public static final int accessibility_custom_action_2 = 2131230768;
    public static final int accessibility_custom_action_20 = 2131230769;
    public static final int accessibility_custom_action_21 = 2131230770;
    public static final int accessibility_custom_action_22 = 2131230771;
    public static final int accessibility_custom_action_23 = 2131230772;
    public static final int accessibility_custom_action_24 = 2131230773;
    public static final int accessibility_custom_action_25 = 2131230774;
    public static final int accessibility_custom_action_26 = 2131230775;
    public static final int accessibility_custom_action_27 = 2131230776;
    public static final int accessibility_custom_action_28 = 2131230777;
    public static final int accessibility_custom_action_29 = 2131230778;
    public static final int accessibility_custom_action_3 = 2131230779;
    public static final int accessibility_custom_action_30 = 2131230780;
    public static final int accessibility_custom_action_31 = 2131230781;
    public static final int accessibility_custom_action_4 = 2131230782;
    public static final int accessibility_custom_action_5 = 2131230783;
    public static final int accessibility_custom_action_6 = 2131230784;
    public static final int accessibility_custom_action_7 = 2131230785;
    public static final int accessibility_custom_action_8 = 2131230786;
    public static final int accessibility_custom_action_9 = 2131230787;
    /**
     * The action_ group is consecutive from 2131230790 to 2131230806, and actions follows at
     * 2131230807 because underscore sorts before "s".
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
    public static final int activity_chooser_view_content = 2131230815;
    public static final int add = 2131230842;
    public static final int alertTitle = 2131230845;
    public static final int async = 2131230863;
    public static final int blocking = 2131230890;
    /**
     * A blank final is assigned in the static block, so it is not a compile-time constant. Other
     * classes read it at run time instead of inlining it, and it cannot be a switch case label.
     * Its value, 2131230959, still falls between blocking and buttonPanel.
     */
    public static final int btn_update;
    public static final int buttonPanel = 2131230960;
    public static final int checkbox = 2131230988;
    public static final int checked = 2131230989;
    public static final int chronometer = 2131230990;
    public static final int content = 2131231002;
    public static final int contentPanel = 2131231003;
    public static final int custom = 2131231011;
    public static final int customPanel = 2131231012;
    public static final int decor_content_parent = 2131231015;
    public static final int default_activity_button = 2131231016;
    public static final int dialog_button = 2131231028;
    public static final int edit_query = 2131231064;
    public static final int expand_activities_button = 2131231074;
    public static final int expanded_menu = 2131231079;
    public static final int forever = 2131231115;
    public static final int group_divider = 2131231129;
    public static final int home = 2131231146;
    /**
     * Also filled by the static block, with 2131231149, which sits between home at 2131231146 and
     * icon at 2131231150.
     */
    public static final int ib_close;
    public static final int icon = 2131231150;
    public static final int icon_group = 2131231151;
    public static final int image = 2131231155;
    public static final int info = 2131231169;
    public static final int italic = 2131231173;
    public static final int iv_bg;
    /**
     * line is a blank final set to 2131231336, one below line1, whose value is inline; both kinds
     * follow one numbering order.
     */
    public static final int line;
    public static final int line1 = 2131231337;
    public static final int line3 = 2131231338;
    /**
     * listMode comes before list_item because uppercase M sorts before underscore, and the values
     * follow: 2131231342, then 2131231343.
     */
    public static final int listMode = 2131231342;
    public static final int list_item = 2131231343;
    public static final int message = 2131231389;
    public static final int multiply = 2131231435;
    public static final int none = 2131231466;
    public static final int normal = 2131231467;
    public static final int notification_background = 2131231468;
    public static final int notification_main_column = 2131231470;
    public static final int notification_main_column_container = 2131231471;
    /**
     * np_bar is set in the static block to 2131231474, between notification_main_column_container
     * and off.
     */
    public static final int np_bar;
    public static final int off = 2131231478;
    public static final int on = 2131231479;
    public static final int parentPanel = 2131231486;
    public static final int progress_circular = 2131231510;
    public static final int progress_horizontal = 2131231512;
    public static final int radio = 2131231551;
    public static final int right_icon = 2131231643;
    public static final int right_side = 2131231644;
    public static final int screen = 2131231663;
    public static final int scrollIndicatorDown = 2131231667;
    public static final int scrollIndicatorUp = 2131231668;
    public static final int scrollView = 2131231669;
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
    public static final int shortcut = 2131231737;
    public static final int spacer = 2131231766;
    public static final int split_action_bar = 2131231767;
    public static final int src_atop = 2131231770;
    public static final int src_in = 2131231771;
    public static final int src_over = 2131231772;
    public static final int submenuarrow = 2131231787;
    public static final int submit_area = 2131231788;
    public static final int tabMode = 2131231796;
    /**
     * These eight tag_ entries take consecutive values 2131231798 to 2131231805, and the text
     * entries continue from 2131231806.
     */
    public static final int tag_accessibility_actions = 2131231798;
    public static final int tag_accessibility_clickable_spans = 2131231799;
    public static final int tag_accessibility_heading = 2131231800;
    public static final int tag_accessibility_pane_title = 2131231801;
    public static final int tag_screen_reader_focusable = 2131231802;
    public static final int tag_transition_group = 2131231803;
    public static final int tag_unhandled_key_event_manager = 2131231804;
    public static final int tag_unhandled_key_listeners = 2131231805;
    public static final int text = 2131231806;
    /**
     * text2 precedes textSpacerNoButtons because digits sort before uppercase letters.
     */
    public static final int text2 = 2131231807;
    public static final int textSpacerNoButtons = 2131231808;
    public static final int textSpacerNoTitle = 2131231809;
    public static final int time = 2131231826;
    public static final int title = 2131231827;
    public static final int titleDividerNoCustom = 2131231828;
    public static final int title_template = 2131231830;
    public static final int topPanel = 2131231835;
    /**
     * All five tv_ entries are blank finals; their values 2131231961 to 2131231977 lie between
     * topPanel and unchecked.
     */
    public static final int tv_description;
    public static final int tv_size;
    public static final int tv_title;
    public static final int tv_title1;
    public static final int tv_versioncode;
    public static final int unchecked = 2131232015;
    public static final int uniform = 2131232016;
    public static final int up = 2131232020;
    /**
     * This entry has the highest value in the class and ends the ordering.
     */
    public static final int wrap_content = 2131232095;

    static {
        // Each blank final must be assigned exactly once here; the compiler rejects a missing or
        // repeated assignment. The block runs when the class is first initialized, before any of
        // these fields can be read.
        btn_update = 2131230959;
        ib_close = 2131231149;
        iv_bg = 2131231301;
        line = 2131231336;
        np_bar = 2131231474;
        tv_description = 2131231961;
        tv_size = 2131231970;
        tv_title = 2131231975;
        tv_title1 = 2131231976;
        tv_versioncode = 2131231977;
    }
}
