/*
 * Shows a topic with its featured content and a paged list of comments under it. onCreate reads
 * the topic fields from the intent and starts two separate requests. getData fills the header:
 * title, picture, up to three recommended comments, a teacher comment and a think line.
 * getCommentData fills the list beneath and shares the page counter with refresh and load-more;
 * liking and posting also reload through it, while the header is loaded only once. A row click
 * either toggles a like or opens CommentReplayDetailActivity for that comment's replies.
 */
package com.fennora.bm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.fennora.bm.R;
import com.fennora.bm.adapter.CommentThinkDetailAdapter;
import com.fennora.bm.bean.CommentListInfo;
import com.fennora.bm.bean.TopicDetailInfo;
import com.fennora.lib.okutil.NetUtils;
import com.fennora.lib.utils.CommonUtils;
import com.fennora.lib.utils.ToastUtil;
import com.fennora.lib.utils.SpUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

// 话题详情与评论列表
public class CommentThinkDetailActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_titles)
    TextView tvTitles;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_title_bg)
    RelativeLayout rlTitleBg;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.bga)
    BGARefreshLayout bga;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    /**
     * Next comment page to request. A refresh resets it to 1, and each successful load raises it
     * by one; a failure leaves it unchanged.
     */
    private int page = 1;

    /**
     * topic_id keys each request this screen makes.
     */
    private String topic_id;
    private String topic_time;
    private String topic_title;
    private String topic_icon;

    /**
     * Views inside the header layout, found in initView. The three numbered groups hold the first
     * three recommended comments, in response order.
     */
    ImageView ivTopicHead;
    TextView tvTopicTitle;
    TextView tvTopicDetail;
    RelativeLayout rlTopic;
    ImageView ivHead1;
    TextView tvUsername1;
    TextView tvChat1;
    RelativeLayout rlTopic1;
    ImageView ivHead2;
    TextView tvUsername2;
    TextView tvChat2;
    RelativeLayout rlTopic2;
    ImageView ivHead3;
    TextView tvUsername3;
    TextView tvChat3;
    RelativeLayout rlTopic3;
    TextView tvTeacherTitle;
    CircleImageView ivTeacherHead;
    TextView tvTeacherName;
    TextView tvThinkTitle;

    private CommentThinkDetailAdapter adapter;
    /**
     * Glide options for each header image: center crop, with the app icon shown while loading, on
     * a load error and for a null URL.
     */
    RequestOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_think_detail);
        // Binding needs the content view set first; the annotated fields stay null until this
        // call.
        ButterKnife.bind(this);

        topic_id = getIntent().getStringExtra("topic_id");
        topic_time = getIntent().getStringExtra("topic_time");
        topic_title = getIntent().getStringExtra("topic_title");
        topic_icon = getIntent().getStringExtra("topic_icon");

        // Runs first so the adapter and the header fields exist before either response is handled.
        initView();

        // getData fills the header once; getCommentData(true), with page still 1, loads the first
        // comment page into the empty list.
        getData();
        getCommentData(true);

        options = new RequestOptions();
        options.centerCrop()
                .placeholder(R.mipmap.icon_app)
                .error(R.mipmap.icon_app)
                .fallback(R.mipmap.icon_app);

    }

    private void initView() {
        tvTitles.setText("详情");

        rvContent.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentThinkDetailAdapter();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_dividerline));
        rvContent.addItemDecoration(dividerItemDecoration);

        // Inflated with no parent and set as the adapter header, so the topic content scrolls with
        // the comments; its child views are kept in fields for setTopicData.
        View view = View.inflate(this, R.layout.head_rvcomment_think, null);

        ivTopicHead = view.findViewById(R.id.iv_topic_head);
        tvTopicTitle = view.findViewById(R.id.tv_topic_title);
        tvTopicDetail = view.findViewById(R.id.tv_topic_detail);
        rlTopic = view.findViewById(R.id.rl_topic);
        ivHead1 = view.findViewById(R.id.iv_head1);
        tvUsername1 = view.findViewById(R.id.tv_username1);
        tvChat1 = view.findViewById(R.id.tv_chat1);
        rlTopic1 = view.findViewById(R.id.rl_topic1);
        ivHead2 = view.findViewById(R.id.iv_head2);
        tvUsername2 = view.findViewById(R.id.tv_username2);
        tvChat2 = view.findViewById(R.id.tv_chat2);
        rlTopic2 = view.findViewById(R.id.rl_topic2);
        ivHead3 = view.findViewById(R.id.iv_head3);
        tvUsername3 = view.findViewById(R.id.tv_username3);
        tvChat3 = view.findViewById(R.id.tv_chat3);
        rlTopic3 = view.findViewById(R.id.rl_topic3);
        tvTeacherTitle = view.findViewById(R.id.tv_teacher_title);
        ivTeacherHead = view.findViewById(R.id.iv_teacher_head);
        tvTeacherName = view.findViewById(R.id.tv_teacher_name);
        tvThinkTitle = view.findViewById(R.id.tv_think_title);

        adapter.setHeaderView(view);

        rvContent.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                CommentListInfo.ListBean.TopicCommentListBean infoBean = (CommentListInfo.ListBean.TopicCommentListBean) adapter.getItem(position);

                // The clicked child decides the action. The like button toggles is_zan, where "0"
                // sends "1" and any other value sends "0". The more-replies text and the comment
                // icon both open the reply screen with this comment's id.
                if (view.getId() == R.id.tv_zan) {
                    if ("0".equals(infoBean.getIs_zan())) {
                        zan("1", infoBean.getComment_id());
                    } else {
                        zan("0", infoBean.getComment_id());
                    }
                } else if (view.getId() == R.id.tv_recommentmore) {
                    String comment_id = infoBean.getComment_id();

                    startActivity(new Intent(CommentThinkDetailActivity.this, CommentReplayDetailActivity.class).putExtra("comment_id", comment_id));
                } else if (view.getId() == R.id.iv_comment) {
                    String comment_id = infoBean.getComment_id();

                    startActivity(new Intent(CommentThinkDetailActivity.this, CommentReplayDetailActivity.class).putExtra("comment_id", comment_id));
                }
            }
        });

        // The second argument turns on load-more in the refresh layout, which the delegate below
        // relies on.
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(this, true);
        bga.setRefreshViewHolder(viewHolder);

        // Pulling down reloads comment page 1 and replaces the list; pulling up appends the next
        // page. Neither reloads the header.
        bga.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                getCommentData(false);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                getCommentData(true);
                return false;
            }
        });

    }

    /**
     * Fetches the topic detail and passes its list section to setTopicData. A guest sends no
     * user_id, and a failure leaves the header as inflated.
     */
    private void getData() {
        HashMap<String, String> map = NetUtils.getMap();
        String user_id = SpUtil.getString(this, "user_id", "");
        if (!TextUtils.isEmpty(user_id)) {
            map.put("user_id", user_id);
        }
        map.put("topic_id", topic_id);

        NetUtils.postRequest(CommentThinkDetailActivity.this, "http://api.example/api/Topic/topic_detail", map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                TopicDetailInfo info = gson.fromJson(json, TopicDetailInfo.class);
                setTopicData(info.getList());
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * Fills the header from one topic-detail response. The recommended slots are filled by index:
     * with two recommended comments, slots 1 and 2 get names, text and pictures, and slot 3 keeps
     * what the layout shows. The recommend list, teacher comment, topic detail and think section
     * are read without null checks, so the response must hold all four.
     */
    private void setTopicData(TopicDetailInfo.ListBean list) {

        List<TopicDetailInfo.ListBean.RecommendCommentBean> recommend_comment = list.getRecommend_comment();
        TopicDetailInfo.ListBean.TeacherCommentBean teacher_comment = list.getTeacher_comment();
        TopicDetailInfo.ListBean.TopicDetailBean topic_detail = list.getTopic_detail();
        TopicDetailInfo.ListBean.TopicThinkBean topic_think = list.getTopic_think();

        tvTopicTitle.setText(topic_detail.getTitle());
        tvTopicDetail.setText(topic_detail.getTitle());
        // An empty or null image URL hides the picture; otherwise it loads with the shared
        // options.
        if (TextUtils.isEmpty(topic_detail.getImg_url())) {
            ivTopicHead.setVisibility(View.GONE);
        } else {
            ivTopicHead.setVisibility(View.VISIBLE);
            Glide.with(this).load(topic_detail.getImg_url()).apply(options).into(ivTopicHead);
        }

        // Each slot is guarded by the list size, so zero recommended comments leaves all three
        // slots untouched.
        if (recommend_comment.size() > 0) {
            tvUsername1.setText(recommend_comment.get(0).getComment_user_info().getUser_name());
            tvChat1.setText(recommend_comment.get(0).getComment());
            Glide.with(this).load(recommend_comment.get(0).getComment_user_info().getUser_img()).apply(options).into(ivHead1);
        }

        if (recommend_comment.size() > 1) {
            tvUsername2.setText(recommend_comment.get(1).getComment_user_info().getUser_name());
            tvChat2.setText(recommend_comment.get(1).getComment());
            Glide.with(this).load(recommend_comment.get(1).getComment_user_info().getUser_img()).apply(options).into(ivHead2);
        }

        if (recommend_comment.size() > 2) {
            tvUsername3.setText(recommend_comment.get(2).getComment_user_info().getUser_name());
            tvChat3.setText(recommend_comment.get(2).getComment());
            Glide.with(this).load(recommend_comment.get(2).getComment_user_info().getUser_img()).apply(options).into(ivHead3);
        }

        // The teacher comment and think line have no presence check, unlike the recommended slots.
        tvTeacherTitle.setText(teacher_comment.getComment());
        tvTeacherName.setText(teacher_comment.getComment_user_info().getUser_name());
        Glide.with(this).load(teacher_comment.getComment_user_info().getUser_img()).apply(options).into(ivTeacherHead);
        tvThinkTitle.setText(topic_think.getContent());
    }

    /**
     * Loads one page of topic comments. With isLoadMore false it resets page to 1 and replaces the
     * list; with true it requests the current page and appends. Example: the first load sends
     * page_id 1 and moves page to 2, a load-more sends 2 and moves it to 3, and a refresh sends 1
     * again.
     */
    public void getCommentData(final boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
        }

        HashMap<String, String> map = NetUtils.getMap();
        String user_id = SpUtil.getString(this, "user_id", "");

        // A guest sends no user_id, and the request still goes out.
        if (!TextUtils.isEmpty(user_id)) {
            map.put("user_id", user_id);
        }

        map.put("topic_id", topic_id);
        map.put("page_id", page + "");

        NetUtils.postRequest(this, "http://api.example/api/Topic/topic_comment_list", map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String json) {
                // page advances as soon as a response arrives, before any parsing.
                page++;

                Gson gson = new Gson();
                CommentListInfo commentListInfo = gson.fromJson(json, CommentListInfo.class);
                // The end call must match the gesture that started this load, or that spinner
                // keeps running.
                if (isLoadMore) {
                    adapter.addData(commentListInfo.getList().getTopic_comment_list());
                    bga.endLoadingMore();
                } else {
                    adapter.setNewData(commentListInfo.getList().getTopic_comment_list());
                    bga.endRefreshing();
                }
            }

            @Override
            public void onFailed() {
                // Only the spinner is stopped; page is unchanged, so the next load-more retries
                // the same page.
                if (isLoadMore) {
                    bga.endLoadingMore();
                } else {
                    bga.endRefreshing();
                }
            }
        });
    }

    /**
     * Sets the like state of one comment on the server, where status "1" likes and "0" unlikes.
     * Without a stored user_id it shows a login prompt, opens LoginActivity and sends nothing.
     */
    private void zan(String status, String comment_id) {

        String user_id = SpUtil.getString(this, "user_id", "");
        if (TextUtils.isEmpty(user_id)) {
            ToastUtil.showToast(this, "请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        HashMap<String, String> map = NetUtils.getMap();
        if (!TextUtils.isEmpty(user_id)) {
            map.put("user_id", user_id);
        }

        map.put("comment_id", comment_id);
        map.put("status", status);

        NetUtils.postRequest(this, "http://api.example/api/UCenter/zan_comment", map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String json) {
                // A success reloads comments from page 1 so the like state shown comes from the
                // server; the header is not refreshed, and a failure changes nothing.
                getCommentData(false);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Back closes the screen. The send button needs a stored user_id and non-blank text before it
     * calls comment.
     */
    @OnClick({R.id.iv_back, R.id.tv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comment:

                String user_id = SpUtil.getString(CommentThinkDetailActivity.this, "user_id", "");
                if (TextUtils.isEmpty(user_id)) {
                    ToastUtil.showToast(CommentThinkDetailActivity.this, "请先登录");
                    startActivity(new Intent(CommentThinkDetailActivity.this, LoginActivity.class));
                    return;
                }
                // Trimmed first, so input of only spaces counts as empty and is refused with a
                // prompt.
                String comment = etComment.getText().toString().trim();

                if (TextUtils.isEmpty(comment)) {
                    ToastUtil.showToast(CommentThinkDetailActivity.this, "请输入评论内容");
                    return;
                }

                comment(comment);

                break;
        }
    }

    /**
     * Posts a new top-level comment on the topic, so unlike the reply screen it sends no
     * to_user_id. On success it confirms, clears the input and reloads from page 1; on failure the
     * typed text stays in the box.
     */
    private void comment(String comment) {

        // The keyboard is hidden before sending, whatever the result.
        CommonUtils.hideKeyboard(this);

        HashMap<String, String> map = NetUtils.getMap();
        String user_id = SpUtil.getString(this, "user_id", "");

        if (!TextUtils.isEmpty(user_id)) {
            map.put("user_id", user_id);
        }
        map.put("topic_id", topic_id);
        map.put("comment", comment);

        NetUtils.postRequest(CommentThinkDetailActivity.this, "http://api.example/api/Topic/add_topic_comment", map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String json) {
                ToastUtil.showToast(CommentThinkDetailActivity.this, "发布成功");

                etComment.setText("");
                getCommentData(false);
            }

            @Override
            public void onFailed() {

            }
        });

    }
}
