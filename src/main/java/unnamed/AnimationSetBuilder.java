/*
 * Fluent builder that collects animation items, each a view with a type and enter/exit animation
 * ids, plus an optional layout resource and id array, and exposes them through getters. add is the
 * short form of addWithAnimation with both animation ids 0 and no positioner. When a positioner is
 * given, it is linked back to its item and wrapped in an AnimationConfig, and collectAnimators
 * later gathers those positioners in insertion order.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class AnimationSetBuilder {

    public List<AnimationItem> items = new ArrayList<>();

    public int priority;

    public int[] animIds;

    public int layoutRes;

    public Animation enterAnim;

    public Animation exitAnim;

    public ViewCallback callback;

    /**
     * Starts true; no method here changes it.
     */
    public boolean enabled = true;

    public static AnimationSetBuilder obtain() {
        return new AnimationSetBuilder();
    }

    public AnimationSetBuilder add(View view, AnimationItem.Type type) {
        return addWithAnimation(view, type, 0, 0, null);
    }

    public int[] getAnimIds() {
        return animIds;
    }

    public Animation getEnterAnimation() {
        return enterAnim;
    }

    public Animation getExitAnimation() {
        return exitAnim;
    }

    public List<AnimationItem> getItems() {
        return items;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public ViewCallback getCallback() {
        return callback;
    }

    /**
     * Items added without a positioner have no config and are skipped, so the list can be shorter
     * than items; with no positioners at all it is empty, not null.
     */
    public List<MarginPositioner> collectAnimators() {
        List<MarginPositioner> animatorList = new ArrayList<>();

        for (AnimationItem item : items) {
            AnimationConfig config = item.getConfig();
            if (config != null) {
                MarginPositioner target = config.target;
                if (target != null) {
                    animatorList.add(target);
                }
            }
        }

        return animatorList;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AnimationSetBuilder addWithAnimation(View view, AnimationItem.Type type,
                                                 int enterAnim, int exitAnim, @Nullable MarginPositioner target) {
        AnimationItemImpl item = new AnimationItemImpl(view, type, enterAnim, exitAnim);
        if (target != null) {
            // The positioner gets a back-reference to its item before the config is built, so both
            // sides point at each other once the item is stored.
            target.configurator = item;

            AnimationConfig.Builder builder = new AnimationConfig.Builder();
            builder.setTarget(target);

            item.setConfig(builder.build());
        }
        this.items.add(item);
        return this;
    }

    /**
     * The varargs array is kept as passed; calling with no ids stores an empty array.
     */
    public AnimationSetBuilder setLayoutAndIds(@LayoutRes int layoutRes, int... ids) {
        this.layoutRes = layoutRes;
        this.animIds = ids;
        return this;
    }

    public int getPriority() {
        return priority;
    }
}
