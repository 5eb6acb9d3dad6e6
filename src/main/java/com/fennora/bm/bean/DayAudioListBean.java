/*
 * One daily audio chapter, whose chapter label, total time and icon FindNewsAdapter shows. Its
 * fields match AudioChaptersBean without is_free and is_select.
 */
package com.fennora.bm.bean;

/**
 * 每日音频（最新播放）的一项
 */
public class DayAudioListBean {

    private String chapter_id;
    private String chapter_name_label;
    private String audio_icon;
    private String audio_play_url;
    private String totaltime;

    public String getChapter_id() {
        return chapter_id;
    }

    public String getChapter_name_label() {
        return chapter_name_label;
    }

    public String getAudio_icon() {
        return audio_icon;
    }

    public String getAudio_play_url() {
        return audio_play_url;
    }

    public String getTotaltime() {
        return totaltime;
    }
}
