/*
 * Each row binds its grid lazily. The first bind of a title builds a section adapter and caches it
 * by title, so a rebind after scrolling reuses the same adapter and its checked state. The
 * constructor that ran decides which cache is used, because it leaves the other source null. A
 * CheckAdapter writes its choice to prefs when it is built and again on every check change.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.xiaoshuo.Bean.PreferCategory;
import com.evvelio.xiaoshuo.Bean.Preference;
import com.evvelio.xiaoshuo.Bean.ReadPreference;
import com.evvelio.xiaoshuo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The reading-preference page: one row per section title ("男生喜好", "女生喜好", "出版类型"), each with
 * a grid of category check boxes. With a Preference (first run) the grids are PreferCategoryAdapter,
 * which keeps the choice in the prefs keys str_category / str_publish. With a ReadPreference (my
 * page) the choice is kept under boys / girls / publishes, starting from the server's is_select.
 * A row with an empty title stays empty.
 */
public class PreferenceAdapter extends RecyclerView.Adapter<PreferenceAdapter.SectionHolder> {

    /**
     * Titles must equal these strings exactly; readSection treats any other non-empty title as the
     * publish section.
     */
    private static final String PUBLISH = "出版类型";
    private static final String BOYS = "男生喜好";
    private static final String GIRLS = "女生喜好";
    private static final int COLUMNS = 3;

    private final Context context;
    private final List<String> sections;
    private final Preference preference;
    private final ReadPreference readPreference;
    /**
     * The caches are keyed by section title, so two rows with the same title share one adapter and
     * one selection.
     */
    private final Map<String, CheckAdapter> readSections = new HashMap<>();
    private final Map<String, PreferCategoryAdapter> categorySections = new HashMap<>();

    public PreferenceAdapter(Context context, List<String> sections, Preference preference) {
        this.context = context;
        this.sections = sections;
        this.preference = preference;
        this.readPreference = null;
    }

    public PreferenceAdapter(Context context, List<String> sections, ReadPreference readPreference) {
        this.context = context;
        this.sections = sections;
        this.preference = null;
        this.readPreference = readPreference;
    }

    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SectionHolder(LayoutInflater.from(context).inflate(R.layout.item_preference, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
        String title = sections.get(position);
        holder.title.setText(title);
        holder.title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        holder.list.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        if (TextUtils.isEmpty(title)) {
            // Clearing the adapter stops a recycled holder from still showing another section's
            // grid.
            holder.list.setAdapter(null);
        } else if (preference != null && preference.getPref() != null) {
            if (!categorySections.containsKey(title)) {
                // PUBLISH maps to 1 and every other title to 0; for example 男生喜好 and 女生喜好 both get
                // 0.
                categorySections.put(title, new PreferCategoryAdapter(context, PUBLISH.equals(title) ? 1 : 0, preference));
            }
            holder.list.setAdapter(categorySections.get(title));
        } else if (readPreference != null && readPreference.getData() != null) {
            holder.list.setAdapter(readSection(title));
        } else {
            // Neither source has data, so the grid stays empty.
            holder.list.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return sections == null ? 0 : sections.size();
    }

    /**
     * Builds the section from the matching server list, caches it, and returns the cached adapter
     * on later calls; a missing list gives an empty section, which still stores an empty list
     * under its key.
     */
    private CheckAdapter readSection(String title) {
        CheckAdapter cached = readSections.get(title);
        if (cached != null) {
            return cached;
        }
        ReadPreference.DataBean data = readPreference.getData();
        List<PreferCategory> items = new ArrayList<>();
        String key;
        if (BOYS.equals(title)) {
            key = "boys";
            if (data.getBoy_list() != null) {
                for (ReadPreference.DataBean.BoyListBean bean : data.getBoy_list()) {
                    items.add(category(bean.getCategory_uuid(), bean.getCategory_name(), bean.getIs_select()));
                }
            }
        } else if (GIRLS.equals(title)) {
            key = "girls";
            if (data.getGirl_list() != null) {
                for (ReadPreference.DataBean.GirlListBean bean : data.getGirl_list()) {
                    items.add(category(bean.getCategory_uuid(), bean.getCategory_name(), bean.getIs_select()));
                }
            }
        } else {
            // The fallback: any title other than the two above reads publish_list and stores under
            // publishes.
            key = "publishes";
            if (data.getPublish_list() != null) {
                for (ReadPreference.DataBean.PublishListBean bean : data.getPublish_list()) {
                    items.add(category(bean.getCategory_uuid(), bean.getCategory_name(), bean.getIs_select()));
                }
            }
        }
        // Building the adapter stores the initial choice at once, so prefs hold the server's
        // is_select state before the user touches anything.
        CheckAdapter adapter = new CheckAdapter(items, key);
        readSections.put(title, adapter);
        return adapter;
    }

    private static PreferCategory category(String uuid, String name, int isSelect) {
        PreferCategory category = new PreferCategory();
        category.setCategory_uuid(uuid);
        category.setCategory_name(name);
        // Only 1 counts as selected; 0, 2 or any other value leaves the box unchecked.
        category.setSelect(isSelect == 1);
        return category;
    }

    public static class SectionHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView list;

        SectionHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.preference_title);
            list = itemView.findViewById(R.id.preference_list);
        }
    }

    /** Check boxes of one section; the checked uuids are kept in the prefs under key. */
    private class CheckAdapter extends RecyclerView.Adapter<CheckAdapter.CheckHolder> {
        private final List<PreferCategory> items;
        private final String key;
        /**
         * Each section gets its own helper, but all of them write the same prefs file.
         */
        private final PrefsHelper prefs = new PrefsHelper(context);

        CheckAdapter(List<PreferCategory> items, String key) {
            this.items = items;
            this.key = key;
            // Runs before the grid is shown and overwrites whatever the key held with the current
            // selection.
            store();
        }

        @NonNull
        @Override
        public CheckHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CheckHolder(LayoutInflater.from(context).inflate(R.layout.layout_prefer_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CheckHolder holder, int position) {
            final PreferCategory item = items.get(position);
            // The listener is removed first; otherwise setChecked on a recycled box would fire the
            // previous item's listener and store the wrong choice.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setText(item.getCategory_name());
            holder.checkBox.setChecked(item.isSelect());
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Updates the model so a later rebind shows the same state, then rewrites the
                    // whole list for this key.
                    item.setSelect(isChecked);
                    store();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Writes every checked uuid, in list order, as one JSON array; items a (checked), b and c
         * (checked) give ["a","c"].
         */
        private void store() {
            List<String> selected = new ArrayList<>();
            for (PreferCategory item : items) {
                if (item.isSelect()) {
                    selected.add(item.getCategory_uuid());
                }
            }
            prefs.putList(key, selected);
        }

        class CheckHolder extends RecyclerView.ViewHolder {
            final CheckBox checkBox;

            CheckHolder(View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.tv_prefer);
            }
        }
    }
}
