package com.evvelio.xiaoshuo.mvp.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.AppServer;
import unnamed.PrefsHelper;

/** Runs the discovery screens against the in-process server: a user of its own, replies waited for on the main looper. */
final class Screens {

    static AppServer server;

    /** Starts the server (before ApiUrls is read) and stores a new user's authorization as the app does. */
    static String signIn() throws Exception {
        server = AppServer.startForApp();
        String authorization = server.store.newUser("device-discovery").authorization;
        new PrefsHelper(RuntimeEnvironment.getApplication()).put("authorization", authorization);
        return authorization;
    }

    /** Lets the requests in flight answer and their callbacks run, then lays the screen out. */
    static void settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int count(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static void tapRow(Activity activity, int listId, int position) throws InterruptedException {
        tapRow((RecyclerView) activity.findViewById(listId), position);
        settle(activity);
    }

    /** Taps a row, laying the list out first when its rows are not placed yet. */
    static void tapRow(RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1700, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1700);
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private Screens() {
    }
}
