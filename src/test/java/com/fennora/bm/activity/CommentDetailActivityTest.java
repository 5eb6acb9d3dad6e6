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
import org.robolectric.shadows.ShadowToast;

import static com.fennora.bm.activity.CommentThinkDetailActivityTest.find;
import static com.fennora.bm.activity.CommentThinkDetailActivityTest.row;
import static com.fennora.bm.activity.CommentThinkDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {

    /** Started as Android would with the topic extras: header from them, comments via API.*, post (shown first, field cleared), like. */
    @Test
    public void commentListShowsTopicTakesPostAndLike() throws Exception {
        Backend.start();
        SpUtil.putUserId(RuntimeEnvironment.getApplication(), "3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra("topic_id", "8").putExtra("topic_time", "2020-03-08 09:00")
                .putExtra("topic_title", "说说你家的办法").putExtra("topic_icon", "http://api.example/img/topic8.png");
        CommentDetailActivity activity = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The header is read without waiting, because it is filled from the extras during setup
        // and not from a request.
        assertEquals("说说你家的办法", text(screen, R.id.tv_head_title));
        assertEquals("2020-03-08 09:00", text(screen, R.id.tv_head_time));
        RecyclerView list = activity.findViewById(R.id.rv_content);
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() == 4));
        assertEquals("小红", text(row(list, "周末一起去图书馆。"), R.id.tv_name));

        EditText field = activity.findViewById(R.id.et_comment);
        field.setText("读完再聊聊感受。");
        activity.findViewById(R.id.tv_comment).performClick();
        // Waiting on both conditions checks that the post was accepted and that the new comment
        // sits at data index 0.
        assertTrue(Backend.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()) && find(list, "读完再聊聊感受。") == 0));
        assertEquals("", field.getText().toString());

        // The row is looked up again by text, since inserting at the top shifts every existing
        // comment down by one position.
        row(list, "周末一起去图书馆。").findViewById(R.id.tv_zan).performClick();
        // The label is re-read on each poll through row(), so the check always sees the currently
        // bound view after the like reply.
        assertTrue(Backend.await(() -> "已赞 4".equals(text(row(list, "周末一起去图书馆。"), R.id.tv_zan))));
        // Signs the user out again by saving the empty id, the guest value used elsewhere in these
        // tests.
        SpUtil.putUserId(activity, "");
    }
}
