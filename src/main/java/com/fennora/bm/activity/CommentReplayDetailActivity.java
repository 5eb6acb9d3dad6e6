/*
 * Shows one comment and the replies under it. The intent supplies comment_id, and getData fetches
 * the comment with one page of replies. It fills a header view with the comment's author, text and
 * time and puts the replies in the list below. Pull-to-refresh and load-more both go through
 * getData and share the page counter. Liking a reply and posting a reply each send a request and,
 * on success, reload from the first page; posting also sends to_user_id, which only a handled
 * getData response sets.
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
import com.fennora.bm.R;
import com.fennora.bm.adapter.CommentReplayDetailAdapter;
import com.fennora.bm.bean.CommentListInfo;
import com.fennora.bm.bean.CommentReplayListInfo;
import com.fennora.lib.okutil.NetUtils;
import com.fennora.lib.utils.CommonUtils;
import com.fennora.lib.utils.ToastUtil;
import com.fennora.lib.utils.SpUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

// 评论下的回复
public class CommentReplayDetailActivity extends BaseActivity {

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
     * Next page number to request. It starts at 1, a refresh resets it to 1, and each successful
     * load raises it by one, so a failed request leaves it where it was.
     */
    private int page = 1;
    /**
     * Read once from the launching intent and sent with the detail, like and reply requests.
     */
    private String comment_id;
    private CommentReplayDetailAdapter adapter;
    /**
     * Views of the header row, taken from the inflated header layout in initView and overwritten
     * by each successful getData.
     */
    private CircleImageView iv_head;
    private TextView tv_name;
    private TextView tv_content;
    private TextView tv_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_replay_detail);
        // Binding needs the content view set first; the annotated fields stay null until this
        // call.
        ButterKnife.bind(this);

        comment_id = getIntent().getStringExtra("comment_id");

        // Runs before getData so the adapter and header fields are already set when the response
        // is handled.
        initView();

        // true leaves page at 1 for this first request, and the replies are appended to the
        // still-empty adapter.
        getData(true);


    }

    private void initView() {
        tvTitles.setText("详情");

        rvContent.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentReplayDetailAdapter();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_dividerline));
        rvContent.addItemDecoration(dividerItemDecoration);

        // Inflated with no parent and given to the adapter as its header, so the comment scrolls
        // with its replies; the child views are kept in fields for getData to fill.
        View view = View.inflate(this, R.layout.head_comment_replay, null);
        iv_head = view.findViewById(R.id.iv_head);
        tv_name = view.findViewById(R.id.tv_name);
        tv_content = view.findViewById(R.id.tv_content);
        tv_time = view.findViewById(R.id.tv_time);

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

                // Any child click on a row toggles the like. An is_zan of "0" sends status "1";
                // any other value, null included, sends "0".
                if ("0".equals(infoBean.getIs_zan())) {
                    zan("1",infoBean.getComment_id());
                }else{
                    zan("0",infoBean.getComment_id());
                }


            }
        });

        // The second argument turns on load-more in the refresh layout, which the delegate below
        // relies on.
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(this, true);
        bga.setRefreshViewHolder(viewHolder);

        // Pulling down reloads page 1 and replaces the list; pulling up appends the next page.
        bga.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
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
     * Sets the like state of one comment on the server, where status "1" likes and "0" unlikes.
     * Without a stored user_id it shows a login prompt, opens LoginActivity and sends nothing.
     */
    private void zan(String status,String comment_id) {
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

        // A success reloads from page 1 so the like state shown comes from the server; a failure
        // changes nothing on screen.
        NetUtils.postRequest(this, "http://api.example/api/UCenter/zan_comment", map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String json) {
                getData(false);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Loads one page of the detail. With isLoadMore false it resets page to 1 and replaces the
     * list; with true it requests the current page and appends. Example: the first load sends
     * page_id 1 and moves page to 2, a load-more sends 2 and moves it to 3, and a refresh sends 1
     * again.
     */
    public void getData(final boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
        }

        HashMap<String, String> map = NetUtils.getMap();
        String user_id = SpUtil.getString(this, "user_id", "");

        // A guest sends no user_id, and the request still goes out.
        if (!TextUtils.isEmpty(user_id)) {
            map.put("user_id", user_id);
        }

        map.put("comment_id", comment_id);
        map.put("page_id", page + "");

        NetUtils.postRequest(this, "http://api.example/api/Topic/comment_detail", map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String json) {
                // page advances as soon as a response arrives, before any parsing.
                page++;

                Gson gson = new Gson();
                CommentReplayListInfo info = gson.fromJson(json, CommentReplayListInfo.class);

                CommentReplayListInfo.ListBean.CommentInfoBean comment_info = info.getList().getComment_info();

                // Errors while filling the header are printed and not rethrown, and views already
                // set keep their new values.
                try {
                    tv_content.setText(comment_info.getComment());
                    tv_time.setText(comment_info.getAdd_time());
                    tv_name.setText(comment_info.getComment_user().getUser_name());

                    Glide.with(CommentReplayDetailActivity.this).load(comment_info.getComment_user().getUser_img()).into(iv_head);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Stored as the addressee of the next posted reply: the author of the comment
                // being viewed.
                to_user_id = info.getList().getComment_info().getComment_user().getUser_id();

                // The end call must match the gesture that started this load, or that spinner
                // keeps running.
                if (isLoadMore) {
                    adapter.addData(info.getList().getTopic_reply_list());
                    bga.endLoadingMore();
                } else {
                    adapter.setNewData(info.getList().getTopic_reply_list());
                    bga.endRefreshing();
                }
            }

            @Override
            public void onFailed() {
                // Only the spinner is stopped; page is unchanged, so the next load-more requests
                // the same page again.
                if (isLoadMore) {
                    bga.endLoadingMore();
                } else {
                    bga.endRefreshing();
                }
            }
        });
    }

    /**
     * Back closes the screen. The send button needs a stored user_id and non-blank text before it
     * calls comment.
     */
    @OnClick({R.id.iv_back, R.id.tv_comment, R.id.et_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comment:
                String user_id = SpUtil.getString(CommentReplayDetailActivity.this, "user_id", "");
                if (TextUtils.isEmpty(user_id)) {
                    ToastUtil.showToast(CommentReplayDetailActivity.this, "请先登录");
                    startActivity(new Intent(CommentReplayDetailActivity.this, LoginActivity.class));
                    return;
                }
                // Trimmed first, so input of only spaces counts as empty and is refused with a
                // prompt.
                String comment = etComment.getText().toString().trim();

                if (TextUtils.isEmpty(comment)) {
                    ToastUtil.showToast(CommentReplayDetailActivity.this, "请输入评论内容");
                    return;
                }
                comment(comment);

                break;
        }
    }

    /**
     * Written only by getData's success handler; until one has run it holds null.
     */
    private String to_user_id;

    /**
     * Posts text as a reply under comment_id, addressed to to_user_id. On success it clears the
     * input, shows a confirmation and reloads from page 1 so the new reply appears; on failure the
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
        map.put("comment_id", comment_id);
        map.put("to_user_id", to_user_id);
        map.put("comment", comment);
        NetUtils.postRequest(CommentReplayDetailActivity.this, "http://api.example/api/Topic/add_reply_comment", map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String json) {
                etComment.setText("");
                ToastUtil.showToast(CommentReplayDetailActivity.this, "发布成功");
                getData(false);
            }

            @Override
            public void onFailed() {

            }
        });

    }
}
