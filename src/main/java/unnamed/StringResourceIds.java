/*
 * Gathers a fixed set of string resource ids into named int constants. Each constant is copied
 * from the R.string field of the same name, so it holds whatever id the resource build gives that
 * string and never the text itself. Code that needs the words must resolve the id through a
 * Context or Resources, for example with getString. Because every entry names an R field directly,
 * removing or renaming one of these strings stops this class from compiling until the matching
 * line changes too.
 */
package unnamed;

import com.evvelio.xiaoshuo.R;

/**
 * Final, so it cannot be subclassed. It declares no constructor, so the implicit public one
 * remains, but an instance carries no state.
 */
public final class StringResourceIds {
	/**
	 * The abc_ entries keep the names of the AppCompat library's own strings for action bar, menu,
	 * search view, share provider and toolbar text.
	 */
	public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
	public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
	public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
	public static final int abc_action_mode_done = R.string.abc_action_mode_done;
	public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
	public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
	public static final int abc_capital_off = R.string.abc_capital_off;
	public static final int abc_capital_on = R.string.abc_capital_on;
	/**
	 * These name the labels used when menu shortcut keys are spelled out; each id still needs
	 * resolving before display.
	 */
	public static final int abc_menu_alt_shortcut_label = R.string.abc_menu_alt_shortcut_label;
	public static final int abc_menu_ctrl_shortcut_label = R.string.abc_menu_ctrl_shortcut_label;
	public static final int abc_menu_delete_shortcut_label = R.string.abc_menu_delete_shortcut_label;
	public static final int abc_menu_enter_shortcut_label = R.string.abc_menu_enter_shortcut_label;
	public static final int abc_menu_function_shortcut_label = R.string.abc_menu_function_shortcut_label;
	public static final int abc_menu_meta_shortcut_label = R.string.abc_menu_meta_shortcut_label;
	public static final int abc_menu_shift_shortcut_label = R.string.abc_menu_shift_shortcut_label;
	public static final int abc_menu_space_shortcut_label = R.string.abc_menu_space_shortcut_label;
	public static final int abc_menu_sym_shortcut_label = R.string.abc_menu_sym_shortcut_label;
	public static final int abc_prepend_shortcut_label = R.string.abc_prepend_shortcut_label;
	/**
	 * The search view entries hold ids for a hint and for the descriptions of its clear, query,
	 * search, submit and voice controls.
	 */
	public static final int abc_search_hint = R.string.abc_search_hint;
	public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
	public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;
	public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;
	public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
	public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
	public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
	public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
	public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
	/**
	 * The entries from here to the end follow the same pattern without the abc_ prefix, each
	 * mirroring the R.string field of the same name.
	 */
	public static final int rationale_ask = R.string.rationale_ask;
	public static final int rationale_ask_again = R.string.rationale_ask_again;
	public static final int search_menu_title = R.string.search_menu_title;
	public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
	public static final int title_settings_dialog = R.string.title_settings_dialog;
}
