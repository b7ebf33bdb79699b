/*
 * Robolectric tests of in-app web pages and route-based navigation. The first test opens
 * WebViewActivity on a server page and checks title, URL and JavaScript. It then checks that a
 * link is loaded in the same WebView, and that the back button finishes the screen and reports a
 * goback event. The second test follows the main screen's tab 1 entry into TopicActivity and
 * checks the extras passed along. It then uses NavigationHelper.navigate from a plain Activity: a
 * route string, with optional query parameters, is mapped to an activity and its parameters become
 * extras, and an unknown route returns false.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evvelio.xiaoshuo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import unnamed.NavigationHelper;

/** A web page inside the app, and the routed topic / book-list / collection pages. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void thePageLoadsInTheAppAndBackReportsTheReturn() throws Exception {
        // Starts the server so that baseUrl is known. The authorization it returns is not needed
        // in this test.
        Screens.signIn();
        String url = Screens.server.baseUrl() + "page/privacy";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "隐私条款").putExtra("url", url).putExtra("page_entry", "登录");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("隐私条款", web.webTitle.getText().toString());
        assertEquals(url, shadowOf(web.mWebView).getLastLoadedUrl());
        assertTrue(web.mWebView.getSettings().getJavaScriptEnabled());

        String link = Screens.server.baseUrl() + "page/agreement";
        // shouldOverrideUrlLoading returns true when the client handles the link itself. The
        // shadow's last loaded URL shows that it loaded in this same WebView.
        assertTrue(shadowOf(web.mWebView).getWebViewClient().shouldOverrideUrlLoading(web.mWebView, link));
        assertEquals(link, shadowOf(web.mWebView).getLastLoadedUrl());

        web.findViewById(R.id.web_back).performClick();
        // Settles so the goback report reaches the server before its events are read.
        Screens.settle(web);
        assertTrue(web.isFinishing());
        assertTrue(Screens.server.store.events("click", "goback").stream()
                .anyMatch(e -> "从隐私条款页面返回到登录页面".equals(e.content.getAsString())));
    }

    @Test
    public void theRoutesOpenTheirPagesWithTheirParameters() throws Exception {
        String authorization = Screens.signIn();
        // Tab 1's book_list entry starts TopicActivity, passing the signed-in authorization and
        // platform "1".
        Intent list = Screens.entry(1, R.id.book_list);
        assertEquals(TopicActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(authorization, list.getStringExtra("authorization"));
        assertEquals("1", list.getStringExtra("platform"));
        TopicActivity topics = Robolectric.buildActivity(TopicActivity.class, list).setup().get();
        // Back on the topic screen leaves it running instead of finishing it.
        topics.onBackPressed();
        assertFalse(topics.isFinishing());

        // A bare Activity is used as the starting context, so the only intents it records are the
        // ones the routes start.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("authorization", authorization);
        // The query part of the route becomes an extra: topicUuid=t9 arrives as the topicUuid
        // extra.
        assertTrue(NavigationHelper.navigate(from, "ZTDetails?topicUuid=t9", params));
        Intent topic = shadowOf(from).getNextStartedActivity();
        assertEquals(TopicInfoActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("t9", topic.getStringExtra("topicUuid"));
        // Builds TopicInfoActivity from the routed intent to check that it starts with those
        // extras without throwing.
        Robolectric.buildActivity(TopicInfoActivity.class, topic).setup();

        assertTrue(NavigationHelper.navigate(from, "MyCollect", params));
        assertEquals(CollectActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        // An unknown route returns false and starts nothing, so the next started intent is null.
        assertFalse(NavigationHelper.navigate(from, "Unknown", params));
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
