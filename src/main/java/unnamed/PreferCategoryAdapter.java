/*
 * Shows category entries (type 0) or publisher entries (type 1) from a Preference as check boxes
 * and records which ones are ticked. The constructor copies uuid and name from the chosen list.
 * onBindViewHolder sets each box from the in-memory selection list and installs a listener that
 * adds or removes uuids, then writes the whole list to PrefsHelper under "str_category" or
 * "str_publish". A tap on a row goes to itemClickListener with the position read from the view
 * tag. Selections start empty for every new adapter and are never read back from the store.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.xiaoshuo.Bean.PreferCategory;
import com.evvelio.xiaoshuo.Bean.Preference;
import com.evvelio.xiaoshuo.R;

import java.util.ArrayList;
import java.util.List;

 public class PreferCategoryAdapter extends RecyclerView.Adapter<PreferCategoryAdapter.CheckViewHolder>
         implements View.OnClickListener {
    public int type;
    public List<PreferCategory> categories;
    public View inflatedView;
    /**
     * Set through setOnItemClickListener. onClick does nothing while this is null.
     */
    public OnItemClickListener itemClickListener = null;
    /**
     * Holds the ticked uuids in tick order. Every change rewrites the full list to the store.
     */
    public List<String> selectedCategoryIds = new ArrayList<>();
    public List<String> selectedPublishIds = new ArrayList<>();
    public PrefsHelper store;
    /**
     * Lets the first category default to checked only on its first bind. After that, row 0 shows
     * its real state when scrolled back into view.
     */
    private boolean firstCategoryDefaulted = false;

    public PreferCategoryAdapter(Context context, int type, Preference preference) {
        // type 0 是分类列表，1 是出版列表
        this.type = type;
        categories = new ArrayList<>();
        store = new PrefsHelper(context);
        // A type other than 0 or 1 leaves categories empty, which gives zero items. Only uuid and
        // name are copied, not any selection flag.
        if (this.type == 0) {
            for (int i = 0; i < preference.getPref().getCategoryList().size(); i++) {
                PreferCategory preferCategory = new PreferCategory();
                preferCategory.setCategory_uuid(preference.getPref().getCategoryList().get(i).getCategory_uuid());
                preferCategory.setCategory_name(preference.getPref().getCategoryList().get(i).getCategory_name());
                categories.add(preferCategory);
            }
        }
        if (this.type == 1) {
            for (int i = 0; i < preference.getPref().getPublishList().size(); i++) {
                PreferCategory preferCategory = new PreferCategory();
                preferCategory.setCategory_uuid(preference.getPref().getPublishList().get(i).getCategory_uuid());
                preferCategory.setCategory_name(preference.getPref().getPublishList().get(i).getCategory_name());
                categories.add(preferCategory);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (categories == null || categories.size() <= 0) {
            return 0;
        }
        return categories.size();
    }


    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag is the Integer position set in onBindViewHolder, so it reflects the last
            // bind of this row.
            itemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull CheckViewHolder checkViewHolder, final int position) {
        checkViewHolder.itemView.setTag(position);
        checkViewHolder.checkBox.setText(categories.get(position).getCategory_name());
        // Clearing the listener first keeps setChecked below from firing the listener of the item
        // this recycled holder showed before. That listener would otherwise add or remove the
        // wrong uuid.
        checkViewHolder.checkBox.setOnCheckedChangeListener(null);
        // On the first bind of category row 0, the box is ticked and its uuid is added and stored.
        // For example, if the first category's uuid is c1, selectedCategoryIds starts as [c1].
        if (type == 0 && position == 0 && !firstCategoryDefaulted) {
            firstCategoryDefaulted = true;
            checkViewHolder.checkBox.setChecked(true);
            selectedCategoryIds.add(categories.get(0).getCategory_uuid());
            store.putList("str_category", selectedCategoryIds);
        } else {
            // Every other bind shows a box as checked exactly when its uuid is in the list for
            // this type.
            checkViewHolder.checkBox.setChecked((type == 0 ? selectedCategoryIds : selectedPublishIds)
                    .contains(categories.get(position).getCategory_uuid()));
        }
        checkViewHolder.checkBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The listener captures position from this bind and reads it whenever the
                        // box changes.
                        if (isChecked) {
                            switch (type) {
                                case 0:
                                    selectedCategoryIds.add(categories.get(position).getCategory_uuid());
                                    categories.get(position).setSelect(true);
                                    store.putList("str_category", selectedCategoryIds);
                                    break;
                                case 1:
                                    selectedPublishIds.add(categories.get(position).getCategory_uuid());
                                    categories.get(position).setSelect(true);
                                    store.putList("str_publish", selectedPublishIds);
                                    break;
                            }

                        } else {
                            if (type == 0 && position == 0) {
                                checkViewHolder.checkBox.setChecked(false);
                                selectedCategoryIds.remove(categories.get(0).getCategory_uuid());
                                store.putList("str_category", selectedCategoryIds);
                            }
                            switch (type) {
                                case 0:
                                    selectedCategoryIds.remove(categories.get(position).getCategory_uuid());
                                    categories.get(position).setSelect(false);
                                    store.putList("str_category", selectedCategoryIds);
                                    break;
                                case 1:
                                    selectedPublishIds.remove(categories.get(position).getCategory_uuid());
                                    store.putList("str_publish", selectedPublishIds);
                                    categories.get(position).setSelect(false);
                                    break;
                            }

                        }
                    }
                });

    }

    @NonNull
    @Override
    public CheckViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A single adapter listens to every row view, and inflatedView keeps only the most recent
        // row.
        inflatedView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_prefer_item, parent, false);
        inflatedView.setOnClickListener(this);
        return new CheckViewHolder(inflatedView);
    }

    public class CheckViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;

        public CheckViewHolder(@NonNull View itemView) {
            super(itemView);
            // The box also shows the item name, set in onBindViewHolder.
            checkBox = itemView.findViewById(R.id.tv_prefer);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
