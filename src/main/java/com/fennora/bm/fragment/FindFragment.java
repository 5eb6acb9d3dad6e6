/*
 * Builds the discovery home screen: a banner carousel, a tabbed pager of tag categories with a
 * MagicIndicator title strip, a latest-plays list, a horizontal recommended row and a horizontal
 * guess-you-like row. When the view is created it binds views and wires click handlers. It then
 * renders any cached home JSON and posts a request whose response is cached and rendered again
 * through setData. Banner clicks read the same findBean that setData rendered. The tag look-more
 * button reads current_tag_id and current_tag_name, which the pager listener keeps in step with
 * the selected tab. The instance is held in a static field until onDestroy clears it.
 */
package com.fennora.bm.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.fennora.bm.R;
import com.fennora.bm.activity.CourseDetailActivity;
import com.fennora.bm.activity.FindSearchActivity;
import com.fennora.bm.activity.LookMoreByTagActivity;
import com.fennora.bm.activity.PlayActivity;
import com.fennora.bm.activity.RecommendActivity;
import com.fennora.bm.activity.ThinkNobleActivity;
import com.fennora.bm.activity.WebviewActivity;
import com.fennora.bm.adapter.FindNewsAdapter;
import com.fennora.bm.adapter.FindRecommendAdapter;
import com.fennora.bm.adapter.FindThinkAdapter;
import com.fennora.bm.adapter.FindViewPagerAdapter;
import com.fennora.bm.bean.SearchAudioResponse.ListBean.AudioListBean;
import com.fennora.bm.bean.DayAudioListBean;
import com.fennora.bm.bean.DayListnerInfo;
import com.fennora.bm.bean.FindBean;
import com.fennora.bm.utils.CommonUtil;
import com.fennora.bm.utils.ShareUtils;
import com.fennora.bm.view.ContentViewPager;
import com.fennora.lib.okutil.NetUtils;
import com.fennora.lib.utils.ToastUtil;
import com.fennora.lib.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class FindFragment extends BaseFragment {
    @BindView(R.id.bgaBanner)
    BGABanner bgaBanner;
    @BindView(R.id.magicindicator)
    MagicIndicator magicindicator;
    @BindView(R.id.viewpager)
    ContentViewPager viewpager;
    @BindView(R.id.rv_news)
    RecyclerView rvNews;
    @BindView(R.id.ll_advertise)
    LinearLayout llAdvertise;
    @BindView(R.id.tv_advertise_title)
    TextView tvAdvertiseTitle;
    @BindView(R.id.tv_advertise_content)
    TextView tvAdvertiseContent;
    @BindView(R.id.iv_advertise)
    ImageView ivAdvertise;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.rv_think)
    RecyclerView rvThink;
    /**
     * Set in onCreateView and released in onDestroyView, so each new view gets a fresh binding.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_lookmore_viewpager)
    TextView tvLookmoreViewpager;
    @BindView(R.id.tv_lookmore_news)
    TextView tvLookmoreNews;
    @BindView(R.id.tv_lookmore_recommend)
    TextView tvLookmoreRecommend;
    @BindView(R.id.tv_lookmore_think)
    TextView tvLookmoreThink;

    /**
     * Taken from iv_right's drawable in initView; onStart uses it, so initView must have run
     * before the fragment starts.
     */
    private AnimationDrawable animationDrawable;
    private FindViewPagerAdapter findViewPagerAdapter;
    private FindNewsAdapter findNewsAdapter;
    private FindRecommendAdapter findRecommendAdapter;
    private FindThinkAdapter findThinkAdapter;
    /**
     * Tab titles in the same order as audio_tag_list. Cleared and refilled on each setData, so a
     * cached render followed by a network render does not double them.
     */
    private List<String> mTitleDataList = new ArrayList<>();
    /**
     * Shared by getInstance; onDestroy sets it back to null so the next call creates a new
     * fragment.
     */
    private static BaseFragment fragment;
    /**
     * Last parsed home response, from cache or network; the banner click handler indexes its
     * carousel list by banner position.
     */
    private FindBean findBean;
    /**
     * Tag of the page now shown in the pager. It is the first tag after setData, is updated in
     * onPageSelected, and is sent to LookMoreByTagActivity.
     */
    private String current_tag_id;
    private String current_tag_name;
    /**
     * Kept so the next setData can remove the previous listener before adding its own; otherwise
     * each render would add another listener reading an older tag list.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener;

    /**
     * Lazily creates one shared instance; repeated calls return the same object until onDestroy
     * resets the field.
     */
    public static BaseFragment getInstance() {
        if (fragment == null) {
            fragment = new FindFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; ButterKnife then fills every @BindView field from this view.
        View view = View.inflate(getContext(), R.layout.fragment_find, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView creates the adapters that setData fills, and the cached render
        // runs before the network request so content appears before the response arrives.
        initView();
        initCacheData();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Matches the playing-indicator animation to the player state each time the fragment
        // starts, for example after returning from PlayActivity.
        if(MusicManager.getInstance().isPlaying()){
            animationDrawable.start();
        }else {
            animationDrawable.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; the next onCreateView binds again.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 宿主销毁后不再持有这个实例，下次getInstance新建
        fragment = null;
    }

    private void initView() {
        //初始化动画效果
        animationDrawable = (AnimationDrawable) ivRight.getDrawable();

        //广告页，超链接
        bgaBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // The position maps into the carousel list because setData built the banner image
                // list from that list in the same order. Link type "url" opens a web page with the
                // link and title, "audio" opens course details by link id, and any other type does
                // nothing.
                FindBean.ListBean.CarouselBean bean = findBean.getList().getCarousel().get(position);
                if (TextUtils.equals("url", bean.getLink_type())) {
                    startActivity(new Intent(getContext(), WebviewActivity.class)
                            .putExtra("url", bean.getLink_url())
                            .putExtra("title", bean.getTitle()));
                } else if (TextUtils.equals("audio", bean.getLink_type())) {
                    String link_id = bean.getLink_id();
                    startActivity(new Intent(getContext(), CourseDetailActivity.class).putExtra("audio_id", link_id));
                }
            }
        });

        //最新播放
        rvNews.setLayoutManager(new LinearLayoutManager(getContext()));
        rvNews.setAdapter(findNewsAdapter = new FindNewsAdapter());
        findNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Plays only the tapped item as a one-song queue starting at index 0, then opens
                // the player screen.
                List<SongInfo> songInfoList = new ArrayList<>();
                DayAudioListBean item = (DayAudioListBean) adapter.getItem(position);
                songInfoList.add(CommonUtil.tranSongInfo(item));
                if(songInfoList.size()>0){
                    MusicManager.getInstance().playMusic(songInfoList,0);
                }
                startActivity(new Intent(getContext(), PlayActivity.class));
            }
        });

        //精选推荐
        rvRecommend.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvRecommend.setAdapter(findRecommendAdapter = new FindRecommendAdapter());
        findRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each recommended card opens course details by its audio_id; guess-you-like cards
                // below do the same.
                String audio_id = ((FindBean.ListBean.RecommendAudioListBean) adapter.getItem(position)).getAudio_id();
                startActivity(new Intent(getContext(), CourseDetailActivity.class).putExtra("audio_id", audio_id));
            }
        });

        //猜你喜欢
        rvThink.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvThink.setAdapter(findThinkAdapter = new FindThinkAdapter());
        findThinkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AudioListBean item = (AudioListBean) adapter.getItem(position);
                startActivity(new Intent(getContext(), CourseDetailActivity.class)
                        .putExtra("audio_id", item.getAudio_id()));
            }
        });
    }

    private void initCacheData() {
        // Raw JSON saved by the last successful home request; when it is empty nothing renders
        // until initData succeeds.
        String cache = mACache.getAsString("cache_findfragment");
        if (!TextUtils.isEmpty(cache)) {
            findBean = new Gson().fromJson(cache, FindBean.class);
            setData(findBean.getList());
        }
    }

    private void initData() {
        String URL = "http://service.example/api/Index/homeV1";
        HashMap<String, String> map = NetUtils.getMap();
        map.put("user_id", SpUtil.getString(getContext(), "user_id", ""));
        NetUtils.postRequest(getContext(), URL, map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                // Stores the raw response before parsing so the next launch can render it at once
                // through initCacheData.
                mACache.put("cache_findfragment", result);
                findBean = new Gson().fromJson(result, FindBean.class);
                setData(findBean.getList());
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * 点击更多，获取最新的内容
     */
    private void getDayListenerData() {
        // Refetches the day list and swaps it into the news adapter in place instead of opening
        // another screen.
        String URL = "http://service.example/api/Index/day_audio_list";
        HashMap<String, String> map = NetUtils.getMap();
        map.put("user_id", SpUtil.getString(getContext(), "user_id", ""));
        NetUtils.postRequest(getContext(), URL, map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                DayListnerInfo dayListnerInfo = new Gson().fromJson(result, DayListnerInfo.class);
                List<DayAudioListBean> list = dayListnerInfo.getList();
                findNewsAdapter.setNewData(list);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Takes the inner list bean, whose parameter name shadows the findBean field. Runs once for
     * cached data and again for each network response, so every step replaces rather than appends:
     * adapters get setNewData, titles are cleared, and a new pager adapter and navigator are
     * installed.
     */
    private void setData(FindBean.ListBean findBean) {
        List<FindBean.ListBean.CarouselBean> carousel = findBean.getCarousel();
        List<AudioListBean> like_list = findBean.getLike_list();
        List<DayAudioListBean> day_audio_list = findBean.getDay_audio_list();
        List<FindBean.ListBean.AudioTagListBean> audio_tag_list = findBean.getAudio_tag_list();
        List<FindBean.ListBean.RecommendAudioListBean> recommend_audio_list = findBean.getRecommend_audio_list();

        //广告页数据
        bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // Each banner model is an image URL string that Glide loads into the item view.
                Glide.with(getContext()).load(model).into(itemView);
            }
        });
        List<String> imgs = new ArrayList<>();
        for (FindBean.ListBean.CarouselBean carouselBean : carousel) {
            imgs.add(carouselBean.getImg_url());
        }
        // The order of imgs matches carousel, which the click delegate relies on when it indexes
        // by position.
        bgaBanner.setData(imgs, null);

        //最新播放
        findNewsAdapter.setNewData(day_audio_list);

        //精选推荐
        findRecommendAdapter.setNewData(recommend_audio_list);

        //获取tab标题
        mTitleDataList.clear();
        for (FindBean.ListBean.AudioTagListBean audioTagBean : audio_tag_list) {
            mTitleDataList.add(audioTagBean.getName());
        }

        CommonNavigator commonNavigator = new CommonNavigator(getContext());

        //viewpager数据
        viewpager.setAdapter(findViewPagerAdapter = new FindViewPagerAdapter(getContext(), mTitleDataList, audio_tag_list));
        findViewPagerAdapter.setData();

        //当前的标签id和name
        current_tag_id = audio_tag_list.get(0).getTag_id();
        current_tag_name = audio_tag_list.get(0).getName();
        //切换了viewpager页面，记录当前标签id和name；先移除上次setData加的监听
        viewpager.removeOnPageChangeListener(onPageChangeListener);
        viewpager.addOnPageChangeListener(onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Forwards scroll events so the MagicIndicator title strip follows swipes.
                magicindicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicindicator.onPageSelected(position);
                // Example: selecting page 2 of tags A, B and C makes C current. The listener
                // captures the audio_tag_list of the same setData call, which matches the pager
                // adapter installed alongside it.
                current_tag_id = audio_tag_list.get(position).getTag_id();
                current_tag_name = audio_tag_list.get(position).getName();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicindicator.onPageScrollStateChanged(state);
            }
        });

        //------------------------------标题viewpager------------------------------
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            };

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // Titles shift from near-black to the same blue as the line indicator as the
                // selected page changes.
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#010101"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#1d84ec"));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager, which fires onPageSelected and so
                        // updates the current tag.
                        viewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#1d84ec"));
                // The indicator line width follows the width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        //设置magicindicator的navigator
        magicindicator.setNavigator(commonNavigator);

        //猜你喜欢的数据
        findThinkAdapter.setNewData(like_list);
    }

    @OnClick({R.id.iv_share, R.id.tv_lookmore_news, R.id.tv_lookmore_recommend, R.id.tv_lookmore_think, R.id.tv_lookmore_viewpager, R.id.iv_right, R.id.et_search, 2131230981})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                shareApp();
                break;
            case R.id.et_search:
                StartSearchActivity();
                break;
            case R.id.tv_lookmore_viewpager:
                // Passes the tag of the page currently shown, as tracked by the pager listener.
                startActivity(new Intent(getContext(), LookMoreByTagActivity.class)
                        .putExtra("tag_name", current_tag_name)
                        .putExtra("tag_id", current_tag_id));
                break;
            case R.id.tv_lookmore_news:
                getDayListenerData();
                break;
            case R.id.tv_lookmore_recommend:
                startActivity(new Intent(getContext(), RecommendActivity.class));
                break;
            case R.id.tv_lookmore_think:
                startActivity(new Intent(getContext(), ThinkNobleActivity.class));
                break;
            case R.id.iv_right:
                // Opens the player only when MusicManager has a queue; an empty queue shows a
                // toast asking the user to choose something to play first.
                if (MusicManager.getInstance().getPlayList().size()==0){
                    ToastUtil.showToast(getActivity(),"先选择播放内容");
                }else {
                    startActivity(new Intent(getContext(), PlayActivity.class));
                }
                break;
        }
    }

    private void shareApp() {
        // Passes the ordinal of the common share type as an int.
        ShareUtils.getInstance().shareApp(getActivity(),ShareUtils.SHARE_TYPE.common.ordinal());
    }

    private void StartSearchActivity() {
        startActivity(new Intent(getContext(), FindSearchActivity.class));
    }
}
