/*
 * Converts chapter beans into SongInfo objects for the player. Both overloads copy the chapter id
 * into the song and artist ids, the icon into the cover and the play URL into the song URL. The
 * chapter name label fills the name, artist, country, versions, language and proxy company.
 * Favourites and play count are set to fixed numbers.
 */
package com.fennora.bm.utils;

import com.lzx.starrysky.model.SongInfo;
import com.fennora.bm.bean.AudioDetailBean;
import com.fennora.bm.bean.DayAudioListBean;

public class CommonUtil {

    /**
     * Takes its size from getTotaltime and leaves the duration unset.
     */
    public static SongInfo tranSongInfo(AudioDetailBean.ListBean.AudioChaptersBean chapterBean) {
        SongInfo songInfo = new SongInfo();
        songInfo.setArtist(chapterBean.getChapter_name_label());
        // The same chapter id becomes both artistId and songId.
        songInfo.setArtistId(chapterBean.getChapter_id());
        songInfo.setCountry(chapterBean.getChapter_name_label());
        songInfo.setVersions(chapterBean.getChapter_name_label());
        songInfo.setLanguage(chapterBean.getChapter_name_label());
        songInfo.setProxyCompany(chapterBean.getChapter_name_label());
        songInfo.setSongCover(chapterBean.getAudio_icon());
        songInfo.setSongUrl(chapterBean.getAudio_play_url());
        songInfo.setSongId(chapterBean.getChapter_id());
        songInfo.setSongName(chapterBean.getChapter_name_label());
        songInfo.setSize(chapterBean.getTotaltime());
        songInfo.setFavorites(283979);
        songInfo.setPlayCount(567958);
        return songInfo;
    }

    /**
     * Sets a fixed duration and no size, unlike the chapter overload.
     */
    public static SongInfo tranSongInfo(DayAudioListBean chapterBean) {
        SongInfo songInfo = new SongInfo();
        songInfo.setArtist(chapterBean.getChapter_name_label());
        songInfo.setArtistId(chapterBean.getChapter_id());
        songInfo.setCountry(chapterBean.getChapter_name_label());
        songInfo.setVersions(chapterBean.getChapter_name_label());
        songInfo.setLanguage(chapterBean.getChapter_name_label());
        songInfo.setProxyCompany(chapterBean.getChapter_name_label());
        songInfo.setSongCover(chapterBean.getAudio_icon());
        songInfo.setSongUrl(chapterBean.getAudio_play_url());
        songInfo.setSongId(chapterBean.getChapter_id());
        songInfo.setSongName(chapterBean.getChapter_name_label());
        songInfo.setDuration(290000);
        songInfo.setFavorites(283979);
        songInfo.setPlayCount(567958);

        return songInfo;
    }

}
