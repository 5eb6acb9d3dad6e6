/*
 * Player screen driven by the MusicManager singleton. It registers itself as a player event
 * listener on create and unregisters on destroy. It redraws through initUI on song switches,
 * start, pause, stop and errors. The buttons call play, pause, previous or next on the manager,
 * and the display then updates from the events that follow, not from the click handlers.
 */
package com.fennora.bm.activity;

import android.media.session.PlaybackState;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.fennora.bm.R;

/**
 * The player: the current song of the MusicManager with play/pause, previous and next.
 */
public class PlayActivity extends BaseActivity implements OnPlayerEventListener {

    @BindView(R.id.tv_titles)
    TextView tvTitles;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_song_name)
    TextView tvSongName;
    @BindView(R.id.iv_play)
    ImageView ivPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        ButterKnife.bind(this);
        tvTitles.setText("正在播放");
        MusicManager.getInstance().addPlayerEventListener(this);
        // Draws once now, because events only arrive for changes after registration.
        initUI(MusicManager.getInstance().getNowPlayingSongInfo());
    }

    private void initUI(SongInfo songInfo) {
        // With no current song, the name and cover keep their last values and only the play icon
        // is refreshed.
        if (songInfo != null) {
            tvSongName.setText(songInfo.getSongName());
            Glide.with(this).load(songInfo.getSongCover()).into(ivCover);
        }
        // The play icon is set from isPlaying() on every call, whether or not a song was given.
        ivPlay.setImageResource(MusicManager.getInstance().isPlaying() ? R.mipmap.ic_play_pause : R.mipmap.ic_play_start);
    }

    @OnClick({R.id.iv_back, R.id.iv_play, R.id.iv_pre, R.id.iv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_play:
                // The toggle reads the manager's PlaybackState. Only STATE_PLAYING pauses; paused,
                // stopped, buffering or any other state calls playMusic.
                if (MusicManager.getInstance().getState() == PlaybackState.STATE_PLAYING) {
                    MusicManager.getInstance().pauseMusic();
                } else {
                    MusicManager.getInstance().playMusic();
                }
                break;
            case R.id.iv_pre:
                MusicManager.getInstance().skipToPrevious();
                break;
            case R.id.iv_next:
                MusicManager.getInstance().skipToNext();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener keeps the singleton from calling into, and holding on to, a
        // destroyed activity.
        MusicManager.getInstance().removePlayerEventListener(this);
    }

    @Override
    public void onMusicSwitch(SongInfo songInfo) {
        initUI(songInfo);
    }

    @Override
    public void onPlayerStart() {
        initUI(MusicManager.getInstance().getNowPlayingSongInfo());
    }

    @Override
    public void onPlayerPause() {
        initUI(MusicManager.getInstance().getNowPlayingSongInfo());
    }

    @Override
    public void onPlayerStop() {
        initUI(MusicManager.getInstance().getNowPlayingSongInfo());
    }

    /**
     * Completion triggers no redraw; the display changes only with a later event.
     */
    @Override
    public void onPlayCompletion(SongInfo songInfo) {

    }

    @Override
    public void onBuffering() {

    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        initUI(MusicManager.getInstance().getNowPlayingSongInfo());
    }
}
