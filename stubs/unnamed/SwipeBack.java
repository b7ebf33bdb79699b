/*
 * Marks each activity the filter passes (a null filter passes all) when it is created, and on its
 * first start moves its one content child into a SmartSwipeWrapper and attaches the factory's
 * settings; a page whose content root has no child or several is left unwrapped. The default
 * factory used by install enables left swipes only, within edgeSize.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.billy.android.swipe.SmartSwipeWrapper;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for SmartSwipe's swipe-back installer (renamed): every page the filter lets through gets
 * its content wrapped, with the swipe settings the factory makes for it; a page swiped open from the
 * edge finishes.
 */
public class SwipeBack {

    public static void install(Application application, Filter filter, final int edgeSize) {
        installWithFactory(application, new Factory() {
            @Override
            public SwipeSettings create(final Activity activity) {
                SwipeConfig config = new SwipeConfig(activity);
                config.setEdgeSize(edgeSize);
                config.enableDirection(SwipeSettings.DIRECTION_LEFT);
                config.addListener(new SwipeListener() {
                    @Override
                    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeSettings settings, int direction) {
                        activity.finish();
                    }
                });
                return config;
            }
        }, filter);
    }

    public static void installWithFactory(Application application, final Factory factory, final Filter filter) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Pages are wrapped when they first start, once their content is set.
            public final Set<Activity> pending = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (filter == null || filter.shouldSwipeBack(activity)) {
                    pending.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (!pending.remove(activity)) {
                    return;
                }
                ViewGroup root = activity.findViewById(android.R.id.content);
                if (root == null || root.getChildCount() != 1) {
                    return;
                }
                View content = root.getChildAt(0);
                root.removeView(content);
                SmartSwipeWrapper wrapper = new SmartSwipeWrapper(activity);
                wrapper.setContentView(content);
                root.addView(wrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                factory.create(activity).attach(wrapper);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                pending.remove(activity);
            }
        });
    }

    public interface Filter {
        boolean shouldSwipeBack(Activity activity);
    }

    public interface Factory {
        SwipeSettings create(Activity activity);
    }
}
