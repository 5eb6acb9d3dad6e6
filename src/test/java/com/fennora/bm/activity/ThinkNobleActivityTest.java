/*
 * Checks the ThinkNoble article list. After Backend answers, child 0 is a head view whose first
 * child reads "精选文章", and child 1 is the first article. A tap on that article starts
 * WebviewActivity with its url and title extras. Scrolling far down then triggers load-more, which
 * appends the next page to the adapter's data until it holds 12 articles.
 */
package com.fennora.bm.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennora.bm.Backend;
import com.fennora.bm.R;
import com.fennora.bm.bean.ArticleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThinkNobleActivityTest {

    /** Head view over page 1; a tap below the head opens that article; load more appends page 2. */
    @Test
    public void listsPagesAndOpensArticle() throws Exception {
        Backend.start();
        ThinkNobleActivity activity = Robolectric.buildActivity(ThinkNobleActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // More than one child means the head view and at least one article row have both been laid
        // out.
        assertTrue(Backend.await(() -> list.getChildCount() > 1));
        assertEquals("精选文章", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("思维贵族第1篇", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

        list.getChildAt(1).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://app.example/mind/1.html", web.getStringExtra("url"));
        assertEquals("思维贵族第1篇", web.getStringExtra("title"));

        // Scrolling well past the end reaches the last item, which is what makes BaseQuickAdapter
        // ask for the next page.
        list.scrollBy(0, 100000);
        // getData holds only the articles, without the head view, so index 10 is the eleventh
        // article. The wait for more than ten items marks page 2's arrival, and "思维贵族第11篇" at
        // index 10 shows it was appended after page 1.
        List<?> items = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertTrue(Backend.await(() -> items.size() > 10));
        assertEquals(12, items.size());
        assertEquals("思维贵族第11篇", ((ArticleBean) items.get(10)).getTitle());
    }
}
