/*
 * Pages and options are collected through chained setters. show() checks and records the label,
 * then showPage chains the pages: a tap removes the current overlay and adds the next, and the
 * last tap removes the selection. The label's flag is written before anything is shown, so a guide
 * left halfway is not shown again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * First-use guides over an activity: its pages are shown one after another, each dismissed by a
 * tap. A label is shown once (kept in preferences) unless alwaysShow is set.
 */
public class GuideBuilder {

    public final Activity activity;
    public String label;
    public boolean alwaysShow;
    public final List<AnimationSetBuilder> pages = new ArrayList<>();
    public SelectionListener listener;

    public GuideBuilder(Activity activity) {
        this.activity = activity;
    }

    public GuideBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public GuideBuilder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public GuideBuilder addGuidePage(AnimationSetBuilder page) {
        pages.add(page);
        return this;
    }

    public GuideBuilder setOnGuideChangedListener(SelectionListener listener) {
        this.listener = listener;
        return this;
    }

    public SharedPreferences prefs() {
        // All labels share one "guide" preferences file, so labels must differ between guides.
        return activity.getSharedPreferences("guide", Context.MODE_PRIVATE);
    }

    /** Shows the first page; returns null when this label was shown before. */
    public Selection show() {
        if (pages.isEmpty() || activity.isFinishing()) return null;
        // alwaysShow skips this check, but the label is still recorded. A null label is never
        // recorded, so its guide shows every time.
        if (!alwaysShow && label != null && prefs().getBoolean(label, false)) return null;
        if (label != null) prefs().edit().putBoolean(label, true).apply();
        return showPage(0);
    }

    /**
     * index must be in range; show() calls this only with 0, after checking that pages is not
     * empty.
     */
    public Selection showPage(int index) {
        ViewGroup parent = activity.findViewById(android.R.id.content);
        GuideOverlay overlay = new GuideOverlay(activity, pages.get(index));
        Selection selection = new Selection(this, parent, overlay);
        // The lambda captures index, so each overlay knows which page follows it.
        overlay.onTap = () -> {
            if (index + 1 < pages.size()) {
                parent.removeView(overlay);
                showPage(index + 1);
            } else {
                // Removing the last overlay is left to Selection.
                selection.remove();
            }
        };
        parent.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener hears only about the first page's Selection. Later pages make their own
        // Selection objects, which it never sees.
        if (index == 0 && listener != null) {
            listener.onSelected(selection);
        }
        return selection;
    }
}
