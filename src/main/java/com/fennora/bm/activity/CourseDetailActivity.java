/*
 * Shows one audio course: its chapter catalog and its course information in a two-page swipe view,
 * with bottom buttons to listen, study or buy, and a share action. onCreate builds the pages, then
 * getUserInfo resolves the VIP flag before getData requests the course detail, which setData
 * spreads over the header, the catalog list and the info page. Chapter taps and the bottom buttons
 * turn the shared audio and audio_chapters state into a SongInfo playlist for MusicManager and
 * open PlayActivity, or send the user to login or purchase. Sharing opens a board with two WeChat
 * targets, fetches share content from the server and hands it to the Umeng ShareAction created
 * when the board opened.
 */
package com.fennora.bm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.fennora.bm.R;
import com.fennora.bm.adapter.CourseCatalogAdapter;
import com.fennora.bm.bean.AudioDetailBean;
import com.fennora.bm.bean.SearchAudioResponse.ListBean.AudioListBean;
import com.fennora.bm.bean.ShareListBean;
import com.fennora.bm.bean.UserInfo;
import com.fennora.bm.utils.CommonUtil;
import com.fennora.lib.okutil.NetUtils;
import com.fennora.lib.utils.SpUtil;
import com.fennora.lib.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import de.hdodenhof.circleimageview.CircleImageView;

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

/**
 * Most views come from ButterKnife bindings; the catalog RecyclerView and the course-info widgets
 * live in separately inflated pager pages and are looked up by hand in initCatelogView and
 * initCourseInfoView.
 */
