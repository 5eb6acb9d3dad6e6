package com.fennora.bm.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fennora.bm.Backend;
import com.fennora.bm.R;
import com.fennora.lib.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.fennora.bm.activity.CommentThinkDetailActivityTest.find;
import static com.fennora.bm.activity.CommentThinkDetailActivityTest.row;
import static com.fennora.bm.activity.CommentThinkDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentReplayDetailActivityTest {

    /** Opened from a topic comment: the comment and its replies; a reply is posted and shows first; like. */
    @Test
    public void replyScreenShowsCommentTakesReplyAndLike() throws Exception {
        // The id is set before open(), so both the topic screen and the reply screen built from
        // its intent see user 1.
        SpUtil.putUserId(RuntimeEnvironment.getApplication(), "1");
        CommentThinkDetailActivity topic = CommentThinkDetailActivityTest.open("6");
        row(topic.findViewById(R.id.rv_content), "我们每天睡前读一本绘本。").findViewById(R.id.tv_recommentmore).performClick();
        // Robolectric records a started activity instead of launching it; the intent is taken here
        // and the next screen is built from it by hand.
        Intent intent = shadowOf(topic).getNextStartedActivity();

        CommentReplayDetailActivity activity = Robolectric.buildActivity(CommentReplayDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        View screen = activity.getWindow().getDecorView();
        // The header and the reply list are filled separately, so the wait covers both;
        // text(screen, ...) returns the first tv_name found in the window, and it stays blank
        // until the comment arrives.
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() == 3 && text(screen, R.id.tv_name).length() > 0));
        assertEquals("小明", text(screen, R.id.tv_name));
        assertEquals("我们每天睡前读一本绘本。", text(screen, R.id.tv_content));
        assertEquals("2020-03-06 09:00", text(screen, R.id.tv_time));
        assertEquals("小红", text(row(list, "好办法，我也试试！"), R.id.tv_name));
        assertEquals("王老师", text(row(list, "坚持下去就会有收获。"), R.id.tv_name));

        EditText field = activity.findViewById(R.id.et_comment);
        field.setText("谢谢大家的回复。");
        activity.findViewById(R.id.tv_comment).performClick();
        // find() returning 0 means the new reply is first in the adapter data, which row() shows
        // right after the header.
        assertTrue(Backend.await(() -> find(list, "谢谢大家的回复。") == 0));
        assertEquals("", field.getText().toString());
        View mine = row(list, "谢谢大家的回复。");
        assertEquals("小明", text(mine, R.id.tv_name));
        // A fresh reply starts at zero likes, so a single click should turn the label into the
        // liked form with a count of one.
        assertEquals("赞 0", text(mine, R.id.tv_zan));
        mine.findViewById(R.id.tv_zan).performClick();
        assertTrue(Backend.await(() -> "已赞 1".equals(text(row(list, "谢谢大家的回复。"), R.id.tv_zan))));
        // Signs the user out again by saving the empty id, the guest value used by the other
        // tests.
        SpUtil.putUserId(activity, "");
    }
}
