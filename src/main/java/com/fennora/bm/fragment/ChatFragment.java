/*
 * Shows a paged list of topics fetched by POST, with a banner header built from carousel images
 * and a detail screen opened when a topic is clicked. onViewCreated sets up the list and
 * pull-to-refresh, shows the last cached first-page response, then requests page 1. Each request
 * reads and advances the shared page counter. A refresh replaces the adapter data and re-caches
 * the raw text, while a load-more appends. The banner header is added only while bannerList is
 * still empty.
 */
package com.fennora.bm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.fennora.bm.R;
import com.fennora.bm.activity.CommentThinkDetailActivity;
import com.fennora.bm.adapter.ChatAdapter;
import com.fennora.bm.bean.ChatListBean;
import com.fennora.lib.okutil.NetUtils;
import com.fennora.lib.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatFragment extends BaseFragment {

    /**
     * A single instance is held in a static field until it is destroyed, so every getInstance call
     * in the meantime shares its page, cached bean and adapter.
     */
    private static BaseFragment fragment=null;

    /**
     * ButterKnife fills these fields from the inflated layout in onCreateView, and they stay valid
     * only until unbind runs in onDestroyView.
     */
    @BindView(R.id.rl_title_bg)
    RelativeLayout rlTitleBg;
    @BindView(R.id.bga)
    BGARefreshLayout bga;
    Unbinder unbinder;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_titles)
    TextView tvTitles;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    private RecyclerView rv_content;
    private int page=1;//默认是从第一页开始的
    /**
     * Image URLs for the banner. It is recreated in initView, so each new view gets its header
     * again, and once it is non-empty later responses add no second header.
     */
    private ArrayList<String> bannerList;
    private ChatListBean chatListBean;
    private ChatAdapter chatAdapter;

    public static BaseFragment getInstance() {
        if (fragment == null) {
            fragment = new ChatFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_chat, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView creates bannerList and chatAdapter, which initCacheData needs,
        // and the cached page fills the screen while initData(false) reloads page 1.
        initView(view);
        initCacheData();
        initData(false);
    }

    private void initView(View view) {
        bannerList = new ArrayList<>();
        rv_content = view.findViewById(R.id.rv_content);
        rv_content.setLayoutManager(new LinearLayoutManager(getContext()));
        chatAdapter = new ChatAdapter();
        rv_content.setAdapter(chatAdapter);
        chatAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChatListBean.ListBean.TopicListBean topicListBean = (ChatListBean.ListBean.TopicListBean) adapter.getItem(position);
                // The title extra falls back to the topic title when sub_title is empty: a
                // sub_title of "" sends title, and any non-empty sub_title is sent in its place.
                startActivity(new Intent(getContext(), CommentThinkDetailActivity.class)
                        .putExtra("topic_id",topicListBean.getTopic_id())
                        .putExtra("topic_time",topicListBean.getAdd_time())
                        .putExtra("topic_title",TextUtils.isEmpty(topicListBean.getSub_title())?topicListBean.getTitle():topicListBean.getSub_title())
                        .putExtra("topic_icon",topicListBean.getImg_url()));
            }
        });

        //设置下拉加载刷新
        //设置刷新样式，（参数2）是否按压缩放
        BGANormalRefreshViewHolder normalRefreshViewHolder=new BGANormalRefreshViewHolder(getContext(),true);
        bga.setRefreshViewHolder(normalRefreshViewHolder);

        //设置下拉回调
        bga.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Pulling down reloads from page 1 and pulling up requests the next page; onFailed
                // or onSuccess then ends whichever indicator was started.
                initData(false);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                initData(true);
                return false;
            }
        });
    }

    //动态添加headView
    private View initHeadView(){
        return View.inflate(getContext(), R.layout.headview_rvchat, null);
    }

    //读取缓存数据
    private void initCacheData() {
        // The same key is written in onSuccess with the first page's raw response.
        String cache = mACache.getAsString("cache_chatfragment");
        // A missing or empty cache leaves the list empty until the network response arrives.
        if (!TextUtils.isEmpty(cache)){
            // Assumes the cached text parses to a bean with a non-null list; the cache only ever
            // receives a first-page response, so it replaces data rather than appending.
            chatListBean = new Gson().fromJson(cache, ChatListBean.class);
            //是banner数据
            if (bannerList.size()==0){
                setBannerData(chatListBean.getList().getCarousel());
            }
            chatAdapter.setNewData(chatListBean.getList().getTopic_list());
        }
    }

    //对接网络
    private void initData(final boolean isLoadMore) {
        // A refresh always restarts at page 1. A load-more sends the page after the last one loaded.
        if(!isLoadMore){//如果不是加载更多就是在刷新
            page=1;
        }

        HashMap<String, String> map = NetUtils.getMap();
        // An empty string is sent when no user_id has been stored.
        map.put("user_id", SpUtil.getString(getContext(), "user_id",""));
        // Sent as text: a refresh sends 1 and, on success, page becomes 2, so the next load-more
        // sends 2 and a success there moves it to 3.
        map.put("page_id", page+"");
        NetUtils.postRequest(getContext(), "http://api.example/api/Topic/topic_list", map, null, new NetUtils.CallBack() {
            @Override
            public void onFailed() {
                //获取失败---间接收回刷新和加载更多
                if(isLoadMore){
                    // Only the indicator started by this request is closed; page and the adapter
                    // data stay as they were.
                    bga.endLoadingMore();
                }else {
                    bga.endRefreshing();
                }
            }

            @Override
            public void onSuccess(String responseStr) {
                // page advances after every successful load. A failed one leaves it unchanged,
                // so a retry asks for the same value.
                page++;

                //获取响应---缓存到本地（只缓存第一页）
                if (!isLoadMore) mACache.put("cache_chatfragment",responseStr);
                chatListBean = new Gson().fromJson(responseStr, ChatListBean.class);

                //是banner数据
                if (bannerList.size()==0){
                    // Uses the carousel of whichever response arrives first while no banner
                    // exists, and that includes a load-more response.
                    setBannerData(chatListBean.getList().getCarousel());
                }

                if(isLoadMore){
                    //加载更多成功（追加数据）
                    chatAdapter.addData(chatListBean.getList().getTopic_list());
                    bga.endLoadingMore();
                }else {
                    //刷新成功（重新获取最新的数据）
                    chatAdapter.setNewData(chatListBean.getList().getTopic_list());
                    bga.endRefreshing();
                }
            }
        });

    }

    private void setBannerData(List<ChatListBean.ListBean.CarouselBean> carousel) {
        // carousel must be non-null. An empty list leaves bannerList empty, so the early return
        // adds no header and the next successful load tries again.
        for (ChatListBean.ListBean.CarouselBean carouselBean : carousel) {
            bannerList.add(carouselBean.getImg_url());
        }
        if (bannerList.size() == 0) return;
        View headView = initHeadView();
        BGABanner bgaBanner = headView.findViewById(R.id.bgaBanner);
        bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                Glide.with(getContext()).load(model).into(itemView);
            }
        });
        bgaBanner.setData(bannerList, null);
        // Added at most once per adapter, because both callers check that bannerList is empty
        // before calling this method.
        chatAdapter.addHeaderView(headView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 宿主销毁后不再持有这个实例，下次getInstance新建
        fragment = null;
    }


}