public class CourseDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_titles)
    TextView tvTitles;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.maugicindicator)
    MagicIndicator magicindicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_buynum)
    TextView tvBuynum;
    @BindView(R.id.tv_gostudy)
    TextView tvGostudy;
    @BindView(R.id.tv_freelook)
    TextView tvFreelook;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title_bg)
    RelativeLayout rlTitleBg;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    Unbinder unbinder;
    @BindView(R.id.rl_bottom_size)
    RelativeLayout rl_bottom_size;
    /**
     * The two pager pages in display order, catalog first and info second; the pager adapter
     * serves them by index, so the title list built in initView must keep the same order.
     */
    private List<View> viewList;
    private View catelogView;
    private View courseInfoView;
    private PagerAdapter pagerAdapter;
    /**
     * Found inside catelogView rather than bound, because that layout is inflated outside the
     * activity's content view.
     */
    RecyclerView rvCatelogList;
    private CourseCatalogAdapter mCateLogAdapter;
    /**
     * Chapter list from the last detail response, null until it arrives; setData, setCatelogView
     * and the click handlers change its is_select and is_free flags in place.
     */
    private List<AudioDetailBean.ListBean.AudioChaptersBean> audio_chapters;
    CircleImageView ivHead;
    TextView tvCourseInfoTitle;
    TextView tvCourseInfoIntro;
    TextView tvCoursebg;
    private ShareAction mShareAction;
    /**
     * Course record from the detail response, null until setData runs; handlers that read it
     * depend on their try/catch or on the course already being shown.
     */
    private AudioListBean audio;
    /**
     * Course id from the launching intent; it is sent with the detail and share requests and
     * passed on to the purchase screen.
     */
    private String audio_id;
    /**
     * Set only by the user-info response; it stays false when no user id is stored or that request
     * fails.
     */
    public boolean isVip;
    /**
     * Catalog position last tapped, or -1 for none; setCatelogView uses it to restore the
     * highlight when the list is rebuilt.
     */
    private int select_position =-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        ButterKnife.bind(this);
        // getStringExtra returns null when the launching intent carries no such extra.
        audio_id = getIntent().getStringExtra("audio_id");
        // initView must run first: it inflates the pager pages and finds the widgets that setData
        // writes into once the responses arrive.
        initView();
        // the course loads once the VIP state is known (getUserInfo), so setData runs once.
        getUserInfo();
    }

    private void initView() {
        tvTitles.setText("课程详情");
        tvTitleRight.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_share, 0, 0, 0);
        tvTitleRight.setVisibility(View.VISIBLE);

        // Captured by the navigator adapter below for its count and labels, so its size has to
        // match viewList.
        List<String> mTitles = new ArrayList<>();

        // Inflated with a null parent because the pager adapter attaches the page itself in
        // instantiateItem.
        catelogView = LayoutInflater.from(this).inflate(R.layout.course_catelog_list_view, null);
        initCatelogView(catelogView);

        courseInfoView = LayoutInflater.from(this).inflate(R.layout.course_info_view, null);
        initCourseInfoView(courseInfoView);

        viewList = new ArrayList<>();
        viewList.add(catelogView);
        viewList.add(courseInfoView);

        mTitles.add("课程目录");
        mTitles.add("课程信息");

        pagerAdapter = new CourseDetailsPagerAdapter();
        viewpager.setAdapter(pagerAdapter);

        final CommonNavigator navigator = new CommonNavigator(this);
        // Forwards pager scrolling and selection to the indicator so the tab highlight follows
        // swipes; the title click listener below drives the other direction.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicindicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicindicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicindicator.onPageScrollStateChanged(state);
            }
        });

        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitles == null ? 0 : mTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#010101"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#1d84ec"));
                colorTransitionPagerTitleView.setTextSize(20);
                colorTransitionPagerTitleView.setText(mTitles.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#1d84ec"));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });


        magicindicator.setNavigator(navigator);
    }


    private void initCourseInfoView(View view) {
        ivHead = view.findViewById(R.id.iv_head);
        tvCourseInfoTitle = view.findViewById(R.id.tv_title);
        tvCourseInfoIntro = view.findViewById(R.id.tv_intro);
        tvCoursebg = view.findViewById(R.id.tv_coursebg);
    }

    private void initCatelogView(View view) {
        rvCatelogList = view.findViewById(R.id.rv_content);

    }

    /**
     * Posts the stored user id, which is empty when logged out, together with the course id; a
     * reply is parsed into AudioDetailBean and rendered by setData, while a failure leaves the
     * screen as initView left it.
     */
    public void getData() {
        HashMap<String, String> map = NetUtils.getMap();
        map.put("user_id", SpUtil.getString(this, "user_id", ""));
        map.put("audio_id", audio_id);
        NetUtils.postRequest(CourseDetailActivity.this, "http://bm.example/api/Audio/audio_detail", map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String json) {
                AudioDetailBean bean = new Gson().fromJson(json, AudioDetailBean.class);
                setData(bean);
            }

            @Override
            public void onFailed() {

            }
        });
    }


    /**
     * When the user is VIP and the course has vip_is_free "1", every chapter is rewritten to
     * is_free "1", so later click handling treats all of them as playable, and the buy bar
     * rlBottom is swapped for rl_bottom_size. Otherwise the buy bar stays only if some chapter is
     * marked "0". Any exception, such as a reply without a list, is printed and stops the rest of
     * the rendering.
     */
    private void setData(AudioDetailBean bean) {
        try {


            this.audio = bean.getList().getAudio();
            audio_chapters = bean.getList().getAudio_chapters();

            if (isVip && "1".equals(audio.getVip_is_free())) {
                for (AudioDetailBean.ListBean.AudioChaptersBean chapter : audio_chapters) {
                    chapter.setIs_free("1");
                }
                rlBottom.setVisibility(View.GONE);
                rl_bottom_size.setVisibility(View.VISIBLE);
            } else {
                // Stays true unless some chapter has is_free exactly "0": for flags ["1","1"] it
                // is true and the buy bar hides, for ["1","0"] it is false and the bar shows.
                boolean hasNoFree = true;
                for (int i = 0; i < audio_chapters.size(); i++) {
                    if ("0".equals(audio_chapters.get(i).getIs_free())) {
                        hasNoFree = false;
                    }
                }
                if (hasNoFree) {
                    rlBottom.setVisibility(View.GONE);
                    rl_bottom_size.setVisibility(View.VISIBLE);
                } else {
                    rlBottom.setVisibility(View.VISIBLE);
                    rl_bottom_size.setVisibility(View.GONE);
                }
            }
            // The catalog and info page are filled before the header, so an exception in the
            // header lines still leaves both pages populated.
            setCatelogView(audio_chapters);
            setCourseInfo(audio);
            Glide.with(this).load(audio.getIcon_url()).into(ivBg);
            tvTitle.setText(audio.getName());
            tvIntro.setText(audio.getAudio_count() + " " + audio.getAudio_times());
            tvBuynum.setText(audio.getPlaytimes_label());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Its own try/catch means a failure while filling the info page does not skip the rest of
     * setData.
     */
    private void setCourseInfo(AudioListBean audio) {
        try {
            tvCourseInfoTitle.setText(audio.getAuthor_name());
            tvCourseInfoIntro.setText(audio.getEditor_comment());
            tvCoursebg.setText(audio.getDescription());
            Glide.with(this).load(audio.getIcon_url()).into(ivHead);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every selection flag, then restores one from select_position and marks the chapter
     * whose id equals MusicManager's now-playing song id, so a chapter that is already playing
     * shows highlighted. It also registers the player listener and installs the tap handler that
     * routes to login, playback or purchase.
     */
    private void setCatelogView(List<AudioDetailBean.ListBean.AudioChaptersBean> audio_chapters) {
        for (int i = 0; i < audio_chapters.size(); i++) {
            audio_chapters.get(i).is_select = false;
        }
        if (select_position != -1){
            audio_chapters.get(select_position).is_select = true;
        }
        mCateLogAdapter = new CourseCatalogAdapter();
        mCateLogAdapter.setNewData(audio_chapters);
        rvCatelogList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_dividerline));
        rvCatelogList.addItemDecoration(dividerItemDecoration);
        rvCatelogList.setNestedScrollingEnabled(false);
        rvCatelogList.setAdapter(mCateLogAdapter);

        SongInfo songInfo = MusicManager.getInstance().getNowPlayingSongInfo();
        if (songInfo != null) {
            for (int i = 0; i < audio_chapters.size(); i++) {
                // Chapter ids are compared with the song id as strings; a null chapter id would
                // throw here and end setData through its catch.
                if (audio_chapters.get(i).getChapter_id().equals(songInfo.getSongId())) {
                    audio_chapters.get(i).is_select = true;
                }
            }
        }
        // Handed to the adapter again because the now-playing flags were set after the first
        // setNewData.
        mCateLogAdapter.setNewData(audio_chapters);

        // Removed again in onDestroy; the listener calls notifyDataSetChanged on mCateLogAdapter,
        // which exists from this point on.
        MusicManager.getInstance().addPlayerEventListener(mOnPlayEventListener);

        mCateLogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each tap records select_position before anything else, even when it leads to
                // login. For a free chapter the playlist is every chapter marked "1" in list
                // order, and index counts the free chapters before the tapped one: with flags
                // [1,0,1,1] and a tap on position 2, the list holds chapters 0, 2 and 3 and index
                // is 1, so playback starts at the tapped chapter.
                AudioDetailBean.ListBean.AudioChaptersBean audioChaptersBean = (AudioDetailBean.ListBean.AudioChaptersBean) adapter.getItem(position);
                String userId = SpUtil.getString(CourseDetailActivity.this, "user_id", "");
                select_position = position;
                if (TextUtils.isEmpty(userId)) {
                    startActivity(new Intent(CourseDetailActivity.this, LoginActivity.class));
                } else {
                    // For a VIP-free course setData already marked every chapter "1", so here the
                    // whole course becomes the playlist; otherwise VIP users follow the same
                    // free-chapter rule as everyone else.
                    if (isVip) {
                        if ("1".equals(audioChaptersBean.getIs_free())) {
                            List<SongInfo> list = new ArrayList<>();
                            int index = 0;
                            for (int i = 0; i < audio_chapters.size(); i++) {
                                if ("1".equals(audio_chapters.get(i).getIs_free())) {
                                    // Only free chapters before the tap advance index, which makes
                                    // it the tapped chapter's position within the filtered
                                    // playlist.
                                    if (i < position) index++;
                                    list.add(CommonUtil.tranSongInfo(audio_chapters.get(i)));
                                }
                                // Every chapter's highlight is cleared, free or not, before the
                                // tapped one is marked; no adapter refresh is called here, and the
                                // player listener's start and pause callbacks are what redraw the
                                // list.
                                audio_chapters.get(i).is_select = false;
                            }
                            audio_chapters.get(position).is_select = true;
                            if (list.size() > 0) {
                                MusicManager.getInstance().playMusic(list, index);
                            }
                            startActivity(new Intent(CourseDetailActivity.this, PlayActivity.class));
                        } else {
                            if (TextUtils.isEmpty(userId)) {
                                startActivity(new Intent(CourseDetailActivity.this, LoginActivity.class));
                            } else {
                                go2BuyCourse();
                            }
                        }
                    } else {
                        // The tapped chapter is itself free in this branch, so the playlist always
                        // holds at least one entry and PlayActivity opens.
                        List<SongInfo> list = new ArrayList<>();
                        int index = 0;
                        if ("1".equals(audioChaptersBean.getIs_free())) {
                            for (int i = 0; i < audio_chapters.size(); i++) {
                                if ("1".equals(audio_chapters.get(i).getIs_free())) {
                                    if (i < position) index++;
                                    list.add(CommonUtil.tranSongInfo(audio_chapters.get(i)));
                                }
                                audio_chapters.get(i).is_select = false;
                            }
                            audio_chapters.get(position).is_select = true;
                            if (list.size() > 0) {
                                MusicManager.getInstance().playMusic(list, index);
                                startActivity(new Intent(CourseDetailActivity.this, PlayActivity.class));
                            }
                        } else {
                            if (TextUtils.isEmpty(userId)) {
                                startActivity(new Intent(CourseDetailActivity.this, LoginActivity.class));
                            } else {
                                go2BuyCourse();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Serves the two pre-inflated pages from viewList: instantiateItem attaches the page and
     * returns the view itself as its key, which lets isViewFromObject compare by identity, and
     * destroyItem detaches it so it can be added again later without a parent.
     */
    private class CourseDetailsPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // The default answer keeps existing pages in place on a data change; viewList is not
            // altered after initView.
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Only the exact string "1" counts as VIP. Without a stored user id, or when the request
     * fails, getData still runs and isVip keeps its current value, false unless a reply set it.
     */
    private void getUserInfo() {
        String userId = SpUtil.getString(this, "user_id", "");
        if (!TextUtils.isEmpty(userId)) {
            HashMap<String, String> map = NetUtils.getMap();
            map.put("user_id", userId);
            NetUtils.postRequest(CourseDetailActivity.this, "http://bm.example/api/UCenter/get_user_info", map, null, new NetUtils.CallBack() {
                @Override
                public void onSuccess(String json) {
                    UserInfo userInfo = new Gson().fromJson(json, UserInfo.class);
                    if ("1".equals(userInfo.getList().getIs_vip())) {
                        isVip = true;
                    } else {
                        isVip = false;
                    }
                    getData();
                }

                @Override
                public void onFailed() {
                    getData();
                }
            });
        } else {
            getData();
        }

    }


    @OnClick({R.id.iv_back, R.id.tv_title_right, R.id.tv_freelook, R.id.tv_gostudy})
    public void onViewClicked(View view) {
        // Before the detail reply arrives audio or audio_chapters is null; the listen and study
        // branches then throw inside their try, print the exception and do nothing else.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // VIP users on a VIP-free course get every chapter, everyone else only chapters marked
            // "1"; since setData already made every chapter "1" in the first case, both lists
            // match there. Playback starts at index 0, and PlayActivity opens even when the list
            // is empty.
            case R.id.tv_freelook:
                try {
                    List<SongInfo> list = new ArrayList<>();
                    if (isVip) {
                        if ("1".equals(audio.getVip_is_free())){
                            for (int i = 0; i < audio_chapters.size(); i++) {
                                list.add(CommonUtil.tranSongInfo(audio_chapters.get(i)));
                                audio_chapters.get(i).is_select = false;
                            }
                        } else {
                            for (int i = 0; i < audio_chapters.size(); i++) {
                                if ("1".equals(audio_chapters.get(i).getIs_free())){
                                    list.add(CommonUtil.tranSongInfo(audio_chapters.get(i)));
                                    audio_chapters.get(i).is_select = false;
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < audio_chapters.size(); i++) {
                            if ("1".equals(audio_chapters.get(i).getIs_free())){
                                list.add(CommonUtil.tranSongInfo(audio_chapters.get(i)));
                                audio_chapters.get(i).is_select = false;
                            }
                        }
                    }

                    if (list.size() > 0) {
                        MusicManager.getInstance().playMusic(list, 0);
                    }

                    startActivity(new Intent(this, PlayActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_gostudy:
                // Unlike the listen button, study requires login, so this returns before any
                // playlist is built.
                String user_id = SpUtil.getString(this, "user_id", "");
                if (TextUtils.isEmpty(user_id)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                try {
                    List<SongInfo> list = new ArrayList<>();
                    // A VIP user on a VIP-free course plays the whole course; a VIP user on any
                    // other course always goes to purchase, even when some chapters are free.
                    if (isVip) {
                        if ("1".equals(audio.getVip_is_free())) {
                            for (int i = 0; i < audio_chapters.size(); i++) {
                                list.add(CommonUtil.tranSongInfo(audio_chapters.get(i)));
                                audio_chapters.get(i).is_select = false;
                            }
                            if (list.size() > 0) {
                                MusicManager.getInstance().playMusic(list, 0);
                            }
                            startActivity(new Intent(this, PlayActivity.class));
                        } else {
                            go2BuyCourse();
                        }
                    } else {
                        // Here hasNoFree turns false as soon as any chapter is not exactly "1", so
                        // the course plays only when every chapter is free: flags [1,1] play,
                        // flags [1,0] open the purchase screen.
                        boolean hasNoFree = true;
                        for (int i = 0; i < audio_chapters.size(); i++) {
                            if ("1".equals(audio_chapters.get(i).getIs_free())) {
                                list.add(CommonUtil.tranSongInfo(audio_chapters.get(i)));
                                audio_chapters.get(i).is_select = false;
                            } else {
                                hasNoFree = false;
                            }
                        }
                        if (hasNoFree) {
                            if (list.size() > 0) {
                                MusicManager.getInstance().playMusic(list, 0);
                            }
                            startActivity(new Intent(this, PlayActivity.class));
                        } else {
                            go2BuyCourse();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_title_right:
                shareApp();
                break;
        }
    }


    /**
     * 分享
     */

    public void shareApp() {
        // Shows a bottom share board limited to WeChat chat and Moments. The ShareAction kept in
        // mShareAction is reused by getWeiXinShareData to send the share, so a share only happens
        // after the board was opened here.
        ShareBoardConfig config = new ShareBoardConfig();

        config.setTitleText("分享");
        config.setTitleTextColor(Color.parseColor("#407add"));
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setIndicatorVisibility(false);
        config.setShareboardBackgroundColor(getResources().getColor(R.color.white));
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(false);
        mShareAction = new ShareAction(this);
        mShareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        mShareAction.setShareboardclickCallback(mShareBoardClickCallBack);
        mShareAction.open(config);
    }

    /**
     * Both WeChat targets go to the same loader, which derives the server target from the
     * platform; any other platform is ignored.
     */
    private ShareBoardlistener mShareBoardClickCallBack = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (null != share_media) {
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    getWeiXinShareData(share_media);
                } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    getWeiXinShareData(share_media);

                }
            }
        }
    };

    /**
     * Asks the server for share content for this course and target, "wechat" or "wechat_moment". A
     * content_type of "small_app" shares a mini-program card carrying the app path and name,
     * anything else a web link; both use the image URL as thumbnail. A null reply or missing list
     * shares nothing, and a failed request is ignored.
     */
    private void getWeiXinShareData(final SHARE_MEDIA share_media) {
        String action = "wechat";
        if (share_media == SHARE_MEDIA.WEIXIN) {
            action = "wechat";
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            action = "wechat_moment";
        }
        HashMap<String, String> map = NetUtils.getMap();
        map.put("type", "audio");
        map.put("audio_id", audio_id);
        map.put("target", action);

        NetUtils.postRequest(CourseDetailActivity.this, "http://bm.example/api/System/get_share_info", map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String json) {
                ShareListBean bean = new Gson().fromJson(json, ShareListBean.class);
                if (bean != null) {
                    ShareListBean.ShareBean shareBean = bean.getList();


                    if (shareBean != null) {

                        UMImage umImage = new UMImage(CourseDetailActivity.this, shareBean.getImg_url());
                        if (TextUtils.equals(shareBean.getContent_type(), "small_app")) {
                            UMMin umMin = new UMMin(shareBean.getUrl());
                            umMin.setThumb(umImage);
                            umMin.setTitle(shareBean.getTitle());
                            umMin.setDescription(shareBean.getContent());
                            umMin.setPath(shareBean.getApp_path());
                            umMin.setUserName(shareBean.getApp_name());
                            mShareAction.setPlatform(share_media).setCallback(mOnShareCallBack).withMedia(umMin).share();
                        } else {
                            UMWeb umWeb = new UMWeb(shareBean.getUrl());
                            umWeb.setTitle(shareBean.getTitle());
                            umWeb.setThumb(umImage);
                            umWeb.setDescription(shareBean.getContent());
                            mShareAction.setPlatform(share_media).setCallback(mOnShareCallBack).withMedia(umWeb).share();
                        }

                    }

                }

            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Reports the share outcome with a toast; onStart does nothing.
     */
    private UMShareListener mOnShareCallBack = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.showToast(CourseDetailActivity.this, "成功了");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.showToast(CourseDetailActivity.this, "失败了");

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showToast(CourseDetailActivity.this, "取消了");

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to Umeng so its share flow receives the result of the WeChat
        // client it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void go2BuyCourse() {
        // Passes the course id, price label and name to BuyAudioActivity; it reads audio, so it
        // only works after setData has stored the course record.
        startActivity(new Intent(CourseDetailActivity.this, BuyAudioActivity.class).putExtra("audio_id", audio_id).putExtra("audio_price", audio.getPrice_label()).putExtra("audio_title", audio.getName()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in setCatelogView so the MusicManager singleton stops
        // calling into this finished activity.
        MusicManager.getInstance().removePlayerEventListener(mOnPlayEventListener);
    }

    /**
     * Only start and pause refresh the catalog, so it redraws with the current selection flags;
     * the remaining callbacks do nothing.
     */
    private OnPlayerEventListener mOnPlayEventListener = new OnPlayerEventListener() {
        @Override
        public void onMusicSwitch(SongInfo songInfo) {

        }

        @Override
        public void onPlayerStart() {
            mCateLogAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPlayerPause() {
            mCateLogAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPlayerStop() {

        }

        @Override
        public void onPlayCompletion(SongInfo songInfo) {

        }

        @Override
        public void onBuffering() {

        }

        @Override
        public void onError(int errorCode, String errorMsg) {

        }
    };
}
