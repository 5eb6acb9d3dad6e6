/*
 * Turns broadcast intents whose action matches one of MyApplication's action constants into
 * MusicManager calls. Play/pause toggles on the current playback state, next and previous skip
 * tracks, and favourite and lyrics call their UI updates with true.
 */
package com.fennora.bm.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.session.PlaybackState;
import android.text.TextUtils;

import com.lzx.starrysky.manager.MusicManager;
import com.orhanobut.logger.Logger;
import com.fennora.bm.app.MyApplication;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Logged before the empty check, so a null action is logged too.
        Logger.e("action==" + action);
        if (TextUtils.isEmpty(action)) return;
        // Only STATE_PLAYING leads to pause; any other state, such as paused or stopped, leads to
        // play.
        if (MyApplication.ACTION_PLAY_OR_PAUSE.equals(action)) {
            if (MusicManager.getInstance().getState() == PlaybackState.STATE_PLAYING) {
                MusicManager.getInstance().pauseMusic();
            } else {
                MusicManager.getInstance().playMusic();
            }
        }
        // These are separate ifs, but an intent carries one action, so at most one of them
        // matches.
        if (MyApplication.ACTION_NEXT.equals(action)) {
            MusicManager.getInstance().skipToNext();
        }
        if (MyApplication.ACTION_PRE.equals(action)) {
            MusicManager.getInstance().skipToPrevious();
        }
        if (MyApplication.ACTION_FAVORITE.equals(action)) {
            MusicManager.getInstance().updateFavoriteUI(true);
        }
        if (MyApplication.ACTION_LYRICS.equals(action)) {
            MusicManager.getInstance().updateLyricsUI(true);
        }
    }
}
