/*
 * Persists the per-book ad records as one Gson JSON string under a single pref key. getReadRecords
 * parses the whole list and saveReadRecords replaces the whole list, so changing one record means
 * reading, editing and saving back. release() is separate: it clears the update manager's state
 * only when that state belongs to this helper's context.
 */
package unnamed;

import android.content.Context;

import com.evvelio.xiaoshuo.Bean.ListDataBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the reader's per-book ad records (ListDataBean: book, ad-free type, pages) in the prefs as
 * JSON, so they outlive the reading session; release() lets the update manager (AppConfig) drop
 * what it holds for the screen that made this helper.
 */
public class ReadMenuHelper {

    private static final String KEY_RECORDS = "read_ad_records";

    private final Context context;
    private final PrefsHelper prefs;
    private final Gson gson = new Gson();

    public ReadMenuHelper(Context context) {
        this.context = context;
        prefs = new PrefsHelper(context);
    }

    /** The stored records; an empty list when there are none. */
    public List<ListDataBean> getReadRecords() {
        // A missing key and an empty saved string both lead to a new empty list.
        String json = (String) prefs.get(KEY_RECORDS, "");
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        // The TypeToken keeps the element type, so Gson builds ListDataBean objects rather than
        // generic maps.
        List<ListDataBean> records = gson.fromJson(json, new TypeToken<List<ListDataBean>>() {
        }.getType());
        // Gson gives null for a JSON null; it is replaced so callers never receive null.
        return records != null ? records : new ArrayList<ListDataBean>();
    }

    public void saveReadRecords(List<ListDataBean> records) {
        prefs.put(KEY_RECORDS, gson.toJson(records));
    }

    /** Closes the update dialog of this screen and makes the update manager forget the screen. */
    public void release() {
        AppConfig update = AppConfig.instance;
        // An identity check: only the screen that created this helper clears the shared dialog,
        // and another screen's dialog is left alone.
        if (update != null && update.context == context) {
            if (update.dialog != null && update.dialog.isShowing()) {
                update.dialog.dismiss();
            }
            // Cleared even when the dialog isn't showing, which drops the manager's references to
            // this screen.
            update.dialog = null;
            update.context = null;
        }
    }
}
