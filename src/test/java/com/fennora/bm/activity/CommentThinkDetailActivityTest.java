/*
 * Tests the topic detail screen and provides the helpers that the other comment tests import.
 * open(n) starts the screen for topic n with the extras ChatFragment passes and waits until both
 * the comments and the think section have loaded. find() maps a comment's text to its index in the
 * adapter data, row() turns that index into the bound row view, and text() reads a TextView. The
 * first test checks the header, the recommended and teacher comments, calls the private
 * setTopicData with a single recommended comment, and follows the reply links. The second test
 * covers guest redirects, refusal of empty text, posting, and like then unlike.
 */
package com.fennora.bm.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennora.bm.Backend;
import com.fennora.bm.R;
import com.fennora.bm.adapter.CommentDetailAdapter;
import com.fennora.bm.bean.CommentListInfo;
import com.fennora.bm.bean.TopicDetailInfo;
import com.fennora.lib.utils.SpUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentThinkDetailActivityTest {

    /** The screen as ChatFragment starts it for topic n, once its header and comments have arrived. */
    static CommentThinkDetailActivity open(String n) throws Exception {
        Backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentThinkDetailActivity.class)
                .putExtra("topic_id", n).putExtra("topic_time", "2020-03-0" + n + " 09:00")
                .putExtra("topic_title", "说说你家的办法").putExtra("topic_icon", "http://api.example/img/topic" + n + ".png");
        CommentThinkDetailActivity activity = Robolectric.buildActivity(CommentThinkDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        View screen = activity.getWindow().getDecorView();
        // The check uses at least four items instead of an exact count because callers open
        // different topics; a filled tv_think_title shows the topic detail request has answered
        // too.
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() >= 4 && text(screen, R.id.tv_think_title).length() > 0));
        return activity;
    }

    /** The place in the list's data of the comment with this text. */
    static int find(RecyclerView list, String comment) {
        List<CommentListInfo.ListBean.TopicCommentListBean> data = ((CommentDetailAdapter) list.getAdapter()).getData();
        // The first match wins, so a duplicate text resolves to its earliest index; -1 means no
        // comment has that text.
        for (int i = 0; i < data.size(); i++) if (comment.equals(data.get(i).getComment())) return i;
        return -1;
    }

    /** The row of the comment with this text (the header is row 0). */
    static View row(RecyclerView list, String comment) {
        // Adapter positions run one ahead of data indexes because the header takes position 0, so
        // data index 0 is position 1.
        int position = find(list, comment) + 1;
        list.scrollToPosition(position);
        // Scrolling only requests a layout, and idling the looper for 50 ms lets it run. Without
        // it, findViewHolderForAdapterPosition returns null for a row that is not laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View in, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView, and
        // NullPointerException if no such view is under in.
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** Header, the three recommended comments (most liked first; fewer fill fewer), teacher comment, think; replies open from a comment. */
    @Test
    public void detailShowsTopicAndOpensReplies() throws Exception {
        CommentThinkDetailActivity activity = open("4");
        View screen = activity.getWindow().getDecorView();
        assertEquals("第4期：怎样陪孩子读书？", text(screen, R.id.tv_topic_title));
        // The head image must be shown once the topic detail has arrived.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_topic_head).getVisibility());
        assertEquals("王老师", text(screen, R.id.tv_username1));
        assertEquals("读完可以让孩子讲给你听。", text(screen, R.id.tv_chat1));
        assertEquals("小明", text(screen, R.id.tv_username2));
        assertEquals("周末一起去图书馆。", text(screen, R.id.tv_chat3));
        assertEquals("王老师", text(screen, R.id.tv_teacher_name));
        assertEquals("从孩子喜欢的书开始，每天十分钟就好。", text(screen, R.id.tv_teacher_title));
        assertEquals("阅读是最好的陪伴。", text(screen, R.id.tv_think_title));

        // a topic with one recommended comment fills the first place only
        String one = "{'topic_detail':{'title':'第6期'},'recommend_comment':[{'comment':'只有一条。','comment_user_info':{'user_name':'小红'}}],"
                + "'teacher_comment':{'comment':'好','comment_user_info':{'user_name':'王老师'}},'topic_think':{'content':'想一想'}}";
        // setTopicData is private, so it is reached by reflection. It is fed a ListBean that Gson
        // parses from single-quoted JSON, which fromJson reads leniently.
        Method setTopicData = CommentThinkDetailActivity.class.getDeclaredMethod("setTopicData", TopicDetailInfo.ListBean.class);
        setTopicData.setAccessible(true);
        setTopicData.invoke(activity, new Gson().fromJson(one, TopicDetailInfo.ListBean.class));
        assertEquals("只有一条。", text(screen, R.id.tv_chat1));
        // The third slot keeps the text from the earlier load: with one recommended comment, only
        // the first slot is rewritten.
        assertEquals("周末一起去图书馆。", text(screen, R.id.tv_chat3));
        assertEquals("想一想", text(screen, R.id.tv_think_title));

        RecyclerView list = activity.findViewById(R.id.rv_content);
        View row = row(list, "我们每天睡前读一本绘本。");
        assertEquals("小明", text(row, R.id.tv_name));
        assertEquals("查看回复 2", text(row, R.id.tv_recommentmore));
        String id = ((CommentDetailAdapter) list.getAdapter()).getItem(find(list, "我们每天睡前读一本绘本。")).getComment_id();
        row.findViewById(R.id.tv_recommentmore).performClick();
        Intent replies = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentReplayDetailActivity.class.getName(), replies.getComponent().getClassName());
        assertEquals(id, replies.getStringExtra("comment_id"));
        // The comment icon on the same row opens the reply screen with the same comment id as the
        // more-replies text.
        row.findViewById(R.id.iv_comment).performClick();
        assertEquals(id, shadowOf(activity).getNextStartedActivity().getStringExtra("comment_id"));

    }

    /** A guest is sent to login on like and on send; signed in, empty text is refused, a post shows first, like then unlike. */
    @Test
    public void postAndLikeRules() throws Exception {
        // The empty id is the guest state, saved before open() so the screen starts signed out.
        SpUtil.putUserId(RuntimeEnvironment.getApplication(), "");
        CommentThinkDetailActivity activity = open("5");
        RecyclerView list = activity.findViewById(R.id.rv_content);
        row(list, "周末一起去图书馆。").findViewById(R.id.tv_zan).performClick();
        // The guest check on like happens at click time: the toast and the LoginActivity start are
        // both there without waiting.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_comment).performClick();
        // Send is checked only after idling, then it must also lead to LoginActivity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Signing in on the open screen is enough, because the next send no longer redirects, as
        // the assertNull below shows.
        SpUtil.putUserId(activity, "2");
        activity.findViewById(R.id.tv_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // Null here also shows that the earlier LoginActivity intents were already used up by
        // getNextStartedActivity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        EditText field = activity.findViewById(R.id.et_comment);
        field.setText("我家每晚读一刻钟。");
        activity.findViewById(R.id.tv_comment).performClick();
        // Index 0 means the new comment is placed at the top of the data, not appended.
        assertTrue(Backend.await(() -> find(list, "我家每晚读一刻钟。") == 0));
        assertEquals("", field.getText().toString());
        View mine = row(list, "我家每晚读一刻钟。");
        assertEquals("小红", text(mine, R.id.tv_name));
        assertEquals("赞 0", text(mine, R.id.tv_zan));

        // Like and unlike use the same control: the first click should give one like, and the
        // second should bring it back to zero.
        mine.findViewById(R.id.tv_zan).performClick();
        assertTrue(Backend.await(() -> "已赞 1".equals(text(row(list, "我家每晚读一刻钟。"), R.id.tv_zan))));
        // The row is fetched again through row() instead of reusing mine, so the click lands on
        // the view bound after the like reply.
        row(list, "我家每晚读一刻钟。").findViewById(R.id.tv_zan).performClick();
        assertTrue(Backend.await(() -> "赞 0".equals(text(row(list, "我家每晚读一刻钟。"), R.id.tv_zan))));
        // Signs the user out again by saving the empty id.
        SpUtil.putUserId(activity, "");
    }
}
