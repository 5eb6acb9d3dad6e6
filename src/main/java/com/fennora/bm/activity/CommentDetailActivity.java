/*
 * Shows one topic's comment list under a header built from the topic title, time and icon passed
 * as intent extras, and lets the user like comments and post new ones. getData posts to
 * API.TOPIC_COMMENT_LIST with the shared page counter. It then either appends the result or
 * replaces the list, and ends the matching spinner of the BGA refresh layout. Liking through zan
 * and posting through comment both require a stored user_id and redirect to LoginActivity when it
 * is empty. On success, each reloads from the first page so the list reflects the change.
 */
package com.fennora.bm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.fennora.bm.API;
import com.fennora.bm.R;
import com.fennora.bm.adapter.CommentDetailAdapter;
import com.fennora.bm.bean.CommentListInfo;
import com.fennora.lib.okutil.NetUtils;
import com.fennora.lib.utils.ToastUtil;
import com.fennora.lib.utils.SpUtil;

import java.util.HashMap;

//评论详情页面
public class CommentDetailActivity extends BaseActivity {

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
    private TextView tv_head_title;
    private TextView tv_head_time;
    private ImageView iv_head_icon;

    private CommentDetailAdapter adapter;
    private String topic_id;
    private String topic_title;
    private String topic_time;
    private String topic_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        ButterKnife.bind(this);
        topic_id = getIntent().getStringExtra("topic_id");
        topic_time = getIntent().getStringExtra("topic_time");
        topic_title = getIntent().getStringExtra("topic_title");
        topic_icon = getIntent().getStringExtra("topic_icon");
        initView();
        // Called with isLoadMore true so page keeps its initial 1 and the first page is appended
        // to the still-empty adapter.
        getData(true);

    }

    /**
     * Next page to request. It is reset to 1 only by a refresh and advanced only on a successful
     * reply. Trace: onCreate asks for page 1 and moves to 2; load-more asks for 2 and moves to 3;
     * a pull-to-refresh asks for 1 again and moves back to 2.
     */
    private int page = 1;

    private void initView() {
        tvTitles.setText("详情");
        rvContent.setLayoutManager(new LinearLayoutManager(CommentDetailActivity.this));
        adapter = new CommentDetailAdapter();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_dividerline));
        rvContent.addItemDecoration(dividerItemDecoration);
        // Inflated with no parent because the adapter attaches it as the list's header row; it is
        // filled once from the extras and not refreshed by later loads.
        View view = View.inflate(this, R.layout.head_rvcomment, null);

        tv_head_time = view.findViewById(R.id.tv_head_time);
        iv_head_icon = view.findViewById(R.id.iv_head_icon);
        tv_head_title = view.findViewById(R.id.tv_head_title);

        // Any exception while filling the header is printed and setup continues, so the page still
        // opens with whatever header fields were already set.
        try {
            tv_head_title.setText(topic_title);
            tv_head_time.setText(topic_time);
            Glide.with(this).load(topic_icon).into(iv_head_icon);
        } catch (Exception e) {
            e.printStackTrace();
        }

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
                CommentListInfo.ListBean.TopicCommentListBean item = (CommentListInfo.ListBean.TopicCommentListBean) adapter.getItem(position);
                // is_zan "0" means not yet liked, so status "1" is sent; any other value,
                // including null, sends "0" to unlike.
                if ("0".equals(item.getIs_zan())) {
                    zan("1", item.getComment_id());
                } else {
                    zan("0", item.getComment_id());
                }
            }
        });
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(CommentDetailActivity.this, true);
        bga.setRefreshViewHolder(refreshViewHolder);
        bga.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1 and replaces the list, while load-more
                // appends the next page.
                getData(false);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                getData(true);
                return false;
            }
        });
    }

    /**
     * Only a logged-in user can like: an empty stored user_id shows a prompt and opens
     * LoginActivity without sending anything. On success it reloads page 1 through getData(false),
     * which replaces the whole list. Comments loaded from later pages therefore leave the list
     * until they are loaded again.
     */
    private void zan(String status, String comment_id) {
        String user_id = SpUtil.getString(CommentDetailActivity.this, "user_id", "");
        if (TextUtils.isEmpty(user_id)) {
            ToastUtil.showToast(CommentDetailActivity.this, "请先登录");
            startActivity(new Intent(CommentDetailActivity.this, LoginActivity.class));
            return;
        }
        HashMap<String, String> map = NetUtils.getMap();
        if (!TextUtils.isEmpty(user_id)) {
            map.put("user_id", user_id);
        }
        map.put("comment_id", comment_id);
        map.put("status", status);
        NetUtils.postRequest(CommentDetailActivity.this, API.ZAN_COMMENT, map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                getData(false);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    public void getData(final boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
        }
        HashMap<String, String> map = NetUtils.getMap();
        // user_id is added only when present, so a guest can still read the list.
        String user_id = SpUtil.getString(CommentDetailActivity.this, "user_id", "");
        if (!TextUtils.isEmpty(user_id)) {
            map.put("user_id", user_id);
        }
        map.put("topic_id", topic_id);
        map.put("page_id", page + "");
        NetUtils.postRequest(CommentDetailActivity.this, API.TOPIC_COMMENT_LIST, map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                // Advanced before parsing so the next load-more asks for the following page.
                page++;
                CommentListInfo commentListInfo = new Gson().fromJson(result, CommentListInfo.class);
                // isLoadMore picks both how the data lands (addData versus setNewData) and which
                // spinner is stopped, keeping the two in step.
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
                // On failure only the spinner that was started is stopped; page stays unchanged,
                // so the same page is requested next time.
                if (isLoadMore) {
                    bga.endLoadingMore();
                } else {
                    bga.endRefreshing();
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_comment, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comment:
                // Posting requires login and a comment that is non-empty after trimming; if either
                // check fails, the method returns before any request.
                if (TextUtils.isEmpty(SpUtil.getString(CommentDetailActivity.this, "user_id", ""))) {
                    ToastUtil.showToast(CommentDetailActivity.this, "请先登录");
                    startActivity(new Intent(CommentDetailActivity.this, LoginActivity.class));
                    return;
                }
                String s = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.showToast(CommentDetailActivity.this, "请输入评论内容");
                    return;
                }
                comment(s);
                break;

        }
    }

    private void comment(String content) {
        HashMap<String, String> map = NetUtils.getMap();
        String user_id = SpUtil.getString(CommentDetailActivity.this, "user_id", "");
        if (!TextUtils.isEmpty(user_id)) {
            map.put("user_id", user_id);
        }
        map.put("topic_id", topic_id);
        map.put("comment", content);
        NetUtils.postRequest(CommentDetailActivity.this, API.ADD_TOPIC_COMMENT, map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                // Clears the input and reloads from page 1 so the new comment appears in the
                // refreshed list.
                ToastUtil.showToast(CommentDetailActivity.this, "发布成功");
                etComment.setText("");
                getData(false);
            }

            @Override
            public void onFailed() {

            }
        });
    }
}
