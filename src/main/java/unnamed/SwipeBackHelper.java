package unnamed;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.billy.android.swipe.SmartSwipeWrapper;

import java.util.ArrayList;

/**
 * 侧滑实现工具类
 */
public class SwipeBackHelper {

    public static SwipeLifecycleCallbacks lifecycleCallbacks;
    public final static ArrayList<Activity> activityStack = new ArrayList<>();

    public static PreviousActivityResolver resolver;

    /**
     * 获取前一个Activity
     *
     * @param activity 当前activity
     * @return 前一个activity
     */
    public static Activity getPreviousActivity(Activity activity) {
        if (resolver != null) {
            return resolver.resolve(activity);
        }
        if (activity != null) {
            int i = activityStack.indexOf(activity);
            if (i > 0) {
                return activityStack.get(i - 1);
            }
        }
        return null;
    }

    /**
     * 使用默认样式注册侧滑
     */
    public static void registerSwipeBack(Application application, @Nullable ActivityFilter filter,
                                         int edge) {
        registerSwipeBackWithStyle(application, filter, edge,
                /* swipeEdge */DimenUtils.dpToPx(200, application),
                /* shadowWidth */DimenUtils.dpToPx(30, application),
                /* shadowColor */Color.BLACK,
                /* backgroundColor */Color.WHITE,
                /* leftToRightDrag */1);
    }

    /**
     * 注册回调
     */
    public static void registerCallbacks(Application application,
                                         SwipeConfigFactory configFactory,
                                         @Nullable ActivityFilter filter) {

        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new SwipeLifecycleCallbacks(configFactory, filter);

        } else {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks.configFactory = configFactory;
            lifecycleCallbacks.filter = filter;
        }

        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);

    }

    /**
     * 带样式参数注册侧滑
     *
     * @see SwipeBackHelper#registerSwipeBack(Application, ActivityFilter, int)
     */
    public static void registerSwipeBackWithStyle(Application application,
                                                  @Nullable ActivityFilter filter, int edge,
                                                  final int edgeSize, final int shadowWidth,
                                                  @ColorInt final int shadowColor,
                                                  @ColorInt final int backgroundColor,
                                                  final int direction) {
        registerCallbacks(application, new SwipeConfigFactory() {
            @Override
            public SwipeConfig createSwipeConfig(final Activity activity) {
                EdgeConsumeConfig config = new EdgeConsumeConfig();
                config.setShadowColor(shadowColor);
                config.setBackgroundColor(backgroundColor);
                config.setEdgeSize(edgeSize);
                config.setShadowWidth(shadowWidth);
                config.addSwipeCallback(new SwipeCallback() {
                    @Override
                    public void onSwipe(SmartSwipeWrapper smartSwipeWrapper, SwipeConfig consumer, int swipeDirection,
                                        float distance, float xVelocity, float allVelocity) {
                        if (distance >= 1.0f) {
                            activity.finish();
                        }
                    }
                });

                config.setEdge(edge);
                config.setDirection(direction);
                return config;
            }
        }, filter);
    }

    public interface SwipeConfigFactory {
        @NonNull
        SwipeConfig createSwipeConfig(Activity activity);
    }

    public interface ActivityFilter {
        /**
         * 当前activity是否需要侧滑
         *
         * @param activity 当前activity
         * @return true, 对当前activity处理侧滑
         */
        boolean shouldSwipe(Activity activity);
    }

    public interface PreviousActivityResolver {
        /**
         * 获取之前activity
         *
         * @param activity 当前activity
         * @return nullable
         */
        @Nullable
        Activity resolve(Activity activity);
    }

    public static class SwipeLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public SwipeConfigFactory configFactory;
        public ActivityFilter filter;

        public SwipeLifecycleCallbacks(@NonNull SwipeConfigFactory factory,
                                       @Nullable ActivityFilter filter) {
            this.configFactory = factory;
            this.filter = filter;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityStack.add(activity);
            if (configFactory == null) {
                return;
            }
            if (filter != null && !filter.shouldSwipe(activity)) {
                return;
            }
            DimenUtils.wrap(activity).addConsumer(configFactory.createSwipeConfig(activity));
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityStack.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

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
    }
}
