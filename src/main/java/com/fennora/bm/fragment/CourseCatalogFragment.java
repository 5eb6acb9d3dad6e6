/*
 * Lists the chapters of a course and starts playback from them. The host passes chapters through
 * setData, which clears the selection flags and restores the last clicked row. It then builds the
 * list, marks the chapter now playing and registers for player events. A click sends a user who is
 * not logged in to login, plays a free chapter from a queue of the free chapters, or asks the
 * host, which must be CourseDetailActivity, to start a purchase. Player switch events re-mark rows
 * by matching chapter_id to song id.
 */
package com.fennora.bm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.fennora.bm.R;
import com.fennora.bm.activity.CourseDetailActivity;
import com.fennora.bm.activity.LoginActivity;
import com.fennora.bm.activity.PlayActivity;
import com.fennora.bm.adapter.CourseCatalogAdapter;
import com.fennora.bm.bean.AudioDetailBean;
import com.fennora.bm.utils.CommonUtil;
import com.fennora.lib.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseCatalogFragment extends BaseFragment implements OnPlayerEventListener{

    /**
     * Set in onCreateView and used by initData, so setData must not be called before the view
     * exists.
     */
    private View view;
    private RecyclerView rv_content;
    private CourseCatalogAdapter mAdapter;
    private boolean isLoadData=false;
    /**
     * Index of the last clicked row, or -1 before any click. setData reapplies it to each new
     * list, so that list must have more entries than this index.
     */
    private int select_position=-1;
    private List<AudioDetailBean.ListBean.AudioChaptersBean> audio_chapters;
    private SongInfo mSongInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getContext(), R.layout.fragment_coursecatalog, null);
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        RecyclerView rv_content = view.findViewById(R.id.rv_content);

        mAdapter = new CourseCatalogAdapter();
        // The adapter gets the list before the playing chapter is marked and again afterwards, so
        // the second call shows the updated flags.
        mAdapter.setNewData(audio_chapters);
        rv_content.setLayoutManager(new LinearLayoutManager(getActivity()));

        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(),R.drawable.shape_dividerline));
        rv_content.addItemDecoration(dividerItemDecoration);

        rv_content.setNestedScrollingEnabled(false);
        rv_content.setAdapter(mAdapter);

        //设置选中音频
        SongInfo songInfo = MusicManager.getInstance().getNowPlayingSongInfo();
        // With nothing playing, the flags from setData are kept. Otherwise each chapter whose id
        // equals the song id is also flagged, without clearing the others, so every chapter_id
        // must be non-null.
        if (songInfo!=null){
            for (int i=0;i<audio_chapters.size();i++){
                if (audio_chapters.get(i).getChapter_id().equals(songInfo.getSongId())){
                    audio_chapters.get(i).is_select = true;
                }
            }
        }
        mAdapter.setNewData(audio_chapters);

        //注册播放事件监听
        MusicManager.getInstance().addPlayerEventListener(this);

        //设置条目的点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AudioDetailBean.ListBean.AudioChaptersBean item = (AudioDetailBean.ListBean.AudioChaptersBean) adapter.getItem(position);

                CourseDetailActivity courseDetail = (CourseDetailActivity) getActivity();
                String user_id = SpUtil.getString(getContext(), "user_id", "");
                // Recorded before the login check, so the row is remembered for the next setData
                // call even when the user is sent to log in.
                select_position = position;

                if (TextUtils.isEmpty(user_id)){
                    startActivity(new Intent(getContext(),LoginActivity.class));
                }else {
                    // isVip is read from the host at click time. In both branches a free chapter
                    // plays, and any other chapter leads to go2BuyCourse.
                    if (courseDetail.isVip) {
                        if ("1".equals(item.getIs_free())) {
                            List<SongInfo> list = new ArrayList<>();
                            int index = 0;
                            for (int i=0;i<audio_chapters.size();i++){
                                if ("1".equals(audio_chapters.get(i).getIs_free())){
                                    // index counts the free chapters before the clicked one, which
                                    // gives its place in the queue. With chapters free, paid,
                                    // free, free and position 3, the queue holds chapters 0, 2 and
                                    // 3, and index is 2.
                                    if (i < position) index++;
                                    list.add(CommonUtil.tranSongInfo(audio_chapters.get(i)));
                                }
                                // Every flag is cleared in the same loop and only the clicked row
                                // is set afterwards, so exactly one row ends up selected.
                                audio_chapters.get(i).is_select = false;//没选择的全设置为false
                            }
                            audio_chapters.get(position).is_select = true;//选中的替换掉的
                            if (list.size()>0){
                                // Only free chapters are in the queue the player receives, so paid
                                // chapters are left out of it.
                                MusicManager.getInstance().playMusic(list, index);
                            }

                            //跳转
                            startActivity(new Intent(getContext(),PlayActivity.class));
                        } else {
                            if (TextUtils.isEmpty(user_id)) {
                                startActivity(new Intent(getContext(), LoginActivity.class));
                            } else {
                                courseDetail.go2BuyCourse();
                            }
                        }
                    } else {
                        List<SongInfo> list = new ArrayList<>();
                        int index = 0;
                        if ("1".equals(item.getIs_free())) {
                            for (int i=0;i<audio_chapters.size();i++){
                                if ("1".equals(audio_chapters.get(i).getIs_free())){
                                    if (i < position) index++;
                                    list.add(CommonUtil.tranSongInfo(audio_chapters.get(i)));
                                }
                                audio_chapters.get(i).is_select = false;
                            }
                            audio_chapters.get(position).is_select = true;
                            if (list.size()>0){
                                MusicManager.getInstance().playMusic(list, index);
                                //跳转
                                startActivity(new Intent(getContext(),PlayActivity.class));
                            }
                        } else {
                            if (TextUtils.isEmpty(user_id)) {
                                startActivity(new Intent(getContext(), LoginActivity.class));
                            } else {
                                courseDetail.go2BuyCourse();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置数据
     */
    public void setData(List<AudioDetailBean.ListBean.AudioChaptersBean> list) {
        audio_chapters = list;
        // Earlier flags are cleared before the remembered position is applied, so at most that one
        // row starts selected.
        for (int i=0;i<list.size();i++){
            list.get(i).is_select = false;
        }
        if (select_position!=-1){
            list.get(select_position).is_select = true;
        }
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in initData, so player events no longer update a destroyed
        // view.
        MusicManager.getInstance().removePlayerEventListener(this);
    }


    @Override
    public void onMusicSwitch(SongInfo songInfo) {
        // The listener is registered only in initData, after setData has stored audio_chapters, so
        // this method and initUI always find a list.
        mSongInfo = songInfo;
        initUI(songInfo);
    }

    @Override
    public void onPlayerStart() {
        // Play and pause change no flags; the adapter is only asked to rebind its rows.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayerPause() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayCompletion(SongInfo songInfo) {

    }

    @Override
    public void onBuffering() {

    }

    @Override
    public void onPlayerStop() {

    }

    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    private void initUI(SongInfo songInfo) {
        for (int i=0;i<audio_chapters.size();i++){
            // Each flag is set from an exact id match, so a song from another course leaves no row
            // selected.
            audio_chapters.get(i).is_select = audio_chapters.get(i).getChapter_id().equals(songInfo.getSongId());
        }
        mAdapter.notifyDataSetChanged();
    }

}
