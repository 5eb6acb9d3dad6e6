/*
 * Builds WebviewActivity with url and title extras and checks that tv_titles shows the title. It
 * reads the last loaded URL from Robolectric's WebView shadow, then confirms that tapping iv_back
 * finishes the activity.
 */
package com.fennora.bm.activity;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.fennora.bm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    /** The title extra is shown, the WebView loads the url extra; back closes the page. */
    @Test
    public void showsTitleAndLoadsUrl() {
        // The extras are keyed "url" and "title", the same keys the ThinkNoble and Find tests read
        // from intents that open this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("url", "http://app.example/article/2.html").putExtra("title", "学堂新闻第2期");
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        assertEquals("学堂新闻第2期", ((TextView) activity.findViewById(R.id.tv_titles)).getText().toString());
        WebView web = activity.findViewById(R.id.webview);
        // Robolectric renders no pages, so the shadow's last loaded URL is how the test sees what
        // loadUrl was given.
        assertEquals("http://app.example/article/2.html", shadowOf(web).getLastLoadedUrl());

        activity.findViewById(R.id.iv_back).performClick();
        // Idling lets the click's posted work run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
