/*
 * Binds LookBook more-entries to RecyclerView rows inflated from item_hot_book, filling name,
 * author, brief and category text and loading a rounded cover with Glide. The adapter keeps the
 * caller's list and edits it in place through replaceItems, clearItems and insertItems, sending a
 * RecyclerView notification for each change. Row clicks reach the OnMoreClickListener given to
 * setOnMoreClickListener, but only for entries whose is_ad is 2, and only if a listener is set
 * when the tap happens.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evvelio.xiaoshuo.Bean.LookBook;
import com.evvelio.xiaoshuo.R;

import java.util.Iterator;
import java.util.List;

public class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.BookViewHolder> {

    public Context context;
    /**
     * The caller's list reference, not a copy. getItemCount treats null as empty, but getItem and
     * the editing methods call into it, so they need a non-null list.
     */
    public List<LookBook.DataBean.MoreBean.More> items;
    public LayoutInflater inflater;
    /**
     * Null until setOnMoreClickListener runs; taps made while it is null are ignored.
     */
    public OnMoreClickListener listener = null;

    public interface OnMoreClickListener {
        /**
         * i is the adapter position as it was when the row was last bound.
         */
        void onItemClick(View view, int i);
    }

    public BookListAdapter(Context context, List<LookBook.DataBean.MoreBean.More> list) {
        this.context = context;
        this.items = list;
    }

    /**
     * Looks up the row's views once per inflated row, so each rebind only sets values.
     */
    public class BookViewHolder extends RecyclerView.ViewHolder {
        public ImageView adIcon;
        public TextView authorText;
        public TextView badgeText;
        public TextView briefText;
        public ImageView cover;
        public TextView categoryText;
        public TextView nameText;
        public ImageView videoIcon;

        public BookViewHolder(@NonNull View view) {
            super(view);
            this.cover = view.findViewById(R.id.iv_cover);
            this.videoIcon = view.findViewById(R.id.iv_video_icon);
            this.adIcon = view.findViewById(R.id.item_ad_txt);
            this.nameText = view.findViewById(R.id.tv_book_name);
            this.briefText = view.findViewById(R.id.iv_explore_book_brief);
            this.authorText = view.findViewById(R.id.tv_author);
            this.badgeText = view.findViewById(R.id.tv_book_badge);
            this.categoryText = view.findViewById(R.id.tv_category);
        }
    }

    @Override
    @NonNull
    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The inflater comes from the parent's context. Passing false for attachToRoot lets
        // RecyclerView add the row itself, while the parent still supplies the layout params.
        this.inflater = LayoutInflater.from(viewGroup.getContext());
        return new BookViewHolder(this.inflater.inflate(R.layout.item_hot_book, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder bookViewHolder, final int i) {
        // i stays below items.size() because RecyclerView asks getItemCount first.
        LookBook.DataBean.MoreBean.More more = this.items.get(i);
        bookViewHolder.nameText.setText(more.getBook_name());
        bookViewHolder.authorText.setText(more.getAuthor_name());
        // setLeft sets the view's left edge to 15 px within its parent, not as a margin or
        // padding.
        bookViewHolder.authorText.setLeft(15);
        bookViewHolder.briefText.setText(more.getBook_brief());
        // A recycled row that once had no category shows the category again.
        if (more.getCategory_name() == null) {
            bookViewHolder.categoryText.setVisibility(View.GONE);
        } else {
            bookViewHolder.categoryText.setVisibility(View.VISIBLE);
            bookViewHolder.categoryText.setText(more.getCategory_name());
        }
        // The badge is hidden on every bind, so no entry ever shows it.
        bookViewHolder.badgeText.setVisibility(View.GONE);
        // is_have_video 1 shows the video icon; 2 and every other value hide it. Every path sets
        // the visibility, so a recycled row never keeps an earlier state.
        int is_have_video = more.getIs_have_video();
        if (is_have_video != 1) {
            if (is_have_video != 2) {
                bookViewHolder.videoIcon.setVisibility(View.GONE);
            } else {
                bookViewHolder.videoIcon.setVisibility(View.GONE);
            }
        } else {
            bookViewHolder.videoIcon.setVisibility(View.VISIBLE);
        }
        // One drawable serves as the loading placeholder, the fallback for a null cover URL and
        // the error image. A missing or failing cover therefore shows that drawable, not the image
        // left over from the recycled row.
        RequestOptions placeholder = new RequestOptions().placeholder(R.drawable.bg_load_placeholder);
        placeholder.fallback(R.drawable.bg_load_placeholder);
        placeholder.error(R.drawable.bg_load_placeholder);
        (Glide.with(this.context).load(more.getCover_img()).apply(placeholder).transform(new RoundedCorners(10))).into(bookViewHolder.cover);
        bookViewHolder.adIcon.setVisibility(View.GONE);
        int is_ad = more.getIs_ad();
        // A recycled row drops the listener and the disabled state of its earlier binding. Only
        // is_ad == 2 gets a click listener; other non-1 values get none, and 1 disables the row.
        bookViewHolder.itemView.setOnClickListener(null);
        bookViewHolder.itemView.setEnabled(true);
        if (is_ad != 1) {
            if (is_ad == 2) {
                bookViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read when the tap happens, so setting it after binding
                        // still works. The position passed is the i captured at bind time.
                        if (BookListAdapter.this.listener != null) {
                            BookListAdapter.this.listener.onItemClick(view, i);
                        }
                    }
                });
                return;
            }
            return;
        }
        bookViewHolder.itemView.setEnabled(false);
    }

    @Override
    public int getItemCount() {
        List<LookBook.DataBean.MoreBean.More> list = this.items;
        // A null list and an empty list both give zero rows.
        if (list == null || list.size() <= 0) {
            return 0;
        }
        return this.items.size();
    }

    public LookBook.DataBean.MoreBean.More getItem(int i) {
        // Only the upper bound is checked, so i must not be negative.
        if (i >= this.items.size()) {
            return null;
        }
        return this.items.get(i);
    }

    /**
     * Returns the live list; changes made through it skip the notifications.
     */
    public List<LookBook.DataBean.MoreBean.More> getItems() {
        return this.items;
    }

    public void addItems(List<LookBook.DataBean.MoreBean.More> list) {
        // insertItems ignores its index, so this appends and drops entries whose names repeat.
        insertItems(0, list);
    }

    public void replaceItems(List<LookBook.DataBean.MoreBean.More> list) {
        // Example: 3 old entries and 2 new ones give three removals, then inserts at 0 and 1.
        // Unlike insertItems, this keeps duplicate names.
        clearItems();
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                this.items.add(i, list.get(i));
                notifyItemInserted(i);
            }
        }
    }

    public void clearItems() {
        List<LookBook.DataBean.MoreBean.More> list = this.items;
        if (list != null && list.size() > 0) {
            // The iterator always removes the front entry, so indexOf returns 0 each time.
            // Clearing 3 entries sends notifyItemRemoved(0) three times.
            Iterator<LookBook.DataBean.MoreBean.More> it = this.items.iterator();
            while (it.hasNext()) {
                LookBook.DataBean.MoreBean.More next = it.next();
                int indexOf = this.items.indexOf(next);
                // The entry is removed before the notification, so the count already drops that
                // row when RecyclerView hears about it.
                it.remove();
                notifyItemRemoved(indexOf);
            }
        }
    }

    // Appends the list, then drops later entries whose book name is already present
    public void insertItems(int i, List<LookBook.DataBean.MoreBean.More> list) {
        if (list != null && list.size() > 0) {
            if (list == null || list.size() <= 0) {
                list.clear();
                return;
            }
            // start is the old size, where the appended entries begin.
            int start = this.items.size();
            this.items.addAll(list);
            // Keeps the first entry with each name. Example: old [A,B] plus new [B,C] gives
            // [A,B,B,C]; at i2=1 index 2 goes, leaving [A,B,C], so the range sent is (2,1). The
            // earlier entry's book name must be non-null because equals is called on it.
            for (int i2 = 0; i2 < this.items.size(); i2++) {
                // The inner loop scans down from the end, so removing at size never shifts the
                // indexes it has yet to check.
                for (int size = this.items.size() - 1; size > i2; size--) {
                    if (this.items.get(i2).getBook_name().equals(this.items.get(size).getBook_name())) {
                        this.items.remove(size);
                    }
                }
            }
            // The entries left after the old ones are announced as inserted there; i is not used.
            notifyItemRangeInserted(start, this.items.size() - start);
        }
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        // Replaces any earlier listener; passing null turns row clicks off.
        this.listener = onMoreClickListener;
    }
}
