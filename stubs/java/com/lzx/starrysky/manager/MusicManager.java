// Stand-in for StarrySky's MusicManager (com.lzx.starrysky), which is not served: one player that
// keeps the playlist, the current index and the state (android.media.session.PlaybackState
// constants), plays through android.media.MediaPlayer and tells its listeners on start, pause,
// stop, switch, completion and error. A song the host can't play is reported as an error.
package com.lzx.starrysky.manager;

import android.media.MediaPlayer;
import android.media.session.PlaybackState;

import com.lzx.starrysky.model.SongInfo;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {

    private static final MusicManager INSTANCE = new MusicManager();

    private final List<SongInfo> playList = new ArrayList<>();
    private final List<OnPlayerEventListener> listeners = new ArrayList<>();
    private int index = -1;
    private int state = PlaybackState.STATE_NONE;
    /**
     * Playback runs in the calling process through this one MediaPlayer. There is no media
     * session, background service or notification, all of which the library sets up for playback.
     */
    private MediaPlayer player;

    public static MusicManager getInstance() {
        return INSTANCE;
    }

    public void addPlayerEventListener(OnPlayerEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayerEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    /** Replaces the playlist and plays the song at index. */
    public void playMusic(List<SongInfo> songs, int index) {
        if (songs == null || index < 0 || index >= songs.size()) {
            error(-1, "no song at index " + index);
            return;
        }
        playList.clear();
        playList.addAll(songs);
        switchTo(index);
    }

    /** Resumes a paused song, or plays the current song again. */
    public void playMusic() {
        if (state == PlaybackState.STATE_PAUSED && player != null) {
            player.start();
            state = PlaybackState.STATE_PLAYING;
            for (OnPlayerEventListener listener : listeners()) {
                listener.onPlayerStart();
            }
        } else if (state != PlaybackState.STATE_PLAYING && state != PlaybackState.STATE_BUFFERING
                && getNowPlayingSongInfo() != null) {
            prepare(getNowPlayingSongInfo());
        }
    }

    public void pauseMusic() {
        if (state == PlaybackState.STATE_PLAYING) {
            player.pause();
            state = PlaybackState.STATE_PAUSED;
            for (OnPlayerEventListener listener : listeners()) {
                listener.onPlayerPause();
            }
        }
    }

    public void skipToNext() {
        if (index + 1 < playList.size()) {
            switchTo(index + 1);
        }
    }

    public void skipToPrevious() {
        if (index > 0) {
            switchTo(index - 1);
        }
    }

    /** The favourite button lives in the library's notification, which this stand-in does not show. */
    public void updateFavoriteUI(boolean isFavorite) {
    }

    /** The lyrics button lives in the library's notification, which this stand-in does not show. */
    public void updateLyricsUI(boolean isChecked) {
    }

    public boolean isPlaying() {
        return state == PlaybackState.STATE_PLAYING;
    }

    public int getState() {
        return state;
    }

    public List<SongInfo> getPlayList() {
        return playList;
    }

    public SongInfo getNowPlayingSongInfo() {
        return index >= 0 && index < playList.size() ? playList.get(index) : null;
    }

    private void switchTo(int index) {
        this.index = index;
        SongInfo song = playList.get(index);
        for (OnPlayerEventListener listener : listeners()) {
            listener.onMusicSwitch(song);
        }
        prepare(song);
    }

    private void prepare(final SongInfo song) {
        release();
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != player) {
                    return;
                }
                mp.start();
                state = PlaybackState.STATE_PLAYING;
                for (OnPlayerEventListener listener : listeners()) {
                    listener.onPlayerStart();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != player) {
                    return;
                }
                for (OnPlayerEventListener listener : listeners()) {
                    listener.onPlayCompletion(song);
                }
                if (index + 1 < playList.size()) {
                    switchTo(index + 1);
                } else {
                    release();
                    state = PlaybackState.STATE_STOPPED;
                    for (OnPlayerEventListener listener : listeners()) {
                        listener.onPlayerStop();
                    }
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == player) {
                    error(what, "MediaPlayer error " + what + "/" + extra);
                }
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(song.getSongUrl());
            state = PlaybackState.STATE_BUFFERING;
            for (OnPlayerEventListener listener : listeners()) {
                listener.onBuffering();
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            error(-1, "cannot play " + song.getSongUrl() + ": " + e.getMessage());
        }
    }

    private void error(int code, String message) {
        release();
        state = PlaybackState.STATE_ERROR;
        for (OnPlayerEventListener listener : listeners()) {
            listener.onError(code, message);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private List<OnPlayerEventListener> listeners() {
        return new ArrayList<>(listeners);
    }
}
